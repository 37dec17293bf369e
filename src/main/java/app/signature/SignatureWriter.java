/*
 * Rebuilds signature text from visitor calls, appending each part to stringBuffer as it arrives in
 * the same text form the reader parses; toString returns the result. The formal type parameter
 * list, the parameter list and generic argument lists are opened lazily by their first element.
 * Each is closed by whichever call comes next, as tracked by hasFormals, hasParameters and
 * argumentDepth. The flags are never reset, so one writer builds one signature.
 */
package app.signature;

public class SignatureWriter extends SignatureVisitor {

    public final StringBuffer stringBuffer = new StringBuffer();


    public boolean hasFormals;

    public boolean hasParameters;

    /**
     * Acts as a stack of one bit per open class type. visitClassType and visitInnerClassType push
     * a 0 by doubling. The first type argument sets the low bit and writes '<'. endArgument writes
     * '>' if that bit is set and pops it by halving. For "LMap<LString;>;" the depth goes 0, then
     * 1 at the argument, 2 inside String, back to 1 at String's visitEnd, and 0 with a '>' at
     * Map's visitEnd.
     */
    public int argumentDepth;

    public SignatureWriter() {
        super(327680);
    }

    /**
     * Closes the formal list once; it is called by the first call that follows the formals.
     */
    private void endFormals() {
        if (this.hasFormals) {
            this.hasFormals = false;
            this.stringBuffer.append('>');
        }
    }

    private void endArgument() {
        if (this.argumentDepth % 2 != 0) {
            this.stringBuffer.append('>');
        }
        this.argumentDepth /= 2;
    }

    @Override
    public SignatureVisitor visitArrayType() {
        this.stringBuffer.append('[');
        return this;
    }


    @Override
    public void visitBaseType(char c) {
        this.stringBuffer.append(c);
    }


    @Override
    public void visitClassType(String name) {
        this.stringBuffer.append('L');
        this.stringBuffer.append(name);
        this.argumentDepth *= 2;
    }

    /**
     * The first parameter writes '(' after closing any formals; later parameters only return this.
     */
    @Override
    public SignatureVisitor visitParameterType() {
        endFormals();
        if (!this.hasParameters) {
            this.hasParameters = true;
            this.stringBuffer.append('(');
        }
        return this;
    }


    @Override
    public void visitFormalTypeParameter(String name) {
        // The first formal opens '<'. Each name is followed by ':', which is also the separator
        // before a class bound.
        if (!this.hasFormals) {
            this.hasFormals = true;
            this.stringBuffer.append('<');
        }
        this.stringBuffer.append(name);
        this.stringBuffer.append(':');
    }


    @Override
    public SignatureVisitor visitTypeArgument(char wildcard) {
        if (this.argumentDepth % 2 == 0) {
            this.argumentDepth++;
            this.stringBuffer.append('<');
        }
        // '+' and '-' are written before the argument type. INSTANCEOF writes nothing because a
        // plain type has no prefix.
        if (wildcard != INSTANCEOF) {
            this.stringBuffer.append(wildcard);
        }
        return this;
    }


    @Override
    public void visitEnd() {
        endArgument();
        this.stringBuffer.append(';');
    }


    @Override
    public void visitInnerClassType(String name) {
        // Closes the outer segment's type arguments before the '.', so "LOuter<TT;>.Inner;" keeps
        // its order.
        endArgument();
        this.stringBuffer.append('.');
        this.stringBuffer.append(name);
        this.argumentDepth *= 2;
    }

    @Override
    public SignatureVisitor visitExceptionType() {
        // Each exception type gets a '^' prefix.
        this.stringBuffer.append('^');
        return this;
    }


    @Override
    public void visitTypeVariable(String name) {
        this.stringBuffer.append('T');
        this.stringBuffer.append(name);
        this.stringBuffer.append(';');
    }


    @Override
    public SignatureVisitor visitClassBound() {
        // Nothing is written because visitFormalTypeParameter has already written the ':' before
        // the bound.
        return this;
    }


    @Override
    public SignatureVisitor visitInterface() {
        return this;
    }


    @Override
    public SignatureVisitor visitInterfaceBound() {
        // A second ':' introduces an interface bound, which gives "T::" when the class bound is
        // empty.
        this.stringBuffer.append(':');
        return this;
    }


    @Override
    public void visitTypeArgumentWildcard() {
        if (this.argumentDepth % 2 == 0) {
            this.argumentDepth++;
            this.stringBuffer.append('<');
        }
        this.stringBuffer.append('*');
    }

    @Override
    public String toString() {
        return this.stringBuffer.toString();
    }

    @Override
    public SignatureVisitor visitReturnType() {
        endFormals();
        // With no parameters, no '(' has been written yet, so this produces "()" for an empty
        // list.
        if (!this.hasParameters) {
            this.stringBuffer.append('(');
        }
        this.stringBuffer.append(')');
        return this;
    }


    @Override
    public SignatureVisitor visitSuperclass() {
        // A class signature has no parameter list, so the superclass is the call that ends the
        // formals.
        endFormals();
        return this;
    }
}

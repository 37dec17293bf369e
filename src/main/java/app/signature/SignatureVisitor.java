/*
 * Receives the parts of a parsed signature as callbacks. Methods that return a SignatureVisitor
 * supply the visitor for a nested type. Every default returns this, and every void default does
 * nothing. A subclass that overrides only some methods therefore still receives the whole sequence
 * of calls on itself.
 */
package app.signature;

public abstract class SignatureVisitor {

    /**
     * Wildcard kinds passed to visitTypeArgument: '+' for an upper bound, '-' for a lower bound,
     * and INSTANCEOF for a plain type argument.
     */
    public static final char EXTENDS = '+';

    public static final char SUPER = '-';


    public static final char INSTANCEOF = '=';

    public final int api;

    public SignatureVisitor(int api) {
        // Only these two values are accepted; any other api throws IllegalArgumentException with
        // no message.
        if (api != 262144 && api != 327680) {
            throw new IllegalArgumentException();
        }
        this.api = api;
    }

    public void visitFormalTypeParameter(String name) {
    }

    public void visitClassType(String name) {
    }

    public SignatureVisitor visitParameterType() {
        return this;
    }

    public SignatureVisitor visitClassBound() {
        return this;
    }

    public void visitTypeVariable(String name) {
    }

    public void visitInnerClassType(String name) {
    }

    public SignatureVisitor visitSuperclass() {
        return this;
    }

    public void visitEnd() {
    }

    public SignatureVisitor visitReturnType() {
        return this;
    }

    public SignatureVisitor visitExceptionType() {
        return this;
    }

    public void visitBaseType(char b) {
    }

    public void visitTypeArgumentWildcard() {
    }

    public SignatureVisitor visitInterfaceBound() {
        return this;
    }

    public SignatureVisitor visitArrayType() {
        return this;
    }

    public SignatureVisitor visitInterface() {
        return this;
    }

    public SignatureVisitor visitTypeArgument(char wildcard) {
        return this;
    }
}

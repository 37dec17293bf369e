/*
 * Parses a generic signature string and reports each part as a call on a SignatureVisitor. accept
 * walks a whole class or method signature: optional formal type parameters with their bounds, then
 * either parameter, return and exception types, or a superclass followed by interfaces. Every
 * single type goes through parseType, which recurses for array elements and type arguments and
 * returns the index just past what it consumed, so each caller continues from the position it gets
 * back. Each visit method that returns a visitor supplies the one that receives the nested type.
 */
package app.signature;

public class SignatureReader {

    public final String signature;

    public SignatureReader(String signature) {
        this.signature = signature;
    }

    /**
     * Parses one type starting at pos and returns the index after it. Trace for "LList<LString;>;"
     * from 0: the name "List" is read up to the '<' at 5 and reported by visitClassType. The
     * argument at 6 is 'L', so it is reported as visitTypeArgument('=') and parsed recursively,
     * which returns 14. The '>' at 14 ends the arguments, the ';' at 15 triggers visitEnd, and 16
     * is returned.
     */
    public static int parseType(String signature, int pos, SignatureVisitor v) {
        int i = pos + 1;
        switch (signature.charAt(pos)) {
            case 'B':
            case 'C':
            case 'D':
            case 'F':
            case 'I':
            case 'J':
            case 'S':
            case 'V':
            case 'Z':
                v.visitBaseType(signature.charAt(pos));
                return i;
            case '[':
                // The element type is parsed into the visitor returned by visitArrayType, so "[[I"
                // recurses once per bracket.
                return parseType(signature, i, v.visitArrayType());
            case 'T':
                // The variable name runs up to the next ';', and the returned position skips that
                // ';'.
                int j = signature.indexOf(';', i);
                v.visitTypeVariable(signature.substring(i, j));
                return j + 1;
            // Any other character is taken as the start of a class type, and its first character
            // is not checked. start marks the first name character of the current segment. visited
            // records that the segment was already reported because it had type arguments. inner
            // becomes true after a '.', so later segments go to visitInnerClassType.
            default:
                int start = i;
                boolean visited = false;
                boolean inner = false;
                loop:
                while (true) {
                    int next = i + 1;
                    char c = signature.charAt(i);
                    // Ordinary name characters only advance i; only '<', '.' and ';' end a name
                    // segment.
                    if (c != '.' && c != ';') {
                        if (c != '<') {
                            i = next;
                            continue;
                        }
                        // next - 1 equals i here, so the name stops before the '<'.
                        String name = signature.substring(start, next - 1);
                        if (inner) {
                            v.visitInnerClassType(name);
                        } else {
                            v.visitClassType(name);
                        }
                        // type arguments up to the closing '>'
                        while (true) {
                            // '*' is an unbounded wildcard with no type after it. '+' and '-' are
                            // consumed and passed on as the wildcard kind. Any other character
                            // starts a type that is reported with INSTANCEOF and is not consumed.
                            char c2 = signature.charAt(next);
                            if (c2 == '*') {
                                next++;
                                v.visitTypeArgumentWildcard();
                                continue;
                            }
                            if (c2 == SignatureVisitor.EXTENDS || c2 == SignatureVisitor.SUPER) {
                                next++;
                            } else if (c2 == '>') {
                                // i is left on the '>', so the outer loop steps over it as an
                                // ordinary character and then meets the following '.' or ';'.
                                i = next;
                                visited = true;
                                continue loop;
                            } else {
                                c2 = SignatureVisitor.INSTANCEOF;
                            }
                            next = parseType(signature, next, v.visitTypeArgument(c2));
                        }
                    }
                    // A segment without type arguments is reported here. A segment with arguments
                    // was already reported at its '<', and visited prevents a second call.
                    if (!visited) {
                        String name = signature.substring(start, next - 1);
                        if (inner) {
                            v.visitInnerClassType(name);
                        } else {
                            v.visitClassType(name);
                        }
                    }
                    // ';' ends the whole class type. '.' starts an inner class segment, so the
                    // state is reset with inner set.
                    if (c == ';') {
                        v.visitEnd();
                        return next;
                    }
                    i = next;
                    start = i;
                    visited = false;
                    inner = true;
                }
        }
    }


    /**
     * Walks a complete class or method signature. The string must be non-empty, because charAt(0)
     * throws StringIndexOutOfBoundsException on "".
     */
    public void accept(SignatureVisitor v) {
        String signature = this.signature;
        int pos = 0;
        int len = signature.length();
        if (signature.charAt(0) == '<') {
            // pos2 is always one past the first character of the next formal's name. The search
            // for ':' therefore starts after that character, and substring(pos2 - 1, pos3) is the
            // whole name. For "<T:LObject;>LObject;" the name is "T", the class bound runs from 3
            // to 11, and the '>' at 11 sets pos to 12.
            int pos2 = 2;
            char c;
            do {
                int pos3 = signature.indexOf(':', pos2);
                v.visitFormalTypeParameter(signature.substring(pos2 - 1, pos3));
                int pos4 = pos3 + 1;
                char c2 = signature.charAt(pos4);
                // The class bound may be empty, as in "T::", where only interface bounds follow;
                // then visitClassBound is not called.
                if (c2 == 'L' || c2 == '[' || c2 == 'T') {
                    pos4 = parseType(signature, pos4, v.visitClassBound());
                }
                // Each further ':' introduces an interface bound. The first other character is
                // either the next formal's name or the closing '>'.
                do {
                    pos2 = pos4 + 1;
                    c = signature.charAt(pos4);
                    if (c == ':') {
                        pos4 = parseType(signature, pos2, v.visitInterfaceBound());
                    }
                } while (c == ':');
            } while (c != '>');
            pos = pos2;
        }
        // A '(' marks a method signature; otherwise the rest is a superclass followed by
        // interfaces.
        if (signature.charAt(pos) == '(') {
            int pos5 = pos + 1;
            while (signature.charAt(pos5) != ')') {
                pos5 = parseType(signature, pos5, v.visitParameterType());
            }
            SignatureVisitor cur = v.visitReturnType();
            int pos6 = pos5 + 1;
            while (true) {
                pos6 = parseType(signature, pos6, cur);
                // Anything left after the return type is a list of exception types. pos6++ skips
                // the one-character separator before each of them.
                if (pos6 < len) {
                    cur = v.visitExceptionType();
                    pos6++;
                } else {
                    return;
                }
            }
        } else {
            SignatureVisitor cur2 = v.visitSuperclass();
            while (true) {
                pos = parseType(signature, pos, cur2);
                // Types after the superclass are reported as interfaces until the string ends.
                if (pos < len) {
                    cur2 = v.visitInterface();
                } else {
                    return;
                }
            }
        }
    }

    /**
     * Parses only the single type at the start of the string. The returned end index is discarded,
     * so any trailing text is ignored.
     */
    public void acceptType(SignatureVisitor signatureVisitor) {
        parseType(signature, 0, signatureVisitor);
    }
}

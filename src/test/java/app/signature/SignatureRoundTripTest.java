/*
 * Checks that reading a generic signature into a SignatureWriter rebuilds the same string. The
 * cases are class signatures with type parameters, bounds and inner classes; method signatures
 * with wildcards, arrays and thrown types; and a lone type read through acceptType.
 */
package app.signature;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SignatureRoundTripTest {

    /**
     * accept walks a class or method signature and drives the writer's visits; toString returns
     * the rebuilt text.
     */
    private static String rewrite(String signature) {
        SignatureWriter writer = new SignatureWriter();
        new SignatureReader(signature).accept(writer);
        return writer.toString();
    }

    @Test
    public void classSignatureWithTypeParametersAndBoundsIsWrittenBackUnchanged() {
        String signature = "<K:Ljava/lang/Object;V::Ljava/lang/Comparable<-TV;>;>"
                + "Ljava/util/AbstractMap<TK;TV;>;Ljava/io/Serializable;Lp/Outer<TK;>.Inner<*>;";
        assertEquals(signature, rewrite(signature));
    }

    @Test
    public void methodSignatureWithWildcardsArraysAndExceptionsIsWrittenBackUnchanged() {
        String signature = "<T:Ljava/lang/Object;>(Ljava/util/List<+TT;>;[IJ)Ljava/util/Map<TT;*>;"
                + "^Ljava/io/IOException;^TT;";
        assertEquals(signature, rewrite(signature));
    }

    @Test
    public void arrayOfTypeVariableIsWrittenBackUnchanged() {
        SignatureWriter writer = new SignatureWriter();
        // acceptType is used because a bare type is neither a class nor a method signature.
        new SignatureReader("[[TT;").acceptType(writer);
        assertEquals("[[TT;", writer.toString());
    }
}

// Stand-in for Firebase's AuthResult: the result of a successful sign-in.
package c.g.c.p;

public class e_2 {
}

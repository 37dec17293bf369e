// Stand-in for Firebase's AuthResult: the result of a successful sign-in.
package com.google.firebase.auth;

/**
 * Unlike Firebase's AuthResult, no user or credential.
 */
public class AuthResult {
}

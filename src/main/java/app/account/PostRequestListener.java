/*
 * Implementers unbox the flag themselves and must allow for null.
 */
package app.account;

/**
 * Receives whether PostRequestTask's request succeeded, as a boxed Boolean.
 */
public interface PostRequestListener
{
    void onResult(Boolean succeeded);
}

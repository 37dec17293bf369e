/*
 * Untyped callback. Receivers cast each argument themselves and must allow for null.
 */
package app.account;

/**
 * Receives the outcome of a background task; RouteTask passes one PolylineOptions, or null when no
 * route could be had.
 */
public interface Callback {
    void invoke(Object... arguments);
}

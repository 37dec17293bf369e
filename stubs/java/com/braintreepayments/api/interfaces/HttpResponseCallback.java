// Stand-in for Braintree's HttpResponseCallback: a(body) on success, a(exception) on failure.
package com.braintreepayments.api.interfaces;

public interface HttpResponseCallback {
    void a(String response);

    void a(Exception exception);
}

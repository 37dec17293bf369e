// Stand-in for Braintree's DropInRequest: carries the client token to the drop-in stand-in activity.
package com.braintreepayments.api.dropin;

import android.content.Context;
import android.content.Intent;

public class DropInRequest {
    private String clientToken;

    // clientToken
    public DropInRequest b(String clientToken) {
        this.clientToken = clientToken;
        return this;
    }

    // getIntent
    public Intent a(Context context) {
        // Only the client token travels here; the real request also carries its other drop-in
        // options.
        return new Intent(context, DropInActivity.class).putExtra(DropInActivity.EXTRA_CLIENT_TOKEN, clientToken);
    }
}

// Stand-in for Braintree's drop-in UI: one "Payer" button (id android.R.id.button1) returns
// RESULT_OK with a DropInResult holding a nonce that names a made-up card (bin 411111, last four
// 1111: "fake-card-411111-1111-<random>"); back returns RESULT_CANCELED; without a
// client token it returns RESULT_FIRST_USER with the error. The charge itself is the backend's.
package com.braintreepayments.api.dropin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import java.util.UUID;

public class DropInActivity extends Activity {
    static final String EXTRA_CLIENT_TOKEN = "com.braintreepayments.api.dropin.EXTRA_CLIENT_TOKEN";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String token = getIntent().getStringExtra(EXTRA_CLIENT_TOKEN);
        // Any non-empty string passes here; the real drop-in parses the client token first and
        // returns a malformed one as an error.
        if (token == null || token.isEmpty()) {
            setResult(RESULT_FIRST_USER, new Intent().putExtra("com.braintreepayments.api.dropin.EXTRA_ERROR",
                    new IllegalStateException("No client token")));
            finish();
            return;
        }
        Button pay = new Button(this);
        pay.setId(android.R.id.button1);
        pay.setText("Payer");
        pay.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putExtra(DropInResult.EXTRA_DROP_IN_RESULT,
                    new DropInResult("fake-card-411111-1111-" + UUID.randomUUID())));
            finish();
        });
        setContentView(pay);
    }
}

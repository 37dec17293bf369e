// Stand-in for the 3-D Secure SDK's native challenge screen (UI types 01-04): the ACS's heading, an entry and a submit
// button, styled by ViewStyler; submit sends the entry to the transaction; the finish broadcast closes the screen.
package com.cardinalcommerce.shared.cs.userinterfaces;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.auth.core.sdk.device.TransactionManager;
import app.flow.action.StepAction;
import app.permission.SdkConstants;
import app.permission.ViewStyler;
import c.c.c.a.challenge.ChallengeConfig;
import c.c.c.a.challenge.ChallengeInput;
import c.c.c.a.challenge.ChallengeRequest;
import sdk.threeds.shared.customization.UiCustomization;

public class ChallengeNativeView extends Activity {
    protected ChallengeConfig config;
    protected UiCustomization uiCustomization;
    private final BroadcastReceiver finisher = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = (ChallengeConfig) getIntent().getSerializableExtra(SdkConstants.KEY_STEP_UP_DATA);
        uiCustomization = (UiCustomization) getIntent().getSerializableExtra("UiCustomization");
        registerReceiver(finisher, new IntentFilter(SdkConstants.ACTION_FINISH_ACTIVITY), Context.RECEIVER_NOT_EXPORTED);
        setContentView(content());
    }

    protected View content() {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView heading = new TextView(this);
        heading.setText(config.challengeInfoHeader);
        final EditText entry = new EditText(this);
        entry.setId(android.R.id.edit);
        Button submit = new Button(this);
        submit.setId(android.R.id.button1);
        submit.setText(android.R.string.ok);
        ViewStyler.styleHeaderText(heading, uiCustomization, this);
        ViewStyler.styleEditText(entry, uiCustomization, this);
        if (uiCustomization.getStyleFor(StepAction.VERIFY) != null) {
            ViewStyler.styleButton(submit, uiCustomization.getStyleFor(StepAction.VERIFY), this);
        }
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChallengeInput input = new ChallengeInput();
                input.verify = entry.getText().toString().toCharArray();
                submit(input);
            }
        });
        layout.addView(heading);
        layout.addView(entry);
        layout.addView(submit);
        return layout;
    }

    protected void submit(ChallengeInput input) {
        TransactionManager.getInstance(this).send(new ChallengeRequest(config, input));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(finisher);
        super.onDestroy();
    }
}

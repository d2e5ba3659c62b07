/*
 * Stand-in for Play Billing's ProxyBillingActivityV2, the activity that hosts billing dialogs; w0 is
 * the receiver of the alternative-billing-only dialog's result, taken from the starting intent.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.os.Bundle;
import android.os.ResultReceiver;

public class ProxyBillingActivityV2 extends Activity {
    public ResultReceiver w0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        w0 = getIntent().getParcelableExtra("result_receiver", ResultReceiver.class);
    }
}

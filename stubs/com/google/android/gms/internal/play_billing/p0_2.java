/* Stand-in for the billing library's internal helper: reading a billing result from an intent, and logging. */
package com.google.android.gms.internal.play_billing;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.android.billingclient.api.BillingResult;

public final class p0_2 {
    private p0_2() {
    }

    /** The response code and debug message in the intent's extras; without them, an error (6). */
    public static BillingResult d(Intent intent, String tag) {
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras == null) {
            g(tag, "No billing result in the intent");
            return new BillingResult(6, "");
        }
        return new BillingResult(extras.getInt("RESPONSE_CODE", 6), extras.getString("DEBUG_MESSAGE", ""));
    }

    public static void g(String tag, String message) {
        Log.w(tag, message);
    }
}

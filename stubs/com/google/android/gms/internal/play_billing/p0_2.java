/* Stand-in for the billing library's internal helper: reading a billing result from an intent, and logging. */
package com.google.android.gms.internal.play_billing;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.android.billingclient.api.BillingResult;

public final class p0_2 {
    private p0_2() {
    }

    /** The result in the intent's extras; a missing intent is an internal error (6). */
    public static BillingResult d(Intent intent, String tag) {
        if (intent == null) {
            g("BillingHelper", "Got null intent!");
            return new BillingResult(6, "An internal error occurred.");
        }
        Bundle extras = intent.getExtras();
        if (extras == null) {
            g(tag, "Unexpected null bundle received!");
            return new BillingResult(6, "");
        }
        Object code = extras.get("RESPONSE_CODE");
        Object message = extras.get("DEBUG_MESSAGE");
        int responseCode;
        if (code == null) {
            responseCode = 0;
        } else if (code instanceof Integer) {
            responseCode = (Integer) code;
        } else {
            g(tag, "Unexpected type for bundle response code: " + code.getClass().getName());
            responseCode = 6;
        }
        return new BillingResult(responseCode, message instanceof String ? (String) message : "");
    }

    public static void g(String tag, String message) {
        Log.w(tag, message);
    }
}

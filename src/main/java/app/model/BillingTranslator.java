package app.model;

import com.android.billingclient.api.BillingResult;

import io.flutter.plugins.inapppurchase.PlatformBillingResult;

import java.util.ArrayList;
import java.util.List;

/** Turns billing library results into the values sent to Dart. */
public final class BillingTranslator {
    private BillingTranslator() {
    }

    public static PlatformBillingResult toBillingResult(BillingResult outcome) {
        PlatformBillingResult result = new PlatformBillingResult();
        result.a = outcome.getResponseCode();
        result.b = outcome.getDebugMessage();
        return result;
    }

    /** Copies the purchases; a null list stays null so the caller can reject it. */
    public static List toPurchaseList(List purchases) {
        return purchases == null ? null : new ArrayList(purchases);
    }
}

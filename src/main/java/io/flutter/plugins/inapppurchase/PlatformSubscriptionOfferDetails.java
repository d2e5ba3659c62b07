/*
 * Holds three strings, two lists and a PlatformInstallmentPlanDetails as a value record. equals
 * treats offerId and installmentPlanDetails as optional and compares them null-safely, but calls
 * equals on the other four directly, so those must be non-null. hashCode mixes all six fields.
 */
package io.flutter.plugins.inapppurchase;

import java.util.List;
import java.util.Objects;

public final class PlatformSubscriptionOfferDetails {
    public String basePlanId;
    public String offerId;
    public String offerToken;
    public List offerTags;
    public List pricingPhases;
    public PlatformInstallmentPlanDetails installmentPlanDetails;

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PlatformSubscriptionOfferDetails that = (PlatformSubscriptionOfferDetails) o;
        return basePlanId.equals(that.basePlanId)
            && Objects.equals(offerId, that.offerId)
            && offerToken.equals(that.offerToken)
            && offerTags.equals(that.offerTags)
            && pricingPhases.equals(that.pricingPhases)
            && Objects.equals(installmentPlanDetails, that.installmentPlanDetails);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(basePlanId, offerId, offerToken, offerTags, pricingPhases, installmentPlanDetails);
    }
}

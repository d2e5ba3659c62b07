/*
 * The billing result sent to Dart: the billing library's response code and its debug message.
 */
package io.flutter.plugins.inapppurchase;

import java.util.Objects;

public final class PlatformBillingResult {
    public long a;
    public String b;

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PlatformBillingResult that = (PlatformBillingResult) o;
        return a == that.a && Objects.equals(b, that.b);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(a, b);
    }
}

/*
 * Static long helpers: overflow-checked addition, division with a chosen RoundingMode, binary GCD
 * of non-negative values, and multiplication that clamps instead of wrapping.
 */
package app.model;

import common.Helpers;
import java.math.RoundingMode;

public abstract class LongArithmetic {

    public static long checkedAdd(long a, long b) {
        long result = a + b;
        // Overflow only when both operands share a sign that the result does not.
        if ((a ^ b) < 0 | (a ^ result) >= 0) {
            return result;
        }
        throw new ArithmeticException(Helpers.appendSuffix(Helpers.startMessage(a, "overflow: checkedAdd(", ", "), b, ")"));
    }

    public static long divide(long dividend, long divisor, RoundingMode roundingMode) {
        if (roundingMode == null) {
            throw new NullPointerException();
        }
        // A zero divisor throws ArithmeticException here. Division truncates toward zero, so -7 /
        // 2 gives quotient -3 and remainder -1.
        long quotient = dividend / divisor;
        long remainder = dividend - (divisor * quotient);
        if (remainder == 0) {
            return quotient;
        }
        // The shift gives -1 when the operands differ in sign and 0 otherwise, so signum is -1 or
        // 1, the direction away from zero.
        int signum = (int) ((dividend ^ divisor) >> 63) | 1;
        switch (roundingMode) {
            case UNNECESSARY:
                if (remainder == 0) {
                    return quotient;
                }
                throw new ArithmeticException("mode was UNNECESSARY, but rounding was necessary");
            case DOWN:
                return quotient;
            // With -7 / 2, signum is -1, so FLOOR and UP give -4 while CEILING and DOWN keep -3.
            case FLOOR:
                if (signum < 0) {
                    return quotient + signum;
                }
                return quotient;
            case UP:
                return quotient + signum;
            case CEILING:
                if (signum > 0) {
                    return quotient + signum;
                }
                return quotient;
            case HALF_DOWN:
            case HALF_UP:
            case HALF_EVEN: {
                long absRemainder = Math.abs(remainder);
                // Compares the remainder with half of the divisor without overflowing.
                long comparison = absRemainder - (Math.abs(divisor) - absRemainder);
                // On a tie, HALF_UP moves away from zero, HALF_DOWN stays and HALF_EVEN picks the
                // even neighbour. For -7 / 2, comparison is 1 - (2 - 1) = 0 and the quotient -3 is
                // odd, so HALF_EVEN gives -4.
                boolean increment = comparison == 0
                        ? roundingMode == RoundingMode.HALF_UP
                                || roundingMode == RoundingMode.HALF_EVEN && (1L & quotient) != 0L
                        : comparison > 0;
                if (increment) {
                    return quotient + signum;
                }
                return quotient;
            }
            default:
                throw new AssertionError();
        }
    }

    public static long gcd(long a, long b) {
        NumberChecks.checkNonNegative("a", a);
        NumberChecks.checkNonNegative("b", b);
        if (a == 0) {
            return b;
        }
        if (b == 0) {
            return a;
        }
        int aTrailingZeros = Long.numberOfTrailingZeros(a);
        long x = a >> aTrailingZeros;
        int bTrailingZeros = Long.numberOfTrailingZeros(b);
        long y = b >> bTrailingZeros;
        // Binary GCD on the odd parts.
        while (x != y) {
            long delta = x - y;
            // minDeltaOrZero is delta when delta is negative and 0 otherwise, so y becomes the
            // smaller value and x the odd part of the difference. For gcd(12, 18) the odd parts 3
            // and 9 reduce to 3, which is shifted left by 1 to give 6.
            long minDeltaOrZero = delta >> 63 & delta;
            long absDelta = delta - minDeltaOrZero - minDeltaOrZero;
            y += minDeltaOrZero;
            x = absDelta >> Long.numberOfTrailingZeros(absDelta);
        }
        return x << Math.min(aTrailingZeros, bTrailingZeros);
    }

    public static long saturatedMultiply(long a, long b) {
        // The four counts measure how many significant bits the factors use. Above 65 the product
        // surely fits, below 64 it surely overflows, and the cases in between are checked by
        // division.
        int numberOfLeadingZeros = Long.numberOfLeadingZeros(a) + Long.numberOfLeadingZeros(~a) + Long.numberOfLeadingZeros(b) + Long.numberOfLeadingZeros(~b);
        if (numberOfLeadingZeros > Long.SIZE + 1) {
            return a * b;
        }
        // This is Long.MAX_VALUE when the signs match; it wraps to Long.MIN_VALUE when they
        // differ.
        long limit = ((a ^ b) >>> 63) + Long.MAX_VALUE;
        if ((numberOfLeadingZeros < Long.SIZE) | ((b == Long.MIN_VALUE) & (a < 0))) {
            return limit;
        }
        long result = a * b;
        if (a != 0 && result / a != b) {
            return limit;
        }
        return result;
    }
}

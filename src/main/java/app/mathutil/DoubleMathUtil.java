/*
 * Static helpers on doubles: an integrality test, a power-of-two test, and a base-2 logarithm
 * rounded to an integer. The logarithm starts from the binary exponent and uses the power-of-two
 * test to decide whether to round it up.
 */
package app.mathutil;

import com.google.android.gms.internal.measurement.Z1_2;
import com.google.android.gms.internal.measurement.v1_2;

import java.math.RoundingMode;

public abstract class DoubleMathUtil {
    public static final int ZERO;

    public static boolean isIntegral(double d) {
        // Zero passes whenever Z1_2.j accepts it; otherwise 52 minus the trailing zero count of
        // Z1_2.h(d) must not exceed Math.getExponent(d), which is 1 for 2.5, for example.
        if (!Z1_2.j(d) || (d != 0.0d && 52 - Long.numberOfTrailingZeros(Z1_2.h(d)) > Math.getExponent(d))) {
            return false;
        }
        return true;
    }

    public static boolean isPowerOfTwo(double d) {
        if (d > 0.0d && Z1_2.j(d)) {
            long significand = Z1_2.h(d);
            // x & (x - 1) is zero only when x has at most one set bit, so the test passes when
            // Z1_2.h(d) has a single bit set.
            if ((significand & (significand - 1)) == 0) {
                return true;
            }
        }
        return false;
    }

    public static int log2Rounded(double d) {
        RoundingMode mode = RoundingMode.CEILING;
        boolean roundUp = false;
        v1_2.g((d > 0.0d && Z1_2.j(d)), "x must be positive and finite");
        // For normal inputs this is the floor of log2, and a set roundUp adds 1: for 5.0,
        // getExponent gives 2, so the result is 3 when isPowerOfTwo(5.0) is false.
        int exponent = Math.getExponent(d);
        if (Math.getExponent(d) < -1022) {
            // Subnormal input: scale by 2^52 and correct the exponent afterwards
            return log2Rounded(d * 4.503599627370496E15d) - 52;
        }
        switch (mode) {
            case UNNECESSARY:
                if (!isPowerOfTwo(d)) {
                    throw new ArithmeticException("mode was UNNECESSARY, but rounding was necessary");
                }
                break;
            case FLOOR:
                break;
            case CEILING:
                roundUp = !isPowerOfTwo(d);
                break;
            case DOWN:
                roundUp = exponent < 0 && !isPowerOfTwo(d);
                break;
            case UP:
                roundUp = exponent >= 0 && !isPowerOfTwo(d);
                break;
            case HALF_EVEN:
            case HALF_UP:
            case HALF_DOWN:
                double normalized = Double.longBitsToDouble((Double.doubleToRawLongBits(d) & 4503599627370495L) | 4607182418800017408L);
                if (normalized * normalized > 2.0d) {
                    roundUp = true;
                }
                break;
            default:
                throw new AssertionError();
        }
        if (roundUp) {
            return exponent + 1;
        }
        return exponent;
    }

    static {
        ZERO = 0;
        Math.log(2.0);
    }
}

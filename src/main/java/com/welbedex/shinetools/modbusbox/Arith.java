package com.welbedex.shinetools.modbusbox;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Decimal arithmetic for register values and their multipliers, free of binary rounding noise.
 */
public class Arith {
    private static final int DEF_DIV_SCALE = 10;

    public static double mul(double v1, double v2) {
        return big(v1).multiply(big(v2)).doubleValue();
    }

    /** Product rounded half-up to scale decimals, e.g. 5950 x 0.01 gives 59.5. */
    public static double mul(double v1, double v2, int scale) {
        return round(mul(v1, v2), scale);
    }

    public static double div(double v1, double v2) {
        return div(v1, v2, DEF_DIV_SCALE);
    }

    public static double div(double v1, double v2, int scale) {
        return big(v1).divide(big(v2), scale, RoundingMode.HALF_UP).doubleValue();
    }

    public static double round(double v, int scale) {
        return big(v).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    /** Text of v with exactly scale decimals, e.g. (23.0, 1) gives "23.0" and (230.0, 0) gives "230". */
    public static String getDoubleText(double v, int scale) {
        return big(v).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * value x multiplier as text with as many decimals as the multiplier has; a float multiplier
     * such as 0.1f (0.10000000149...) counts as 0.1, so 2301 gives "230.1".
     */
    public static String getMulAccuracy(double value, double multiplier) {
        BigDecimal mul = big(multiplier).round(new java.math.MathContext(6)).stripTrailingZeros();
        int scale = Math.max(mul.scale(), 0);
        return big(value).multiply(mul).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    private static BigDecimal big(double v) {
        return new BigDecimal(Double.toString(v));
    }
}

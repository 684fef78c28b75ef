/*
 * Fixed-scale decimal built on BigDecimal. Every value is rounded half-up to its scale when built,
 * and add and subtract keep the left operand's scale.
 */
package pro.lorvatix.supermagmobile.smsticker.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class SmDecimal {
    private static final RoundingMode DEFAULT_ROUNDING = RoundingMode.HALF_UP;

    private final BigDecimal mValue;
    private final int mScale;

    public SmDecimal(BigDecimal bigDecimal, int scale) {
        this.mScale = scale;
        // Example: 2.345 at scale 2 becomes 2.35.
        this.mValue = bigDecimal.setScale(this.mScale, DEFAULT_ROUNDING);
    }

    public SmDecimal(String str, int scale) {
        // Accepts a comma as the decimal separator, so "1,5" parses as 1.5.
        this(new BigDecimal(str.replace(',', '.')), scale);
    }

    public BigDecimal getValue() {
        return mValue;
    }

    public int getScale() {
        return mScale;
    }

    public SmDecimal add(SmDecimal value) {
        return new SmDecimal(mValue.add(value.getValue()), this.mScale);
    }

    public SmDecimal subtract(SmDecimal value) {
        return new SmDecimal(mValue.subtract(value.getValue()), this.mScale);
    }

    public Long getIntPart() {
        // Truncates toward zero: -12.35 gives -12.
        return getValue().longValue();
    }

    public Integer getFractPart() {
        BigDecimal value = getValue();
        // Takes the remainder after whole units, then shifts it left by the scale: 12.35 gives 35
        // and -12.35 gives -35. Throws ArithmeticException if the shifted value does not fit an
        // int.
        return value.remainder(BigDecimal.ONE).movePointRight(value.scale()).intValueExact();
    }

    public String toIntPartString() {
        DecimalFormatSymbols formatSymbols = DecimalFormatSymbols.getInstance();
        formatSymbols.setGroupingSeparator(' ');
        // Groups thousands with spaces, e.g. 1234567.89 prints as 1 234 567.
        DecimalFormat decimalFormat = new DecimalFormat("###,##0", formatSymbols);
        return decimalFormat.format(getIntPart());
    }

    public float getFloatValue() {
        return mValue.floatValue();
    }

    public boolean isZero() {
        // compareTo ignores scale, so 0.00 counts as zero.
        return mValue.compareTo(BigDecimal.ZERO) == 0;
    }

    public boolean isPositive() {
        return mValue.compareTo(BigDecimal.ZERO) > 0;
    }

    public boolean isNegative() {
        return mValue.compareTo(BigDecimal.ZERO) < 0;
    }
}

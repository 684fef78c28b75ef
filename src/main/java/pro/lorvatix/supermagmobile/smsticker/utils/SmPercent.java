/*
 * Percentage value kept by SmDecimal at two decimal places, with static helpers that compute the
 * relative change between two numbers and formatters for display.
 */
package pro.lorvatix.supermagmobile.smsticker.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class SmPercent extends SmDecimal {

    private final static int PERCENT_SCALE = 2;

    public SmPercent() {
        super("0", PERCENT_SCALE);
    }

    public SmPercent(BigDecimal value) {
        super(value, PERCENT_SCALE);
    }

    public SmPercent(String stringValue) {
        super(stringValue, PERCENT_SCALE);
    }

    public static SmPercent diffPercentCalc(BigDecimal bigDecimalCurrent, BigDecimal bigDecimalBase) {
        // A zero base gives 0 instead of dividing by zero, so a change from 0 to any value reports
        // as 0%.
        if (bigDecimalBase.compareTo(BigDecimal.ZERO) == 0)
            return new SmPercent();
        BigDecimal shift = bigDecimalCurrent.subtract(bigDecimalBase);
        // The change is multiplied by 100 before the division rounds to two places: 115 against
        // 100 gives 15.00, and 1001 against 1000 gives 0.10.
        BigDecimal part = shift.multiply(new BigDecimal(100)).divide(bigDecimalBase, PERCENT_SCALE, RoundingMode.HALF_UP);
        return new SmPercent(part);
    }

    public static SmPercent diffPercentCalc(SmDecimal current, SmDecimal base) {
        return diffPercentCalc(current.getValue(), base.getValue());
    }

    public static SmPercent diffPercentCalc(Long current, Long base) {
        return diffPercentCalc(new BigDecimal(current), new BigDecimal(base));
    }

    public String toString() {
        DecimalFormatSymbols dfs = DecimalFormatSymbols.getInstance();
        dfs.setGroupingSeparator(' ');
        DecimalFormat df = new DecimalFormat("###,##0.00", dfs);
        return df.format(getValue());
    }

    public String toShortString() {
        DecimalFormatSymbols dfs = DecimalFormatSymbols.getInstance();
        dfs.setGroupingSeparator(' ');
        // Optional fraction digits drop trailing zeros: 15.00 prints as "15" and 0.10 as "0.1".
        DecimalFormat df = new DecimalFormat("###,##0.##", dfs);
        return df.format(getValue());
    }

    public String toReportString() {
        // A negative value already carries its minus sign from the formatter, so only zero and
        // positive values get a plus: -3.5 gives "-3.5%", 0 gives "+0%" and 12.25 gives "+12.25%".
        return ((-1 == getValue().signum()) ? "" : "+") + toShortString() + "%";
    }

}

/*
 * Money amount kept by SmDecimal at two decimal places, with display formatting and arithmetic
 * that returns new SmMoney instances.
 */
package pro.lorvatix.supermagmobile.smsticker.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class SmMoney extends SmDecimal {

    private final static int MONEY_SCALE = 2;

    public SmMoney() {
        super("0", MONEY_SCALE);
    }

    public SmMoney(BigDecimal value) {
        super(value, MONEY_SCALE);
    }

    public SmMoney(String stringValue) {
        super(stringValue, MONEY_SCALE);
    }

    public String toString() {
        DecimalFormatSymbols dfs = DecimalFormatSymbols.getInstance();
        dfs.setGroupingSeparator(' ');
        // Groups thousands with a space and always shows two decimals; the decimal separator comes
        // from the default locale, so 1234567.5 prints as "1 234 567.50" where that separator is a
        // point.
        DecimalFormat df = new DecimalFormat("###,##0.00", dfs);
        return df.format(getValue());
    }

    public SmMoney add(SmMoney money) {
        return new SmMoney(getValue().add(money.getValue()));
    }

    public SmMoney subtract(SmMoney money) {
        return new SmMoney(getValue().subtract(money.getValue()));
    }

    public Long getThousandsValue() {
        // Moves the decimal point three places, so 12345.67 becomes 12.34567, which then goes
        // through SmDecimal at scale 0 before its integer part is returned.
        BigDecimal preThousandsValue = getValue().scaleByPowerOfTen(-3);
        SmDecimal thousandsValue = new SmDecimal(preThousandsValue, 0);
        return thousandsValue.getIntPart();
    }
}

/*
 * Quantity kept by SmDecimal at three decimal places, with full and short display formats and
 * arithmetic that returns new SmQuantity instances.
 */
package pro.lorvatix.supermagmobile.smsticker.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class SmQuantity extends SmDecimal {

    private final static int QUANTITY_SCALE = 3;

    public SmQuantity() {
        super("0", QUANTITY_SCALE);
    }

    public SmQuantity(BigDecimal value) {
        super(value, QUANTITY_SCALE);
    }

    public SmQuantity(String stringValue) {
        super(stringValue, QUANTITY_SCALE);
    }

    public String toString() {
        DecimalFormatSymbols dfs = DecimalFormatSymbols.getInstance();
        dfs.setGroupingSeparator(' ');
        // Always three decimals with space-grouped thousands, so 1500 prints as "1 500.000"; the
        // decimal separator follows the default locale.
        DecimalFormat df = new DecimalFormat("###,##0.000", dfs);
        return df.format(getValue());
    }

    public String toShortString() {
        DecimalFormatSymbols dfs = DecimalFormatSymbols.getInstance();
        dfs.setGroupingSeparator(' ');
        // Drops trailing zero decimals: 1500 prints as "1 500" and 2.5 as "2.5".
        DecimalFormat df = new DecimalFormat("###,##0.###", dfs);
        return df.format(getValue());
    }

    public SmQuantity add(SmQuantity quantity) {
        return new SmQuantity(getValue().add(quantity.getValue()));
    }

    public SmQuantity subtract(SmQuantity quantity) {
        return new SmQuantity(getValue().subtract(quantity.getValue()));
    }
}

/*
 * Rounds floats half-up to a scale and prints whole quantities without decimals.
 */
package money.app.fastorder.utils;

import java.math.BigDecimal;

public class FloatUtils {

    public static BigDecimal round(float d, int decimal) {
        // Float.toString keeps the short decimal form, so 2.675f rounds to 2.68 at scale 2.
        return new BigDecimal(Float.toString(d)).setScale(decimal, BigDecimal.ROUND_HALF_UP);
    }

    public static String formatQuantity(float quantity) {
        long num = (long)quantity;

        // 3.0 prints as 3, while 2.5 stays 2.5.
        if(quantity == num) {
            return String.format("%d", num);
        } else {
            return String.format("%s", quantity);
        }
    }
}

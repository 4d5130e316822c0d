/*
 * Computes a share of the base value. The base is divided by the denominator, multiplied by the
 * percent times 100 and rounded. The result is then scaled by numerator over denominator (a
 * double, so 1/3 gives 0.333…) and passed through the factor. It ends at scale 2 with the
 * configured rounding mode, and any exception yields null.
 */
package unnamed;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class DecimalRatioValue extends BaseDecimalValue {

    public DecimalRatioValue(int decimals, BigDecimal perc, BigDecimal sum,
                             RoundingMode mode) {
        super(decimals, perc, sum, mode);
    }

    /**
     * Вычисляет значение
     */
    @Override
    protected BigDecimal computeValue() {
        BigDecimal partition = DecimalOps.divideByDouble(getBaseValue(), getDenominator());
        partition = DecimalOps.multiply(partition, new BigDecimal(getPercent() * 100));
        partition = DecimalOps.round(partition, 1);

        double ratio = ((double) getNumerator()) / ((double) getDenominator());
        BigDecimal result;
        try {
            BigDecimal tmp = DecimalOps.multiplyByDouble(partition, ratio);
            tmp = DecimalOps.combine(getFactor(), tmp);
            result = DecimalOps.divide(tmp, getFactor());
        } catch (Exception e) {
            result = null;
            e.printStackTrace();
        }

        return result != null ? result.setScale(2, getRoundingMode()) : result;
    }

}

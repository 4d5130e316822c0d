/*
 * A record of eight values; every field is final and is set only by the constructor, which
 * ResultParcelCreator calls.
 */
package unnamed;

import android.os.Bundle;

/**
 * The result record read by ResultParcelCreator.
 */
public final class ResultParcel {
    final long firstValue;
    final long secondValue;
    final boolean flag;
    final String firstText;
    final String secondText;
    final String thirdText;
    final Bundle extras;
    final String fourthText;

    /**
     * Arguments are stored as given, without checks. extras comes seventh, between thirdText and
     * fourthText, so callers must keep this order.
     */
    ResultParcel(long firstValue, long secondValue, boolean flag, String firstText, String secondText,
                 String thirdText, Bundle extras, String fourthText) {
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.flag = flag;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.extras = extras;
        this.fourthText = fourthText;
    }
}

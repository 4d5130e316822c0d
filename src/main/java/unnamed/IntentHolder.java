/*
 * Wraps a single intent, fixed at construction and read through the package-private field.
 */
package unnamed;

import android.content.Intent;

/**
 * The intent read by IntentWrapperCreator.
 */
public final class IntentHolder {
    final Intent intent;

    IntentHolder(Intent intent) {
        this.intent = intent;
    }
}

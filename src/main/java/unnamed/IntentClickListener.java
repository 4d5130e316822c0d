/*
 * Click handler that launches one intent from one context, both fixed at construction.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

// Written for LifecycleDelegate.buildErrorView: its button starts the resolution intent.
final class IntentClickListener implements View.OnClickListener {
    private final Context context;
    private final Intent intent;

    IntentClickListener(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    @Override
    public void onClick(View view) {
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e("LifecycleDelegate", "Failed to start resolution intent", e);
        }
    }
}

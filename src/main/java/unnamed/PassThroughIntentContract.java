/*
 * Activity result contract that launches the caller's Intent unchanged. It turns the returned
 * result code and data Intent into an IntentResult.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PassThroughIntentContract extends ResultContract<Intent, IntentResult> {

   public static final Companion companion = new Companion(null);

   @Override // unnamed.ResultContract
   public Intent createIntent(Context context, Intent intent) {
      // Both parameters are checked through Kotlin intrinsics, which throw on null before the
      // intent is returned.
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(intent, "input");
      return intent;
   }

   @Override // unnamed.ResultContract
   public IntentResult parseResult(int resultCode, Intent intent) {
      return new IntentResult(resultCode, intent);
   }

   /**
    * Empty companion holder; the marker constructor only delegates to the private one.
    */
   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker defaultConstructorMarker) {
         this();
      }
   }
}

/*
 * Prints an error's stack trace, then prints each suppressed throwable that ThrowableCache returns
 * for it, each preceded by "Suppressed: ", while holding the list's monitor.
 */
package unnamed;

import java.io.PrintStream;
import java.util.Iterator;
import java.util.List;

final class ThrowableReporter extends ThrowableHandler2
{
   private final ThrowableCache suppressedCollector;

   ThrowableReporter() {
      this.suppressedCollector = new ThrowableCache();
   }

   @Override
   public final void onError(Throwable error) {
      error.printStackTrace();
      List suppressed = this.suppressedCollector.getSuppressedExceptions(error, false);
      if (suppressed != null)
         synchronized(suppressed) {
            Iterator iterator = suppressed.iterator();

            while(iterator.hasNext()) {
               Throwable throwable = (Throwable)iterator.next();
               PrintStream err = System.err;
               err.print("Suppressed: ");
               throwable.printStackTrace();
            }

         }
   }
}

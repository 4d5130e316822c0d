/*
 * Runs a BinderCall at most twice and returns the first result it gets; only a SecurityException
 * leads to the second attempt.
 */
package unnamed;

import android.os.Binder;

public final class BinderHelper
{
    // Retries the call with the calling identity cleared if it is refused with a SecurityException.
    public static Object callWithIdentityFallback(BinderCall binderCall)
    {
        Object obj;
        try
        {
            obj = binderCall.call();
        }
        catch (SecurityException e)
        {
            long l = Binder.clearCallingIdentity();
            try
            {
                obj = binderCall.call();
            }
            finally
            {
                // Restoring in finally puts the caller's identity back even when the retry throws;
                // a second SecurityException, or any other exception, leaves this method.
                Binder.restoreCallingIdentity(l);
            }
        }
        return obj;
    }
}

/*
 * Joins the result, failure and cancellation callbacks into one listener type.
 */
package unnamed;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;

interface ResultCallbacks2<T> extends ResultListener<T>, OnFailureListener, OnCanceledListener {
}

/*
 * Supplies a Play services Task whose result is a String.
 */
package unnamed;

import com.google.android.gms.tasks.Task;

public interface StringSourceProvider {
    public Task<String> getStringSource();
}

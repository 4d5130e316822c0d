/*
 * AutoValue type pairing a message body with an id and a Priority; of() wraps a body with a null
 * id and Priority.VERY_LOW.
 */
package unnamed;

import com.google.android.datatransport.Priority;
import com.google.auto.value.AutoValue;

@AutoValue
public abstract class PrioritizedMessage<T> {
    public static <T> PrioritizedMessage<T> of(T value) {
        return new AutoValue_PrioritizedMessage<>(null,
                value,
                Priority.VERY_LOW);
    }

    public abstract Integer getId();
    public abstract T getBody();
    public abstract Priority getPriority();
}

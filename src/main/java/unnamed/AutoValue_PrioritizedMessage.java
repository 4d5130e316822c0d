/*
 * Immutable message holding an optional id, a body and a Priority. The constructor rejects a null
 * body or priority, while id may be null, so equals and hashCode treat id through the
 * null-tolerant Objects helpers.
 */
package unnamed;

import com.google.android.datatransport.Priority;
import java.util.Objects;

// Written for PrioritizedMessage, which calls it: the value class its @AutoValue names (no annotation processor runs in this build).
final class AutoValue_PrioritizedMessage<T> extends PrioritizedMessage<T> {
    private final Integer id;
    private final T body;
    private final Priority priority;

    AutoValue_PrioritizedMessage(Integer id, T body, Priority priority) {
        if (body == null) {
            throw new NullPointerException("Null body");
        }
        if (priority == null) {
            throw new NullPointerException("Null priority");
        }
        this.id = id;
        this.body = body;
        this.priority = priority;
    }

    @Override
    public Integer getId() {
        return id;
    }

    @Override
    public T getBody() {
        return body;
    }

    @Override
    public Priority getPriority() {
        return priority;
    }

    @Override
    public boolean equals(Object o) {
        // Any PrioritizedMessage with equal parts matches; null fails the instanceof and gives
        // false.
        if (!(o instanceof PrioritizedMessage)) {
            return false;
        }
        PrioritizedMessage<?> other = (PrioritizedMessage<?>) o;
        return Objects.equals(id, other.getId()) && body.equals(other.getBody()) && priority.equals(other.getPriority());
    }

    @Override
    public int hashCode() {
        // The same multiply-by-1000003-and-XOR chain over id, body and priority; Objects.hashCode
        // gives 0 for a null id.
        return ((Objects.hashCode(id) ^ 1000003) * 1000003 ^ body.hashCode()) * 1000003 ^ priority.hashCode();
    }

    @Override
    public String toString() {
        return "PrioritizedMessage{id=" + id + ", body=" + body + ", priority=" + priority + "}";
    }
}

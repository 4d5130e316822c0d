/*
 * Contract for a source that supplies a list of Firebase Component definitions.
 */
package unnamed;

import com.google.firebase.components.Component;

import java.util.List;

public interface ComponentProvider {
    List<Component<?>> getComponents();
}

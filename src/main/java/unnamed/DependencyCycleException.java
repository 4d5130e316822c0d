/*
 * Dependency error that holds the components forming a cycle. Its message lists them through
 * Arrays.toString, and the list is stored as given.
 */
package unnamed;

import com.google.firebase.components.Component;
import com.google.firebase.components.DependencyException;

import java.util.Arrays;
import java.util.List;

public class DependencyCycleException extends DependencyException {
    private final List<Component<?>> dependencies;

    public DependencyCycleException(List<Component<?>> dependencies) {
        super("Dependency cycle detected: " + Arrays.toString(dependencies.toArray()));
        this.dependencies = dependencies;
    }
}

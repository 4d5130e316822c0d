/*
 * Declares a single method that builds a Firebase Component from a javax.inject Provider.
 */
package unnamed;

import com.google.firebase.components.Component;
import javax.inject.Provider;

public interface ComponentFactory2 {
    Component create(Provider provider);
}

package unnamed;

import java.util.Set;

/**
 * A component that supplies a set of dependencies.
 */
public interface ItemSource extends Component {

    Set<Dependency> getItems();

}

/*
 * Component that supplies a set of transport Encoding values.
 */
package unnamed;

import com.google.android.datatransport.Encoding;
import java.util.Set;

public interface ItemSource extends Component {

    Set<Encoding> getItems();

}

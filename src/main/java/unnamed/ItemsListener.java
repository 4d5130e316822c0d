/*
 * Callback that receives either the loaded list of events or an ErrorInfo failure.
 */
package unnamed;

import java.util.List;

public interface ItemsListener {
    void onItemsLoaded(List<Event> items);
    void onFailure(ErrorInfo info);
}

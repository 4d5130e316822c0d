/*
 * Single-method callback that receives a StaticLayout.Builder to act on.
 */
package unnamed;

import android.text.StaticLayout;

public interface StaticLayoutBuilderConsumer {

    void accept(StaticLayout.Builder builder);
}

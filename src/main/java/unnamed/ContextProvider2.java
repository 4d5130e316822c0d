/*
 * Supplies, as its config value, whatever ContextReader.read returns for the Context given at
 * construction; read is called again on every provideValue call.
 */
package unnamed;

import android.content.Context;

public final class ContextProvider2 implements ConfigProvider {

    public final Context context;

    public ContextProvider2(Context context) {

        this.context = context;
    }

    @Override
    public final Object provideValue() {
        Context context = this.context;

        int i = ConfigFlags.revision;
        return ContextReader.read(context);
    }
}

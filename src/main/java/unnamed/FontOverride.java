/*
 * setDefaultFont loads the asset font first, then uses reflection to write it into the named
 * static field of Typeface. A missing field or refused access is only logged and leaves the
 * platform face unchanged.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;

import com.noveogroup.android.log.LoggerManager;

import java.lang.reflect.Field;

/**
 * Replaces one of Typeface's static system faces (e.g. "MONOSPACE") with a font from the assets, so
 * that views using that face show the app's font.
 */
public final class FontOverride {
    private FontOverride() {
    }

    public static void setDefaultFont(Context context, String staticTypefaceFieldName, String fontAssetName) {
        // Runs outside the try, so a failure to build the font from the asset is not caught here.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), fontAssetName);
        try {
            Field field = Typeface.class.getDeclaredField(staticTypefaceFieldName);
            field.setAccessible(true);
            // The null target is needed because the field is static; only views that read the face
            // after this call get the new font.
            field.set(null, typeface);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            LoggerManager.getLogger().e("Font override failed: %s", e.getMessage());
        }
    }
}

/*
 * Scans the list in order by name. contains and isEnabled both build on findSetting, so a repeated
 * name resolves to its first entry.
 */
package unnamed;

import com.renteto.isimplemobile.model.DocumentSetting;

import java.util.List;

/**
 * Lookups in a document's settings list by setting name.
 */
public final class DocumentSettingUtils {
    private DocumentSettingUtils() {
    }

    /**
     * @return the first setting with this name, or null when there is none.
     */
    public static DocumentSetting findSetting(List<DocumentSetting> settings, String name) {
        for (DocumentSetting setting : settings) {
            // equals runs on the argument, so settings whose name is null are passed over rather
            // than throwing.
            if (name.equals(setting.getName())) {
                return setting;
            }
        }
        return null;
    }

    public static boolean contains(List<DocumentSetting> settings, String name) {
        return findSetting(settings, name) != null;
    }

    /**
     * @return whether the setting is present and its value reads as true ("1" or "true").
     */
    public static boolean isEnabled(List<DocumentSetting> settings, String name) {
        DocumentSetting setting = findSetting(settings, name);
        // A setting that is missing reads as disabled.
        return setting != null && setting.getBooleanValue();
    }
}

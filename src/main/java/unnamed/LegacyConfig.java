/*
 * Empty subclass that adds nothing to SettingsBase.
 */
package unnamed;

class LegacyConfig extends SettingsBase {
}

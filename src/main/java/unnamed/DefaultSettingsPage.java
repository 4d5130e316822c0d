/*
 * Settings page that adds nothing to BaseSettingsPage and inherits all of its behavior.
 */
package unnamed;

class DefaultSettingsPage extends BaseSettingsPage {
}

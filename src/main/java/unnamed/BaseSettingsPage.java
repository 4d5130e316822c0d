package unnamed;

/** Written for DefaultSettingsPage, the copy that extends it; a settings page with no members of its own. */
class BaseSettingsPage {
}

package unnamed;

/**
 * Package-private subclass that adds no members, so it behaves exactly like its superclass.
 */
class PlaceholderFragment extends SwissArmyKnifeKt {
}

/*
 * Only constants: four attribute ids, three from the Material library's R class and one from the
 * app's own R class, with a private constructor so no instance is ever made.
 */
package unnamed;

// Written for ShadowColorAdjuster: the theme attributes of the elevation overlay it reads.
final class ThemeAttrs {
    static final int enabledAttr = com.google.android.material.R.attr.elevationOverlayEnabled;
    static final int ambientColorAttr = com.google.android.material.R.attr.elevationOverlayColor;
    // material 1.2.1 has no accent overlay attribute; the app declares it (res/values/attrs.xml)
    static final int spotColorAttr = com.renteto.ibank.lexus.R.attr.elevationOverlayAccentColor;
    static final int alphaAttr = com.google.android.material.R.attr.colorSurface;

    private ThemeAttrs() {
    }
}

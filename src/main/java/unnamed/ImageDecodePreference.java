/*
 * Bitmap pixel formats for decoding, with PREFER_RGB_565 as the default.
 */
package unnamed;

public enum ImageDecodePreference {

    @Deprecated ALWAYS_ARGB_8888,

    PREFER_ARGB_8888,

    PREFER_RGB_565;

    public static final ImageDecodePreference defaultPreference = PREFER_RGB_565;
}

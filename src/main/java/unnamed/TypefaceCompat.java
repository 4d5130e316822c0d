/*
 * Creates Typefaces across Android versions. The static initializer picks one TypefaceImpl by SDK
 * level, once per class load. The public methods delegate to that impl or, for named families, to
 * the androidx code referenced below. Typefaces built for resources are stored in a 16-entry
 * TypefaceLruCache under a string key from createResourceKey. getCachedTypeface builds the same
 * key, so both sides must pass identical resources, id, text, uid and sourceType.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.os.CancellationSignal;
import android.os.Handler;

public class TypefaceCompat {

    private static final TypefaceImpl impl;
    private static final TypefaceLruCache<String, Typeface> typefaceCache;

    static {
        int sdkInt = Build.VERSION.SDK_INT;
        // The checks run from newest to oldest, so each device gets the first matching
        // implementation. API 24 also requires Api24Impl.isAvailable(); otherwise it falls through
        // to Api21Impl.
        if (sdkInt >= 29) {
            impl = new FontProviderTypefaceFactory();
        } else if (sdkInt >= 28) {
            impl = new SansSerifTypefaceFactory();
        } else if (sdkInt >= 26) {
            impl = new Api26Impl();
        } else if (sdkInt >= 24 && Api24Impl.isAvailable()) {
            impl = new Api24Impl();
        } else if (sdkInt >= 21) {
            impl = new Api21Impl();
        } else {
            impl = new TypefaceImpl();
        }
        typefaceCache = new TypefaceLruCache<>(16);
    }

    public static Typeface create(Context context, Typeface family, int style) {
        // A null context fails fast, before any SDK branch.
        if (context == null) {
            throw new IllegalArgumentException("Context cannot be null");
        }
        // Below API 21, a family found by impl.findFontFamily is rebuilt from its resource entry.
        // If none is found, or on newer releases, the platform Typeface.create is used.
        if (Build.VERSION.SDK_INT < 21) {
            Typeface typeface = createFromSystemTypeface(context, family, style);
            if (typeface != null) {
                return typeface;
            }
        }
        return Typeface.create(family, style);
    }

    public static Typeface createFromFontInfo(Context context, CancellationSignal signal, androidx.core.provider.g.b[] fontFiles, int style) {
        // Delegates straight to the impl chosen at class load; nothing is cached here.
        return impl.createFromFontInfo(context, signal, fontFiles, style);
    }

    public static Typeface createFromProvider(Context context, androidx.core.content.res.a.b family, Resources resources, int id, String text, int uid, int sourceType, androidx.core.content.res.b.f callback, Handler handler, boolean overwrite) {
        Typeface typeface;
        if (family instanceof androidx.core.content.res.a.e) {
            androidx.core.content.res.a.e familyResource = (androidx.core.content.res.a.e) family;
            // A system font with the name given by c() is tried first. If one is found, it is
            // returned at once without being cached.
            Typeface familyTypeface = createFromFamilyName(familyResource.c());
            if (familyTypeface != null) {
                if (callback != null) {
                    callback.d(familyTypeface, handler);
                }
                return familyTypeface;
            }
            // With overwrite true, finalBgRes comes from familyResource.a() == 0 and the timeout
            // from familyResource.d(). Otherwise finalBgRes is true only when no callback was
            // given, and the timeout is -1.
            boolean finalBgRes = overwrite ? familyResource.a() == 0 : callback == null;
            int requestedTimeout = overwrite ? familyResource.d() : -1;
            Handler callbackHandler = androidx.core.content.res.b.f.e(handler);
            // FontCallbackWrapper tolerates a null callback, so the wrapper is created even when
            // callback is null.
            FontCallbackWrapper callbackWrapper = new FontCallbackWrapper(callback);
            typeface = androidx.core.provider.g.c(context, familyResource.b(), sourceType, finalBgRes, requestedTimeout, callbackHandler, callbackWrapper);
        } else {
            typeface = impl.createFromFontFamilyFilesResourceEntry(context, (androidx.core.content.res.a.c) family, resources, sourceType);
            // When present, the callback is invoked in both outcomes, with the typeface or with
            // -3, on the given handler.
            if (callback != null) {
                if (typeface != null) {
                    callback.d(typeface, handler);
                } else {
                    callback.c(-3, handler);
                }
            }
        }
        // Only non-null results are cached, under the key from the caller's resources, id, text,
        // uid and sourceType.
        if (typeface != null) {
            typefaceCache.put(createResourceKey(resources, id, text, uid, sourceType), typeface);
        }
        return typeface;
    }

    public static Typeface createFromResourceFile(Context context, Resources resources, int id, String text, int uid, int sourceType) {
        Typeface typeface = impl.createFromResourceFile(context, resources, id, text, sourceType);
        // As with the provider path, a null result is returned without touching the cache.
        if (typeface != null) {
            String key = createResourceKey(resources, id, text, uid, sourceType);
            typefaceCache.put(key, typeface);
        }
        return typeface;
    }

    private static String createResourceKey(Resources resources, int id, String text, int uid, int sourceType) {
        // For example, package "app", text "f.ttf", uid 0, id 7 and sourceType 1 give
        // "app-f.ttf-0-7-1". getResourcePackageName throws Resources.NotFoundException for an
        // unknown id.
        return new StringBuilder(resources.getResourcePackageName(id)).append('-').append(text).append('-').append(uid).append('-').append(id).append('-').append(sourceType).toString();
    }

    public static Typeface getCachedTypeface(Resources resources, int id, String text, int uid, int sourceType) {
        // Rebuilds the key the create methods use, so a lookup hits only with identical arguments.
        return typefaceCache.get(createResourceKey(resources, id, text, uid, sourceType));
    }

    private static Typeface createFromSystemTypeface(Context context, Typeface family, int style) {
        TypefaceImpl impl2 = impl;
        androidx.core.content.res.a.c entry = impl2.findFontFamily(family);
        if (entry == null) {
            return null;
        }
        return impl2.createFromFontFamilyFilesResourceEntry(context, entry, context.getResources(), style);
    }

    private static Typeface createFromFamilyName(String familyName) {
        Typeface typeface = null;
        // A null or empty name returns null without calling Typeface.
        if (familyName == null || familyName.isEmpty()) {
            return null;
        }
        Typeface typeface2 = Typeface.create(familyName, 0);
        Typeface typeface3 = Typeface.create(Typeface.DEFAULT, 0);
        // Typeface.create falls back to the default family for an unknown name, so a result equal
        // to DEFAULT in style 0 counts as not found.
        if (typeface2 != null && !typeface2.equals(typeface3)) {
            typeface = typeface2;
        }
        return typeface;
    }

    /**
     * Forwards a(reason) to callback.h and b(typeface) to callback.i, and does nothing when the
     * callback is null.
     */
    public static class FontCallbackWrapper extends androidx.core.provider.g.c {
        private androidx.core.content.res.b.f callback;

        public FontCallbackWrapper(androidx.core.content.res.b.f callback2) {
            this.callback = callback2;
        }

        @Override
        public void a(int reason) {
            androidx.core.content.res.b.f callback2 = this.callback;
            if (callback2 != null) {
                callback2.h(reason);
            }
        }

        @Override
        public void b(Typeface typeface) {
            androidx.core.content.res.b.f callback2 = this.callback;
            if (callback2 != null) {
                callback2.i(typeface);
            }
        }
    }
}

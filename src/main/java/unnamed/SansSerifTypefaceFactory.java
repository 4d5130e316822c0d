/*
 * Builds a Typeface from a single font family on API 26 through a Typeface method called by
 * reflection, with "sans-serif" as the fallback family. obtainCreateFromFamiliesWithDefaultMethod
 * finds that method and opens it for access, and createFromFamiliesWithDefault invokes it through
 * the inherited mCreateFromFamiliesWithDefault and mFontFamily fields.
 */
package unnamed;

import android.graphics.Typeface;

import androidx.core.graphics.TypefaceCompatApi26Impl;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SansSerifTypefaceFactory extends TypefaceCompatApi26Impl {
    @SuppressWarnings("TryWithIdenticalCatches")
    @Override
    protected Typeface createFromFamiliesWithDefault(Object font) {
        try {
            Object array = Array.newInstance(mFontFamily, 1);
            Array.set(array, 0, font);
            // The method takes a one-element array of the family type; the receiver is null, so it
            // is called as a static method, and both int arguments are -1.
            return (Typeface) mCreateFromFamiliesWithDefault.invoke(null, array, "sans-serif", -1, -1);
        } catch (IllegalAccessException e) {
            // Reflection failures are rethrown as unchecked RuntimeExceptions.
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    protected Method obtainCreateFromFamiliesWithDefaultMethod(Class<?> familyType) throws NoSuchMethodException {
        final Method createMethod;
        final Class<?> typefaceCls = Typeface.class;
        Object params = Array.newInstance(familyType, 1);
        // The array class of familyType, taken from a one-element instance, matches the first
        // parameter, followed by a String and two ints; setAccessible lets the call go through
        // whatever the method's access level.
        createMethod = typefaceCls.getDeclaredMethod("createFromFamiliesWithDefault", params.getClass(), String.class, int.class, int.class);
        createMethod.setAccessible(true);
        return createMethod;
    }
}

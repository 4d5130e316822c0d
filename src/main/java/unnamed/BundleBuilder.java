/*
 * Chained setters over one Bundle created with the builder; build hands back that same Bundle, not
 * a copy, so puts made after build still change it.
 */
package unnamed;

import android.os.Bundle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Fills a Bundle of fragment arguments in one chain: each put returns the builder, build returns
 * the Bundle.
 */
public class BundleBuilder {
    private final Bundle bundle = new Bundle();

    public BundleBuilder putSerializable(String key, Serializable value) {
        bundle.putSerializable(key, value);
        return this;
    }

    public BundleBuilder putString(String key, String value) {
        bundle.putString(key, value);
        return this;
    }

    public BundleBuilder putInt(String key, int value) {
        bundle.putInt(key, value);
        return this;
    }

    public BundleBuilder putDouble(String key, double value) {
        bundle.putDouble(key, value);
        return this;
    }

    public BundleBuilder putBoolean(String key, boolean value) {
        bundle.putBoolean(key, value);
        return this;
    }

    public BundleBuilder putIntegerList(String key, List<Integer> value) {
        // The list is copied into a new ArrayList, so later changes to the caller's list are not
        // seen; a null list throws NullPointerException.
        bundle.putIntegerArrayList(key, new ArrayList<>(value));
        return this;
    }

    public Bundle build() {
        return bundle;
    }
}

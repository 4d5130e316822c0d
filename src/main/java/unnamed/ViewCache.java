/*
 * Groups four lookup tables: TransitionValues per View, and Views keyed by int, by long and by
 * String name. All of them start empty and are created once, so the references never change.
 */
package unnamed;

import android.util.SparseArray;
import android.view.View;
import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;
import androidx.transition.TransitionValues;

class ViewCache {
    final ArrayMap<View, TransitionValues> viewInfos;
    final SparseArray<View> idViews;
    final LongSparseArray<View> scrapViews;
    final ArrayMap<String, View> nameToView;

    ViewCache() {
        this.viewInfos = new ArrayMap<>();
        this.idViews = new SparseArray<>();
        this.scrapViews = new LongSparseArray<>();
        this.nameToView = new ArrayMap<>();
    }
}

package unnamed;

import android.util.SparseArray;
import android.view.View;

class ViewCache {
    final ArrayBackedMap<View, ViewValues> viewInfos;
    final SparseArray<View> idViews;
    final LongKeyedArray<View> scrapViews;
    final ArrayBackedMap<String, View> nameToView;

    ViewCache() {
        this.viewInfos = new ArrayBackedMap<>();
        this.idViews = new SparseArray<>();
        this.scrapViews = new LongKeyedArray<>();
        this.nameToView = new ArrayBackedMap<>();
    }
}

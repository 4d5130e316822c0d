/*
 * LiveData whose setValue is public, so holders outside the class can set values.
 */
package unnamed;

import androidx.lifecycle.LiveData;

public class PublishLiveData<T> extends LiveData<T> {
    @Override
    public void setValue(T t) {
        super.setValue(t);
    }
}

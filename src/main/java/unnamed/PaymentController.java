package unnamed;

public interface PaymentController {
    /**
     * Receives results as a Resource whose payload type is left open.
     */
    interface Callback {
        void onResult(Resource<?> result);
    }

    void setTab(int tab);

    void setCallback(Callback callback);

    Resource<?> load(StorageItem storageItem);


    Resource<?> transform(StorageItem storageItem, Resource<?> item);

    void evictAll();
}

package unnamed;

public interface DetectorOptions extends DetectorOptionsBase
{
    com.google.android.gms.internal.vision.l0 getMetadata();

    int getCount();

    MutableMessage getPrimary();
    MutableMessage getSecondary();

    void mergeFrom(com.google.android.gms.internal.vision.y0 message)
        throws com.google.android.gms.internal.vision.y0.b;
}

/*
 * Declares the twelve values a client info reports and a builder with one chainable setter per
 * value, whose build returns the finished object. The SDK version is an Integer and the rest are
 * Strings. The subclass decides how values are stored and whether any are required.
 */
package unnamed;

/** Written for AndroidClientInfo: the device and build fields it reports and its builder. */
abstract class AbstractAndroidClientInfo {
    /**
     * A boxed Integer, so null is a possible value here, unlike an int.
     */
    public abstract Integer getSdkVersion();

    public abstract String getModel();

    public abstract String getHardware();

    public abstract String getDevice();

    public abstract String getProduct();

    public abstract String getOsBuild();

    public abstract String getManufacturer();

    public abstract String getFingerprint();

    public abstract String getLocale();

    public abstract String getCountry();

    public abstract String getMccMnc();

    public abstract String getApplicationBuild();

    /**
     * Each setter returns the builder, so calls chain in any order before build.
     */
    abstract static class Builder {
        public abstract Builder setSdkVersion(Integer sdkVersion);

        public abstract Builder setModel(String model);

        public abstract Builder setHardware(String hardware);

        public abstract Builder setDevice(String device);

        public abstract Builder setProduct(String product);

        public abstract Builder setOsBuild(String osBuild);

        public abstract Builder setManufacturer(String manufacturer);

        public abstract Builder setFingerprint(String fingerprint);

        public abstract Builder setLocale(String locale);

        public abstract Builder setCountry(String country);

        public abstract Builder setMccMnc(String mccMnc);

        public abstract Builder setApplicationBuild(String applicationBuild);

        public abstract AbstractAndroidClientInfo build();
    }
}

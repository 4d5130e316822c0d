/*
 * Value type that names the kind of client a log request comes from and its Android details. It is
 * built by setting both through ClientInfoBuilder and then calling build.
 */
package unnamed;

/** Written for ClientInfoValue: the kind of client that logs, its Android details and builder. */
abstract class ClientInfo {
    public abstract ClientType getClientType();

    public abstract AndroidClientInfo getAndroidClientInfo();

    /** The kinds of client a log request can come from. */
    enum ClientType {
        UNKNOWN,
        ANDROID_FIREBASE
    }

    /**
     * Each setter returns the builder, so the calls chain before build.
     */
    abstract static class ClientInfoBuilder {
        public abstract ClientInfoBuilder setClientType(ClientType clientType);

        public abstract ClientInfoBuilder setAndroidClientInfo(AndroidClientInfo androidClientInfo);

        public abstract ClientInfo build();
    }
}

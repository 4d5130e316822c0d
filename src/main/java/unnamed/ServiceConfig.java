/*
 * Immutable AutoValue type holding a settings TokenResult, a URL, a token, a status and a message.
 * Instances are created through newBuilder, which returns the generated builder class.
 */
package unnamed;

import com.google.firebase.installations.remote.TokenResult;
import com.google.auto.value.AutoValue;

@AutoValue
public abstract class ServiceConfig {

    public enum Status2 {
        OK,
        BAD_CONFIG
    }

    public static Builder newBuilder() {
        return new ConfigGenerated.InstallationResponseBuilder();
    }

    public abstract TokenResult getSettings();
    public abstract String getUrl();
    public abstract String getToken();
    public abstract ServiceConfig.Status2 getStatus();
    public abstract String getMessage();

    @AutoValue.Builder
    public static abstract class Builder {
        public abstract Builder setSettings(final TokenResult settings);
        public abstract Builder setUrl(final String outerValue);
        public abstract Builder setToken(final String token);
        public abstract Builder setStatus(final ServiceConfig.Status2 status);
        public abstract Builder setMessage(final String message);

        /**
         * AutoValue's generated build throws IllegalStateException if any property is unset, since
         * none is marked Nullable.
         */
        public abstract ServiceConfig build();
    }
}

/*
 * Holds one immutable set of five service-config values and gives value equality, hashing and text
 * output over them. Instances are made only through the nested builder, whose setters fill the
 * matching fields before build copies them into a new object. The accessor names don't match the
 * field names: getMessage returns uri, getUrl returns fid, getToken returns refreshToken,
 * getSettings returns authToken and getStatus returns responseCode.
 */
package unnamed;

import com.google.firebase.installations.remote.TokenResult;

final class ConfigGenerated extends ServiceConfig {
    private final String uri;
    private final String fid;
    private final String refreshToken;
    private final TokenResult authToken;
    private final Status2 responseCode;

    private ConfigGenerated(String uri, String fid, String refreshToken, TokenResult authToken, Status2 responseCode) {
        this.uri = uri;
        this.fid = fid;
        this.refreshToken = refreshToken;
        this.authToken = authToken;
        this.responseCode = responseCode;
    }

    @Override
    public TokenResult getSettings() {
        return authToken;
    }

    @Override
    public String getUrl() {
        return fid;
    }

    @Override
    public String getToken() {
        return refreshToken;
    }

    @Override
    public Status2 getStatus() {
        return responseCode;
    }

    /**
     * Compares against any ServiceConfig through its accessors, not its fields, so another
     * implementation with equal accessor values is treated as equal; nulls are equal only to
     * nulls, and all five values must match.
     */
    @Override
    public boolean equals(Object o) {
        boolean result = true;
        if (o == this) {
            return true;
        }
        if (o instanceof ServiceConfig) {
            ServiceConfig serviceConfig = (ServiceConfig) o;
            String uriValue = uri;
            if (uriValue == null ? serviceConfig.getMessage() == null : uriValue.equals(serviceConfig.getMessage())) {
                String fidValue = fid;
                if (fidValue == null ? serviceConfig.getUrl() == null : fidValue.equals(serviceConfig.getUrl())) {
                    String tokenValue = refreshToken;
                    if (tokenValue == null ? serviceConfig.getToken() == null : tokenValue.equals(serviceConfig.getToken())) {
                        TokenResult authTokenValue = authToken;
                        if (authTokenValue == null ? serviceConfig.getSettings() == null : authTokenValue.equals(serviceConfig.getSettings())) {
                            Status2 status = responseCode;
                            Status2 otherStatus = serviceConfig.getStatus();
                            if (status == null ? otherStatus == null : status.equals(otherStatus)) {
                                return result;
                            }
                        }
                    }
                }
            }
            return false;
        }
        return false;
    }

    @Override
    public String getMessage() {
        return uri;
    }

    /**
     * Follows a multiply-by-1000003, XOR-each-field scheme over the same five values equals uses,
     * so equal objects hash alike; a null field contributes 0.
     */
    @Override
    public int hashCode() {
        int statusHash = 0;
        String uriValue = uri;
        // With every field null, each step XORs in 0, so the result is 1000003 multiplied by
        // itself four times with int wraparound.
        int h1 = ((uriValue == null ? 0 : uriValue.hashCode()) ^ 1000003) * 1000003;
        String fidValue = fid;
        int h2 = (h1 ^ (fidValue == null ? 0 : fidValue.hashCode())) * 1000003;
        String tokenValue = refreshToken;
        int h3 = (h2 ^ (tokenValue == null ? 0 : tokenValue.hashCode())) * 1000003;
        TokenResult authTokenValue = authToken;
        int h4 = (h3 ^ (authTokenValue == null ? 0 : authTokenValue.hashCode())) * 1000003;
        Status2 status = responseCode;
        if (status != null) {
            statusHash = status.hashCode();
        }
        return h4 ^ statusHash;
    }

    @Override
    public String toString() {
        return "InstallationResponse{uri=" + uri + ", fid=" + fid + ", refreshToken=" + refreshToken + ", authToken=" + authToken + ", responseCode=" + responseCode + "}";
    }

    /**
     * Setters return the builder for chaining. build checks nothing, so any field never set stays
     * null. The builder keeps its values afterwards, and each build call returns a new instance.
     */
    static final class InstallationResponseBuilder extends Builder {
        private String uri;
        private String fid;
        private String refreshToken;
        private TokenResult authToken;
        private Status2 responseCode;

        @Override
        public ServiceConfig build() {
            return new ConfigGenerated(uri, fid, refreshToken, authToken, responseCode);
        }

        @Override
        public Builder setSettings(TokenResult authToken) {
            this.authToken = authToken;
            return this;
        }

        @Override
        public Builder setUrl(String fid) {
            this.fid = fid;
            return this;
        }

        @Override
        public Builder setToken(String refreshToken) {
            this.refreshToken = refreshToken;
            return this;
        }

        @Override
        public Builder setStatus(Status2 responseCode) {
            this.responseCode = responseCode;
            return this;
        }

        @Override
        public Builder setMessage(String uri) {
            this.uri = uri;
            return this;
        }
    }
}

/*
 * Holds the account, scopes, client package names and sign-in options for an API client, and works
 * out once, at construction, the union of its own scopes with the scopes of every per-API settings
 * entry. The nested Builder collects the account, scopes and package names and passes them to the
 * constructor. It supplies no per-API map, no view and a zero gravity, so settings it builds carry
 * only the builder's scopes. Every field is final except the session id, which can be set after
 * construction.
 */
package unnamed;

import androidx.collection.ArraySet;
import com.google.android.gms.signin.SignInOptions;
import com.google.android.gms.common.api.Api;
import android.accounts.Account;
import android.view.View;

import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;

import com.google.android.gms.common.api.Scope;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class ApiClientSettings {
    /**
     * The session id is the only mutable field; it stays null until setSessionId is called.
     */
    private Integer sessionId;
    private final Account account;
    private final Set<Scope> scopes;
    private final Map<Api<?>, OptionalApiSettings> scopesByApi;
    private final View view;
    private final int popupGravity;
    private final String clientPackageName;
    private final String realClientPackageName;
    private final SignInOptions signInOptions;
    private final boolean usesAnonymousAccount;
    /**
     * Union of the top-level scopes and all per-API scopes, copied into a new set in the
     * constructor, so later changes to an OptionalApiSettings scope set do not show up here.
     */
    private final Set<Scope> allRequiredScopes;

    public ApiClientSettings(Account account, @RecentlyNonNull Set<Scope> scopes, @RecentlyNonNull Map<Api<?>, OptionalApiSettings> scopesByApi, int popupGravity, @RecentlyNonNull View view, @RecentlyNonNull String clientPackageName, @RecentlyNonNull String realClientPackageName, @RecentlyNonNull SignInOptions signInOptions, boolean usesAnonymousAccount) {
        this.account = account;
        // A null scope set becomes an empty set; otherwise the field is an unmodifiable view, so
        // callers cannot add through getRequiredScopes, though changes made to the passed set
        // still show through.
        this.scopes = scopes == null ? Collections.emptySet() : Collections.unmodifiableSet(scopes);
        // A null map is replaced by an empty map, so the loop below and getScopesByApi never see
        // null.
        if (scopesByApi == null) {
            scopesByApi = Collections.emptyMap();
        }
        this.scopesByApi = scopesByApi;
        this.view = view;
        this.popupGravity = popupGravity;
        this.clientPackageName = clientPackageName;
        this.realClientPackageName = realClientPackageName;
        this.signInOptions = signInOptions;
        this.usesAnonymousAccount = false;
        // Starts from the required scopes and adds each entry's scopes; for example required {a}
        // with entries {b} and {a, c} gives {a, b, c}, since duplicates collapse in the set. Each
        // entry's scopes must be non-null, because addAll of null throws.
        Set<Scope> requiredScopes = new HashSet(this.scopes);
        for (OptionalApiSettings setting : scopesByApi.values()) {
            requiredScopes.addAll(setting.scopes);
        }
        this.allRequiredScopes = Collections.unmodifiableSet(requiredScopes);
    }

    @RecentlyNullable
    public final Account getAccount() {
        return this.account;
    }

    @RecentlyNonNull
    public final Account getAccountOrDefault() {
        // Falls back to a placeholder account of type com.google when none was given, so callers
        // always get a non-null Account; a new instance is created on each such call.
        if (this.account != null) {
            return this.account;
        }
        return new Account("<<default account>>", "com.google");
    }

    @RecentlyNonNull
    public final Set<Scope> getAllRequiredScopes() {
        return this.allRequiredScopes;
    }

    @RecentlyNullable
    public final String getClientPackageName() {
        return this.clientPackageName;
    }

    @RecentlyNonNull
    public final Set<Scope> getRequiredScopes() {
        return this.scopes;
    }

    @RecentlyNonNull
    public final Map<Api<?>, OptionalApiSettings> getScopesByApi() {
        return this.scopesByApi;
    }

    public final void setSessionId(@RecentlyNonNull Integer sessionId) {
        this.sessionId = sessionId;
    }

    @RecentlyNullable
    public final String getRealClientPackageName() {
        return this.realClientPackageName;
    }

    @RecentlyNonNull
    public final SignInOptions getSignInOptions() {
        return this.signInOptions;
    }

    @RecentlyNullable
    public final Integer getSessionId() {
        return this.sessionId;
    }

    /**
     * Mutable builder whose scope set stays null until addScopes is first called; the constructor
     * turns a null set into an empty one.
     */
    public static final class Builder {
        private Account account;
        private ArraySet<Scope> scopes;
        private String clientPackageName;
        private String realClientPackageName;
        private int popupGravity = 0;
        private SignInOptions signInOptions = SignInOptions.zaa; // the default options, under the served AAR's release name

        @RecentlyNonNull
        public final ApiClientSettings build() {
            // Passes null for the per-API map and the view, zero for gravity and false for the
            // anonymous flag; the null map becomes empty, so the required-scope union equals the
            // builder's scopes.
            return new ApiClientSettings(this.account, this.scopes, null, 0, null, this.clientPackageName, this.realClientPackageName, this.signInOptions, false);
        }

        @RecentlyNonNull
        public final Builder setClientPackageName(@RecentlyNonNull String clientPackageName) {
            this.clientPackageName = clientPackageName;
            return this;
        }

        @RecentlyNonNull
        public final Builder setAccount(Account account) {
            this.account = account;
            return this;
        }

        @RecentlyNonNull
        public final Builder setRealClientPackageName(@RecentlyNonNull String realClientPackageName) {
            this.realClientPackageName = realClientPackageName;
            return this;
        }

        @RecentlyNonNull
        public final Builder addScopes(@RecentlyNonNull Collection<Scope> scopeCollection) {
            // Creates the set lazily on first use; repeated calls add to it, and ArraySet drops
            // duplicate scopes.
            if (this.scopes == null) {
                this.scopes = new ArraySet<>();
            }
            this.scopes.addAll(scopeCollection);
            return this;
        }
    }

    /**
     * Per-API entry whose public scopes field the constructor reads directly and merges into the
     * required-scope union.
     */
    public static final class OptionalApiSettings {
        public Set<Scope> scopes;
    }
}

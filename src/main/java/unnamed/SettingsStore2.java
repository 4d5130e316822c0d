/*
 * Wraps one private SharedPreferences file. Text values pass through the StringCipher on every
 * read and write, while flags, numbers and the server URL set are stored plain. Writes use apply,
 * so they reach memory at once and reach disk in the background. Cipher failures are logged and
 * become a null read or a skipped write rather than an exception.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.noveogroup.android.log.LoggerManager;

import java.util.HashSet;
import java.util.Set;

/**
 * The app's settings in private preferences; text values are kept encrypted by the given cipher.
 */
public class SettingsStore2 {
    /**
     * Preference keys. PIN_ENABLED is shared by isPinEnabled and setPinRegistered, and LOGIN_FLAG
     * by isLoggedIn and setLoginFlag.
     */
    private static final String BASE_URL = "base_url";
    private static final String SERVER_URLS = "server_urls";
    private static final String LOGIN = "login";
    private static final String USER_ID = "user_id";
    private static final String TOKEN = "token";
    private static final String PIN_ENABLED = "pin_enabled";
    private static final String LOGIN_FLAG = "login_flag";
    private static final String AUTO_LOGIN = "auto_login";
    private static final String BIOMETRICS = "biometrics";
    private static final String FIRST_RUN = "first_run";
    private static final String CACHE_ENABLED = "cache_enabled";
    private static final String SHOW_BLOCKED = "show_blocked";
    private static final String PUSH_REGISTERED = "push_registered";
    private static final String PUSH_ENABLED = "push_enabled";
    private static final String PUSH_CONFIRMED = "push_confirmed";
    private static final String DEVICE_TOKEN = "device_token";
    private static final String DEVICE_MODEL = "device_model";
    private static final String PIN_LENGTH = "pin_length";

    private final SharedPreferences preferences;
    private final StringCipher cipher;

    public SettingsStore2(Context context, StringCipher cipher) {
        this.preferences = context.getSharedPreferences("secure_settings", Context.MODE_PRIVATE);
        this.cipher = cipher;
    }

    /**
     * A missing key hands null to decrypt. Whatever decrypt throws is logged and read as null, so
     * a caller cannot tell a failure from an absent value.
     */
    private String getText(String key) {
        try {
            return cipher.decrypt(preferences.getString(key, null));
        } catch (Exception e) {
            LoggerManager.getLogger().e("Error: %s", e.getMessage());
            return null;
        }
    }

    /**
     * If encrypt throws, nothing is written and the previous value stays.
     */
    private void setText(String key, String value) {
        try {
            preferences.edit().putString(key, cipher.encrypt(value)).apply();
        } catch (Exception e) {
            LoggerManager.getLogger().e("Error: %s", e.getMessage());
        }
    }

    public String getBaseUrl() {
        return getText(BASE_URL);
    }

    public void setBaseUrl(String baseUrl) {
        setText(BASE_URL, baseUrl);
    }

    /**
     * Returns a copy, since the set from getStringSet must not be modified; an absent key gives an
     * empty set.
     */
    public Set<String> getServerUrls() {
        return new HashSet<>(preferences.getStringSet(SERVER_URLS, new HashSet<String>()));
    }

    public void setServerUrls(Set<String> urls) {
        // Stores a copy, so later changes to the caller's set do not reach the preferences.
        preferences.edit().putStringSet(SERVER_URLS, new HashSet<>(urls)).apply();
    }

    public String getLogin() {
        return getText(LOGIN);
    }

    public void setLogin(String login) {
        setText(LOGIN, login);
    }

    public String getUserId() {
        return getText(USER_ID);
    }

    public void setUserId(String userId) {
        setText(USER_ID, userId);
    }

    /**
     * The login the user signs in with.
     */
    public String getUsername() {
        return getLogin();
    }

    public void setToken(String token) {
        setText(TOKEN, token);
    }

    /**
     * Reads the key that setPinRegistered writes; false before any registration.
     */
    public boolean isPinEnabled() {
        return preferences.getBoolean(PIN_ENABLED, false);
    }

    public void setLoginFlag(boolean value) {
        preferences.edit().putBoolean(LOGIN_FLAG, value).apply();
    }

    public void setAutoLoginEnabled(boolean value) {
        preferences.edit().putBoolean(AUTO_LOGIN, value).apply();
    }

    public void setBiometricsEnabled(boolean value) {
        preferences.edit().putBoolean(BIOMETRICS, value).apply();
    }

    public void setFirstRun(boolean value) {
        preferences.edit().putBoolean(FIRST_RUN, value).apply();
    }

    /**
     * Any key read here goes through the cipher, so it must have been written by putString, not by
     * putInt or by a setter that stores plain values.
     */
    public String getString(String key) {
        return getText(key);
    }

    public void putString(String key, String value) {
        setText(key, value);
    }

    /**
     * Read plain, not decrypted; 0 when the key is absent.
     */
    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public boolean isCacheEnabled() {
        return preferences.getBoolean(CACHE_ENABLED, false);
    }

    public boolean isShowBlocked() {
        return preferences.getBoolean(SHOW_BLOCKED, false);
    }

    public void setShowBlocked(boolean value) {
        preferences.edit().putBoolean(SHOW_BLOCKED, value).apply();
    }

    /**
     * Uses a literal key; the setter below uses the same literal, so both must change together.
     */
    public boolean isLocalTimeEnabled() {
        return preferences.getBoolean("local_time", false);
    }

    public void setLocalTimeEnabled(boolean value) {
        preferences.edit().putBoolean("local_time", value).apply();
    }

    /**
     * True only after setLoginFlag(true); false by default.
     */
    public boolean isLoggedIn() {
        return preferences.getBoolean(LOGIN_FLAG, false);
    }

    public boolean isPushRegistered() {
        return preferences.getBoolean(PUSH_REGISTERED, false);
    }

    public void setPushRegistered(boolean value) {
        preferences.edit().putBoolean(PUSH_REGISTERED, value).apply();
    }

    /**
     * Defaults to true, unlike the other flags, so push stays on until it is turned off.
     */
    public boolean isPushEnabled() {
        return preferences.getBoolean(PUSH_ENABLED, true);
    }

    public void setPushEnabled(boolean value) {
        preferences.edit().putBoolean(PUSH_ENABLED, value).apply();
    }

    public boolean isPushConfirmed() {
        return preferences.getBoolean(PUSH_CONFIRMED, false);
    }

    public void setPushConfirmed(boolean value) {
        preferences.edit().putBoolean(PUSH_CONFIRMED, value).apply();
    }

    public void setDeviceToken(String token) {
        setText(DEVICE_TOKEN, token);
    }

    public void setDeviceModel(String model) {
        setText(DEVICE_MODEL, model);
    }

    /**
     * 0 when no length was saved.
     */
    public int getPinLength() {
        return preferences.getInt(PIN_LENGTH, 0);
    }

    public void setPinLength(int length) {
        preferences.edit().putInt(PIN_LENGTH, length).apply();
    }

    /**
     * A registered PIN is what the PIN login checks for (isPinEnabled).
     */
    public void setPinRegistered(boolean value) {
        preferences.edit().putBoolean(PIN_ENABLED, value).apply();
    }

    /**
     * The span of the personal-finance statistics: a month unless another one was saved.
     */
    public Period getPeriod() {
        // The stored name must match a constant exactly; any other text makes valueOf throw
        // IllegalArgumentException.
        return Period.valueOf(preferences.getString("pfm_period", Period.MONTH.name()));
    }

    /**
     * Spans of the personal-finance statistics, counted back from today.
     */
    public enum Period {
        /**
         * Declared from the shortest span to the longest.
         */
        DAY, WEEK, MONTH, HALF_YEAR, YEAR
    }
}

/*
 * Process-wide application object that holds the session state for the rest of the app. This state
 * covers credentials, device id, session id, chat settings, service permissions and the current
 * account, reached through getInstance(). onCreate sets up the preference store, fixes the base
 * URL, and builds the web and SMS clients used by the createRequest methods. The pin and password
 * set by callers are used to build authenticated BankApi objects. saveState and restoreState carry
 * this state across a Bundle, with the pin and password encrypted. logout2 and saveLogin clear it
 * again.
 */
package com.renteto.isimplemobile;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.multidex.MultiDex;

import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.model.Account;
import com.renteto.isimplemobile.model.ChatProperties;
import com.renteto.isimplemobile.model.SystemServices;
import com.noveogroup.android.log.Logger;
import com.noveogroup.android.log.LoggerManager;

import org.greenrobot.eventbus.EventBus;

import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import ru.iqchannels.sdk.app.IQChannels;
import ru.iqchannels.sdk.app.IQChannelsConfig;

import unnamed.DefaultStringCipher;
import unnamed.StringCipher;
import unnamed.AppSetup;
import unnamed.SmsClient;
import unnamed.BankApi;
import unnamed.ServicePermissions;
import unnamed.SecuredClient;
import unnamed.LogoutEvent;
import unnamed.SettingsStore2;
import unnamed.SettingsResponse;
import unnamed.FontOverride;
import unnamed.DeviceIdStore;
import unnamed.Hasher;
import unnamed.ComponentInstaller;

public class MyApplication extends Application {
    /**
     * Assigned in onCreate. Until then getInstance() returns null.
     */
    private static MyApplication instance;
    /**
     * The version part reads "release/2.93.94", followed by the platform release in parentheses.
     */
    public static final String USER_AGENT = String.format("Northbank %s/%s.%s (Android %s)", "release", "2.93",
            Integer.valueOf(94), Build.VERSION.RELEASE);
    /**
     * Never null: setSelectedPhones turns a null array into an empty set, and duplicate numbers
     * collapse.
     */
    private Set<String> selectedPhones = new HashSet<>();
    private boolean authorized;
    private String deviceId;
    private SettingsStore2 preferences;
    private String password;
    private SecuredClient webClient;
    private SmsClient smsClient;
    private String sessionId;
    private String pin;
    private String chatChannel;
    private String chatAddress;
    private String chatToken;
    private final String preferencesName = "settings";
    /**
     * Created lazily by getHashProvider. The same cipher serves the preference store, the device
     * id store and Bundle sealing, so values encrypted by one path decrypt by the others.
     */
    private StringCipher hashProvider;
    /**
     * Permission flags filled from the server by applyServices. They keep their previous values
     * for any section the server omits.
     */
    private ServicePermissions cardSettings = new ServicePermissions();
    private Account account;

    protected static final Logger logger = LoggerManager.getLogger();

    /**
     * Any current chat session is logged out before the chat is reconfigured with the stored
     * address and channel. A non-empty token gives a private login; otherwise the login is
     * anonymous. Both Exception and Error are caught and logged, so a chat failure never stops the
     * caller.
     */
    private void connectChat() {
        IQChannels instance = IQChannels.instance();
        instance.logout();
        Logger logger = MyApplication.logger;
        logger.e("chat addr: %s, channel: %s", chatAddress, chatChannel);
        try {
            instance.configure(this, new IQChannelsConfig(chatAddress, chatChannel, false));
            if (!TextUtils.isEmpty(chatToken)) {
                instance.login(chatToken);
                logger.i("Private iqChannels chat logged:");
            } else {
                instance.loginAnonymous();
                logger.i("Public iqChannels chat logged:");
            }
        } catch (Exception e) {
            MyApplication.logger.e("Exception: %s", e.getMessage());
        } catch (Error e2) {
            MyApplication.logger.e("Error: %s", e2.getMessage());
        }
    }

    public static MyApplication getInstance() {
        return instance;
    }

    /**
     * Sets deviceId from an entry in DeviceIdStore that is created once and reused on later
     * starts. The telephony id is read only on devices with telephony; without it, or on
     * SecurityException, it stays an empty string. On any failure the error is logged and deviceId
     * keeps its old value, which may be null.
     */
    private void loadDeviceId() {
        String deviceId = "";
        if (getPackageManager().hasSystemFeature("android.hardware.telephony")) {
            try {
                // "phone" is the Context.TELEPHONY_SERVICE name.
                deviceId = ((TelephonyManager) getSystemService("phone")).getDeviceId();
            } catch (SecurityException e) {
                MyApplication.logger.e("Error: %s", e.getMessage());
            }
        }
        DeviceIdStore store = new DeviceIdStore(this);
        try {
            StringCipher cipher = getHashProvider();
            // The entry is written only when none exists, so its type is fixed by the pin setting
            // at that first save. Type 1 stores the encrypted telephony id; type 2 stores an
            // encrypted random UUID.
            if (!store.hasEntry()) {
                store.save(this.preferences.isPinEnabled() ? new DeviceIdStore.Entry(1, cipher.encrypt(deviceId)) : new DeviceIdStore.Entry(2, cipher.encrypt(UUID.randomUUID().toString())));
            }
            // Any type other than 1 or 2 leaves deviceId unchanged.
            DeviceIdStore.Entry entry = store.load();
            if (entry.getType() == 1) {
                this.deviceId = cipher.decrypt(entry.getValue());
            } else if (entry.getType() == 2) {
                // For type 2, the decrypted stored UUID and the current telephony id are passed to
                // a sha256 Hasher. The result therefore depends on both values.
                this.deviceId = Hasher.getInstance("sha256").hash(cipher.decrypt(entry.getValue()), deviceId);
            }
        } catch (NullPointerException | NoSuchAlgorithmException e2) {
            MyApplication.logger.e("Error: %s", e2.getMessage());
        } catch (Exception e3) {
            MyApplication.logger.e("Error: %s", e3.getMessage());
        }
    }

    /**
     * A null response changes nothing. Each section is applied only when present, so permissions
     * from an omitted section stay as they were.
     */
    public void applyServices(SettingsResponse.Data response) {
        if (response != null) {
            if (response.hasSelfblockingInfo()) {
                this.cardSettings.setAllowSelfblocking(response.getSelfblockingInfo().isAllowSelfblocking());
            }
            if (response.hasChat()) {
                applyChatProperties(response.getChat());
            }
            if (response.hasServices()) {
                SystemServices services = response.getServices();
                this.cardSettings.setAllowCardLocking(services.isAllowCardLocking());
                this.cardSettings.setAllowCardUnlocking(services.isAllowCardUnlocking());
                this.cardSettings.setAllowReOpenCard(services.isAllowReOpenCard());
                this.cardSettings.setAllowOpenCard(services.isAllowOpenCard());
                this.cardSettings.setAllowOpenCredit(services.isAllowOpenCredit());
                this.cardSettings.setAllowCloseCredit(services.isAllowCloseCredit());
                this.cardSettings.setAllowOpenAccount(services.isAllowOpenAccount());
                this.cardSettings.setAllowPayCredit(services.isAllowPayCredit());
                this.cardSettings.setAllowGisZhkhPayment(services.isAllowGisZhkhPayment());
                this.cardSettings.setAllowPayTransferCurr(services.isAllowPayTransferCurr());
                this.cardSettings.setAllowPayTransferRurOther(services.isAllowPayTransferRurOther());
                // The group id is only replaced with a non-null value, so a missing id keeps the
                // previous one.
                if (services.getGisZhkhPaymentGroupId() != null) {
                    this.cardSettings.setGisZhkhPaymentGroupId(services.getGisZhkhPaymentGroupId());
                }
                this.cardSettings.setAllowOpenDeposit(services.isAllowOpenDeposit());
                this.cardSettings.setAllowCloseDeposit(services.isAllowCloseDeposit());
                this.cardSettings.setAllowGisGmpPayment(services.isAllowGisGmpPayment());
                this.cardSettings.setAllowPayP2P(services.isAllowPayP2P());
                this.cardSettings.setAllowMyBill(services.isAllowMyBill());
                this.cardSettings.setAllowSmsInformUglemet(services.isAllowSmsInformUglemet());
                this.cardSettings.setAllowOpenAdditCard(services.isAllowOpenAdditCard());
                this.cardSettings.setAllowOperation(services.isAllowOperation());
                this.cardSettings.setAllowPayControlOn(services.isAllowPayControlOn());
                this.cardSettings.setAllowPayControlOff(services.isAllowPayControlOff());
                this.cardSettings.setAllowPayControlRenew(services.isAllowPayControlRenew());
                this.cardSettings.setAllowBest2Pay(services.getAllowBest2Pay());
                this.cardSettings.setAllowSetDefaultBank(services.isAllowSetDefaultBank());
                this.cardSettings.setAllowTransferByPhone(services.isAllowTransferByPhone());
                this.cardSettings.setAllowSBPRequestPull(services.isAllowSBPRequestPull());
                this.cardSettings.setAllowSBPSetPullBanks(services.isAllowSBPSetPullBanks());
            }
        }
    }

    /**
     * Chat settings are stored and the chat is reconnected only when both channel and URL are
     * non-empty. The token may be empty, which leads to an anonymous login in connectChat.
     */
    public void applyChatProperties(ChatProperties chatProperties2) {
        if (hasChatProperties(chatProperties2)) {
            this.chatAddress = chatProperties2.getUrl();
            this.chatChannel = chatProperties2.getChannel();
            this.chatToken = chatProperties2.getToken();
            connectChat();
        }
    }

    private boolean hasChatProperties(ChatProperties chatProperties2) {
        return !TextUtils.isEmpty(chatProperties2.getChannel()) && !TextUtils.isEmpty(chatProperties2.getUrl());
    }

    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // Installs multidex support as early as possible in the application's lifecycle, so
        // classes from secondary dex files can load afterwards.
        MultiDex.install(this);
    }

    public void clearLoginFlag() {
        getPreferences().setLoginFlag(false);
    }

    private void clearSessionId() {
        this.sessionId = null;
    }

    public Account getAccount() {
        return this.account;
    }

    /**
     * Builds an API client against the stored base URL. When the pin is enabled it uses pin auth
     * with the stored user id, login, in-memory pin, deviceId and model; otherwise it uses
     * password auth with the stored login and in-memory password. It needs onCreate to have run,
     * since preferences and webClient come from there.
     */
    public BankApi createRequest() {
        if (this.preferences.isPinEnabled()) {
            return new BankApi(this.preferences.getBaseUrl(), this.webClient.createPinAuth(this.preferences.getUserId(), this.preferences.getLogin(), this.pin, this.deviceId, getDeviceModel()), this.smsClient);
        }
        return new BankApi(this.preferences.getBaseUrl(), this.webClient.createPasswordAuth(this.preferences.getLogin(), this.password), this.smsClient);
    }

    /**
     * Same pin-auth client as createRequest, but with the given pin instead of the stored one.
     */
    public BankApi createRequestWithPin(String str) {
        return new BankApi(this.preferences.getBaseUrl(), this.webClient.createPinAuth(this.preferences.getUserId(), this.preferences.getLogin(), str, this.deviceId, getDeviceModel()), this.smsClient);
    }

    /**
     * Password-auth client built from the given login and password rather than the stored ones.
     */
    public BankApi createRequestWithCredentials(String str, String str2) {
        return new BankApi(this.preferences.getBaseUrl(), this.webClient.createPasswordAuth(str, str2), this.smsClient);
    }

    private StringCipher getHashProvider() {
        if (this.hashProvider == null) {
            this.hashProvider = new DefaultStringCipher();
        }
        return this.hashProvider;
    }

    public String getDeviceId2() {
        return this.deviceId;
    }

    public String getDeviceModel() {
        String str = Build.MANUFACTURER;
        String str2 = Build.MODEL;
        // The manufacturer is dropped when the model already starts with it, using a
        // case-sensitive test. Manufacturer "Maker" with model "Maker Z" gives "Maker Z"; with
        // model "Z" it gives "Maker Z".
        return str2.startsWith(str) ? String.format("%s", str2) : String.format("%s %s", str, str2);
    }

    public String getPin() {
        return this.pin;
    }

    public SettingsStore2 getPreferences() {
        return this.preferences;
    }

    public ServicePermissions getCardSettings() {
        return this.cardSettings;
    }

    /**
     * Creates a random UUID the first time it is needed. The same id is returned until logout2
     * clears it or restoreState replaces it.
     */
    public String getSessionId() {
        ensureSessionId();
        return this.sessionId;
    }

    public void ensureSessionId() {
        if (TextUtils.isEmpty(this.sessionId)) {
            this.sessionId = UUID.randomUUID().toString();
        }
    }

    public boolean isAuthorized() {
        return this.authorized;
    }

    /**
     * Stricter than hasChatProperties: it also needs a non-empty token, so an anonymous chat does
     * not count as ready.
     */
    public boolean isChatReady() {
        return !TextUtils.isEmpty(this.chatChannel) && !TextUtils.isEmpty(this.chatToken) && !TextUtils.isEmpty(this.chatAddress);
    }

    /**
     * Ends the chat session and clears every in-memory credential, the session id, the account and
     * the stored token, then posts LogoutEvent for EventBus subscribers. The stored login is
     * cleared only when the pin is disabled, because pin auth in createRequest still reads it.
     */
    public void logout2() {
        IQChannels.instance().logout();
        logger.i("Privite iqChannels chat logout");
        setAuthorized(false);
        setPassword(null);
        setPin(null);
        setSelectedPhones(null);
        clearSessionId();
        getPreferences().setToken(null);
        if (!getInstance().getPreferences().isPinEnabled()) {
            getPreferences().setLogin(null);
        }
        this.account = null;
        EventBus.getDefault().post(new LogoutEvent());
    }

    /**
     * Switches to another server. The URL is added to the known server list if missing, and the
     * user is logged out. Login-related preferences are reset, first run is flagged, and the new
     * base URL is stored.
     */
    public void saveLogin(String str) {
        Set<String> urls = getPreferences().getServerUrls();
        if (!urls.contains(str)) {
            urls.add(str);
            getPreferences().setServerUrls(urls);
        }
        logout2();
        clearLoginFlag();
        getPreferences().setToken(null);
        getPreferences().setLogin(null);
        getPreferences().setAutoLoginEnabled(false);
        getPreferences().setBiometricsEnabled(false);
        getPreferences().setFirstRun(true);
        getPreferences().setBaseUrl(str);
    }

    public void initDeviceId() {
        loadDeviceId();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so every later getInstance() call sees this object.
        instance = this;
        AppSetup.init(this);
        FontOverride.setDefaultFont(this, "MONOSPACE", "fonts/Roboto-Regular.ttf");
        this.preferences = new SettingsStore2(this, getHashProvider());
        // When server change is allowed, the default URL is used only if no base URL is stored
        // yet, and the server list starts with just that URL.
        if (getResources().getBoolean(R.bool.allow_server_change)) {
            if (TextUtils.isEmpty(this.preferences.getBaseUrl())) {
                this.preferences.setBaseUrl(getString(R.string.default_url));
                this.preferences.setServerUrls(new HashSet<>(Collections.singletonList(getString(R.string.default_url))));
            }
        } else {
            // When server change is not allowed, the base URL is reset to the default on every
            // start and the server list is emptied.
            this.preferences.setBaseUrl(getString(R.string.default_url));
            this.preferences.setServerUrls(new HashSet<>(Collections.emptyList()));
        }
        // A failed component install is logged and startup continues.
        try {
            ComponentInstaller.install(this);
        } catch (Exception e) {
            logger.e("Error: %s", e.getMessage());
        }
        logger.i("Init webClient");
        // Both clients get the same key string. Their https flag is true whenever the base URL
        // contains "https", so the URL must be settled before this point.
        this.webClient = new SecuredClient(this, "CLIENT_KEY_PLACEHOLDER", this.preferences.getBaseUrl().contains("https"));
        this.smsClient = new SmsClient(this, "CLIENT_KEY_PLACEHOLDER", this.preferences.getBaseUrl().contains("https"));
        // The keys userlogin, userpassword and baseurl are removed from the "settings" file on
        // every start.
        SharedPreferences sharedPreferences = getSharedPreferences("settings", 0);
        if (sharedPreferences != null) {
            sharedPreferences.edit().remove("userlogin").apply();
            sharedPreferences.edit().remove("userpassword").apply();
            sharedPreferences.edit().remove("baseurl").apply();
        }
    }

    /**
     * Mirror of saveState. A missing key leaves that value null or false. The pin and password are
     * decrypted, and a failed decrypt gives null. The chat is reconnected with the restored
     * settings.
     */
    public void restoreState(Bundle bundle) {
        this.authorized = bundle.getBoolean("AUTHORIZED", false);
        this.deviceId = bundle.getString("DEVICE_ID");
        this.sessionId = bundle.getString("SESSION_ID");
        this.password = openState(bundle.getString("PASSWORD"));
        this.pin = openState(bundle.getString("PIN"));
        this.chatAddress = bundle.getString("CHAT_ADDRESS");
        this.chatChannel = bundle.getString("CHAT_CHANNEL");
        this.chatToken = bundle.getString("CHAT_TOKEN");
        connectChat();
    }

    public void saveState(Bundle bundle) {
        bundle.putBoolean("AUTHORIZED", this.authorized);
        bundle.putString("DEVICE_ID", this.deviceId);
        bundle.putString("SESSION_ID", this.sessionId);
        // Only the password and pin are encrypted in the Bundle. If encryption fails, null is
        // stored and the value is lost on restore.
        bundle.putString("PASSWORD", sealState(this.password));
        bundle.putString("PIN", sealState(this.pin));
        bundle.putString("CHAT_ADDRESS", this.chatAddress);
        bundle.putString("CHAT_CHANNEL", this.chatChannel);
        bundle.putString("CHAT_TOKEN", this.chatToken);
    }

    /**
     * Null stays null. Otherwise the value is encrypted with the shared cipher; on failure the
     * error is logged and null returned.
     */
    private String sealState(String value) {
        if (value == null) {
            return null;
        }
        try {
            return getHashProvider().encrypt(value);
        } catch (Exception e) {
            logger.e("Error: %s", e.getMessage());
            return null;
        }
    }

    /**
     * Reverses sealState with the same cipher. Null input or a failed decrypt gives null.
     */
    private String openState(String value) {
        if (value == null) {
            return null;
        }
        try {
            return getHashProvider().decrypt(value);
        } catch (Exception e) {
            logger.e("Error: %s", e.getMessage());
            return null;
        }
    }

    public void setAccount(Account account) {
        this.account = account;
    }

    public void setAuthorized(boolean z) {
        this.authorized = z;
    }

    public void setPassword(String str) {
        this.password = str;
    }

    public void setPin(String str) {
        this.pin = str;
    }

    public void setSelectedPhones(String[] strArr) {
        if (strArr == null) {
            this.selectedPhones = new HashSet<>();
        } else {
            this.selectedPhones = new HashSet<>(Arrays.asList(strArr));
        }
    }
}

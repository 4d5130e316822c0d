package unnamed;

import com.renteto.isimplemobile.MyApplication;
import com.renteto.isimplemobile.model.ChangePasswordModel;
import com.renteto.isimplemobile.model.ClientInfo;
import com.renteto.isimplemobile.model.DocumentSetting;
import com.renteto.isimplemobile.model.SelfRegistration;
import com.renteto.isimplemobile.model.SystemServices;

import java.util.List;

/**
 * Static access to the bank's API for tasks and screens: each call goes through a BankApi made
 * with the current credentials (MyApplication.createRequest).
 */
public final class BankDirectory {
    private BankDirectory() {
    }

    public static BankApi getApi() {
        return MyApplication.getInstance().createRequest();
    }

    public static ClientInfo getClientInfo() {
        return getApi().getClientInfo();
    }

    public static SystemServices getSystemServices() {
        return getApi().getSystemServices();
    }

    public static List<DocumentSetting> getDocumentSettings(String url, AuthLevel level) {
        return getApi().getDocumentSettingsByUrl(url, level);
    }

    public static SelfRegistration registerPersonalData(SelfRegistration registration) {
        return getApi().createSelfRegistrationDocument(registration);
    }

    public static SelfRegistration confirmSmsCode(SelfRegistration registration) {
        return getApi().confirmSelfRegistration(registration);
    }

    public static SelfRegistration resendSmsCode(SelfRegistration registration) {
        return getApi().resendSelfRegistrationCode(registration);
    }

    public static ChangePasswordModel getChangePasswordModel(SelfRegistration registration) {
        return getApi().getPasswordPolicy(registration);
    }

    public static SelfRegistration setPassword(SelfRegistration registration) {
        return getApi().submitSelfRegistrationPassword(registration);
    }
}

package unnamed;

import com.renteto.isimplemobile.MyApplication;
import com.renteto.isimplemobile.model.ClientInfo;
import com.renteto.isimplemobile.model.SystemServices;
import com.renteto.isimplemobile.model.contacts.BankContact;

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

    public static List<BankContact> getBankContacts() {
        return getApi().getContacts();
    }
}

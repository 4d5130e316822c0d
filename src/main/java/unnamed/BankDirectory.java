/*
 * Every method is a pass-through: it takes a fresh BankApi from getApi and returns that call's
 * result as it is, with no caching, checks or exception handling of its own, so any error the API
 * raises reaches the caller. Nothing is stored between calls. Several methods take and return a
 * SelfRegistration, so a caller can hand each returned object to the next step.
 */
package unnamed;

import com.renteto.isimplemobile.MyApplication;
import com.renteto.isimplemobile.model.CanceledDocumentModel;
import com.renteto.isimplemobile.model.ChangePasswordModel;
import com.renteto.isimplemobile.model.ClientInfo;
import com.renteto.isimplemobile.model.DocumentSetting;
import com.renteto.isimplemobile.model.IdDocument;
import com.renteto.isimplemobile.model.NDS;
import com.renteto.isimplemobile.model.LastDocument;
import com.renteto.isimplemobile.model.SelfRegistration;
import com.renteto.isimplemobile.model.SystemServices;
import com.renteto.isimplemobile.model.directory.Bank1;
import com.renteto.isimplemobile.model.directory.BankOffice;
import com.renteto.isimplemobile.model.transferrur.PayIdentityDocType;
import com.renteto.isimplemobile.model.transferrur.PayStat;
import com.renteto.isimplemobile.model.transferrur.CorrAccount;
import com.renteto.isimplemobile.model.contacts.BankContact;
import com.renteto.isimplemobile.model.confirmation.ConfirmationInfo;

import java.util.List;

import java.util.Date;
import java.util.List;

/**
 * Static access to the bank's API for tasks and screens: each call goes through a BankApi made
 * with the current credentials (MyApplication.createRequest).
 */
public final class BankDirectory {
    /**
     * Private, so the class is used only through its static methods.
     */
    private BankDirectory() {
    }

    /**
     * Not cached: every method here asks MyApplication for a new BankApi on each call.
     */
    public static BankApi getApi() {
        return MyApplication.getInstance().createRequest();
    }

    public static ClientInfo getClientInfo() {
        return getApi().getClientInfo();
    }

    /**
     * A page of the client's documents: pointOfReference is the id after which the page starts
     * (null: from the newest), numberOfEntries the page's size.
     */
    public static List<LastDocument> getLastDocuments(String pointOfReference, String numberOfEntries) {
        // Both paging values are passed on as strings exactly as given; no parsing or range check
        // happens here.
        return getApi().getLastDocuments(pointOfReference, numberOfEntries);
    }

    /**
     * As getLastDocuments, for one account, an amount range, a date range and the statuses in
     * progress, done or rejected (null, false: no condition).
     */
    public static List<LastDocument> getFilteredLastDocuments(String pointOfReference, String numberOfEntries,
            String accId, Double amountFrom, Double amountTo, Date dateFrom, Date dateTo,
            boolean sent, boolean done, boolean rejected) {
        // The arguments go in the same order to getLastDocumentsByType, so null bounds and false
        // flags reach it unchanged.
        return getApi().getLastDocumentsByType(pointOfReference, numberOfEntries, accId, amountFrom, amountTo,
                dateFrom, dateTo, sent, done, rejected);
    }

    /**
     * The cancel request with this id: the document it cancels and the cause.
     */
    public static CanceledDocumentModel cancelDocument(String id) {
        // Returns whatever getCancelRequestDocument gives for this id.
        return getApi().getCancelRequestDocument(id);
    }

    /**
     * The documents with these ids printed into one PDF, as the text of its bytes.
     */
    public static String loadString(String[] documentIds) {
        // The whole array goes in one call, so one result covers all the ids; an empty array is
        // passed on as it is.
        return getApi().printPdf(documentIds);
    }

    /**
     * Banks of the directory whose BIK starts with the given digits.
     */
    public static List<Bank1> findBanks(String bik) {
        // The prefix is passed on unchecked; what a short or empty prefix returns is up to
        // getBanksByBik.
        return getApi().getBanksByBik(bik);
    }

    /**
     * The payee last paid to at this account number (empty when none).
     */
    public static CorrAccount getCorrAccount(String account) {
        return getApi().getCorrAccount(account);
    }

    public static SystemServices getSystemServices() {
        return getApi().getSystemServices();
    }

    public static List<BankContact> getBankContacts() {
        return getApi().getContacts();
    }

    public static List<DocumentSetting> getDocumentSettings(String url, AuthLevel level) {
        // Both the url and the AuthLevel go straight to getDocumentSettingsByUrl.
        return getApi().getDocumentSettingsByUrl(url, level);
    }

    public static SelfRegistration registerPersonalData(SelfRegistration registration) {
        // Each self-registration step takes a SelfRegistration and returns one, which the caller
        // can pass to the next of these methods.
        return getApi().createSelfRegistrationDocument(registration);
    }

    public static SelfRegistration confirmSmsCode(SelfRegistration registration) {
        return getApi().confirmSelfRegistration(registration);
    }

    public static SelfRegistration resendSmsCode(SelfRegistration registration) {
        return getApi().resendSelfRegistrationCode(registration);
    }

    public static ChangePasswordModel getChangePasswordModel(SelfRegistration registration) {
        // Unlike the neighbouring steps, this one takes the registration but gives back a
        // ChangePasswordModel.
        return getApi().getPasswordPolicy(registration);
    }

    public static SelfRegistration setPassword(SelfRegistration registration) {
        return getApi().submitSelfRegistrationPassword(registration);
    }

    public static List<NDS> getNdsList() {
        return getApi().getNdsTypes();
    }

    /** The payer statuses of a budget payment. */
    public static List<PayStat> getPayStatsPrimary() {
        return getApi().getPayStats();
    }

    /** The grounds of a budget payment. */
    public static List<PayStat> getPayStatsSecondary() {
        // All three budget-payment lists share the PayStat type, so a caller tells them apart only
        // by which method it called.
        return getApi().getPayGround();
    }

    /** The tax periods of a budget payment. */
    public static List<PayStat> getPayStatsTertiary() {
        return getApi().getTaxPeriods();
    }

    public static List<PayIdentityDocType> getIdentityDocTypes() {
        return getApi().getIdentityDocTypes();
    }

    public static List<BankOffice> getBankOffices() {
        return getApi().getBankOffices();
    }

    /** A card request: the card offer, resident, urgent, branch, secret word, name on the card, accounts, consent. */
    public static IdDocument createIdDocument(String id, Boolean resident, Boolean urgent, String branch,
            String secretWord, String secretSign, String usedAccount, String usedCard, String usedAccountNumber,
            Boolean notDelivery) {
        // The ten arguments go in the order requestOpenCard takes them; the boxed Booleans may be
        // null and are passed on as null.
        return getApi().requestOpenCard(id, resident, urgent, branch, secretWord, secretSign, usedAccount, usedCard,
                usedAccountNumber, notDelivery);
    }

    /** Asks for the confirmation of the document with this id. */
    public static ConfirmationInfo getConfirmationInfo(String docId) {
        return getApi().requestConfirmation(docId);
    }

    /** An account opening request: the account offer and the consent to the rules. */
    public static IdDocument getIdDocument(String progId, Boolean agreeRules) {
        return getApi().requestOpenAccount(progId, agreeRules);
    }

    /** An application for the credit type with this id. */
    public static IdDocument getIdDocument(Long progId) {
        // Overloads getIdDocument above: a Long selects requestOpenCredit, while a String with a
        // Boolean selects requestOpenAccount.
        return getApi().requestOpenCredit(progId);
    }
}

/*
 * Holds one content item's data: identifiers, number, balance, currency, status text, bank details
 * and SMS settings, filled by Gson or by the setters. Items order by id and derive a
 * three-character currency code from fixed positions in the number. The localized status comes
 * back with its first letter upper-cased. toString builds its text once and keeps it in
 * stringCache, a field that the setter of the same name can also overwrite or clear.
 */
package com.renteto.isimplemobile.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public class ContentItem implements Comparable<ContentItem>, Serializable {
    /**
     * An empty companion holder with no members; its public constructor only forwards to the
     * private one.
     */
    public static final Companion Companion = new Companion(null);
    public static final String STATUS_BLOCK = "block";
    public static final String STATUS_OK = "new";
    private String alias;
    private double balance;
    /**
     * Read from the JSON key bankingInformation, not from the field's own name.
     */
    @SerializedName("bankingInformation")
    private BankInformation bankInformation;
    private String clientId;
    private String currency;
    private String formattedNumber;
    private String id;
    private String info;
    private boolean locked;
    private String number;
    private boolean smsInformOn;
    private String smsPhone;
    private String status;
    private String statusLocale;
    /**
     * Memo for toString; null means the text has not been built yet.
     */
    private String stringCache;
    private SwiftBankingInformation swiftBankingInformation;
    private String typeCaption;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }

    public ContentItem() {
    }

    /**
     * Rejects null info, number, currency, id and status through the Kotlin checks, while
     * bankInformation may be null; every other field keeps its default.
     */
    public ContentItem(String info, String number, double balance, String currency, String id, String status, BankInformation bankInformation) {
        Intrinsics.checkNotNullParameter(info, "info");
        Intrinsics.checkNotNullParameter(number, "number");
        Intrinsics.checkNotNullParameter(currency, "currency");
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(status, "status");
        this.info = info;
        this.number = number;
        this.balance = balance;
        this.currency = currency;
        this.id = id;
        this.status = status;
        this.bankInformation = bankInformation;
    }

    @Override // java.lang.Comparable
    public int compareTo(ContentItem contentItem) {
        Intrinsics.checkNotNullParameter(contentItem, "other");
        String ownId = this.id;
        Intrinsics.checkNotNull(ownId);
        String otherId = contentItem.id;
        Intrinsics.checkNotNull(otherId);
        return ownId.compareTo(otherId);
    }

    public final String getAlias() {
        return this.alias;
    }

    public final double getBalance() {
        return this.balance;
    }

    public BankInformation getBankInformation() {
        return this.bankInformation;
    }

    /**
     * Returns the same field as getBankInformation.
     */
    public final BankInformation getBankInformation$iSimpleMobile_coreLexusRelease() {
        return this.bankInformation;
    }

    public final String getClientId() {
        return this.clientId;
    }

    public final String getCurrency() {
        return this.currency;
    }

    /**
     * Takes characters at indexes 5 to 7 of the number, so "0123456789" gives "567". A null number
     * gives null, and a number shorter than 8 characters throws StringIndexOutOfBoundsException.
     */
    public String getCurrencyCode() {
        String number = this.number;
        String substring = null;
        if (number != null) {
            substring = number.substring(5, 8);
            Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String…ing(startIndex, endIndex)");
        }
        return substring;
    }

    public final String getFormattedNumber() {
        return this.formattedNumber;
    }

    public String getId() {
        return this.id;
    }

    public final String getId$iSimpleMobile_coreLexusRelease() {
        return this.id;
    }

    public final String getInfo() {
        return this.info;
    }

    public final boolean getLocked() {
        return this.locked;
    }

    public final String getNumber() {
        return this.number;
    }

    public final boolean getSmsInformOn() {
        return this.smsInformOn;
    }

    public final String getSmsPhone() {
        return this.smsPhone;
    }

    public final String getStatus() {
        return this.status;
    }

    /** Returns the localized status with its first letter in upper case. */
    public final String getStatusLocale() {
        String statusLocale = this.statusLocale;
        if (statusLocale != null) {
            Intrinsics.checkNotNull(statusLocale);
            if (statusLocale.length() > 1) {
                StringBuilder sb = new StringBuilder();
                String head = this.statusLocale;
                String firstLetter = null;
                if (head != null) {
                    String first = head.substring(0, 1);
                    Intrinsics.checkNotNullExpressionValue(first, "this as java.lang.String…ing(startIndex, endIndex)");
                    firstLetter = first.toUpperCase();
                    Intrinsics.checkNotNullExpressionValue(firstLetter, "this as java.lang.String).toUpperCase()");
                }
                StringBuilder prefixed = sb.append(firstLetter);
                String tail = this.statusLocale;
                String rest = null;
                if (tail != null) {
                    Intrinsics.checkNotNull(tail);
                    rest = tail.substring(1, tail.length());
                    Intrinsics.checkNotNullExpressionValue(rest, "this as java.lang.String…ing(startIndex, endIndex)");
                }
                return prefixed.append(rest).toString();
            }
        }
        return this.statusLocale;
    }

    public final String getStringCache() {
        return this.stringCache;
    }

    public final SwiftBankingInformation getSwiftBankingInformation() {
        return this.swiftBankingInformation;
    }

    public final String getTypeCaption() {
        return this.typeCaption;
    }

    /**
     * True only when info, number and currency all equal "" and balance is exactly 0.0. A null
     * field makes it false, so an item from the no-arg constructor is not empty.
     */
    public boolean isEmpty() {
        return Intrinsics.areEqual(this.info, "") && Intrinsics.areEqual(this.number, "") && Intrinsics.areEqual(this.currency, "") && this.balance == 0.0d;
    }

    public final void setAlias(String alias) {
        this.alias = alias;
    }

    public final void setBalance(double balance) {
        this.balance = balance;
    }

    public final void setBankInformation$iSimpleMobile_coreLexusRelease(BankInformation bankInformation) {
        this.bankInformation = bankInformation;
    }

    public final void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public final void setCurrency(String currency) {
        this.currency = currency;
    }

    public final void setFormattedNumber(String formattedNumber) {
        this.formattedNumber = formattedNumber;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Writes the same field as setId.
     */
    public final void setId$iSimpleMobile_coreLexusRelease(String id) {
        this.id = id;
    }

    public final void setInfo(String info) {
        this.info = info;
    }

    public final void setLocked(boolean locked) {
        this.locked = locked;
    }

    public final void setNumber(String number) {
        this.number = number;
    }

    public final void setSmsInformOn(boolean smsInformOn) {
        this.smsInformOn = smsInformOn;
    }

    public final void setSmsPhone(String smsPhone) {
        this.smsPhone = smsPhone;
    }

    public final void setStatus(String status) {
        this.status = status;
    }

    public final void setStatusLocale(String statusLocale) {
        this.statusLocale = statusLocale;
    }

    /**
     * Setting null makes the next toString rebuild its text from the current fields.
     */
    public final void setStringCache(String stringCache) {
        this.stringCache = stringCache;
    }

    public final void setSwiftBankingInformation(SwiftBankingInformation swiftBankingInformation) {
        this.swiftBankingInformation = swiftBankingInformation;
    }

    public final void setTypeCaption(String typeCaption) {
        this.typeCaption = typeCaption;
    }

    @Override
    public String toString() {
        if (this.stringCache == null) {
            this.stringCache = "[id: " + this.id + ", alias: " + this.alias + ", status: " + this.status + "]";
        }
        String cache = this.stringCache;
        Intrinsics.checkNotNull(cache);
        return cache;
    }
}

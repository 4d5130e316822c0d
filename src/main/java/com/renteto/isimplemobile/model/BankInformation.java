/*
 * A serializable holder of six bank detail strings: name, bic, correspondent account, payee, inn
 * and kpp. Unlike Bank, it carries no SerializedName annotations, and its accessors only store and
 * return values.
 */
package com.renteto.isimplemobile.model;

import java.io.Serializable;

/**
 * Declares no serialVersionUID, so Java serialization derives one from the class shape, and
 * changing the fields stops older serialized instances from being read.
 */
public class BankInformation implements Serializable {

    private String name;
    private String bic;
    private String correspondentAccount;
    private String payee;
    private String inn;
    private String kpp;

    /**
     * Delegates with six nulls, so every getter returns null until the matching setter runs.
     */
    public BankInformation () {
        this(null, null, null, null, null, null);
    }

    /**
     * All six parameters are Strings, so arguments passed in the wrong order compile silently and
     * land in the wrong fields.
     */
    public BankInformation(String name,
                           String bic,
                           String correspondentAccount,
                           String payee,
                           String inn,
                           String kpp) {
        this.name = name;
        this.bic = bic;
        this.correspondentAccount = correspondentAccount;
        this.payee = payee;
        this.inn = inn;
        this.kpp = kpp;
    }

    public final String getBic() {
        return this.bic;
    }

    public final String getCorrespondentAccount() {
        return this.correspondentAccount;
    }

    public final String getInn() {
        return this.inn;
    }

    public final String getKpp() {
        return this.kpp;
    }

    public final String getName() {
        return this.name;
    }

    public final String getPayee() {
        return this.payee;
    }

    public final void setBic(String value) {
        this.bic = value;
    }

    public final void setCorrespondentAccount(String value) {
        this.correspondentAccount = value;
    }

    public final void setInn(String value) {
        this.inn = value;
    }

    public final void setKpp(String value) {
        this.kpp = value;
    }

    public final void setName(String value) {
        this.name = value;
    }

    public final void setPayee(String value) {
        this.payee = value;
    }
}

/*
 * A Gson-mapped, Java-serializable holder that pairs an accId with a list of BankLight entries and
 * an agreement flag.
 */
package com.renteto.isimplemobile.model;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

import io.realm.internal.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class PullBankModel implements Serializable {

    @SerializedName("accId")
    @Expose
    private String accId;

    @SerializedName("banks")
    @Expose
    private List<BankLight> banks;

    /**
     * Defaults to true. The implicit no-arg constructor runs before Gson fills the fields, so a
     * payload without "agreeRules" leaves it true.
     */
    @SerializedName("agreeRules")
    @Expose
    private boolean agreeRules = true;

    /**
     * @return The accId
     */
    public String getAccId() {
        return accId;
    }

    /**
     * @return The banks
     */
    public List<BankLight> getBanks() {
        // Returns the stored list itself, or null if it was never set, so changes made through it
        // alter this model.
        return banks;
    }

    public boolean isAgreeRules() {
        return agreeRules;
    }

    /**
     * @param accId The accId
     */
    public void setAccId(String accId) {
        this.accId = accId;
    }

    /**
     * @param banks The banks
     */
    public void setBanks(List<BankLight> banks) {
        this.banks = banks;
    }

    public void setAgreeRules(boolean agreeRules) {
        this.agreeRules = agreeRules;
    }
}

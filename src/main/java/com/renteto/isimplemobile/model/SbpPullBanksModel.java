/*
 * A Gson-mapped, Java-serializable holder for an accId and a list of Bank entries. Unlike
 * PullBankModel, accId here is an Integer and there is no agreement flag.
 */
package com.renteto.isimplemobile.model;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

public class SbpPullBanksModel implements Serializable {

    @SerializedName("accId")
    @Expose
    private Integer accId;

    /**
     * Null until it is set or deserialized, so callers get null rather than an empty list when
     * "banks" is missing.
     */
    @SerializedName("banks")
    @Expose
    private List<Bank> banks = null;

    /**
     *
     * @return
     *     The accId
     */
    public Integer getAccId() {
        return accId;
    }

    /**
     *
     * @return
     *     The banks
     */
    public List<Bank> getBanks() {
        return banks;
    }

    /**
     *
     * @param accId
     *     The accId
     */
    public void setAccId(Integer accId) {
        this.accId = accId;
    }

    /**
     *
     * @param banks
     *     The banks
     */
    public void setBanks(List<Bank> banks) {
        this.banks = banks;
    }

}

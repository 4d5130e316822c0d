package com.renteto.isimplemobile.model;

import java.io.Serializable;
import java.util.List;

import unnamed.MethodTag;
import unnamed.SerializationControl;

/**
 * Serializable bank list for a pull request. Unlike PullBankModel, accId here is an Integer.
 */
public class SbpPullBanksModel implements Serializable {

    @MethodTag("accId")
    @SerializationControl
    private Integer accId;

    @MethodTag("banks")
    @SerializationControl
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

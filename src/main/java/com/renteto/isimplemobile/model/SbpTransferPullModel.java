/*
 * A Gson-mapped, Java-serializable record of a transfer with an id, an accId, a status and a
 * nullable agreement flag, exposed through plain getters and setters.
 */
package com.renteto.isimplemobile.model;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

import io.realm.internal.Keep;

import java.io.Serializable;

@Keep
public class SbpTransferPullModel implements Serializable {

    /**
     * Fixed so that serialized instances keep matching this class when its fields change.
     */
    private static final long serialVersionUID = 1621405851038163829L;

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("accId")
    @Expose
    private String accId;

    private String status;

    /**
     * A boxed Boolean, so null means the key was absent, which is distinct from false.
     */
    @SerializedName("agreeRules")
    @Expose
    private Boolean agreeRules;

    /**
     * 
     * @return
     *     The accId
     */
    public String getAccId() {
        return accId;
    }

    public Boolean getAgreeRules() {
        return agreeRules;
    }

    /**
     * 
     * @return
     *     The id
     */
    public String getId() {
        return id;
    }

    /**
     * 
     * @return
     *     The status
     */
    public String getStatus() {
        return status;
    }

    /**
     * 
     * @param accId
     *     The accId
     */
    public void setAccId(String accId) {
        this.accId = accId;
    }

    public void setAgreeRules(Boolean agreeRules) {
        this.agreeRules = agreeRules;
    }

    /**
     * 
     * @param id
     *     The id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * 
     * @param status
     *     The status
     */
    public void setStatus(String status) {
        this.status = status;
    }

}

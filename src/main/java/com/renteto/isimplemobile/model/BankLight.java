/*
 * A reduced bank record with only the enabled flag and memberId, mapped through the same JSON keys
 * that Bank uses for these two fields.
 */
package com.renteto.isimplemobile.model;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

import io.realm.internal.Keep;

import java.io.Serializable;

@Keep
public class BankLight implements Serializable {

    /**
     * A Boolean wrapper, so it is null when the key is missing; unboxing getEnabled without a
     * check can throw.
     */
    @SerializedName("enabled")
    @Expose
    private Boolean enabled;
    @SerializedName("memberId")
    @Expose
    private String memberId;

    public Boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }
}

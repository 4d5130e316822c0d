package com.renteto.isimplemobile.model;

import io.realm.internal.Keep;

import java.io.Serializable;

import unnamed.MethodTag;
import unnamed.SerializationControl;

/**
 * Reduced form of Bank that carries only the member id and the enabled flag, under the same JSON
 * names.
 */
@Keep
public class BankLight implements Serializable {

    @SerializationControl("enabled")
    @MethodTag
    private Boolean enabled;
    @SerializationControl("memberId")
    @MethodTag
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

/*
 * A bank record read from JSON. Each field is tied to its JSON key by SerializedName and marked
 * Expose, so it is kept when Gson is set to handle only exposed fields. All seven fields have
 * plain getters and setters, and nothing is derived or checked.
 */
package com.renteto.isimplemobile.model;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

import io.realm.internal.Keep;

import java.io.Serializable;

@Keep
public class Bank implements Serializable {

    /**
     * Typed Object, as is imageRef, so Gson stores a generic value here, such as a string, number,
     * map or list, depending on the JSON.
     */
    @SerializedName("backgroundLogoColor")
    @Expose
    private Object backgroundLogoColor;
    @SerializedName("bic")
    @Expose
    private String bic;
    /**
     * A Boolean wrapper, so it is null when the key is missing, and callers that unbox getEnabled
     * must handle that null.
     */
    @SerializedName("enabled")
    @Expose
    private Boolean enabled;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("imageRef")
    @Expose
    private Object imageRef;
    @SerializedName("memberId")
    @Expose
    private String memberId;
    /**
     * Holds the text exactly as received; no other name field exists in this class.
     */
    @SerializedName("memberNameRus")
    @Expose
    private String memberNameRus;

    public Object getBackgroundLogoColor() {
        return backgroundLogoColor;
    }

    public void setBackgroundLogoColor(Object backgroundLogoColor) {
        this.backgroundLogoColor = backgroundLogoColor;
    }

    public String getBic() {
        return bic;
    }

    public void setBic(String bic) {
        this.bic = bic;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Object getImageRef() {
        return imageRef;
    }

    public void setImageRef(Object imageRef) {
        this.imageRef = imageRef;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getMemberNameRus() {
        return memberNameRus;
    }

    public void setMemberNameRus(String memberNameRus) {
        this.memberNameRus = memberNameRus;
    }
}

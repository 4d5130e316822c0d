package com.renteto.isimplemobile.model;

import io.realm.internal.Keep;

import java.io.Serializable;

import unnamed.MethodTag;
import unnamed.SerializationControl;

@Keep
public class Bank implements Serializable {

    /**
     * Typed as Object, so the value is kept in whatever form the converter produces.
     */
    @SerializationControl("backgroundLogoColor")
    @MethodTag
    private Object backgroundLogoColor;
    @SerializationControl("bic")
    @MethodTag
    private String bic;
    /**
     * Boxed Boolean, so it may be null when the key is absent, which is not the same as false.
     */
    @SerializationControl("enabled")
    @MethodTag
    private Boolean enabled;
    @SerializationControl("id")
    @MethodTag
    private String id;
    /**
     * Also typed as Object, like the logo color.
     */
    @SerializationControl("imageRef")
    @MethodTag
    private Object imageRef;
    @SerializationControl("memberId")
    @MethodTag
    private String memberId;
    @SerializationControl("memberNameRus")
    @MethodTag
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

/*
 * A saved card with its token, read from JSON and offered as a SelectableValue. getLabel builds
 * the display text from the description and the last four characters of the caption. getValue
 * joins all six fields into one key. The remaining accessors only store and return values.
 */
package com.renteto.isimplemobile.model;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

import android.text.TextUtils;

public class Best2PayCardAndTokenModel implements SelectableValue {

    @SerializedName("bin")
    @Expose
    private String bin;
    @SerializedName("caption")
    @Expose
    private String caption;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("pay")
    @Expose
    private Boolean pay;
    @SerializedName("token")
    @Expose
    private String token;

    public String getBin() {
        return bin;
    }

    public void setBin(String bin) {
        this.bin = bin;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    @Override
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getLabel() {
        // An empty or null description is left out, along with its trailing space.
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(this.description)) {
            builder.append(this.description).append(" ");
        }
        // caption must be non-null here, because length() is called on it directly.
        int length = this.caption.length();
        // Only captions longer than four characters add anything. For example, description "Visa"
        // with caption "1234567890123456" gives "Visa *3456", while caption "1234" with no
        // description gives "".
        if (length > 4) {
            builder.append("*").append(this.caption, length - 4, length);
        }
        String label = builder.toString();
        return label;
    }

    public Boolean getPay() {
        return pay;
    }

    public void setPay(Boolean pay) {
        this.pay = pay;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String getValue() {
        // String concatenation turns null fields into "null" and adds no separators; for example,
        // bin "4111", caption "X", pay true, token "t", description null and id "7" give
        // "4111Xtruetnull7".
        return this.bin + this.caption + this.pay + this.token + this.description + this.id;
    }
}

/*
 * Card entry data: pan, month, year, a key, a description and a save flag, all kept as strings and
 * tied to JSON keys by SerializedName, with plain accessors.
 */
package com.renteto.isimplemobile.model;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class Best2PayCardModel {

    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("key")
    @Expose
    private String key;
    /**
     * Month, like year, is a string, so leading zeros such as "05" are kept as written.
     */
    @SerializedName("month")
    @Expose
    private String month;
    @SerializedName("pan")
    @Expose
    private String pan;
    /**
     * A String, not a Boolean, so a JSON true or false arrives as the text "true" or "false".
     */
    @SerializedName("save")
    @Expose
    private String save;
    @SerializedName("year")
    @Expose
    private String year;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getPan() {
        return pan;
    }

    public void setPan(String pan) {
        this.pan = pan;
    }

    public String getSave() {
        return save;
    }

    public void setSave(String save) {
        this.save = save;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }
}

/*
 * Holds password rules read from a JSON response: five boolean check flags, a minimum length,
 * allowed symbols, hash algorithm and salt strings, a simple-password list and a PasswordData
 * history. Gson fills the private fields, the flags through @SerializedName keys without the is
 * prefix, and the getters only read them back. The nested deserializer accepts one PasswordData
 * object or an array of them and always yields an array.
 */
package com.renteto.isimplemobile.model;

import com.google.gson.annotations.SerializedName;

import com.google.gson.Gson;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

public class ChangePasswordModel implements Serializable {

    /** Accepts either a single password entry or an array of them. */
    public static final class PasswdDataDeserializer implements JsonDeserializer<PasswordData[]> {
        @Override
        public PasswordData[] deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext context) {
            // Each Kotlin check throws if its argument is null, so a null element, type or context
            // fails before any parsing starts.
            Intrinsics.checkNotNullParameter(jsonElement, "json");
            Intrinsics.checkNotNullParameter(type, "typeOfT");
            Intrinsics.checkNotNullParameter(context, "context");
            // An array goes through a fresh default Gson, so type adapters registered on the
            // calling Gson are not applied to its elements; an empty JSON array gives a
            // zero-length result.
            if (jsonElement instanceof JsonArray) {
                Object parsed = new Gson().fromJson(jsonElement, PasswordData[].class);
                Intrinsics.checkNotNullExpressionValue(parsed, "Gson().fromJson(json, Ar…asswordData>::class.java)");
                return (PasswordData[]) parsed;
            }
            // Any other element, such as a lone object, is parsed through the caller's context and
            // wrapped, so one object becomes an array of length 1.
            Object child = context.deserialize(jsonElement, PasswordData.class);
            Intrinsics.checkNotNullExpressionValue(child, "child");
            return new PasswordData[]{(PasswordData) child};
        }
    }

    @SerializedName("needSimplePassCheck")
    private boolean isNeedSimplePassCheck;

    @SerializedName("usePasswordDifferentLanguage")
    private boolean isUsePasswordDifferentLanguage;

    @SerializedName("usePasswordDifferentRegister")
    private boolean isUsePasswordDifferentRegister;

    @SerializedName("usePasswordDigits")
    private boolean isUsePasswordDigits;

    @SerializedName("usePasswordSpecChar")
    private boolean isUsePasswordSpecChar;

    /**
     * Starts as an empty array, so the list getter returns an empty list unless deserialization
     * puts entries here.
     */
    @SerializedName("passwdHistoryData")
    private final PasswordData[] passwdHistoryData = new PasswordData[0];

    private String hashPasswordAlg;

    private String passwordAllowedSymbols;

    /**
     * Stays 0 when the response lacks this key, because Gson leaves absent fields at their Java
     * defaults.
     */
    private int passwordMinLength;

    private String saltPassword;

    private List<String> simplePasswdList;

    public String getHashPasswordAlg() {
        return this.hashPasswordAlg;
    }

    public String getPasswordAllowedSymbols() {
        return this.passwordAllowedSymbols;
    }

    /**
     * Copies the array before wrapping it, so setting an element of the returned fixed-size list
     * leaves the stored history unchanged; add or remove calls throw
     * UnsupportedOperationException.
     */
    public List<PasswordData> getPasswordDataList() {
        PasswordData[] passwordDataArr = this.passwdHistoryData;
        List<PasswordData> asList = Arrays.asList(Arrays.copyOf(passwordDataArr, passwordDataArr.length));
        Intrinsics.checkNotNullExpressionValue(asList, "asList<PasswordData>(*passwdHistoryData)");
        return asList;
    }

    public int getPasswordMinLength() {
        return this.passwordMinLength;
    }

    public String getSaltPassword() {
        return this.saltPassword;
    }

    public List<String> getSimplePasswdList() {
        return this.simplePasswdList;
    }

    public boolean isNeedSimplePassCheck() {
        return this.isNeedSimplePassCheck;
    }

    public boolean isUsePasswordDifferentLanguage() {
        return this.isUsePasswordDifferentLanguage;
    }

    public boolean isUsePasswordDifferentRegister() {
        return this.isUsePasswordDifferentRegister;
    }

    public boolean isUsePasswordDigits() {
        return this.isUsePasswordDigits;
    }

    public boolean isUsePasswordSpecChar() {
        return this.isUsePasswordSpecChar;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so the caller's later changes show
     * through getSimplePasswdList.
     */
    public void setSimplePasswdList(List<String> list) {
        this.simplePasswdList = list;
    }
}

/*
 * Holds one named setting whose JSON "value" text is stored in stringValue. That text can be read
 * back split on a delimiter into an array, or as a boolean flag. The companion object holds the
 * setting name strings.
 */
package com.renteto.isimplemobile.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class DocumentSetting(

    @field:SerializedName("name")
    var name: String? = null,

    @field:SerializedName("value")
    var stringValue: String? = null


) : Serializable {

    fun getStringArrayValue(delimiter: String): Array<String> {
        try {
            // A null stringValue makes !! throw, and the catch turns that into an empty array;
            // "a;b;" split on ";" yields ["a", "b", ""].
            return stringValue?.split(delimiter)!!.toTypedArray()
        }catch (ex: Exception){
            return arrayOf()
        }
    }

    val booleanValue: Boolean
        get() {
            // True only for "1" or for "true" in any letter case; a null value becomes the text
            // "null" and so reads false, as do "0" and "yes".
            if ("1"==stringValue || stringValue.toString().lowercase()=="true")
                return true
            else
                return false
        }

    /**
     * Getter-style accessor that returns the same result as booleanValue.
     */
    fun isValue(): Boolean {
        return booleanValue
    }

    /**
     * Replaces stringValue; the parameter is non-null, so this method cannot clear the value.
     */
    fun setValue(value: String) {
        this.stringValue = value
    }

    companion object {

        const val DESCRIPTION_BY_CONTO_CONTO = "DESCRIPTION_BY_CONTO/CONTO"
        const val DESCRIPTION_BY_CONTO_DESCRIPTION = "DESCRIPTION_BY_CONTO/DESCRIPTION"

        const val SECRET_WORD = "SECRET_WORD"
        const val CARD_SIGN = "CARD_SIGN"
        const val AGREE_RULES = "AGREE_RULES/ENABLED"
        const val REASON = "REASON"

        const val CONTO_UIN = "SETTING_CONTO/CONTO_UIN"
        const val SWITCH_CARD = "ACCOUNT/CARD_SWITCH"
        const val SWITCH_ACCOUNT = "ACCOUNT/ACCOUNT_SWITCH"
        const val SWITCH_DEPOSIT = "ACCOUNT/DEPOSIT_SWITCH"
        const val USE_SHORT_FIRST_NAME = "USE_SHORT_FIRST_NAME"
        const val DEFAULT_NDS_TYPE_ID = "DEFAULT_NDS_TYPE_ID"
        const val WITH_MULTI_CURR = "WITH_MULTI_CURR"
        const val CARD_SIGN_READ_ONLY = "CARD_SIGN_READ_ONLY"
        const val RESERVE = "RESERVE"
        const val URGENT = "URGENT"
        const val URGENT_COMMISSION = "URGENT_COMMISSION"
        const val SEND_COMMISSION = "SEND_COMMISSION"
        const val OTHER_BANK_DEPOSITS = "OTHER_BANK/OTHER_BANK_DEPOSITS"
        const val OTHER_BANK_ACCOUNTS = "OTHER_BANK/OTHER_BANK_ACCOUNTS"
        const val OTHER_BANK_CARDS = "OTHER_BANK/OTHER_BANK_CARDS"
        const val PAY_AMOUNT_MAX = "PAY_AMOUNT_1/MAX"
        const val PAY_AMOUNT_MIN = "PAY_AMOUNT_1/MIN"
        const val PAY_AMOUNT_MULT = "PAY_AMOUNT_1/MULT"
    }

}

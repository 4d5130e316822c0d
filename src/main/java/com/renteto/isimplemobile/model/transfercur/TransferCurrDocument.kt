package com.renteto.isimplemobile.model.transfercur

import com.google.gson.annotations.SerializedName

import com.renteto.isimplemobile.model.Template

/**
 * Each property carries a SerializedName with its wire key, and the key differs from the Kotlin name
 * where the name is prefixed with "is" (isIsMultiCurr maps to "isMultiCurr", isAgreeRules to
 * "agreeRules"), so rename properties freely but keep the tag strings. Every field has a default,
 * giving a no-argument constructor; numeric fields default to zero and strings to null, so an
 * unset value cannot be told apart from a real zero. Amounts and rates are Double, so sums may
 * carry binary rounding, for example 0.1 + 0.2 gives 0.30000000000000004.
 */
data class TransferCurrDocument(
        @SerializedName("id")
        var id: String? = null,
        @SerializedName("accId")
        var accId: Long = 0,
        @SerializedName("corrDirection")
        var corrDirection: Int = 0,
        @SerializedName("isMultiCurr")
        var isIsMultiCurr: Boolean = false,
        @SerializedName("payAmount")
        var payAmount: Double = 0.0,
        @SerializedName("amount")
        var amount: Double = 0.0,
        @SerializedName("currCode")
        var currCode: String? = null,
        @SerializedName("currRate")
        var currRate: Double = 0.0,
        @SerializedName("isBankCurrRate")
        var isIsBankCurrRate: Boolean = false,
        @SerializedName("comissionType")
        var comissionType: String? = null,
        @SerializedName("chargesAccId")
        var chargesAccId: String? = null,
        @SerializedName("chargesConvAccId")
        var chargesConvAccId: String? = null,
        @SerializedName("corrIban")
        var corrIban: String? = null,
        @SerializedName("corrFullname")
        var corrFullname: String? = null,
        @SerializedName("corrCountryCode")
        var corrCountryCode: String? = null,
        @SerializedName("corrPlace")
        var corrPlace: String? = null,
        @SerializedName("corrAddress")
        var corrAddress: String? = null,
        @SerializedName("corrBankSwift")
        var corrBankSwift: String? = null,
        @SerializedName("corrBankName")
        var corrBankName: String? = null,
        @SerializedName("corrBankCountryCode")
        var corrBankCountryCode: String? = null,
        @SerializedName("corrBankPlace")
        var corrBankPlace: String? = null,
        @SerializedName("corrBankAddress")
        var corrBankAddress: String? = null,
        @SerializedName("intermediaryBankSwift")
        var intermediaryBankSwift: String? = null,
        @SerializedName("intermediaryBankName")
        var intermediaryBankName: String? = null,
        @SerializedName("intermediaryBankCountryCode")
        var intermediaryBankCountryCode: String? = null,
        @SerializedName("intermediaryBankPlace")
        var intermediaryBankPlace: String? = null,
        @SerializedName("intermediaryBankAddress")
        var intermediaryBankAddress: String? = null,
        @SerializedName("corrIbanIntermediary")
        var corrIbanIntermediary: String? = null,
        @SerializedName("corrAccNumber")
        var corrAccNumber: String? = null,
        @SerializedName("corrCardNumber")
        var corrCardNumber: String? = null,
        @SerializedName("corrInn")
        var corrInn: String? = null,
        @SerializedName("corrKpp")
        var corrKpp: String? = null,
        @SerializedName("corrBankBik")
        var corrBankBik: String? = null,
        @SerializedName("description")
        var description: String? = null,
        @SerializedName("agreeRules")
        var isAgreeRules: Boolean = false,
        @SerializedName("ignoreWarnings")
        var isIgnoreWarnings: Boolean = false,
        @SerializedName("template")
        var template: Template? = null
) {
    // Replaces any existing template with a fresh Template whose only field set here is name;
    // calling it twice keeps just the second name.
    fun addTemplate(name: String) {
        template = Template().apply { this.name = name }
    }
}

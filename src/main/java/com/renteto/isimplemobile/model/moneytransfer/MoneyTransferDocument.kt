package com.renteto.isimplemobile.model.moneytransfer

import com.google.gson.annotations.SerializedName

import com.renteto.isimplemobile.model.Template

/**
 * Each SerializedName value is the wire name for its property, so several names differ from the Kotlin
 * ones: ownerId is tagged "countryId" and countryId is tagged "countryCode". Properties without a
 * tag, such as countryIsoCode and the corr document fields, keep their own names. Amount and
 * commission start at 0.0 rather than null, so an unset value cannot be told apart from zero.
 */
data class MoneyTransferDocument(
        var id: Long? = null,
        var amount: Double = .0,
        @SerializedName("comissionAmount") var commission: Double = .0,
        @SerializedName("accId") var accountId: Long? = null,
        @SerializedName("accNumber") var accountNumber: String? = null,
        @SerializedName("transferId") var systemId:Long? = null,
        @SerializedName("countryId") var ownerId: Long? = null,
        @SerializedName("countryCode") var countryId: Long? = null,
        var countryIsoCode: String? = null,
        @SerializedName("regionCode") var regionId: Long? = null,
        @SerializedName("pointCode") var pointId: Long? = null,
        var currCode: String? = null,
        @SerializedName("transFirstname") var corrFirstName: String? = null,
        @SerializedName("transSecondname")var corrSecondName: String? = null,
        @SerializedName("transLastname")var corrLastName: String? = null,
        @SerializedName("transPhone")var corrPhone: String? = null,
        var corrAddress: String? = null,
        var corrCity: String? = null,
        var corrResidence: String? = null,
        var corrDocumentName: String? = null,
        var corrDocumentSerial: String? = null,
        var corrDocumentNumber: String? = null,
        var corrDocumentDate: String? = null,
        var corrDocumentOrganization: String? = null,
        var corrDocumentPlace: String? = null,
        var description: String? = null,
        var template: Template? = null
) {

};

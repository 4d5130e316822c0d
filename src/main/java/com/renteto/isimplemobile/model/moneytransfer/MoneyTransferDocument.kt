package com.renteto.isimplemobile.model.moneytransfer

import com.renteto.isimplemobile.model.Template
import unnamed.MethodTag

/**
 * Each MethodTag value is the wire name for its property, so several names differ from the Kotlin
 * ones: ownerId is tagged "countryId" and countryId is tagged "countryCode". Properties without a
 * tag, such as countryIsoCode and the corr document fields, keep their own names. Amount and
 * commission start at 0.0 rather than null, so an unset value cannot be told apart from zero.
 */
data class MoneyTransferDocument(
        var id: Long? = null,
        var amount: Double = .0,
        @MethodTag("comissionAmount") var commission: Double = .0,
        @MethodTag("accId") var accountId: Long? = null,
        @MethodTag("accNumber") var accountNumber: String? = null,
        @MethodTag("transferId") var systemId:Long? = null,
        @MethodTag("countryId") var ownerId: Long? = null,
        @MethodTag("countryCode") var countryId: Long? = null,
        var countryIsoCode: String? = null,
        @MethodTag("regionCode") var regionId: Long? = null,
        @MethodTag("pointCode") var pointId: Long? = null,
        var currCode: String? = null,
        @MethodTag("transFirstname") var corrFirstName: String? = null,
        @MethodTag("transSecondname")var corrSecondName: String? = null,
        @MethodTag("transLastname")var corrLastName: String? = null,
        @MethodTag("transPhone")var corrPhone: String? = null,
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

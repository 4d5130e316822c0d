/*
 * Holds one invoice record as a flat set of nullable, mutable properties that Gson can fill from
 * JSON and the app can read or change afterwards. Every property defaults to null, so a key absent
 * from the JSON leaves its field null. Only invoiceDate has a custom type adapter, which turns its
 * JSON value into a Date. Other date-like fields such as docDate, taxdocdate and discountDate stay
 * raw strings.
 */
package com.renteto.isimplemobile.model.gisgmp

import com.google.gson.annotations.JsonAdapter
import com.renteto.isimplemobile.api.gsonadapter.IsoDateAdapter
import java.util.Date

/**
 * Because every constructor parameter has a default, Kotlin also emits a no-argument constructor,
 * which Gson can call before it sets fields. The generated equals, hashCode and copy treat
 * payerIdentifierGroupImage as an array reference. Two instances whose bytes match but sit in
 * separate arrays compare unequal, and copy shares the same array rather than duplicating it.
 */
data class GisgmpInvoice(
        var id: String? = null,
        var docDate: String? = null,
        var corrDirection: Int? = null,
        var amount: Double? = null,
        var comissionAmount: Double? = null,
        var amountAll: Double? = null,
        var corrAccCurr: Int? = null,
        var corrAccCurrIso: String? = null,
        var ndsTypeId: Long? = null,
        var ndsAmount: Double? = null,
        var description: String? = null,
        var corrType: String? = null,
        var invoiceLinkId: Long? = null,
        var payIdentifier: String? = null,
        var invoiceIdentifier: String? = null,
        @JsonAdapter(IsoDateAdapter::class)
        var invoiceDate: Date? = null,
        var additionalData: String? = null,
        var errorMessage: String? = null,
        var invoiceResponse: String? = null,
        var sourceType: String? = null,
        var accrualid: String? = null,
        var treasury: String? = null,
        var discountSize: String? = null,
        var discountDate: String? = null,
        var amountOriginal: Double? = null,
        var sendtype: String? = null,
        var corrAccNumber: String? = null,
        var corrBankBik: String? = null,
        var corrBankName: String? = null,
        var corrBankCorrAccount: String? = null,
        var corrBankPlace: String? = null,
        var corrCardNumber: String? = null,
        var corrFullname: String? = null,
        var corrFirstname: String? = null,
        var corrSecondname: String? = null,
        var corrLastname: String? = null,
        var corrInn: String? = null,
        var corrKpp: String? = null,
        var inn: String? = null,
        var cis: String? = null,
        var uin: String? = null,
        var stat: String? = null,
        var kbk: String? = null,
        var okato: String? = null,
        var ground: String? = null,
        var tax1: String? = null,
        var tax2: String? = null,
        var tax3: String? = null,
        var taxdocnum: String? = null,
        var taxdocdate: String? = null,
        var taxtype: String? = null,
        var gisGmpDoccode: String? = null,
        var gisGmpDocnum: String? = null,
        var payerIdentifierGroupCode: String? = null,
        var payerIdentifierGroupName: String? = null,
        var payerIdentifierNumber: String? = null,
        var payerIdentifierTypeName: String? = null,
        var payerIdentifierTypeCode: String? = null,
        var payerIdentifierGroupImage: ByteArray? = null,
        var invoiceDocumentDescription: String? = null
)

/*
 * Holds the details of a transfer by phone number as a mutable data class, and exposes its text
 * document id as a number through DocumentIdProvider.
 */
package com.renteto.isimplemobile.model.transferbyphone

import unnamed.DocumentIdProvider

/**
 * Every property defaults to null, so the model can be built empty and filled in step by step.
 */
data class SbpTransferByPhoneModel (
    var amount: Float? = null,
    var accId: String? = null,
    var corrBankId: String? = null,
    var corrBankBik: String? = null,
    var corrPhone: String? = null,
    var corrAccNumber: String? = null,
    var corrFullname: String? = null,
    var corrPam: String? = null,
    var corrInn: String? = null,
    var sbpFpMessageId: String? = null,
    var sbpControlValue: String? = null,
    var sbpComment: String? = null,
    var isSelfBankTransfer: Boolean? = null,
    var docId: String? = null,
    var corrAddress: String? = null,
    var sbpTimemark: String? = null,
    var senderPam: String? = null

) : DocumentIdProvider {

    /**
     * Parses docId on each read: null stays null, "42" gives 42, and text that is not a whole
     * number makes toLong throw NumberFormatException.
     */
    override val id: Long?
        get() = this.docId?.toLong()
}

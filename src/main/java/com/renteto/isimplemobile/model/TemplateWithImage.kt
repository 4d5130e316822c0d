/*
 * Holds a document template's fields as a Serializable data class and sorts it into kinds through
 * boolean predicates, each comparing docType with fixed type codes.
 */
package com.renteto.isimplemobile.model

import java.io.Serializable

data class TemplateWithImage(
    var docModule: String? = null,
    var docType: String? = null,
    var id: String? = null,
    var image: String? = null,
    var name: String? = null,
    var orderNum: String? = null,
    var status: String? = null,
    var statusCaption: String? = null,
    var description: String? = null,
) : Serializable {
    /**
     * True for any of three self-payment codes; a null docType yields false.
     */
    fun isSelfTransfer(): Boolean {
        return if (docType != null) {
            docType == "doc_pay_selffree" ||
            docType == "doc_pay_selfclient" ||
            docType == "doc_pay_selfbank"
        } else {
            false
        }
    }

    fun isMoneyTransfer(): Boolean {
        return if (docType != null) (docType == "doc_transfer") else false
    }

    fun isCreditPayment(): Boolean {
        return if (docType != null) (docType == "doc_pay_credit") else false
    }

    fun isService(): Boolean {
        return if (docType != null) (docType == "doc_service") else false
    }

    fun isTransfer(): Boolean {
        return if (docType != null) (docType == "doc_pay_transfer_rur") else false
    }

    fun isSelvConversionTransfer(): Boolean {
        return if (docType != null) (docType == "doc_pay_selfconv") else false
    }

    /**
     * Each predicate matches one exact, case-sensitive code, so a code with other casing or
     * spacing counts as none of these kinds.
     */
    fun isTransferByPhone(): Boolean {
        return if (docType != null) (docType == "transfer_by_phone") else false
    }
}

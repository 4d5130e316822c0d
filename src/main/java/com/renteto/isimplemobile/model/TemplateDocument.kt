/*
 * Describes a template document shown as a ContentItem, with Gson filling templateName and
 * templateDescription from the JSON keys name and description. Its kind comes only from docType:
 * each is... check is an exact string match and returns false when docType is null. The orderId
 * field drives the descending sort helper, which uses no state of the instance it is called on.
 */
package com.renteto.isimplemobile.model

import com.google.gson.annotations.SerializedName

import java.util.Collections

data class TemplateDocument(
    @field:SerializedName("name")
    var templateName: String? = null,
    @field:SerializedName("description")
    var templateDescription: String? = null,
    var templateImageUrl: String? = null,
    var isSelected: Boolean = false,
    var docModule: String? = null,
    var docType: String? = null,
    var orderId: Int = 0
) : ContentItem() {
    fun isBudgetaryPayment(): Boolean {
        return docType != null && docType == "doc_pay_budgetary"
    }

    fun isTransfer(): Boolean {
        // Matches two doc types; the other-bank ruble type is left to isTransferAnotherBank.
        return docType != null && (docType == "doc_pay_transfer_rur" || docType == "doc_pay_selfbank")
    }

    fun isCreditPayment(): Boolean {
        return docType != null && docType == "doc_pay_credit"
    }

    fun isCurrencyTransfer(): Boolean {
        return docType != null && docType == "doc_pay_transfer_curr"
    }

    fun isSelfTransfer(): Boolean {
        // Either of two doc types counts as a self transfer.
        return docType != null && (docType == "doc_pay_selffree" || docType == "doc_pay_selfclient")
    }

    fun isService(): Boolean {
        return docType != null && docType == "doc_service"
    }

    fun isTransferAnotherBank(): Boolean {
        return docType != null && docType == "doc_pay_transfer_rur_other"
    }

    fun isTransferByPhone(): Boolean {
        return docType != null && docType == "transfer_by_phone"
    }

    fun isMoneyTransfer(): Boolean {
        return docType != null && docType == "doc_transfer"
    }

    // Sorts in place, highest orderId first
    fun sortTemplatesByOrderId(templateDocuments: ArrayList<TemplateDocument>): ArrayList<TemplateDocument> {
        // The comparator subtracts orderId values and is then reversed, so orders 1, 5, 3 end up
        // as 5, 3, 1. The passed list is changed in place, and the same instance is returned.
        Collections.sort(templateDocuments, Collections.reverseOrder<TemplateDocument> { o1, o2 -> o1.orderId - o2.orderId })
        return templateDocuments
    }
}

package com.renteto.isimplemobile.model

import com.google.gson.annotations.JsonAdapter
import com.renteto.isimplemobile.api.gsonadapter.IsoDateAdapter
import java.util.Date

data class CreditCustom(
    var contractNum: String? = null,
    var outstandingAmountAll: Double? = null,
    var creditRepaidAmount: Double? = null,
    var nextPayAmountPercent: Double? = null,
    var outstandingPercent: Double? = null,
    var percentAmount: Double? = null,
    @JsonAdapter(IsoDateAdapter::class) var nextPaymentTerm: Date? = null,
    var nextPaymentAmount: Double? = null,
    var pricipalAmount: Double? = null,
    var pricipalPercent: Double? = null,
    var creditStatus: String? = null,
    var curr: String? = null,
    var pledgeInformationJson: PledgeInformationJson? = null,
    var creditPaymentSchedule: CreditPaymentScheduleLexus? = null,
    var caskoPledgeInformation: CaskoPledgeInformation? = CaskoPledgeInformation(),
    var insuranceInformation: InsuranceInformation? = InsuranceInformation(),
    var credits : ArrayList<CreditCustom>? = null
) : Credit() {

    override fun getId(): String? {
        var id = super.getId()
        // A stored non-empty id always wins, so the derived value is used only when none was set.
        if (id.isNullOrEmpty()) {
            // Without a stored id, build one from the two characters before "/" and everything after it
            val index = contractNum?.indexOf("/") ?: -1
            // For "AB12/345", index is 4, giving "12" + "345" = "12345". The "/" must sit at index
            // 2 or later: with no "/" (index -1) or fewer than two characters before it, no id
            // is derived.
            if (index >= 2) {
                id = "${contractNum?.substring(index - 2, index)}" +
                        "${contractNum?.substring(index + 1)}"
            }
        }
        return id
    }
}

package com.renteto.isimplemobile.model

import java.io.Serializable
import unnamed.MethodTag

/**
 * Serializable lets an offer be passed whole between screens; every property type it holds must
 * also be Serializable or writing it fails.
 */
data class DepositOffer(

    val id: String? = null,
    val code: String? = null,
    val caption: String? = null,
    val description: String? = null,
    val currCode: String? = null,
    val currIsoCode: String? = null,
    val validDay: Int = 0,
    val validDayFrom: Int = 0,
    val validDayTo: Int = 0,
    val minAmount: Double? = null,
    val maxAmount: Double? = null,
    val minRefillAmount: Double? = null,
    val percentValue: Double = 0.0,
    @MethodTag("percentOnAccount")
    val isPercentOnAccount: Boolean = false,
    @MethodTag("percentOnDeposit")
    val isPercentOnDeposit: Boolean = false,
    @MethodTag("percentOnCard")
    val isPercentOnCard: Boolean = false,
    @MethodTag("remove")
    val isRemove: Boolean = false,
    @MethodTag("move")
    val isMove: Boolean = false,
    val interestPayment: InterestPayment? = null,
    @MethodTag("validMonth")
    var validMonth: Int = 0,
    @MethodTag("useProgressiveRate")
    var isUseProgressiveRate: Boolean = false,
    @MethodTag("depInDays")
    var isDepInDays: Boolean = false,
    @MethodTag("moveInfo")
    var moveInfo: String? = null,
    @MethodTag("prolongInfo")
    var prolongInfo: String? = null,
    @MethodTag("earlyTermInfo")
    var earlyTermInfo: String? = null,
    @MethodTag("endSelfTypes")
    var endSelfTypes: Array<String>? = null,
    @MethodTag("paymentPercentSchedule")
    var paymentPercentSchedule: PaymentPercentSchedule? = null,
    @MethodTag("imageRef")
    var imageRef: String? = null,
    @MethodTag("progressiveRates")
    var progressiveRates: List<ProgressiveRates>? = null,
    @MethodTag("descriptionRef")
    var descriptionRef:  String? = null

) : Serializable {

    // Highest progressive rate (not below 0.0), or null when there are no progressive rates.
    fun getProgressiveRatesMax(): Double? {

        // Null and empty lists both return null, so callers can tell "no progressive rates" apart
        // from a real maximum.
        if (progressiveRates != null && progressiveRates!!.isNotEmpty()) {
            // Starting at 0.0 means a list of only negative rates returns 0.0, not its largest
            // entry.
            var max = 0.0
            for (rate in progressiveRates!!) {
                // Any entry with a null rate throws NullPointerException here, so every element
                // must carry a rate.
                if (rate.rate!! > max) {
                    max = rate.rate!!
                }
            }
            return max
        }
        return null
    }

}

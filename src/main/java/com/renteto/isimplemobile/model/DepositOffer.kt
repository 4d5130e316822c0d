/*
 * A serializable deposit-offer record whose flag fields map JSON keys without the "is" prefix (for
 * example "percentOnAccount") onto Kotlin properties. Its one helper scans the progressive rate
 * list and returns the top rate, or null when there is none.
 */
package com.renteto.isimplemobile.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Every constructor parameter has a default, so Kotlin also generates a no-argument constructor,
 * and any key missing from the JSON keeps its default value.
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
    @SerializedName("percentOnAccount")
    val isPercentOnAccount: Boolean = false,
    @SerializedName("percentOnDeposit")
    val isPercentOnDeposit: Boolean = false,
    @SerializedName("percentOnCard")
    val isPercentOnCard: Boolean = false,
    @SerializedName("remove")
    val isRemove: Boolean = false,
    @SerializedName("move")
    val isMove: Boolean = false,
    val interestPayment: InterestPayment? = null,
    @SerializedName("validMonth")
    var validMonth: Int = 0,
    @SerializedName("useProgressiveRate")
    var isUseProgressiveRate: Boolean = false,
    @SerializedName("depInDays")
    var isDepInDays: Boolean = false,
    @SerializedName("moveInfo")
    var moveInfo: String? = null,
    @SerializedName("prolongInfo")
    var prolongInfo: String? = null,
    @SerializedName("earlyTermInfo")
    var earlyTermInfo: String? = null,
    @SerializedName("endSelfTypes")
    var endSelfTypes: Array<String>? = null,
    @SerializedName("paymentPercentSchedule")
    var paymentPercentSchedule: PaymentPercentSchedule? = null,
    @SerializedName("imageRef")
    var imageRef: String? = null,
    @SerializedName("progressiveRates")
    var progressiveRates: List<ProgressiveRates>? = null,
    @SerializedName("descriptionRef")
    var descriptionRef:  String? = null

) : Serializable {

    // Highest progressive rate (not below 0.0), or null when there are no progressive rates.
    fun getProgressiveRatesMax(): Double? {

        // The !! calls are needed because progressiveRates is a var, so Kotlin cannot smart-cast
        // it after the null check.
        if (progressiveRates != null && progressiveRates!!.isNotEmpty()) {
            var max = 0.0
            for (rate in progressiveRates!!) {
                // An entry whose rate is null throws NullPointerException here. For rates 5.0, 7.5
                // and 6.0, the result is 7.5.
                if (rate.rate!! > max) {
                    max = rate.rate!!
                }
            }
            return max
        }
        // Reached for both a null list and an empty list.
        return null
    }

}

/*
 * Holds one credit's repayment, balance, date and status values as Gson reads them from JSON, with
 * every field declared as a var. One JSON key is renamed, the Date fields are parsed by
 * IsoDateAdapter, and the class implements Serializable, so whole instances can go through Java
 * serialization.
 */
package com.renteto.isimplemobile.model

import com.google.gson.annotations.SerializedName

import com.renteto.isimplemobile.api.gsonadapter.IsoDateAdapter
import com.google.gson.annotations.JsonAdapter
import java.io.Serializable
import java.util.Date

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor.
 * Because of that, fields missing from the JSON keep their defaults: null for all but
 * nextPaymentAmount, which stays 0.0. The JSON key "repaymentAccount" fills
 * repaymentAccountNumber.
 */
data class CreditInformation(
    @SerializedName("repaymentAccount")
    var repaymentAccountNumber: String? = null,
    var amount: Double? = null,
    var originalAmount: Double? = null,
    var minimumAmount: Double? = null,
    var nextPaymentAmount: Double = 0.0,
    @JsonAdapter(IsoDateAdapter::class)
    var nextPaymentTerm: Date? = null,
    @JsonAdapter(IsoDateAdapter::class)
    var openDate: Date? = null,
    @JsonAdapter(IsoDateAdapter::class)
    var endDate: Date? = null,
    var contractNum: String? = null,
    var creditCurrentDebtOnLoan: Double? = null,
    var outstandingAmount: Double? = null,
    var monthPeriodPayment: Double? = null,
    @JsonAdapter(IsoDateAdapter::class)
    var monthPeriodDate: Date? = null,
    var gracePeriodPayment: Double? = null,
    @JsonAdapter(IsoDateAdapter::class)
    var gracePeriodDate: Date? = null,
    var outstandingAmountAll: Double? = null,
    var creditStatusLocale: String? = null,
    @JsonAdapter(IsoDateAdapter::class)
    var nextPayDate: Date? = null,
    var creditTotalAmountDebtPay: Double? = null,
    var percentAmount: Double? = null,
    var outstandingPercent: Double? = null,
    var fine: Double? = null,
    var amountCommissionOtherPay: Double? = null,
    var availableAmount: Double? = null,
    var creditGroupCaption: String? = null,
    var overduePrincipal: Double? = null,
    var creditPercent: String? = null,
    var nextPayAmountMain: Double? = null,
    var nextPayAmountPercent: Double? = null,
    var restLoanAccount: String? = null,
    var creditTypePayment: String? = null,
    @JsonAdapter(IsoDateAdapter::class)
    var contractDate: Date? = null
) : Serializable

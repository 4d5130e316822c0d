/*
 * Gson turns a server map of slash-separated keys into a typed object, and the app then reads
 * feature switches through the Boolean accessors below rather than the raw numbers. Only two
 * values are passed through unchanged: gisZhkhPaymentGroupId as an Int? and serviceLink as a
 * String?. allowBest2Pay is not in the constructor, so a data class copy(), equals() and
 * hashCode() ignore it. It is excluded from Gson serialization and starts as false, so code that
 * needs it must set it after each object is built, copies included.
 */
package com.renteto.isimplemobile.model

import com.google.gson.annotations.SerializedName

/**
 * Each flag is an Int? tagged with a SerializedName key; a feature counts as enabled only when its
 * value is exactly 1, so null, 0, 2 or any other value all mean disabled. The raw Ints stay
 * private and callers read the Boolean accessors below.
 */
data class SystemServices(
	@field:SerializedName("REQUEST/LOCK_CARD")
    private val allowCardLocking: Int? = null,
    @field:SerializedName("REQUEST/UNLOCK_CARD")
    private val allowCardUnlocking: Int? = null,
    @field:SerializedName("REQUEST/OPEN_CONTR")
    private val isAllowOpenDeposit: Int? = null,
    @field:SerializedName("REQUEST/CLOSE_CONTR")
    private val isAllowCloseDeposit: Int? = null,
    @field:SerializedName("REQUEST/REOPEN_CARD")
    private val isAllowReOpenCard: Int? = null,
    @field:SerializedName("REQUEST/OPEN_CARD")
    private val isAllowOpenCard: Int? = null,
    @field:SerializedName("REQUEST/OPEN_CREDIT")
    private val isAllowOpenCredit: Int? = null,
    @field:SerializedName("REQUEST/CLOSE_CRED")
    private val isAllowCloseCredit: Int? = null,
    @field:SerializedName("REQUEST/OPEN_ACC")
    private val isAllowOpenAccount: Int? = null,
    @field:SerializedName("PAY/CREDIT")
    private val isAllowPayCredit: Int? = null,
    @field:SerializedName("GIS_ZHKH/ALLOW_PAYMENT")
    private val isAllowGisZhkhPayment: Int? = null,
    @field:SerializedName("GIS_ZHKH/GROUP_ID")
    val gisZhkhPaymentGroupId: Int? = null,
    @field:SerializedName("PAY/TRANSFER_CURR")
    private val isAllowPayTransferCurr: Int? = null,
    @field:SerializedName("PAY/INVOICE")
    private val isAllowGisGmpPayment: Int? = null,
    @field:SerializedName("MY_BILL/AVAILABLE")
    private val isAllowMyBill: Int? = null,
    @field:SerializedName("REQUEST/PAYCONTROL_ON")
    private val isAllowPayControlOn: Int? = null,
    @field:SerializedName("REQUEST/PAYCONTROL_OFF")
    private val isAllowPayControlOff: Int? = null,
    @field:SerializedName("REQUEST/PAYCONTROL_RENEW")
    private val isAllowPayControlRenew: Int? = null,
    @field:SerializedName("KONTUR_FOCUS/ENABLED")
    private val isAllowKonturFocus: Int? = null,
    @field:SerializedName("KONTUR_FOCUS_4/ENABLED")
    private val isAllowKonturFocus4: Int? = null,
    @field:SerializedName("PAY/P2P")
    private val isAllowPayP2P: Int? = null,
    @field:SerializedName("REQUEST/SMS_INFORM_UGLEMET")
    private val allowSmsInformUglemet: Int? = null,
    @field:SerializedName("REQUEST/OPEN_ADDIT_CARD")
    private val allowOpenAdditCard: Int? = null,
    @field:SerializedName("STAT/OPERATION")
    private val allowOperation: Int? = null,
    @field:SerializedName("SBP/TRANSFER_BY_PHONE")
    private val allowTransferByPhone: Int? = null,
    @field:SerializedName("SBP/SET_DEFAULT_BANK")
    private val allowSetDefaultBank: Int? = null,
    @field:SerializedName("SBP/SBP_REQUEST_PULL")
    private val allowSBPRequestPull: Int? = null,
    @field:SerializedName("SBP/SBP_SET_PULL_BANKS")
    private val allowSBPSetPullBanks: Int? = null,
    @field:SerializedName("PAY/TRANSFER_RUR_OTHER")
    private val isAllowPayTransferRurOther: Int? = null,

    @field:SerializedName("SERVICE_LEXUS")
    val serviceLink: String? = null,

) {

    // Excluded from serialization
    @Transient
    var allowBest2Pay = false

    // Kotlin's == on an Int? is null-safe, so when the key is missing and the value is null, the
    // result is false with no explicit null check. The explicit null check used by the other
    // accessors gives the same result.
    val isAllowCardLocking: Boolean
        get() = 1 == allowCardLocking

    // This is the property form, so Kotlin callers read it without parentheses. Java callers see
    // it as isAllowCardUnlocking(), because Kotlin keeps an is-prefixed property name as its
    // getter name.
    val isAllowCardUnlocking: Boolean
        get() = 1 == allowCardUnlocking

    // Inside this function the bare name isAllowCloseCredit means the private Int? property, not
    // this function. Kotlin lets a property and a no-argument function share one name.
    fun isAllowCloseCredit(): Boolean =
        isAllowCloseCredit != null && 1 == isAllowCloseCredit

    // For example, a JSON value of 1 for "REQUEST/CLOSE_CONTR" gives true, while 0, 2 or a missing
    // key gives false.
    fun isAllowCloseDeposit(): Boolean =
        1 == isAllowCloseDeposit

    fun isAllowGisGmpPayment(): Boolean =
        isAllowGisGmpPayment != null && 1 == isAllowGisGmpPayment

    // This is declared as Boolean? even though the && expression always gives true or false, so
    // Kotlin callers still have to handle a nullable result.
    fun isAllowGisZhkhPayment(): Boolean? =
        isAllowGisZhkhPayment != null && 1 == isAllowGisZhkhPayment

    // There are two separate switches here, one for each server key, and each is checked on its
    // own.
    fun isAllowKonturFocus(): Boolean =
        isAllowKonturFocus != null && 1 == isAllowKonturFocus

    fun isAllowKonturFocus4(): Boolean =
        isAllowKonturFocus4 != null && 1 == isAllowKonturFocus4

    fun isAllowMyBill(): Boolean =
        isAllowMyBill != null && 1 == isAllowMyBill

    fun isAllowOpenAccount(): Boolean =
        isAllowOpenAccount != null && 1 == isAllowOpenAccount

    // This is a property, unlike its neighbours that use the function form, so renaming it or
    // turning it into a function changes how every caller reads it.
    val isAllowOpenAdditCard: Boolean
        get() = allowOpenAdditCard != null && 1 == allowOpenAdditCard

    fun isAllowOpenCard(): Boolean =
        isAllowOpenCard != null && 1 == isAllowOpenCard

    fun isAllowOpenCredit(): Boolean =
        isAllowOpenCredit != null && 1 == isAllowOpenCredit

    // This uses the same null-safe comparison as isAllowCloseDeposit, with no separate null guard.
    fun isAllowOpenDeposit(): Boolean =
        1 == isAllowOpenDeposit

    val isAllowOperation: Boolean
        get() = allowOperation != null && 1 == allowOperation

    // PAYCONTROL has three separate switches, for on, off and renew, and none of them depends on
    // another.
    fun isAllowPayControlOff(): Boolean =
        isAllowPayControlOff != null && 1 == isAllowPayControlOff

    fun isAllowPayControlOn(): Boolean =
        isAllowPayControlOn != null && 1 == isAllowPayControlOn

    fun isAllowPayControlRenew(): Boolean =
        isAllowPayControlRenew != null && 1 == isAllowPayControlRenew

    fun isAllowPayCredit(): Boolean =
        isAllowPayCredit != null && 1 == isAllowPayCredit

    fun isAllowPayP2P(): Boolean =
        isAllowPayP2P != null && 1 == isAllowPayP2P

    // The comparison puts the value first here, but Int? == 1 still gives false for null.
    fun isAllowPayTransferCurr(): Boolean =
        isAllowPayTransferCurr != null
                && isAllowPayTransferCurr == 1

    fun isAllowPayTransferRurOther(): Boolean =
        isAllowPayTransferRurOther != null
                && isAllowPayTransferRurOther == 1

    fun isAllowReOpenCard(): Boolean =
        isAllowReOpenCard != null && 1 == isAllowReOpenCard

    // The four SBP accessors read four independent keys, so a true here says nothing about the
    // others.
    val isAllowSBPRequestPull: Boolean
        get() = allowSBPRequestPull != null && 1 == allowSBPRequestPull

    val isAllowSBPSetPullBanks: Boolean
        get() = allowSBPSetPullBanks != null && 1 == allowSBPSetPullBanks

    val isAllowSetDefaultBank: Boolean
        get() = allowSetDefaultBank != null && 1 == allowSetDefaultBank

    val isAllowSmsInformUglemet: Boolean
        get() = allowSmsInformUglemet != null && 1 == allowSmsInformUglemet

    // For example, if "SBP/TRANSFER_BY_PHONE" is 1 the result is true, and any other value or a
    // missing key gives false.
    val isAllowTransferByPhone: Boolean
        get() = allowTransferByPhone != null && 1 == allowTransferByPhone
}

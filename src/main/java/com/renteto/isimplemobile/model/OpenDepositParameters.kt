/*
 * Gson-mapped settings for opening a deposit: an id, three percent-destination flags read from
 * keys without the is prefix, product selections and two lists of document settings. Every
 * parameter has a default, so Kotlin emits a no-argument constructor and keys missing from the
 * JSON keep these defaults.
 */
package com.renteto.isimplemobile.model

import com.google.gson.annotations.SerializedName

data class OpenDepositParameters(

    var id: Int = 0,

    var endSelf: Int = 0,

    @SerializedName("percentOnDeposit")
    var isPercentOnDeposit: Boolean = false,

    @SerializedName("percentOnAcc")
    var isPercentOnAcc: Boolean = false,

    @SerializedName("percentOnCard")
    var isPercentOnCard: Boolean = false,

    var accIdProducts: Products? = null,

    var percentAccIdProducts: Products = Products(),

    var endAccIdProducts: Products = Products(),

    val docSettings: List<DocumentSetting>? = null,

    val selectDepositDocSettings: List<DocumentSetting>? = null
) {
    /**
     * Plain integer codes 0, 1 and 2 kept as compile-time constants; their values must stay
     * distinct to be told apart.
     */
    companion object {
        const val ACTION_MOVE = 0
        const val ACTION_MOVE_PROLONGATION = 1
        const val ACTION_PROLONGATION = 2
    }
}

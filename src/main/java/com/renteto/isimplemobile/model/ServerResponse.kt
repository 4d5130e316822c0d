/*
 * Server reply with Gson-mapped flags, a result, text and remaining attempts.
 */
package com.renteto.isimplemobile.model

import android.text.TextUtils

import com.google.gson.annotations.SerializedName

data class ServerResponse constructor(
    @field:SerializedName("pinExpired")
    var isPinExpired: Boolean = false,
    @field:SerializedName("passwordExpired")
    var isPasswordExpired: Boolean = false,
    @field:SerializedName("needValidKey")
    var isNeedValidKey: Boolean = false,
    var unblockTime: String? = null,
    var result: ServerResponseResult? = null,
    var text: String? = null,
    var leftAttempts: Int? = null
) {

    /**
     * True for any non-empty unblockTime; null or an empty string gives false, since
     * TextUtils.isEmpty covers both.
     */
    fun isTemporaryBlocked(): Boolean = !TextUtils.isEmpty(unblockTime)

}

/*
 * Models a system info response filled by Gson, with a service mode flag read from the JSON key
 * serviceMode and a service message. It also turns two comma-separated deprecated version strings
 * into lists each time they are read.
 */
package com.renteto.isimplemobile.model

import com.google.gson.annotations.SerializedName

import android.text.TextUtils
import java.util.Arrays

data class SystemInfoResponse(
    @field:SerializedName("serviceMode")
    val isServiceMode: Boolean = false,
    val serviceMobileText: String? = null,
    private val deprecatedVersionMobileAndroid: String? = null,
    private val deprecatedVersionCEOAndroid: String? = null
) {
    /**
     * Null or empty raw text gives a new empty list. Otherwise the text is split on commas and
     * trailing empty pieces are dropped, so "1.2,1.3," gives [1.2, 1.3]. Inner empty pieces and
     * spaces are kept.
     */
    val deprecatedVersions: List<String>
        get() = if (TextUtils.isEmpty(deprecatedVersionMobileAndroid)) ArrayList<String>() else Arrays.asList(*deprecatedVersionMobileAndroid!!.split(",".toRegex())
            .dropLastWhile { it.isEmpty() }.toTypedArray())

    /**
     * Same splitting as deprecatedVersions, applied to the CEO version string.
     */
    val deprecatedCeoVersions: List<String>
        get() = if (TextUtils.isEmpty(deprecatedVersionCEOAndroid)) ArrayList<String>() else Arrays.asList(*deprecatedVersionCEOAndroid!!.split(",".toRegex())
            .dropLastWhile { it.isEmpty() }.toTypedArray())
}

package com.renteto.isimplemobile.model.pushnotify

import com.google.gson.annotations.SerializedName

/**
 * Wire keys are snake_case, so each property is mapped by name through SerializedName.
 */
data class DeviceForPush(
    @SerializedName("registered") var isRegistered: Boolean = false,
    @SerializedName("device_name") var deviceName: String? = null,
    @SerializedName("platform") var platform: String? = null,
    @SerializedName("description") var description: String? = null,
)

package com.renteto.isimplemobile.model.pushnotify

import unnamed.of1

/**
 * Wire keys are snake_case, so each property is mapped by name through of1.
 */
data class DeviceForPush(
    @of1("registered") var isRegistered: Boolean = false,
    @of1("device_name") var deviceName: String? = null,
    @of1("platform") var platform: String? = null,
    @of1("description") var description: String? = null,
)

/*
 * Describes one attachment; Serializable, with fileSize defaulting to zero rather than null.
 */
package com.renteto.isimplemobile.model.messaging

import java.io.Serializable

data class Attachment(
    var id: Long? = null,
    var fileName: String? = null,
    var fileSize: Long = 0,
    var type: String? = null
) : Serializable

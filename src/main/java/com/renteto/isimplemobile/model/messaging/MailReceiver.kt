/*
 * Describes one mail receiver; Serializable, and needSign is nullable, so unknown differs from
 * false.
 */
package com.renteto.isimplemobile.model.messaging

import java.io.Serializable

data class MailReceiver(
    var id: String? = null,
    var name: String? = null,
    var position: String? = null,
    var description: String? = null,
    var email: String? = null,
    var needSign: Boolean? = null
) : Serializable

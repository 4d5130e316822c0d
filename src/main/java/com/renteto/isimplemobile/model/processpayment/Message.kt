/*
 * Pairs message text with a MessageType; either may be null.
 */
package com.renteto.isimplemobile.model.processpayment

import java.io.Serializable

data class Message(
    var message: String? = null,
    var type: MessageType? = null
) : Serializable

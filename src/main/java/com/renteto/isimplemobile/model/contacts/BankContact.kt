/*
 * Serializable bank contact record whose six nullable string fields all default to null.
 */
package com.renteto.isimplemobile.model.contacts

import java.io.Serializable

data class BankContact(
    var region: String? = null,
    var phone: String? = null,
    var capt: String? = null,
    var descr: String? = null,
    var skype: String? = null,
    var email: String? = null
) : Serializable

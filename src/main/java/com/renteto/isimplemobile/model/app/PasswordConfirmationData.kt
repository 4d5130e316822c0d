/*
 * Holds a read-only document id, ConfirmationType and result string, each null unless set at
 * construction.
 */
package com.renteto.isimplemobile.model.app

import com.renteto.isimplemobile.model.confirmation.ConfirmationType

data class PasswordConfirmationData(
    val docId: String? = null,

    val type: ConfirmationType? = null,

    val result: String? = null,
)

/*
 * Holds a transfer system's id and name, both read-only with defaults.
 */
package com.renteto.isimplemobile.model.moneytransfer

data class TransferSystem(
    val id: Long = 0,
    val name: String? = null
)

/*
 * Holds only a nullable id string, null by default, so equality compares that id alone.
 */
package com.renteto.isimplemobile.model.transferrur

data class TransferDocument(
    var id : String? = null
)

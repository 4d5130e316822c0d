/*
 * Pairs a nullable Products with DocumentSetting entries, defaulting to null and a new empty
 * mutable list for each instance.
 */
package com.renteto.isimplemobile.model.transferrur

import com.renteto.isimplemobile.model.DocumentSetting
import com.renteto.isimplemobile.model.Products

data class TransferProducts(
    var accIdProducts: Products? = null,
    var docSettings: List<DocumentSetting> = mutableListOf()
)

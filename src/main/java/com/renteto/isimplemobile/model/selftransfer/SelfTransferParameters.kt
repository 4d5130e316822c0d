package com.renteto.isimplemobile.model.selftransfer

import com.renteto.isimplemobile.model.DocumentSetting
import com.renteto.isimplemobile.model.Products

/**
 * параметры для самоперевода
 */
data class SelfTransferParameters(
    var accIdProducts: Products? = null,
    var corrAccIdProducts: Products? = null,
    var docSettings: List<DocumentSetting> = ArrayList()
)

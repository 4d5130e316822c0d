package com.renteto.isimplemobile.model.selftransfer

import unnamed.of1

/**
 * The "mode" key is read into comparisonResult.
 */
data class CurrencyComparison(
    var currency: String? = null,
    @of1("mode") var comparisonResult: CurrencyComparisonResult? = null,
)

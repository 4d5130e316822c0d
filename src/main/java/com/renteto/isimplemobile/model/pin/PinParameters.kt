package com.renteto.isimplemobile.model.pin

/**
 * A data class which holds PIN parameters used for different PIN operations.
 */
data class PinParameters(
        /**
         * Length of PIN.
         */
        var length: Int = 0,
        /**
         * Salt is used to hash users PIN
         */
        var salt: String? = null,
        /**
         * String representation of hash algorithm which will be used to hash local PIN.
         */
        var hashAlgorithm: String? = null,
        /**
         * A String of symbols that are allowed for PIN
         */
        var allowedSymbols: String? = null)

package com.renteto.isimplemobile.model

import unnamed.MethodTag

/**
 * Holds a hash with its salt and algorithm name; all three may be null.
 */
data class PasswordData(

    val hashedPassword: String? = null,

    val salt: String? = null,

    @MethodTag("hashAlg")
    val hashAlgorithm: String? = null
)

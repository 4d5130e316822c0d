/*
 * Holds a hashed password, its salt and the hash algorithm name read from key hashAlg; all default
 * to null.
 */
package com.renteto.isimplemobile.model

import com.google.gson.annotations.SerializedName

data class PasswordData(

    val hashedPassword: String? = null,

    val salt: String? = null,

    @SerializedName("hashAlg")
    val hashAlgorithm: String? = null
)

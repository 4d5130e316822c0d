/*
 * Serializable holder for an error text and a field string, both nullable.
 */
package com.renteto.isimplemobile.model

import java.io.Serializable

data class Error(

    var errorText: String? = null,
    var field: String? = null

) : Serializable

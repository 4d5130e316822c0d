/*
 * Wraps a single nullable id string and, unlike its neighbours, is not Serializable.
 */
package com.renteto.isimplemobile.model

data class IdDocument(

    var id: String? = null

)

/*
 * Mutable, java.io-serializable product record whose five string properties all default to null.
 */
package com.renteto.isimplemobile.model

import java.io.Serializable

data class ProductInfo(var caption: String? = null,
                       var order: String? = null,
                       var description: String? = null,
                       var imageUrl: String? = null,
                       var hoverimageUrl: String? = null) : Serializable

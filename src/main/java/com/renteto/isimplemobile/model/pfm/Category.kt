/*
 * Holds one category in nullable fields, and is Serializable so Java serialization can write it
 * whole.
 */
package com.renteto.isimplemobile.model.pfm

import java.io.Serializable

data class Category(
    var id: String? = null,

    var typeId: String? = null,

    var caption: String? = null,

    var imageRef: String? = null
) : Serializable

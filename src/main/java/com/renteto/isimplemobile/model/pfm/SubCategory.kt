/*
 * Holds one subcategory in nullable fields. It is Serializable like Category but has no type id.
 */
package com.renteto.isimplemobile.model.pfm

import java.io.Serializable

data class SubCategory(
    var id: String? = null,

    var caption: String? = null,

    var imageRef: String? = null
) : Serializable

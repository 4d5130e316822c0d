/*
 * Holds nullable color and image data strings, plus an owner flag that defaults to false.
 */
package com.renteto.isimplemobile.model

data class BinInfo constructor(
    var color: String? = null,
    var imageData: String? = null,
    val owner: Boolean = false)

/*
 * Plain mutable holder for a template's nullable name and description.
 */
package com.renteto.isimplemobile.model

data class Template(
    var name: String? = null,
    var description: String? = null
)

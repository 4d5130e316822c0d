/*
 * Holds a group id with its sort order and caption.
 */
package com.renteto.isimplemobile.model.processpayment

data class Group(
    val id: Int = 0,
    val order: Int = 0,
    val caption: String? = null
)

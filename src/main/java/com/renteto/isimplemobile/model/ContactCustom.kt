/*
 * Pairs a name with a phone number; both are required non-null strings.
 */
package com.renteto.isimplemobile.model

data class ContactCustom(
    val name: String,
    val phoneNumber: String
)

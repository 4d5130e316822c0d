/*
 * All eight fields are non-null strings without defaults, so every value must be supplied.
 */
package com.renteto.isimplemobile.model

data class SbpMember(
    val id: String,
    val profileName: String,
    val memberId: String,
    val memberNameLatin: String,
    val memberNameRus: String,
    val memberType: String,
    val imageRef: String,
    val backgroundLogoColor: String,
)

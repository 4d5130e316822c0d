/*
 * Group record where order is non-null and defaults to 0, unlike code and caption.
 */
package com.renteto.isimplemobile.model.gisgmp

data class GisgmpIdentityGroup(var code: String? = null, var order: Int = 0, var caption: String? = null)

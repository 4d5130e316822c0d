/*
 * Holds four optional strings, each null by default, so an empty instance can be built.
 */
package com.renteto.isimplemobile.model

data class ChatProperties(
    val type: String? = null,
    val url: String? = null,
    val channel: String? = null,
    val token: String? = null
)

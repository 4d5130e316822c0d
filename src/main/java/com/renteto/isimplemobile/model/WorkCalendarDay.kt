/*
 * Pairs a day value with a nullable work flag; instances are Java-serializable.
 */
package com.renteto.isimplemobile.model

import java.io.Serializable

data class WorkCalendarDay(
    var value: String? = null,
    var work: Boolean? = null
) : Serializable

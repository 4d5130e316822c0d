/*
 * Plain mutable schedule record; every property has a default, so a no-argument constructor
 * exists.
 */
package com.renteto.isimplemobile.model

data class PaymentPercentSchedule(var id: Int = 0,
                                  var code: String? = null,
                                  var name: String? = null,
                                  var description: String? = null,
                                  var isEmpty: Boolean = false)

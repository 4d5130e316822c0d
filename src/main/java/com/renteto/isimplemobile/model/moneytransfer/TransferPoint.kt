/*
 * Holds one transfer point: its countryIsoCode and regionCode keys, address, working time and
 * contact details, with a default for every field.
 */
package com.renteto.isimplemobile.model.moneytransfer

data class TransferPoint(
    var code: Long = 0,
    var countryIsoCode: String? = null,
    var regionCode: String? = null,
    var caption: String? = null,
    var description: String? = null,
    var address: String? = null,
    var workTime: String? = null,
    var contact: String? = null,
    var contactPhone: String? = null,
    var contactFax: String? = null,
    var contactEmail: String? = null
)

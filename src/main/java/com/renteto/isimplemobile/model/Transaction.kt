/*
 * Carries one transaction's document fields as a Serializable data class; all fields are nullable,
 * but isFastPayment and name start as empty strings instead of null.
 */
package com.renteto.isimplemobile.model

import java.io.Serializable
import java.util.Date

data class Transaction(
    var id: String? = null,
    var docModule: String? = null,
    var docType: String? = null,
    var docDate: Date? = null,
    var docNumber: String? = null,
    var accId: String? = null,
    var accNumber: String? = null,
    var amount: String? = null,
    var description: String? = null,
    val isFastPayment: String? = "",
    var name: String? = ""
) : Serializable

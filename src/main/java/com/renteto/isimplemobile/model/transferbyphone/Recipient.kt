package com.renteto.isimplemobile.model.transferbyphone

/**
 * получатель перевода
 */
data class Recipient(
    var accountNumber: String,
    var bic: String,
    var inn: String,
    var name: String,
    var pam: String,
    var address: String
)

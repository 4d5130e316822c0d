package com.renteto.isimplemobile.model.processpayment

/**
 * Data Class used for single document (as a pair key-value)
 */
data class DocumentEntry(
        var key: String?,
        var value: String?)

/*
 * Pairs a payment document with optional next and previous action names and a result.
 */
package com.renteto.isimplemobile.model.processpayment

/**
 * These lists are JVM transient fields, which Gson's default settings leave out.
 */
data class PaymentDocument(
    var nextAction: String? = null,
    var previousAction: String? = null,
    var result: Result? = null,
    var document: Document = Document(),
    @Transient val groups: MutableList<Group> = mutableListOf(),
    @Transient var fields: MutableList<DocumentField> = mutableListOf(),
    @Transient var controls: List<Control<*>> = mutableListOf(),
    @Transient var messages: MutableList<Message> = mutableListOf()
)

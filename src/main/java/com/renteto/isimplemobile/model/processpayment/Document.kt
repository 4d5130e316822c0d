package com.renteto.isimplemobile.model.processpayment

/**
 * Data Class used for documents list
 */
data class Document(
        var entry: MutableList<DocumentEntry> = arrayListOf())

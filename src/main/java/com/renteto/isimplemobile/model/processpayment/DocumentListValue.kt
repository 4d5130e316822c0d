/*
 * Holds one selectable option of a list field and exposes label, description and value through the
 * SelectableValue getters. The setters take non-null strings, while the properties themselves may
 * still be null.
 */
package com.renteto.isimplemobile.model.processpayment

import com.renteto.isimplemobile.model.SelectableValue

data class DocumentListValue(
    private var label: String? = null,
    private var description: String? = null,
    private var value: String? = null
) : SelectableValue {

    override fun getLabel(): String? = label

    override fun getDescription(): String? = description

    override fun getValue(): String? = value

    fun setLabel(label: String) {
        this.label = label
    }

    fun setDescription(description: String) {
        this.description = description
    }

    fun setValue(value: String) {
        this.value = value
    }
}

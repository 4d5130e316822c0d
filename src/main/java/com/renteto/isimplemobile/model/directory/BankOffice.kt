/*
 * Bank office record exposed as a SelectableValue: absCode serves as both the value and the
 * description, while shortName supplies the label.
 */
package com.renteto.isimplemobile.model.directory

import com.renteto.isimplemobile.model.SelectableValue

data class BankOffice(var id: Long? = null, var absCode: String? = null, var branchType: Int? = null, var swift: String? = null,
                      var shortName: String? = null, var fullName: String? = null, var bik: String? = null) : SelectableValue {

    override fun getValue(): String? {
        return absCode
    }

    override fun getDescription(): String? {
        return absCode
    }

    /**
     * Returns null when shortName is unset, since no fallback is applied.
     */
    override fun getLabel(): String? {
        return shortName
    }

}

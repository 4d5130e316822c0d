/*
 * Serializable id/objname pair whose toString shows objname, or "null" when it is unset.
 */
package com.renteto.isimplemobile.model

data class FundSource(

    val id: String? = null,
    val objname: String? = null
) : java.io.Serializable {
    override fun toString(): String {
        return objname.toString()
    }
}

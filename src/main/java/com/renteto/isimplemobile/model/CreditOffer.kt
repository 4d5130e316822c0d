/*
 * Describes a Serializable credit offer whose natural ordering follows orderNum.
 */
package com.renteto.isimplemobile.model

import java.io.Serializable

data class CreditOffer<T : Comparable<T>>(
    var id: Long = 0,
    var code: String? = null,
    var caption: String? = null,
    var description: String? = null,
    var orderNum: Int = 0,
    var status: String? = null,
    var parentId: Int = 0
) : Serializable, Comparable<CreditOffer<T>> {
    /**
     * Subtracts orderNum values, so 2 compared with 5 gives -3 and the lower orderNum sorts first.
     */
    override fun compareTo(other: CreditOffer<T>): Int {
        return orderNum - other.orderNum
    }
}

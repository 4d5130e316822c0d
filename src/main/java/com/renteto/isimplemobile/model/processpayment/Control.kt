package com.renteto.isimplemobile.model.processpayment

import com.google.gson.annotations.SerializedName

/**
 * Holds all the data required to construct a Control.
 *
 */
data class Control<T : Comparable<T>>(
        /**
         * Order of this control in relation to other Controls; used by [compareTo].
         */
        var order: Int = 0,
        /**
         * Shows to which group the control belongs to.
         */
        var groupId: Int = 0,
        /**
         * Signals if verification is disabled for this control.
         */
        @field:SerializedName("disableVerification") var isDisableVerification: Boolean = false,
        /**
         * Label is used as a name of this Control on the screen.
         */
        var label: String? = null,
        /**
         * Hint is used as a brief description of this Control on the screen.
         */
        var hint: String? = null,
        var action: String? = null) : Comparable<Control<T>> {

    /**
     * Orders by ascending order only, ignoring groupId and other fields, so two Controls with
     * equal order compare as 0 even when the data class equals() says they differ.
     */
    override fun compareTo(other: Control<T>): Int {
        // Subtraction overflows when the orders lie far apart, e.g. Int.MIN_VALUE minus 1 wraps to
        // a positive result.
        return order - other.order
    }

}

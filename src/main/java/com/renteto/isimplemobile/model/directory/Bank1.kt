/*
 * Mutable bank record whose bik, name, place and corrAccount all default to null.
 */
package com.renteto.isimplemobile.model.directory

data class Bank1
constructor(var bik: String? = null, var name: String? = null, var place: String? = null,
            var corrAccount: String? = null)

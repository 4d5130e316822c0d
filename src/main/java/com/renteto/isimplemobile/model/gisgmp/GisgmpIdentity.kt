/*
 * Mutable, Java-serializable description of an identity field; every property, including the
 * definitions map, defaults to null.
 */
package com.renteto.isimplemobile.model.gisgmp

import java.io.Serializable

data class GisgmpIdentity
constructor(var id: String? = null, var code: String? = null, var name: String? = null,
            var description: String? = null, var hint: String? = null, var mask: String? = null,
            var type: String? = null, var definitions: Map<String, String>? = null) : Serializable

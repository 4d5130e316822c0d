/*
 * Models a tip and supplies a Gson deserializer that turns an empty JSON object into null instead
 * of a tip whose fields are all null.
 */
package com.renteto.isimplemobile.model

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.io.Serializable
import java.lang.reflect.Type

data class UsefulTip(
    val id: Long? = null,
    val title: String? = null,
    val description: String? = null
) : Serializable {
    class UsefulTipDeserializer : JsonDeserializer<UsefulTip> {
        // An empty JSON object yields no tip.
        override fun deserialize(
            json: JsonElement,
            typeOfT: Type,
            context: JsonDeserializationContext
        ): UsefulTip? {
            // asJsonObject throws if the element is not a JSON object.
            return if (json.asJsonObject.keySet().isNotEmpty()) {
                // A fresh Gson has no adapter registered, so this call does not re-enter this
                // deserializer.
                Gson().fromJson(json, UsefulTip::class.java)
            } else null
        }
    }
}

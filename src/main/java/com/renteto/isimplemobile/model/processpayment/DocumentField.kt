/*
 * Models one input field of a payment document as Gson reads it from JSON, with SerializedName
 * mapping the strip and additional keys onto the boolean properties. The predicates compare name,
 * or dirType for isMobile, against the companion constants, so callers recognize account, amount,
 * commission and pay-amount fields by these fixed keys. The nested deserializer accepts listValues
 * as either an array or a single object, and it applies only where it is registered with Gson.
 */
package com.renteto.isimplemobile.model.processpayment

import com.google.gson.annotations.SerializedName

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonDeserializer
import java.io.Serializable
import java.lang.reflect.Type

data class DocumentField(
    var order: Int = 0,
    var length: Int = 0,
    val groupId: Int = 0,
    @SerializedName("strip") var isStrip: Boolean? = null,
    @SerializedName("additional") var isAdditional: Boolean = false,
    var caption: String? = null,
    var description: String? = null,
    var name: String? = null,
    var hint: String? = null,
    var placeholder: String? = null,
    var minLength: Int? = null,
    var maxLength: Int? = null,
    var regexp: String? = null,
    var errorMessage: String? = null,
    var mask: String? = null,
    var definitions: String? = null,
    val dirType: String? = null,
    var displayType: DisplayType? = null,
    var type: DocumentFieldType? = null,
    private val listValues: Array<DocumentListValue> = arrayOf()
) : Serializable {

    /**
     * The spread copies the private array into a new list, so callers cannot change listValues
     * through the result.
     */
    fun getListValues(): List<DocumentListValue> = listOf(*listValues)

    fun isAccount(): Boolean {
        // A null name yields false, as does a name that differs only in case.
        return NAME_ACC_ID == name
    }

    fun isAmount(): Boolean {
        return NAME_AMOUNT == name
    }

    fun isAmountAll(): Boolean {
        return NAME_AMOUNT_ALL == name
    }

    fun isCommission(): Boolean {
        return NAME_COMISSION_AMOUNT == name
    }

    fun isPayAmount(): Boolean {
        return NAME_PAY_AMOUNT == name
    }

    fun isMobile(): Boolean {
        return DIR_TYPE_MOBILE == dirType
    }

    // Accepts either a JSON array of values or a single value object.
    class DocumentListValueDeserializer : JsonDeserializer<Array<DocumentListValue>> {
        override fun deserialize(
            json: JsonElement,
            typeOfT: Type,
            context: JsonDeserializationContext
        ): Array<DocumentListValue> {
            // Arrays are parsed by a fresh Gson, so adapters registered on the calling Gson are
            // not used for their elements.
            if (json is JsonArray) {
                return Gson().fromJson(json, Array<DocumentListValue>::class.java)
            } else {
                // A single object is parsed through the context and wrapped as a one-element
                // array.
                val child = context.deserialize<DocumentListValue>(json, DocumentListValue::class.java)
                return arrayOf(child)
            }
        }
    }

    companion object {
        const val DIR_TYPE_MOBILE = "mobile"
        const val DIR_TYPE_CARD_NUMBER_SCAN = "cardNumberScan"

        const val NAME_ACC_ID = "ACC_ID"
        const val NAME_COMISSION_AMOUNT = "COMISSION_AMOUNT"
        const val NAME_PAY_AMOUNT = "PAY_AMOUNT"
        const val NAME_AMOUNT = "AMOUNT"
        const val NAME_AMOUNT_ALL = "AMOUNT_ALL"

    }

}

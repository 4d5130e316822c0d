/*
 * Holds one message as deserialized by Gson: its status, signing state, attachments, receivers and
 * sender, with the JSON field createstamp parsed into date through IsoDateTimeAdapter.
 * Serializable lets a whole message, lists included, be passed as one object, and the companion
 * constants give the string codes that signStatus carries.
 */
package com.renteto.isimplemobile.model.messaging

import com.google.gson.annotations.SerializedName

import com.renteto.isimplemobile.api.gsonadapter.IsoDateTimeAdapter
import com.google.gson.annotations.JsonAdapter
import java.io.Serializable
import java.util.Date

/**
 * @param signStatus &#x60;0&#x60; - не подписано, &#x60;1&#x60; - частично подписано, &#x60;2&#x60; - все подписи есть, &#x60;-1&#x60; - проверка не выполнена
 * @param clientName Заказчик
 * @param addresses Адрес
 */
data class Message(
        var id: Long? = null,
        var status: String? = null,
        var statusCaption: String? = null, // переведённый текст статуса
        var signStatus: String? = null,
        var signStatusCaption: String? = null,
        var caption: String? = null,
        var description: String? = null,
        var attachments: List<Attachment>? = ArrayList(),
        var clientName: String? = null,
        var addresses: String? = null,
        var mailReceivers: List<MailReceiver>? = ArrayList(),
        var fromAddress: String? = null,
        var senderInfo: MailReceiver? = null,
        @SerializedName("createstamp") @JsonAdapter(IsoDateTimeAdapter::class) var date: Date? = null,
        var topicCode: String? = null) : Serializable {
    /**
     * The codes are strings because signStatus is a String, so compare them with equality rather
     * than as numbers.
     */
    companion object {
        const val SIGN_STATUS_NOT_SIGNED = "0"
        const val SIGN_STATUS_PARTIALLY_SIGNED = "1"
        const val SIGN_STATUS_SIGNED = "2"
        /**
         * Stays a negative string such as "-1", which ordering by text would not rank below "0".
         */
        const val SIGN_STATUS_CHECK_ERROR = "-1"
    }
}

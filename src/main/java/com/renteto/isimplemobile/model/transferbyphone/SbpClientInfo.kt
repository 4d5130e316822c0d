package com.renteto.isimplemobile.model.transferbyphone

/**
 * информация о пользователе, с которым можно осуществить перевод
 */
data class SbpClientInfo(
    var fpMessageId: String,
    var controlValue: String,
    var selfbank: Boolean,
    var err: String?,
    var errMsg: String?,
    var bankId: String,
    var recipient: Recipient,
    var senderPam: String,
    // время в ктором сгенерирован ответ
    var timemark: String? = null
)

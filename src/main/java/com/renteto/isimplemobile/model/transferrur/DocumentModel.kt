package com.renteto.isimplemobile.model.transferrur

import com.google.gson.annotations.SerializedName

import com.renteto.isimplemobile.model.Template
import java.io.Serializable

/**
 * Mutable transfer form state in which every field defaults to null or false, so a partly filled
 * document can be built step by step. It implements Serializable, so the Template it holds must
 * also be serializable for the whole object to serialize.
 */
data class DocumentModel(
    @field:SerializedName("agreeRules")
    var isAgreeRules: Boolean = false,

    var accId: String? = null, // счет списания
    var amount: String? = null, // сумма перевода в рублях
    var description: String? = null, // назначение платежа
    var sbpComment: String? = null, // КОММЕНТАРИЙ для доведения до получателя перевода

    //данные получателя
    var corrFirstname: String? = null, // Имя получателя
    var corrSecondname: String? = null, // Отчество получателя
    var corrLastname: String? = null, // Фамилия получателя
    var corrFullname: String? = null, // Наименование получателя / ип
    var ndsTypeId: String? = null, // идентификатор ставки НДС

    var documentId: String? = null, // идентификатор текущего документ на шаблон или повтор
    var corrKpp: String? = null, // КПП получателя
    var corrInn: String? = null, // ИНН получателя
    var corrAccNumber: String? = null, // счет получателя
    var corrCardNumber: String? = null,
    var corrPhone: String? = null, // телефон перевода в систему быстрых платежей
    var corrBankBik: String? = null, // БИК банка получателя
    var corrBranchId: Long? = null, // идентификатор отделения банка получателя

    var docType: String? = null, // вид перевода
    //сведенья о партнере
    var corrDirection: String? = null, // страна - резидент или нет
    var corrType: String? = null, // вид получателя физическое или юридическое

    //Данные по оплате/удержанию налогов
    var uin: String? = null, // УИН
    var inn: String? = null, // ИНН плательщика
    var cis: String? = null, // КИС
    var stat: String? = null, // Статус плательщика
    var kbk: String? = null, // Код бюджетной классификации
    var okato: String? = null, // Код ОКАТО

    var ground: String? = null, // Основание платежа
    var tax1: String? = null, // Налоговый период
    var tax2: String? = null, // Номер документа-основания платежа
    var tax3: String? = null, // Дата документа-основания платежа

    var taxdocnum: String? = null, // номер документа начисления
    var taxdocdate: String? = null, // Дата документа начисления
    var taxtype: String? = null, // Тип платежа
    var gisGmpDoccode: String? = null, // Код вида доходов для администраторов по вознаграждениям, проф и спортивным взносам
    var gisGmpDocnum: String? = null, // Идентификатор начисления, указанной в уведомлении
    @field:SerializedName("paymentPatent")
    var isPaymentPatent: Boolean? = null,

    var id: String? = null,
    var template: Template? = null,
    /**
     * Идентификатор банка получателя при выборе способа "по номеру телефона".
     */
    var sbpReceiverBankId: String? = null

) : Serializable {

    // Replaces any template already attached with a fresh one that carries only the given name;
    // the other fields of the previous template are not kept.
    fun addTemplate(name: String) {
        val template = Template()
        template.name = name
        this.template = template
    }
}

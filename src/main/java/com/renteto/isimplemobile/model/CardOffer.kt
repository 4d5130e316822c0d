/*
 * Holds one card product offer with its currencies, validity and fee amounts. Gson fills it from
 * JSON, and it can be passed around as Serializable. As a SelectableValue, its value is the id,
 * its label the caption and its description the card type caption.
 */
package com.renteto.isimplemobile.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Every field defaults to null except isVirtualCard, which is read from the JSON key virtualCard
 * and defaults to false.
 */
data class CardOffer(
        var id: String? = null,
        var code: String? = null,
        var caption: String? = null,
        var currCode: String? = null,
        var currIsoCode: String? = null,
        var cardTypeCode: String? = null,
        var cardTypeCaption: String? = null,
        var validMonth: Int? = null,
        var openAmount: Double? = null,
        var reopenAmount: Double? = null,
        var commissionCurrCode: String? = null,
        var commissionCurrIsoCode: String? = null,
        var reserveAmount: Double? = null,
        var monthAmount: Double? = null,
        var urgentAmount: Double? = null,
        var openAmountExt: Double? = null,
        var reopenAmountExt: Double? = null,
        var reserveAmountExt: Double? = null,
        var monthAmountExt: Double? = null,
        var urgentAmountExt: Double? = null,
        @field:SerializedName("virtualCard")
        var isVirtualCard: Boolean = false,
        var subGroupCode: String? = null,
        var productInfos: List<ProductInfo>? = null,
        var image: String? = null,
        var descriptionRef: String? = null) : Serializable, SelectableValue {

    /**
     * Returns null when the offer has no id, so callers matching on the value must allow for that.
     */
    override fun getValue(): String? {
        return id
    }

    override fun getLabel(): String? {
        return caption
    }

    override fun getDescription(): String? {
        return cardTypeCaption
    }
}

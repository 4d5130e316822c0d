/*
 * Decides, for each optional field of a money-transfer form, whether it is shown and whether it is
 * required. It finds a named entry in docSettings and tests the first character of that entry's
 * stringValue. Each pair of properties reads the same key. Nothing is cached, so the properties
 * are recomputed on every access and any change to docSettings shows at once.
 */
package com.renteto.isimplemobile.model.moneytransfer

import com.renteto.isimplemobile.model.DocumentSetting
import java.util.ArrayList

data class TransferParameters(
    var docSettings: java.util.ArrayList<DocumentSetting> = ArrayList()
) {

    /**
     * Linear scan that returns the first setting whose name matches. A later duplicate name is
     * never reached, and an empty list or no match returns null.
     */
    private fun getSetting(name: String): DocumentSetting? {
        for (setting in docSettings) {
            if (setting.name == name)
                return setting
        }
        return null
    }

    // A value starting with "1" shows the field, one starting with "2" shows it as required
    private fun isSettingAvailable(name: String): Boolean {
        val setting = getSetting(name)
        // Safe calls turn a missing setting or a null stringValue into false. For example, "2x"
        // gives true here and in isSettingRequired, "1x" gives true only here, and "0x" gives
        // false in both.
        return setting?.stringValue?.startsWith("1") == true || setting?.stringValue?.startsWith("2") == true
    }

    private fun isSettingRequired(name: String): Boolean {
        val setting = getSetting(name)
        // Only the "2" prefix counts, so every field reported as required is also reported as
        // shown by its matching availability property.
        return setting?.stringValue?.startsWith("2") == true
    }

    val isShowPoint: Boolean
        get() = isSettingAvailable(SHOW_POINT)

    val isShowPointRequired: Boolean
        get() = isSettingRequired(SHOW_POINT)

    val isShowRegion: Boolean
        get() = isSettingAvailable(SHOW_REGION)

    val isShowRegionRequired: Boolean
        get() = isSettingRequired(SHOW_REGION)

    val isShowCorrResidence: Boolean
        get() = isSettingAvailable(SHOW_CORR_RESIDENCE)

    val isShowCorrResidenceRequired: Boolean
        get() = isSettingRequired(SHOW_CORR_RESIDENCE)

    val isShowCorrCity: Boolean
        get() = isSettingAvailable(SHOW_CORR_CITY)

    val isShowCorrCityRequired: Boolean
        get() = isSettingRequired(SHOW_CORR_CITY)

    val isShowCorrDocument: Boolean
        get() = isSettingAvailable(SHOW_CORR_DOCUMENT)

    val isShowCorrDocumentRequired: Boolean
        get() = isSettingRequired(SHOW_CORR_DOCUMENT)

    val isShowCorrAddress: Boolean
        get() = isSettingAvailable(SHOW_CORR_ADDRESS)

    val isShowCorrAddressRequired: Boolean
        get() = isSettingRequired(SHOW_CORR_ADDRESS)

    val isShowCorrPhone: Boolean
        get() = isSettingAvailable(SHOW_CORR_PHONE)

    val isShowCorrPhoneRequired: Boolean
        get() = isSettingRequired(SHOW_CORR_PHONE)

    /**
     * Setting names looked up in docSettings; each one backs a single shown/required property
     * pair.
     */
    companion object {
        private const val SHOW_POINT = "page_point"
        private const val SHOW_REGION = "page_region"
        private const val SHOW_CORR_RESIDENCE = "trans_resident_mode"
        private const val SHOW_CORR_CITY = "trans_city_mode"
        private const val SHOW_CORR_DOCUMENT = "trans_doc_mode"
        private const val SHOW_CORR_ADDRESS = "trans_contact_mode"
        private const val SHOW_CORR_PHONE = "trans_phone_mode"
    }
}

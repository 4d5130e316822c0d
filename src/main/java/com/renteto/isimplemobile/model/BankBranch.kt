/*
 * Describes a bank branch or device with its coordinates, contact details and listed services, and
 * classifies it by keywords in its type caption. The classification reads only branchTypeCaption.
 * It lowercases the caption and tests keyword groups in a fixed order, so the first group that
 * matches decides the type.
 */
package com.renteto.isimplemobile.model

import com.google.gson.annotations.SerializedName

import android.text.TextUtils
import com.noveogroup.android.log.Log
import java.io.Serializable

/**
 * Tagged fields are matched by the SerializedName value rather than the property name; kilometers stays
 * 0.0 until set.
 */
data class BankBranch(
    var latitude: Double = 0.toDouble(),
    var longitude: Double = 0.toDouble(),
    @SerializedName(value = "addr")
    var address: String? = null,
    var worktime: String? = null,
    @SerializedName(value = "objname")
    var name: String? = null,
    var typecode: String? = null,
    @SerializedName(value = "typeCaption")
    var branchTypeCaption: String? = null,
    @SerializedName(value = "typeColor")
    var branchTypeColor: String? = null,
    @SerializedName(value = "addinfo")
    var territory: String? = null,
    var phone: String? = null,
    var kilometers: Double = 0.toDouble(),
    var services: MutableList<String> = ArrayList<String>(),
    var site: String? = null,
    var paySystem: String? = null) : Serializable {


    /**
     * Returns Unknown for a null or empty caption, and Other when no group matches; for example
     * "Доп. офис" gives AddOffice and "ATM" gives ATM.
     */
    fun getBranchType(): BankBranchType {
        if (TextUtils.isEmpty(branchTypeCaption)) {
            return BankBranchType.Unknown
        }
        // The non-null assertion holds because the empty check above already returned on null, and
        // lowercasing lets each keyword match regardless of case.
        val typeCaption = branchTypeCaption!!.toLowerCase()
        Log.e("Type caption: %s", typeCaption)

        // Additional offices also mention "office", so they are checked first
        if (typeCaption.contains("доп") && typeCaption.contains("офис") ||
            typeCaption.contains("add") && typeCaption.contains("office")) {

            return BankBranchType.AddOffice
        }

        // Reached only without an additional-office match, so a caption naming both an office and
        // an ATM still yields Office.
        if (typeCaption.contains("офис") ||
            typeCaption.contains("отделени") ||
            typeCaption.contains("office") ||
            typeCaption.contains("branch")) {

            return BankBranchType.Office
        }

        if (typeCaption.contains("представит") ||
            typeCaption.contains("agcy") ||
            typeCaption.contains("agency")) {

            return BankBranchType.Agency
        }

        if (typeCaption.contains("банкомат") ||
            typeCaption.contains("atm") ||
            typeCaption.contains("атм")) {

            return BankBranchType.ATM
        }

        // Checked after ATM, so "atm terminal" yields ATM.
        if (typeCaption.contains("term") ||
            typeCaption.contains("терм")) {

            return BankBranchType.Terminal
        }

        return BankBranchType.Other
    }
}

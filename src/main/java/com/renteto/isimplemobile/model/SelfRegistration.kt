/*
 * Holds self-registration data as nullable, mutable properties that Gson maps to JSON by property
 * name, except the agreement flag, which uses the key "agreeRules".
 */
package com.renteto.isimplemobile.model

import java.io.Serializable

import com.google.gson.annotations.SerializedName

/**
 * Implements java.io.Serializable, so an instance can be written whole to an object stream; since
 * every property has a default, it can also be built with no arguments.
 */
data class SelfRegistration constructor(
    var contractNumber: String? = null,
    var phoneNumber: String? = null,
    var birthDate: String? = null,
    var useralias: String? = null,
    var phone: String? = null,
    var hashAlg: String? = null,
    var passwd: String? = null,
    var salt: String? = null,
    @field:SerializedName("agreeRules")
    var isAgreeRules: Boolean = false,
    var errorMessage: String? = null,
    var id: String? = null,
    var clientUuid: String? = null,
    var authCode: String? = null
) : Serializable {

    override fun toString(): String {
        return "SelfRegistration(contractNumber=$contractNumber, phoneNumber=$phoneNumber, " +
            "birthDate=$birthDate, useralias=$useralias, phone=$phone, hashAlg=$hashAlg, " +
            "passwd=$passwd, salt=$salt, isAgreeRules=$isAgreeRules, errorMessage=$errorMessage, " +
            "id=$id, clientUuid=$clientUuid, authCode=$authCode)"
    }
}

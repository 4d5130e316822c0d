package com.renteto.isimplemobile.model

import com.google.gson.annotations.SerializedName

/**
 * Each property carries a SerializedName holding the exact key string it maps to, so renaming a
 * property is safe but editing a tag string changes the mapping. Tags keep their spellings as they
 * stand, for example "birstDate", "loyality" and the upper-case "DKBO" behind dKBO. Every field is
 * nullable and defaults to null, so an instance can be built with no arguments and an absent key
 * stays null rather than failing.
 */
data class ClientInfo(

    @field:SerializedName("birstDate")
    var birstDate: String? = null,
    @field:SerializedName("birstPlace")
    var birstPlace: String? = null,
    @field:SerializedName("citizenship")
    var citizenship: String? = null,
    @field:SerializedName("docDate")
    var docDate: String? = null,
    @field:SerializedName("docName")
    var docName: String? = null,
    @field:SerializedName("docNum")
    var docNum: String? = null,
    @field:SerializedName("docOrgan")
    var docOrgan: String? = null,
    @field:SerializedName("docSer")
    var docSer: String? = null,
    @field:SerializedName("email")
    var email: String? = null,
    @field:SerializedName("firstname")
    var firstname: String? = null,
    @field:SerializedName("id")
    var id: String? = null,
    @field:SerializedName("inn")
    var inn: String? = null,
    @field:SerializedName("name")
    var name: String? = null,
    @field:SerializedName("patronymic")
    var patronymic: String? = null,
    @field:SerializedName("phone")
    var phone: String? = null,
    @field:SerializedName("sex")
    var sex: String? = null,
    @field:SerializedName("surname")
    var surname: String? = null,
    @field:SerializedName("DKBO")
    var dKBO: Boolean? = null,
    @field:SerializedName("loyality")
    var loyality: Boolean? = null,
    @field:SerializedName("myBillId")
    var myBillId: String? = null,
    @field:SerializedName("phoneMobile")
    var phoneMobile: String? = null,
    @field:SerializedName("phoneWork")
    var phoneWork: String? = null,
    @field:SerializedName("unmaskedPhone")
    var unmaskedPhone: String? = null,
    @field:SerializedName("regAddress")
    var regAddress: String? = null,
    @field:SerializedName("address")
    var address: String? = null,
)

package com.renteto.isimplemobile.model

import unnamed.MethodTag

/**
 * Each property carries a MethodTag holding the exact key string it maps to, so renaming a
 * property is safe but editing a tag string changes the mapping. Tags keep their spellings as they
 * stand, for example "birstDate", "loyality" and the upper-case "DKBO" behind dKBO. Every field is
 * nullable and defaults to null, so an instance can be built with no arguments and an absent key
 * stays null rather than failing.
 */
data class ClientInfo(

    @field:MethodTag("birstDate")
    var birstDate: String? = null,
    @field:MethodTag("birstPlace")
    var birstPlace: String? = null,
    @field:MethodTag("citizenship")
    var citizenship: String? = null,
    @field:MethodTag("docDate")
    var docDate: String? = null,
    @field:MethodTag("docName")
    var docName: String? = null,
    @field:MethodTag("docNum")
    var docNum: String? = null,
    @field:MethodTag("docOrgan")
    var docOrgan: String? = null,
    @field:MethodTag("docSer")
    var docSer: String? = null,
    @field:MethodTag("email")
    var email: String? = null,
    @field:MethodTag("firstname")
    var firstname: String? = null,
    @field:MethodTag("id")
    var id: String? = null,
    @field:MethodTag("inn")
    var inn: String? = null,
    @field:MethodTag("name")
    var name: String? = null,
    @field:MethodTag("patronymic")
    var patronymic: String? = null,
    @field:MethodTag("phone")
    var phone: String? = null,
    @field:MethodTag("sex")
    var sex: String? = null,
    @field:MethodTag("surname")
    var surname: String? = null,
    @field:MethodTag("DKBO")
    var dKBO: Boolean? = null,
    @field:MethodTag("loyality")
    var loyality: Boolean? = null,
    @field:MethodTag("myBillId")
    var myBillId: String? = null,
    @field:MethodTag("phoneMobile")
    var phoneMobile: String? = null,
    @field:MethodTag("phoneWork")
    var phoneWork: String? = null,
    @field:MethodTag("unmaskedPhone")
    var unmaskedPhone: String? = null,
    @field:MethodTag("regAddress")
    var regAddress: String? = null,
    @field:MethodTag("address")
    var address: String? = null,
)

/*
 * Mutable, java.io-serializable record of a vehicle pledge; every property defaults to null.
 */
package com.renteto.isimplemobile.model

import java.io.Serializable

/**
 * Nullable Int lets a missing status or year stay null instead of zero.
 */
data class PledgeInformationJson(var autoName: String? = null,
                                 var autoModel: String? = null,
                                 var pledgeContractNum: String? = null,
                                 var statusPledge: Int? = null,
                                 var autoYear: Int? = null,
                                 var autoVin: String? = null) : Serializable

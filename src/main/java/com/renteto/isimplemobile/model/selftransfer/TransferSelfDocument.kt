/*
 * Holds the module, type and id of a self-transfer document, each mapped through Gson to a JSON
 * key of the same name.
 */
package com.renteto.isimplemobile.model.selftransfer

import com.google.gson.annotations.SerializedName

/**
 * Самоперевод
 */
data class TransferSelfDocument(
  @field:SerializedName("docModule")
  var docModule: String? = null,

  @field:SerializedName("docType")
  var docType: String? = null,

  @field:SerializedName("id")
  var id: String? = null
) {

  companion object {
    private val serialVersionUID: Long = 3592502643770345076L
  }

}

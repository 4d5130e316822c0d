package com.renteto.isimplemobile.model.selftransfer

import unnamed.MethodTag

/**
 * Самоперевод
 */
data class TransferSelfDocument(
  @field:MethodTag("docModule")
  var docModule: String? = null,

  @field:MethodTag("docType")
  var docType: String? = null,

  @field:MethodTag("id")
  var id: String? = null
) {

  /**
   * Held in the companion object, so all instances share one fixed value.
   */
  companion object {
    private val serialVersionUID: Long = 3592502643770345076L
  }

}

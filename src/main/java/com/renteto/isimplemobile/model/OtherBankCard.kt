package com.renteto.isimplemobile.model

import com.renteto.isimplemobile.api.gsonadapter.IsoDateAdapter
import unnamed.Adapter
import unnamed.MethodTag
import java.util.Date

data class OtherBankCard(

    var embossedName: String? = null,

    @Adapter(IsoDateAdapter::class)
    var expireDate: Date? = null,

    var id: String? = null,

    var mask: String? = null,

    var name: String? = null,

    @MethodTag("owner")
    var isOwner: Boolean = false,

    var pan: String? = null
)

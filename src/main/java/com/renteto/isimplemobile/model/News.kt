/*
 * Gson-mapped news item whose JSON key pubDate fills fullDate; items sort by that date ascending,
 * so sorting needs every item to have a date.
 */
package com.renteto.isimplemobile.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.Date

data class News(
    var title: String? = null,
    var subTitle: String? = null,
    var iconPath: String? = null,
    var description: String? = null,
    var id: String? = null,
    var link: String? = null,
    @SerializedName("pubDate")
    var fullDate: Date? = null

) : Serializable, Comparable<News> {

    /**
     * Throws NullPointerException if this item's fullDate is null, and Date.compareTo throws one
     * too when the other item's date is null.
     */
    override operator fun compareTo(other: News): Int = fullDate!!.compareTo(other.fullDate)
}

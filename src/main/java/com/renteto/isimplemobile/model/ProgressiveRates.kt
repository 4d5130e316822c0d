/*
 * Mutable data holder pairing a day range with an optional rate.
 */
package com.renteto.isimplemobile.model

data class ProgressiveRates(var id:Int = 0, var progContrId:Int = 0, var dayFrom:Int = 0, var dayTo:Int = 0, var rate:Double? = null)

/*
 * Holds a point code with its all and provider commission amounts.
 */
package com.renteto.isimplemobile.model.moneytransfer

/**
 * Both commissions start at 0.0, so unset reads as zero.
 */
data class TransferCommission(var pointCode: String? = null, var allCommission: Double = .0, var providerCommission: Double= .0);

/*
 * Mutable record of nine nullable strings for account number, bank BIK, names, INN, KPP and type,
 * all null by default.
 */
package com.renteto.isimplemobile.model.transferrur

data class CorrAccount(
    var corrAccNumber: String? = null,
    var corrBankBik: String? = null,
    var corrFirstname: String? = null,
    var corrSecondname: String? = null,
    var corrLastname: String? = null,
    var corrFullname: String? = null,
    var corrInn: String? = null,
    var corrKpp: String? = null,
    var corrType: String? = null
) {
    /**
     * Gives true only when all nine fields are null, so any non-null value makes it false, even a
     * blank one.
     */
    fun isEmpty(): Boolean {
        return corrAccNumber == null && corrBankBik == null && corrFirstname == null && corrSecondname == null && corrLastname == null &&
                corrFullname == null && corrInn == null && corrType == null && corrKpp == null
    }
}

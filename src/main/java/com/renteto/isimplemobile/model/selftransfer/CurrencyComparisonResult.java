package com.renteto.isimplemobile.model.selftransfer;

/**
 * Which currency rule applies when comparing payer and payee accounts in a transfer between own
 * accounts.
 */
public enum CurrencyComparisonResult {
    ANY, //валюта не важна
    PAYER_ACC, //списание со счета платильщика
    PAYEE_ACC, //списание со счета получателя
    STRONG, //переводов с конвертацией быть не может, валюты должны совпадать
    WEAK //перевод с конвертацией разрешен (разные, но обе не рублевые или одна рублевая, другая нет)
}

package com.renteto.isimplemobile.model

/**
 * One entry of a beneficiary directory (BeneficiaryDic); nothing in the app reads its fields.
 */
class BeneficiaryDicElement

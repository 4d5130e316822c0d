/*
 * Seven fixed confirmation kinds, one of them NONE, carrying no data.
 */
package com.renteto.isimplemobile.model.confirmation;

public enum ConfirmationType {
    USER_PASSWORD,
    USER_QUESTION,
    OTP_TOKEN,
    NOTIFY,
    NONE,
    KSK,
    THREE_D_SECURE
}

/*
 * Extends CreditPaymentData with a list of CreditPaymentDetailSchedule entries, read from the key
 * detailScheduleList. Every constructor passes fixed defaults to the parent. A mask constructor in
 * the Kotlin default-argument style lets the no-arg form leave the list null.
 */
package com.renteto.isimplemobile.model;

import com.google.gson.annotations.SerializedName;

import com.renteto.isimplemobile.model.creditpayment.CreditPaymentData;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

public class CreditPaymentDataLexus extends CreditPaymentData {
    @SerializedName("detailScheduleList")
    private List<CreditPaymentDetailSchedule> detailScheduleList;

    /**
     * Passes mask 1, so the list argument becomes null and getDetailScheduleList returns null
     * until a setter or Gson fills it.
     */
    public CreditPaymentDataLexus() {
        this(null, 1, null);
    }

    public CreditPaymentDataLexus(List<CreditPaymentDetailSchedule> detailScheduleList) {
        // The parent's defaults: an empty past schedule, no future schedule and no currency.
        super(new ArrayList<>(), null, null);
        this.detailScheduleList = detailScheduleList;
    }

    /**
     * Bit 1 of the mask replaces the given list with null; the marker argument is not used.
     */
    public CreditPaymentDataLexus(List list, int mask, DefaultConstructorMarker constructorMarker) {
        this((mask & 1) != 0 ? null : list);
    }

    public List<CreditPaymentDetailSchedule> getDetailScheduleList() {
        return this.detailScheduleList;
    }

    public void setDetailScheduleList(List<CreditPaymentDetailSchedule> detailScheduleList) {
        this.detailScheduleList = detailScheduleList;
    }
}

/*
 * Extends the pie chart item with a subcategory, its transactions, and nullable debit and credit
 * totals. The main constructor requires a non-null transactions array, and the mask constructor
 * defaults it to an empty one. There is no setter for transactions, and getTransactions wraps a
 * copy, so changes to the returned list never reach the field.
 */
package com.renteto.isimplemobile.model.pfm;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Pie chart item.
 */
public final class Item extends PieChartItem implements Serializable {

    private Double amountCredit;
    private Double amountDebit;
    private SubCategory subCategory;
    private Transaction[] transactions;

    public Item() {
        // Mask 15 sets all four bits: subCategory and both amounts start null, and transactions
        // starts as an empty array.
        this(null, null, null, null, 15, null);
    }

    public Item(SubCategory subCategory, Transaction[] transactions, Double amountDebit, Double amountCredit) {
        // Fails at once on a null array, which keeps getTransactions from failing later on
        // transactions.length.
        Intrinsics.checkNotNullParameter(transactions, "transactions");
        this.subCategory = subCategory;
        this.transactions = transactions;
        this.amountDebit = amountDebit;
        this.amountCredit = amountCredit;
    }

    public Item(SubCategory subCategory, Transaction[] transactions, Double amountDebit, Double amountCredit, int constructorMarker, DefaultConstructorMarker defaultConstructorMarker) {
        this((constructorMarker & 1) != 0 ? null : subCategory,
                (constructorMarker & 2) != 0 ? new Transaction[0] : transactions, (constructorMarker & 4) != 0 ? null : amountDebit,
                (constructorMarker & 8) != 0 ? null : amountCredit);
    }

    public final Double getAmountCredit() {
        return amountCredit;
    }

    public final Double getAmountDebit() {
        return amountDebit;
    }

    public final SubCategory getSubCategory() {
        return subCategory;
    }

    public final List<Transaction> getTransactions() {
        // Because the array is copied first, a set(0, x) on the returned fixed-size list lands in
        // the copy only. Calling add or remove throws, since an Arrays.asList list cannot change
        // size.
        List<Transaction> asList = Arrays.asList(
                Arrays.copyOf(transactions, transactions.length));
        Intrinsics.checkNotNullExpressionValue(asList, "asList<Transaction>(*transactions)");
        return asList;
    }

    public final void setAmountCredit(Double d) {
        amountCredit = d;
    }

    public final void setAmountDebit(Double d) {
        amountDebit = d;
    }

    public final void setSubCategory(SubCategory subCategory) {
        this.subCategory = subCategory;
    }
}

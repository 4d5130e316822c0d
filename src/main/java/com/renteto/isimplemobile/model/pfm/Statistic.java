/*
 * Extends the pie chart item with a category, its items, and nullable debit and credit totals. It
 * also carries two Gson deserializers that accept either one JSON object or an array and always
 * return an array. items and amountCredit are final with no setters, so only the constructors set
 * them. items must be non-null and defaults to an empty array. getItems returns a list built over
 * a copy of that array.
 */
package com.renteto.isimplemobile.model.pfm;

import com.google.gson.Gson;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import kotlin.jvm.internal.Intrinsics;

/**
 * Pie chart statistic.
 */
public final class Statistic extends PieChartItem implements Serializable {

    private final Double amountCredit;
    private Double amountDebit;
    private Category category;
    private final Item[] items;

    public Statistic() {
        // Mask 15 sets all four bits: category and both totals become null, and items becomes an
        // empty Item array.
        this(null, null, null, null, 15, null);
    }

    public Statistic(Category category, Item[] items, Double amountDebit, Double amountCredit) {
        Intrinsics.checkNotNullParameter(items, "items");
        this.category = category;
        this.items = items;
        this.amountDebit = amountDebit;
        this.amountCredit = amountCredit;
    }

    public Statistic(Category category, Item[] items, Double amountDebit, Double amountCredit, int constructorMarker, DefaultConstructorMarker defaultConstructorMarker) {
        this((constructorMarker & 1) != 0 ? null : category,
                (constructorMarker & 2) != 0 ? new Item[0] : items,
                (constructorMarker & 4) != 0 ? null : amountDebit,
                (constructorMarker & 8) != 0 ? null : amountCredit);
    }

    public final Double getAmountCredit() {
        return amountCredit;
    }

    public final Double getAmountDebit() {
        return amountDebit;
    }

    public final Category getCategory() {
        return category;
    }

    public final List<Item> getItems() {
        // The copy keeps set calls on the returned fixed-size list from writing into items; add
        // and remove throw.
        List<Item> asList = Arrays.asList(
                Arrays.copyOf(items, items.length));
        Intrinsics.checkNotNullExpressionValue(asList, "asList<Item>(*items)");
        return asList;
    }

    public final void setAmountDebit(Double d) {
        amountDebit = d;
    }

    public final void setCategory(Category category) {
        this.category = category;
    }

    /**
     * Accepts either a single item object or an array of items.
     */
    public static final class ItemsDeserializer implements JsonDeserializer<Item[]> {

        @Override
        public Item[] deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            Intrinsics.checkNotNullParameter(json, "json");
            Intrinsics.checkNotNullParameter(typeOfT, "typeOfT");
            Intrinsics.checkNotNullParameter(context, "context");
            // A non-array element, such as a single object, is deserialized through the context
            // and wrapped as a one-element array.
            if (!json.isJsonArray()) {
                return new Item[]{context.deserialize(json,
                        Item.class)};
            }
            // For an array of three objects the result has length three, with each slot filled in
            // order by the context. Adapters registered on the calling Gson therefore apply to
            // every element.
            Item[] itemArr = new Item[json.getAsJsonArray().size()];
            int size = json.getAsJsonArray().size();
            for (int i = 0; i < size; i = i + 1) {
                itemArr[i] = context.deserialize(json.getAsJsonArray().get(i),
                        Item.class);
            }
            return itemArr;
        }
    }

    /**
     * Accepts either a single transaction object or an array of transactions.
     */
    public static final class TransactionsDeserializer implements JsonDeserializer<Transaction[]> {

        @Override
        public Transaction[] deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            Intrinsics.checkNotNullParameter(json, "json");
            Intrinsics.checkNotNullParameter(typeOfT, "typeOfT");
            Intrinsics.checkNotNullParameter(context, "context");
            if (json.isJsonArray()) {
                // Array input is parsed by a new default Gson instance rather than by the context,
                // so adapters registered on the calling Gson are not applied to these elements.
                Object fromJson = new Gson().fromJson(json,
                        Transaction[].class);
                Intrinsics.checkNotNullExpressionValue(fromJson,
                        "Gson().fromJson(json, Ar…Transaction>::class.java)");
                return (Transaction[]) fromJson;
            }
            // A single object goes through the context. If the result is null, the not-null check
            // below fails instead of storing null.
            Transaction child = context.deserialize(json,
                    Transaction.class);
            Transaction[] transactionArr = new Transaction[1];
            Intrinsics.checkNotNullExpressionValue(child, "child");
            transactionArr[0] = child;
            return transactionArr;
        }
    }
}

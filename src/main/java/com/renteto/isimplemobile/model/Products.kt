/*
 * Holds five groups of product items and a branch timestamp, and exposes them as lists. Gson fills
 * the arrays after running the no-arg constructor, so absent keys keep their empty defaults; the
 * list constructor fills them by copying its arguments. Each getter returns a fresh list, and
 * getAll joins all five in a fixed order. The nested deserializers let each group arrive as a JSON
 * array or as one lone object, which is wrapped into a one-element array.
 */
package com.renteto.isimplemobile.model

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.annotations.JsonAdapter
import com.renteto.isimplemobile.api.gsonadapter.IsoDateTimeAdapter

import java.io.Serializable
import java.lang.reflect.Type
import java.util.ArrayList
import java.util.Date

open class Products : Serializable {
    /**
     * Parsed by the ISO date-time adapter instead of Gson's default date handling.
     */
    @JsonAdapter(IsoDateTimeAdapter::class)
    var branchDatetime: Date? = null

    /**
     * Defaulted to empty so a fresh instance has empty groups, not nulls.
     */
    private var accounts: Array<Account> =  emptyArray();
    private var cards: Array<Card> =  emptyArray();
    private var credits: Array<Credit> =  emptyArray();
    private var deposits: Array<Deposit> =  emptyArray();
    private var bills: Array<Bill> =  emptyArray();

    constructor() {}

    constructor(
        accounts: ArrayList<Account>,
        cards: ArrayList<Card>,
        credits: ArrayList<Credit>,
        deposits: ArrayList<Deposit>,
        bills: ArrayList<Bill>) : this() {
        // toTypedArray copies, so later edits to the caller's lists leave this object unchanged.
        this.accounts = accounts.toTypedArray();
        this.cards = cards.toTypedArray();
        this.credits = credits.toTypedArray();
        this.deposits = deposits.toTypedArray();
        this.bills = bills.toTypedArray();
    }

    /**
     * Builds a new ArrayList on every call; adding or removing entries in it does not touch the
     * stored array, though the elements themselves are shared.
     */
    open fun getAccounts(): ArrayList<Account> {
        return ArrayList(
            listOf(
                *accounts
            )
        )
    }

    open fun getDeposits(): ArrayList<Deposit> {
        return ArrayList(
            listOf(
                *deposits
            )
        )
    }

    open fun getBills(): ArrayList<Bill> {
        return ArrayList(
            listOf(
                *bills
            )
        )
    }

    open fun  getCards(): ArrayList<Card> {
        return ArrayList<Card>(
            listOf<Card>(
                *cards
            )
        )
    }

    open fun getCredits(): ArrayList<Credit> {
        return ArrayList<Credit>(
            listOf<Credit>(
                *credits
            )
        )
    }

    fun isEmpty(): Boolean {
        // True only when all five groups are empty; for example, one card and nothing else sums to
        // 1, so the result is false.
        return accounts.size + cards.size + credits.size + deposits.size + bills.size == 0
    }

    /**
     * The order is accounts, deposits, bills, cards, credits, not the field order; two accounts
     * and one card give [account, account, card]. It calls the open getters, so an override
     * changes this result too, and addAll compiles because each group's type is a ContentItem.
     */
    fun getAll(): ArrayList<ContentItem> {
        val all = ArrayList<ContentItem>()
        all.addAll(getAccounts())
        all.addAll(getDeposits())
        all.addAll(getBills())
        all.addAll(getCards())
        all.addAll(getCredits())
        return all
    }

    /**
     * All five deserializers follow this pattern. An array is parsed with a new default Gson, so
     * adapters registered on the calling Gson do not reach its elements, while a lone object goes
     * through context and does get them.
     */
    class AccountsDeserializer : JsonDeserializer<Array<Account>> {
        override fun deserialize(
            json: JsonElement,
            typeOfT: Type,
            context: JsonDeserializationContext
        ): Array<Account> {
            if (json is JsonArray) {
                return Gson().fromJson(json, Array<Account>::class.java)
            }
            // A single object without brackets becomes an array of size one.
            val child = context.deserialize<Account>(json, Account::class.java)
            return arrayOf(child)
        }
    }

    class DepositsDeserializer : JsonDeserializer<Array<Deposit>> {
        override fun deserialize(
            json: JsonElement,
            typeOfT: Type,
            context: JsonDeserializationContext
        ): Array<Deposit> {
            if (json is JsonArray) {
                return Gson().fromJson(json, Array<Deposit>::class.java)
            }
            val child = context.deserialize<Deposit>(json, Deposit::class.java)
            return arrayOf(child)
        }
    }

    class BillsDeserializer : JsonDeserializer<Array<Bill>> {
        override fun deserialize(
            json: JsonElement,
            typeOfT: Type,
            context: JsonDeserializationContext
        ): Array<Bill> {
            if (json is JsonArray) {
                return Gson().fromJson(json, Array<Bill>::class.java)
            }
            val child = context.deserialize<Bill>(json, Bill::class.java)
            return arrayOf(child)
        }
    }

    class CardsDeserializer : JsonDeserializer<Array<Card>> {
        override fun deserialize(
            json: JsonElement,
            typeOfT: Type,
            context: JsonDeserializationContext
        ): Array<Card> {
            if (json is JsonArray) {
                return Gson().fromJson(json, Array<Card>::class.java)
            }
            val child = context.deserialize<Card>(json, Card::class.java)
            return arrayOf(child)
        }
    }

    class CreditsDeserializer : JsonDeserializer<Array<Credit>> {
        override fun deserialize(
            json: JsonElement,
            typeOfT: Type,
            context: JsonDeserializationContext
        ): Array<Credit> {
            if (json is JsonArray) {
                return Gson().fromJson(json, Array<Credit>::class.java)
            }
            val child = context.deserialize<Credit>(json, Credit::class.java)
            return arrayOf(child)
        }
    }
}

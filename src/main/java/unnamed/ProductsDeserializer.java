/*
 * Turns a products JSON tree into a Products object by handing it to a fresh Gson instance with
 * custom deserializers registered for the five product array types.
 */
package unnamed;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.renteto.isimplemobile.model.Account;
import com.renteto.isimplemobile.model.Bill;
import com.renteto.isimplemobile.model.Card;
import com.renteto.isimplemobile.model.Credit;
import com.renteto.isimplemobile.model.Deposit;
import com.renteto.isimplemobile.model.Products;

import java.lang.reflect.Type;

public class ProductsDeserializer implements JsonDeserializer<Products> {
    @Override
    public Products deserialize(JsonElement json, Type notused, JsonDeserializationContext callback) {
        // A new Gson is built on every call, and the passed context is unused, so adapters on the
        // outer Gson do not apply. This deserializer is not registered on the inner Gson, so the
        // fromJson call cannot recurse back into it.
        return new GsonBuilder()
                .registerTypeAdapter(Account[].class, new Products.AccountsDeserializer())
                .registerTypeAdapter(Deposit[].class, new Products.DepositsDeserializer())
                .registerTypeAdapter(Bill[].class, new Products.BillsDeserializer())
                .registerTypeAdapter(Card[].class, new Products.CardsDeserializer())
                .registerTypeAdapter(Credit[].class, new Products.CreditsDeserializer())
                .create().fromJson(json, Products.class);
    }
}

/*
 * Parses one Products JSON through ProductsDeserializer registered on Gson and checks the result
 * field by field, so it covers only the keys this sample holds.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.google.gson.GsonBuilder;
import com.renteto.isimplemobile.model.Account;
import com.renteto.isimplemobile.model.Card;
import com.renteto.isimplemobile.model.Products;

import java.text.SimpleDateFormat;

import org.junit.Test;

public class ProductsDeserializerTest {

    @Test
    public void jsonNamesReachFieldsAndSingleObjectsBecomeLists() throws Exception {
        String json = "{\"accounts\":[{\"id\":\"1\",\"number\":\"40817810000000000001\",\"currency\":\"RUR\","
                + "\"beginDate\":\"2021-03-15\",\"bankingInformation\":{\"bic\":\"044525000\"}}],"
                + "\"cards\":{\"id\":\"7\",\"cardSign\":\"visa\"}}";

        Products products = new GsonBuilder().registerTypeAdapter(Products.class, new ProductsDeserializer())
                .create().fromJson(json, Products.class);

        Account account = products.getAccounts().get(0);
        assertEquals("40817810000000000001", account.getNumber());
        assertEquals("2021-03-15", new SimpleDateFormat("yyyy-MM-dd").format(account.getBeginDate()));
        // The JSON key is bankingInformation but the getter is getBankInformation, so the
        // deserializer must map the differing names.
        assertEquals("044525000", account.getBankInformation().getBic());
        Card card = products.getCards().get(0);
        assertEquals("visa", card.getCardSignature());
        assertEquals(0, products.getCredits().size());
    }
}

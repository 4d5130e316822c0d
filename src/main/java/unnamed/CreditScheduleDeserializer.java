/*
 * Gson deserializer that turns a payment-schedule field into a list, whether the JSON holds an
 * array of schedules or a single schedule object.
 */
package unnamed;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.renteto.isimplemobile.model.creditpayment.CreditPaymentSchedule;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CreditScheduleDeserializer implements JsonDeserializer<List<CreditPaymentSchedule>> {
    @Override
    public List<CreditPaymentSchedule> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        List<CreditPaymentSchedule> list = new ArrayList<>();
        if (json.isJsonArray()) {
            for (JsonElement element : json.getAsJsonArray()) {
                // Each array element goes back to the context, so the mapping Gson has for
                // CreditPaymentSchedule decodes it.
                list.add((CreditPaymentSchedule) context.deserialize(element, CreditPaymentSchedule.class));
            }
        } else if (json.isJsonObject()) {
            list.add((CreditPaymentSchedule) context.deserialize(json, CreditPaymentSchedule.class));
        }
        // Any other JSON, such as a primitive or JsonNull, yields an empty list rather than null.
        return list;
    }
}

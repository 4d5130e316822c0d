/*
 * Turns a JSON response into CreditPaymentData whose past schedules are the "planList" entries,
 * mapped by Gson onto CreditPaymentScheduleLexus and sorted by pay-date end, earliest first.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renteto.isimplemobile.model.CreditPaymentScheduleLexus;
import com.renteto.isimplemobile.model.creditpayment.CreditPaymentData;
import com.renteto.isimplemobile.model.creditpayment.CreditPaymentSchedule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class PaymentScheduleParser implements ResponseHandler<CreditPaymentData> {

    @Override
    public CreditPaymentData handle(String s) {


        // Text that is not a JSON object makes this line throw before parse runs.
        JsonObject jsonRoot = new JsonParser().parseString(s).getAsJsonObject();

        return parse(jsonRoot);

    }

    public CreditPaymentData parse(JsonObject jsonRoot) {
        final Gson gson = new Gson();

        final JsonElement planList = jsonRoot.get("planList");

        final ArrayList<CreditPaymentScheduleLexus> list = new ArrayList<>();
        // planList may be an array or a single object; when it is absent the result holds an empty
        // list.
        if (planList != null) {
            if (planList.isJsonArray()) {
                CreditPaymentScheduleLexus schedule[] = gson.fromJson(planList, CreditPaymentScheduleLexus[].class);
                list.addAll(Arrays.asList(schedule));
            } else {
                list.add(gson.fromJson(planList, CreditPaymentScheduleLexus.class));
            }

            // Entries are ordered by the natural order of getPayDateEnd, and each entry must have
            // a non-null value or the sort throws.
            Collections.sort(list, (o1, o2) -> compareByPayDateEnd(o1, o2));
        }

        return new CreditPaymentData() {
            @Override
            public List<CreditPaymentSchedule> getPastSchedules() {
                // Every call returns the same list, so changes made through it are seen by later
                // calls.
                return (List) list;
            }
        };
    }

    private static int compareByPayDateEnd(CreditPaymentScheduleLexus o1, CreditPaymentScheduleLexus o2) {
        return o1.getPayDateEnd().compareTo(o2.getPayDateEnd());
    }
}

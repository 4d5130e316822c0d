/*
 * Holds the payment groups and payment services of one response. It also provides two Gson
 * deserializers that accept either a JSON array or a single object and always return an array.
 * Getters return fixed-size list copies, so the stored arrays are left untouched.
 */
package com.renteto.isimplemobile.model;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.List;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonDeserializer;

public final class ServicesResponse {
    /**
     * Because these default to empty arrays, the getters return empty lists, not null, when the
     * payload omits these keys.
     */
    private final PaymentGroup[] groups = new PaymentGroup[]{};
    private final PaymentService[] paymentServices = new PaymentService[]{};

    public final List<PaymentGroup> getGroups() {
        PaymentGroup[] groups = this.groups;
        // Copying first means the list is not backed by the stored array. The list is fixed-size:
        // set works on the copy, but add and remove throw UnsupportedOperationException.
        List<PaymentGroup> list = Arrays.asList(Arrays.copyOf(groups, groups.length));
        return list;
    }

    public final List<PaymentService> getPaymentServices() {
        PaymentService[] paymentServices = this.paymentServices;
        List<PaymentService> list = Arrays.asList(Arrays.copyOf(paymentServices, paymentServices.length));
        return list;
    }

    public static final class GroupsDeserializer implements JsonDeserializer<PaymentGroup[]> {
        @Override
        public PaymentGroup[] deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            if (json instanceof JsonArray) {
                // This branch uses a fresh default Gson, so adapters registered on the calling
                // Gson do not apply to the elements. The single-object branch below goes through
                // the calling context instead.
                Object result = (new Gson()).fromJson(json, PaymentGroup[].class);
                return (PaymentGroup[])result;
            } else {
                // A single object is wrapped into a one-element array
                PaymentGroup group = (PaymentGroup)context.deserialize(json, PaymentGroup.class);
                PaymentGroup[] groups = new PaymentGroup[1];
                groups[0] = group;
                return groups;
            }
        }
    }

    public static final class ServicesDeserializer implements JsonDeserializer<PaymentService[]> {
        @Override
        public PaymentService[] deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            if (json instanceof JsonArray) {
                // This works the same way as GroupsDeserializer: an array of two service objects
                // gives an array of length 2, and one bare object gives an array of length 1.
                Object result = (new Gson()).fromJson(json, PaymentService[].class);
                return (PaymentService[])result;
            } else {
                // A single object is wrapped into a one-element array
                PaymentService service = (PaymentService)context.deserialize(json, PaymentService.class);
                PaymentService[] services = new PaymentService[1];
                services[0] = service;
                return services;
            }
        }
    }
}

/*
 * Converts statement date-times between JSON strings and Date in the form yyyy-MM-dd'T'HH:mm, with
 * minute precision and no seconds, through one formatter held by the adapter.
 */
package com.renteto.isimplemobile.api.gsonadapter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Date;

import unnamed.DateFormatter;

/**
 * Адаптер десериализации Date выписки с время в JSON файле.
 */
public class LastDocumentDateTimeAdapter extends TypeAdapter<Date> {

    /**
     * The pattern stops at minutes, so a value carrying seconds is not in this form.
     */
    private final DateFormatter dateAdapterCore = new DateFormatter("yyyy-MM-dd'T'HH:mm", true);

    @Override
    public Date read(JsonReader jsonReader) throws IOException {
        return dateAdapterCore.parse(jsonReader.nextString());
    }

    @Override
    public void write(JsonWriter jsonWriter, Date date) throws IOException {
        // A null Date becomes JSON null instead of reaching format.
        if (date == null) {
            jsonWriter.nullValue();
        } else {
            jsonWriter.value(dateAdapterCore.format(date));
        }
    }
}

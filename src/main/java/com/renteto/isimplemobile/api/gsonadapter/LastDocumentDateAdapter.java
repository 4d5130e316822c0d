/*
 * Converts statement dates between JSON strings in day.month.year form (dd.MM.yyyy) and Date,
 * through one formatter held by the adapter.
 */
package com.renteto.isimplemobile.api.gsonadapter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Date;

import unnamed.DateFormatter;

/**
 * Адаптер десериализации Date выписки в JSON файле.
 */
public class LastDocumentDateAdapter extends TypeAdapter<Date> {

    /**
     * The same formatter instance serves both read and write for the adapter's lifetime.
     */
    private final DateFormatter dateAdapterCore = new  DateFormatter("dd.MM.yyyy", false);

    @Override
    public Date read(JsonReader jsonReader) throws IOException {
        return dateAdapterCore.parse(jsonReader.nextString());
    }

    @Override
    public void write(JsonWriter jsonWriter, Date date) throws IOException {
        // A null Date is written as JSON null rather than passed to the formatter.
        if (date == null) {
            jsonWriter.nullValue();
        } else {
            jsonWriter.value(dateAdapterCore.format(date));
        }
    }
}

package com.renteto.isimplemobile.api.gsonadapter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Date;

import unnamed.DateFormatter;

/**
 * Адаптер десериализации Date ключей из JSON файла.
 * Дату нужно извлечь конкретно с этим форматом [yyyy-MM-dd] и не иначе.
 */
public class IsoDateAdapter extends TypeAdapter<Date> {
    /**
     * The false flag differs from the date-time adapters, which pass true; only dates exactly in
     * yyyy-MM-dd are accepted.
     */
    private final DateFormatter dateAdapterCore = new  DateFormatter("yyyy-MM-dd", false);

    @Override
    public Date read(JsonReader jsonReader) throws IOException {
        // The string is handed straight to the formatter, so empty or null handling depends on
        // DateFormatter.
        return dateAdapterCore.parse(jsonReader.nextString());
    }

    @Override
    public void write(JsonWriter jsonWriter, Date date) throws IOException {
        if (date == null) {
            jsonWriter.nullValue();
        } else {
            jsonWriter.value(dateAdapterCore.format(date));
        }
    }
}

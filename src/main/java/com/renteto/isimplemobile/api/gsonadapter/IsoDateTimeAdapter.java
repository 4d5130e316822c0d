package com.renteto.isimplemobile.api.gsonadapter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Date;

import unnamed.DateFormatter;

/**
 * Адаптер десериализации Date ключей из JSON файла с время.
 * Дату нужно извлечь конкретно с этим форматом [yyyy-MM-dd'T'HH:mm:ss.SSS] и не иначе.
 */
public class IsoDateTimeAdapter extends TypeAdapter<Date> {
    /**
     * Milliseconds are mandatory in this pattern, unlike LastDocumentDateTimeAdapter, which stops
     * at minutes.
     */
    private final DateFormatter dateAdapterCore = new DateFormatter("yyyy-MM-dd'T'HH:mm:ss.SSS", true);

    @Override
    public Date read(JsonReader jsonReader) throws IOException {
        // The string is passed through unchanged; a value without the "T" part goes to this
        // formatter as is.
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

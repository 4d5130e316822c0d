/*
 * Reads a DocumentFieldType from its constant name in JSON, falling back to OTHER for any value
 * that does not match.
 */
package com.renteto.isimplemobile.api.json.gson;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.renteto.isimplemobile.model.processpayment.DocumentFieldType;

import java.io.IOException;

public class DocumentFieldTypeAdapter extends TypeAdapter<DocumentFieldType> {

    @Override
    public DocumentFieldType read(JsonReader jsonReader) {
        try {
            // Enum valueOf needs the exact, case-sensitive constant name; "text" does not match a
            // constant named TEXT.
            return DocumentFieldType.valueOf(jsonReader.nextString());
        } catch (Exception ignore) {
            return DocumentFieldType.OTHER;
        }
    }

    @Override
    public void write(JsonWriter jsonWriter, DocumentFieldType data) throws IOException {
        jsonWriter.value(data.toString());
    }
}

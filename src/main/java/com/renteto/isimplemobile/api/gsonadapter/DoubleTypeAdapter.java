package com.renteto.isimplemobile.api.gsonadapter;

import android.util.Log;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

/**
 * Адаптер десериализации Double ключей из JSON файла.
 * Адаптер работает как с формат 123.45 так и 123,45.
 */
public class DoubleTypeAdapter extends TypeAdapter<Double> {
    /**
     * Each adapter instance holds its own formats; NumberFormat is not thread-safe, so one
     * instance must not parse on several threads at once.
     */
    NumberFormat formatDot = NumberFormat.getInstance(Locale.US);
    NumberFormat formatComma = NumberFormat.getInstance(Locale.FRANCE);


    @Override
    public Double read(JsonReader in) throws IOException {
        String data = in.nextString();
        if (data == null || "null".equals(data) || "".equals(data)) return null;
        try {
            // A value with a comma and no dot uses the comma as decimal separator, so "123,45"
            // parses with the comma format; "123.45" parses with the US format.
            if (data.indexOf(',') >= 0 && data.indexOf('.') < 0) {
                return formatComma.parse(data).doubleValue();
            }
            return formatDot.parse(data).doubleValue();
        } catch (ParseException e0) {
            try {
                return formatComma.parse(data).doubleValue();
            } catch (ParseException e1) {
                // Unparseable input is logged and mapped to null instead of failing the whole
                // document.
                Log.e("APP", "Unparseable number\"" + data + "\" as double value");
                return null;
            }
        }
    }

    @Override
    public void write(JsonWriter out, Double value) {
        // Not implemented
    }
}

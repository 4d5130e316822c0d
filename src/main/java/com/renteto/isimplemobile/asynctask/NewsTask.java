/*
 * Background task that fetches the news RSS feed, reads it as UTF-8, strips newlines and tabs, and
 * maps each item element through XmlGson into a News object. Dates are parsed as RSS-style
 * timestamps with a custom adapter. An empty or unreadable body gives an empty list, while any
 * other exception gives an error TaskResult. The connection is closed in finally.
 */
package com.renteto.isimplemobile.asynctask;

import android.text.TextUtils;

import com.google.gson.TypeAdapter;
import com.google.gson.GsonBuilder;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.renteto.isimplemobile.model.News;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import unnamed.AsyncLoadTask;
import unnamed.Charsets;
import unnamed.GsonConfig;
import unnamed.OnCompleteListener;
import unnamed.ProgressView;
import unnamed.StreamUtils;
import unnamed.TaskResult;
import unnamed.XmlGson;
import unnamed.XmlParserSupplier;

public class NewsTask  extends AsyncLoadTask<String, Void, List<News>> {
    public NewsTask(ProgressView view, OnCompleteListener<List<News>> listener) {
        super(null, view, listener);
    }

    /**
     * Without line breaks the item regex, whose '.' skips line terminators, can match an item that
     * spans several lines.
     */
    private String stripNewlinesAndTabs(String text) {
        return text.replaceAll("\n", "")
                   .replaceAll("\r", "")
                   .replaceAll("\t", "");
    }

    /**
     * Checked factory exceptions are rethrown unchecked and end up in loadInBackground's catch.
     */
    private static XmlPullParser createXmlPullParser() {
        try {
            return XmlPullParserFactory.newInstance().newPullParser();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    protected TaskResult<List<News>> loadInBackground(String... strings) {
        HttpURLConnection connection = null;
        try {
            // Only strings[0] is used and "public/rss" is appended directly, so the base must end
            // with "/". With no argument, the index error becomes the error result.
            connection = (HttpURLConnection) new URL(strings[0] + "public/rss").openConnection();
            XmlParserSupplier parserSupplier = () -> createXmlPullParser();

            XmlGson gson = new GsonConfig()
                    .withRegistry(
                            new GsonBuilder().registerTypeAdapter(Date.class, new TypeAdapter<Date>() {
                                @Override
                                public Date read(JsonReader jsonReader) throws IOException {
                                    // This is the RFC 822 date form used by RSS. Locale.US makes
                                    // English day and month names such as "Mon" and "Feb" parse
                                    // whatever the device locale is.
                                    SimpleDateFormat df = new SimpleDateFormat(
                                            "EEE, d MMM yyyy HH:mm:ss Z",
                                            Locale.US);

                                    try {
                                        // Trim removes whitespace left around the text; a value
                                        // that still does not parse gives a null date, not a
                                        // failed item.
                                        return df.parse(jsonReader.nextString().toString().trim());
                                    } catch (ParseException e) {
                                        return null;
                                    }
                                }

                                @Override
                                public void write(JsonWriter jsonWriter, Date aDouble) {

                                }
                            }))
                    .withParserSupplier(parserSupplier).build();

            // Responses with status 400 or above are read from the error stream, which may be
            // null.
            InputStream is = (connection.getResponseCode() >= 400)
                    ? connection.getErrorStream()
                    : connection.getInputStream();

            String data = null;
            if (is != null) {
                try {
                    // A read failure is ignored here: data stays null, and the task returns an
                    // empty list as a success.
                    data = StreamUtils.readTextWithCharset(is, Charsets.UTF8);
                } catch (Exception ignored) {}
            }

            List<News> newsList = new ArrayList<>();

            if (!TextUtils.isEmpty(data)) {
                // The lazy .*? makes each match end at the first closing tag, giving one item per
                // match.
                Matcher m = Pattern.compile("<item>.*?</item>").matcher(stripNewlinesAndTabs(data));
                while (m.find()) {
                    newsList.add(gson.fromJson(m.group(), News.class));
                }
            }

            return new TaskResult<>(newsList);
        } catch (Exception e) {
            e.printStackTrace();
            // Connection, mapping and URL errors all end up as this single error result.
            return new TaskResult<>(0, 1, "Не удалось получить данные.");
        } finally {
            if (connection != null) connection.disconnect();
        }

    }
}

/*
 * Background task that downloads the exchange-rate XML feed, decodes it as windows-1251 and
 * removes line breaks and tabs. A regex cuts out every Valute element, and each one is mapped
 * through XmlGson to a CurrencyCBRFRate. The whole document is then mapped to CBRates, and that
 * regex-built list replaces its rates. Any exception ends in an error TaskResult, and the
 * connection is closed in finally.
 */
package com.renteto.isimplemobile.asynctask;

import android.text.TextUtils;

import com.google.gson.TypeAdapter;
import com.google.gson.GsonBuilder;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.MyApplication;
import com.renteto.isimplemobile.model.CBRates;
import com.renteto.isimplemobile.model.CurrencyCBRFRate;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import unnamed.AsyncLoadTask;
import unnamed.GsonConfig;
import unnamed.OnCompleteListener;
import unnamed.ProgressView;
import unnamed.StreamUtils;
import unnamed.TaskResult;
import unnamed.XmlGson;
import unnamed.XmlParserSupplier;

public class CBRFRatesTask extends AsyncLoadTask<Void, Void, CBRates> {
    public CBRFRatesTask(ProgressView view, OnCompleteListener<CBRates> listener) {
        super(null, view, listener);
    }

    @Override
    protected TaskResult<CBRates> loadInBackground(Void... objects) {
        HttpURLConnection connection = null;
        try {
            // The feed's address is the setting R.string.cbrf_rates_url; a relative one is read
            // against the bank server's address.
            MyApplication app = MyApplication.getInstance();
            URL feed = new URL(new URL(app.getPreferences().getBaseUrl()), app.getString(R.string.cbrf_rates_url));
            connection = (HttpURLConnection) feed.openConnection();
            // Each get() builds a new pull parser; factory errors are wrapped in RuntimeException
            // and reach the outer catch.
            XmlParserSupplier parserSupplier = new XmlParserSupplier() {
                @Override
                public XmlPullParser get() {
                    try {
                        return XmlPullParserFactory.newInstance().newPullParser();
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                }
            };


            XmlGson gson = new GsonConfig()
                .withRegistry(
                    new GsonBuilder().registerTypeAdapter(Double.class, new TypeAdapter<Double>() {
                        @Override
                        public Double read(JsonReader jsonReader) throws IOException {
                            // The French locale reads a comma as the decimal separator, so
                            // "75,4312" parses to 75.4312.
                            NumberFormat fmt = NumberFormat.getInstance(Locale.FRANCE);
                            try {
                                return fmt.parse(jsonReader.nextString()).doubleValue();
                            } catch (ParseException e) {
                                e.printStackTrace();
                                // An unparseable number becomes a null field instead of stopping
                                // the whole mapping.
                                return null;
                            }
                        }

                        @Override
                        public void write(JsonWriter jsonWriter, Double aDouble) {

                        }
                    }))
                .withParserSupplier(parserSupplier).build();

            // A status of 400 or higher is read from the error stream, which can be null, hence
            // the null check below.
            InputStream is = (connection.getResponseCode() >= 400)
                ? connection.getErrorStream()
                : connection.getInputStream();

            String data = null;
            if (is != null) {
                // Removing CR, LF and tab lets the regex '.' match across an element; by default
                // it does not match line terminators, so Valute blocks that span lines would be
                // missed.
                data = StreamUtils.readText(is, "windows-1251")
                    .replace("\r", "")
                    .replace("\n", "")
                    .replace("\t", "");
            }

            // An empty or missing body yields this default CBRates, not an error.
            CBRates rates = new CBRates(null,"");
            if (!TextUtils.isEmpty(data)) {
                List<CurrencyCBRFRate> ratesLis = new ArrayList<>();

                // The lazy .*? stops at the first closing tag, so each match is exactly one Valute
                // element.
                Matcher m = Pattern.compile("<Valute ID=\"\\S*\">.*?</Valute>").matcher(data);
                while (m.find()) {
                    ratesLis.add(gson.fromJson(m.group(), CurrencyCBRFRate.class));
                }

                // The whole document is mapped a second time for the top-level fields; setRates
                // then overwrites whatever rates that mapping produced.
                rates = gson.fromJson(data, CBRates.class);
                rates.setRates(ratesLis);
            }
            return new TaskResult<CBRates>(rates);
        } catch (Exception e) {
            // Bad URLs, network failures and mapping errors all give this same result and message.
            return new TaskResult<CBRates>(0, 1, "Сервер временно не доступен");
        } finally {
            if (connection != null) connection.disconnect();
        }
    }
}

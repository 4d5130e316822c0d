/*
 * Fluent configuration: each setter returns this, and each build call creates a new Gson from the
 * builder's state at that moment.
 */
package unnamed;

import com.google.gson.GsonBuilder;

/**
 * Builds an {@link XmlGson} from a Gson builder with the app's type adapters and a parser supplier.
 */
public class GsonConfig {
    /**
     * A fresh GsonBuilder unless withRegistry replaces it; the passed builder is kept by
     * reference, so later changes to it reach the next build.
     */
    private GsonBuilder builder = new GsonBuilder();
    /**
     * Stays null until withParserSupplier is called, and is handed to XmlGson as it is.
     */
    private XmlParserSupplier parserSupplier;

    public GsonConfig withRegistry(GsonBuilder builder) {
        this.builder = builder;
        return this;
    }

    public GsonConfig withParserSupplier(XmlParserSupplier parserSupplier) {
        this.parserSupplier = parserSupplier;
        return this;
    }

    public XmlGson build() {
        return new XmlGson(builder.create(), parserSupplier);
    }
}

/*
 * Supplies the parser that XmlGson.fromJson calls setInput on, once per conversion.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

/**
 * Gives the XML converter a new pull parser for each document.
 */
public interface XmlParserSupplier {
    XmlPullParser get();
}

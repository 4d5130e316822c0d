/*
 * Turns an XML string into a Java object in two steps. fromJson takes a fresh parser from the
 * supplier, moves it to the root start tag and passes it to readElement. readElement builds a JSON
 * tree from that element, calling itself for each child, and Gson then binds the tree to the
 * requested type. Each call consumes exactly one element, so the recursion leaves the parser just
 * past each child's end tag. Only the Gson and the supplier given to the constructor are kept, so
 * separate calls share no parsing state.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;

/**
 * Reads an XML document into an object through Gson: the root element is the object, its attributes
 * are fields named "@name", child elements with only text are string fields, other children are
 * nested objects, and repeated children become a list.
 */
public class XmlGson {
    private final Gson gson;
    private final XmlParserSupplier parserSupplier;

    XmlGson(Gson gson, XmlParserSupplier parserSupplier) {
        this.gson = gson;
        this.parserSupplier = parserSupplier;
    }

    public <T> T fromJson(String xml, Class<T> type) throws Exception {
        XmlPullParser parser = parserSupplier.get();
        parser.setInput(new StringReader(xml));
        // Skips the events before the root, such as the declaration, comments and whitespace; a
        // document with no element at all gives null instead of an object.
        while (parser.next() != XmlPullParser.START_TAG) {
            if (parser.getEventType() == XmlPullParser.END_DOCUMENT) {
                return null;
            }
        }
        return gson.fromJson(readElement(parser), type);
    }

    /** Reads the element the parser stands on, up to and including its end tag. */
    private static JsonElement readElement(XmlPullParser parser) throws Exception {
        JsonObject object = new JsonObject();
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            object.addProperty("@" + parser.getAttributeName(i), parser.getAttributeValue(i));
        }
        StringBuilder text = new StringBuilder();
        boolean hasChildren = false;
        int event;
        // Stops at this element's own end tag, because each child's end tag is consumed inside its
        // recursive call.
        while ((event = parser.next()) != XmlPullParser.END_TAG) {
            if (event == XmlPullParser.START_TAG) {
                hasChildren = true;
                String name = parser.getName();
                JsonElement child = readElement(parser);
                JsonElement present = object.get(name);
                // The first child with a name is stored as is, and a second turns the entry into
                // an array: <a><b>1</b><b>2</b></a> gives {"b":["1","2"]}.
                if (present == null) {
                    object.add(name, child);
                } else if (present.isJsonArray()) {
                    present.getAsJsonArray().add(child);
                } else {
                    JsonArray list = new JsonArray();
                    list.add(present);
                    list.add(child);
                    object.add(name, list);
                }
            } else if (event == XmlPullParser.TEXT || event == XmlPullParser.CDSECT) {
                // CDATA is appended like plain text, so <a>x<![CDATA[y]]></a> gives "xy".
                text.append(parser.getText());
            } else if (event == XmlPullParser.END_DOCUMENT) {
                break;
            }
        }
        // Only an element with neither attributes nor children becomes its text; <x/> gives "".
        // When there are attributes or children, any text beside them is dropped.
        if (!hasChildren && object.size() == 0) {
            return new JsonPrimitive(text.toString());
        }
        return object;
    }
}

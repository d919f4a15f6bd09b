// Stand-in for XmlToJson's fr.arnaudguyon.xmltojsonlib.XmlToJson: converts XML to JSON. Each
// element becomes a key of its parent's object: its text when it has only text, else an object of
// its attributes and children (its text then under "content"). Elements met more than once under
// one parent, and those whose path is forced to a list, become arrays. The input may be a
// document or a run of top-level elements; each top-level element is a key of the result. Values
// stay strings.
package fr.arnaudguyon.xmltojsonlib;

import android.util.Xml;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.StringReader;
import java.util.HashSet;
import java.util.Set;

public class XmlToJson {

    private static final String CONTENT = "content";

    private final JSONObject json;

    private XmlToJson(JSONObject json) {
        this.json = json;
    }

    @Override
    public String toString() {
        return json.toString();
    }

    public static class Builder {

        private final String xml;
        private final Set<String> forcedLists = new HashSet<>();

        public Builder(String xml) {
            this.xml = xml;
        }

        /** Makes the elements at path (e.g. "/Table" for top-level Table elements) a JSON array. */
        public Builder forceList(String path) {
            forcedLists.add(path);
            return this;
        }

        /** Converts the XML; returns null when it can't be read. */
        public XmlToJson build() {
            String body = xml.trim();
            if (body.startsWith("<?xml")) {
                body = body.substring(body.indexOf("?>") + 2);
            }
            try {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(new StringReader("<root>" + body + "</root>"));
                parser.nextTag();
                JSONObject result = new JSONObject();
                while (parser.nextTag() == XmlPullParser.START_TAG) {
                    String name = parser.getName();
                    put(result, name, element(parser, "/" + name), "/" + name);
                }
                return new XmlToJson(result);
            } catch (XmlPullParserException | IOException | JSONException e) {
                return null;
            }
        }

        /** Reads the element the parser is at, whose path is given, up to its end tag. */
        private Object element(XmlPullParser parser, String path)
                throws XmlPullParserException, IOException, JSONException {
            JSONObject object = new JSONObject();
            for (int i = 0; i < parser.getAttributeCount(); i++) {
                object.put(parser.getAttributeName(i), parser.getAttributeValue(i));
            }
            StringBuilder text = new StringBuilder();
            while (true) {
                int event = parser.next();
                if (event == XmlPullParser.START_TAG) {
                    String name = parser.getName();
                    put(object, name, element(parser, path + "/" + name), path + "/" + name);
                } else if (event == XmlPullParser.TEXT || event == XmlPullParser.CDSECT) {
                    text.append(parser.getText());
                } else if (event == XmlPullParser.END_TAG) {
                    break;
                } else if (event == XmlPullParser.END_DOCUMENT) {
                    throw new XmlPullParserException("unexpected end at " + path);
                }
            }
            String content = text.toString().trim();
            if (object.length() == 0) {
                return content;
            }
            if (!content.isEmpty()) {
                object.put(CONTENT, content);
            }
            return object;
        }

        private void put(JSONObject parent, String name, Object value, String path) throws JSONException {
            Object present = parent.opt(name);
            if (present instanceof JSONArray) {
                ((JSONArray) present).put(value);
            } else if (present != null) {
                parent.put(name, new JSONArray().put(present).put(value));
            } else if (forcedLists.contains(path)) {
                parent.put(name, new JSONArray().put(value));
            } else {
                parent.put(name, value);
            }
        }
    }
}

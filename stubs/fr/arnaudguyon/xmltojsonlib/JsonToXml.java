// Stand-in for XmlToJson's fr.arnaudguyon.xmltojsonlib.JsonToXml: converts a JSON object to XML.
// Each key becomes an element: an object's keys its children, an array's items repeated elements
// of the same name, any other value its escaped text (null an empty element).
package fr.arnaudguyon.xmltojsonlib;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public class JsonToXml {

    private final String xml;

    private JsonToXml(String xml) {
        this.xml = xml;
    }

    @Override
    public String toString() {
        return xml;
    }

    public static class Builder {

        private final String json;

        public Builder(String json) {
            this.json = json;
        }

        /** Converts the JSON; throws IllegalArgumentException when it is not a JSON object. */
        public JsonToXml build() {
            try {
                StringBuilder out = new StringBuilder();
                children(out, new JSONObject(json));
                return new JsonToXml(out.toString());
            } catch (JSONException e) {
                throw new IllegalArgumentException("not a JSON object: " + json, e);
            }
        }

        private static void children(StringBuilder out, JSONObject object) throws JSONException {
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = object.get(key);
                if (value instanceof JSONArray) {
                    JSONArray items = (JSONArray) value;
                    for (int i = 0; i < items.length(); i++) {
                        element(out, key, items.get(i));
                    }
                } else {
                    element(out, key, value);
                }
            }
        }

        private static void element(StringBuilder out, String name, Object value) throws JSONException {
            if (value == null || value == JSONObject.NULL) {
                out.append('<').append(name).append("/>");
                return;
            }
            out.append('<').append(name).append('>');
            if (value instanceof JSONObject) {
                children(out, (JSONObject) value);
            } else {
                escape(out, value.toString());
            }
            out.append("</").append(name).append('>');
        }

        private static void escape(StringBuilder out, String text) {
            for (int i = 0; i < text.length(); i++) {
                char c = text.charAt(i);
                switch (c) {
                    case '<': out.append("&lt;"); break;
                    case '>': out.append("&gt;"); break;
                    case '&': out.append("&amp;"); break;
                    case '"': out.append("&quot;"); break;
                    case '\'': out.append("&apos;"); break;
                    default: out.append(c);
                }
            }
        }
    }
}

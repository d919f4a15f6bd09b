// Stand-in for ksoap2-android's org.ksoap2.serialization.SoapObject: an element of a SOAP message
// with named child values (the method call in a request, the reply element in a response).
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * ksoap2's SoapObject also looks properties up by name and makes getPropertyCount public; this
 * stub has index lookup only.
 */
public class SoapObject {

    private final String namespace;
    private final String name;
    private final List<String> names = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public SoapObject addProperty(String name, Object value) {
        names.add(name);
        values.add(value);
        return this;
    }

    /** The index-th child value: a SoapPrimitive, a SoapObject or, as added, any value. */
    public Object getProperty(int index) {
        return values.get(index);
    }

    int getPropertyCount() {
        return values.size();
    }

    /**
     * Writes this object as an element. With dotNet its children are in its namespace (as .NET
     * services read them); else it has a prefix and its children none, each with its xsi:type.
     */
    void write(XmlSerializer xml, boolean dotNet) throws IOException {
        String ns = namespace == null ? "" : namespace;
        xml.setPrefix(dotNet ? "" : "n0", ns);
        writeElement(xml, dotNet, ns, name);
    }

    private void writeElement(XmlSerializer xml, boolean dotNet, String ns, String elementName) throws IOException {
        xml.startTag(ns, elementName);
        String childNs = dotNet ? ns : "";
        for (int i = 0; i < names.size(); i++) {
            Object value = values.get(i);
            if (value instanceof SoapObject) {
                ((SoapObject) value).writeElement(xml, dotNet, childNs, names.get(i));
                continue;
            }
            xml.startTag(childNs, names.get(i));
            if (value == null) {
                xml.attribute(SoapEnvelope.XSI, "nil", "true");
            } else {
                if (!dotNet) {
                    xml.attribute(SoapEnvelope.XSI, "type", "d:" + xsdType(value));
                }
                xml.text(value instanceof SoapPrimitive ? String.valueOf(((SoapPrimitive) value).getValue())
                        : value.toString());
            }
            xml.endTag(childNs, names.get(i));
        }
        xml.endTag(ns, elementName);
    }

    private static String xsdType(Object value) {
        if (value instanceof Integer) {
            return "int";
        } else if (value instanceof Long) {
            return "long";
        } else if (value instanceof Boolean) {
            return "boolean";
        } else if (value instanceof Double) {
            return "double";
        } else if (value instanceof Float) {
            return "float";
        }
        return "string";
    }

    /**
     * Reads the element the parser is at (left at its end tag): a SoapObject when it has child
     * elements, null when xsi:nil, else a SoapPrimitive of its text.
     */
    static Object read(XmlPullParser xml) throws IOException, XmlPullParserException {
        String ns = xml.getNamespace();
        String elementName = xml.getName();
        boolean nil = "true".equals(xml.getAttributeValue(SoapEnvelope.XSI, "nil"));
        SoapObject object = null;
        StringBuilder text = new StringBuilder();
        while (true) {
            int event = xml.next();
            if (event == XmlPullParser.START_TAG) {
                if (object == null) {
                    object = new SoapObject(ns, elementName);
                }
                String childName = xml.getName();
                object.addProperty(childName, read(xml));
            } else if (event == XmlPullParser.TEXT || event == XmlPullParser.CDSECT
                    || event == XmlPullParser.ENTITY_REF) {
                text.append(xml.getText());
            } else if (event == XmlPullParser.END_TAG) {
                break;
            } else if (event == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("unexpected end in " + elementName);
            }
        }
        if (object != null) {
            return object;
        }
        return nil ? null : new SoapPrimitive(ns, elementName, text.toString());
    }

    @Override
    public String toString() {
        StringBuilder out = new StringBuilder(name).append('{');
        for (int i = 0; i < names.size(); i++) {
            out.append(names.get(i)).append('=').append(values.get(i)).append("; ");
        }
        return out.append('}').toString();
    }
}

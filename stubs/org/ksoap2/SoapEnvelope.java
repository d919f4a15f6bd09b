// Stand-in for ksoap2-android's org.ksoap2.SoapEnvelope: a SOAP 1.1 envelope, written around
// bodyOut and read into bodyIn by the transport (org.ksoap2.transport.HttpTransportSE).
package org.ksoap2;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;

public class SoapEnvelope {

    /** SOAP 1.1. */
    public static final int VER11 = 110;

    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    public static final String ENC = "http://schemas.xmlsoap.org/soap/encoding/";
    public static final String XSD = "http://www.w3.org/2001/XMLSchema";
    public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

    public final int version;
    /** What the reply's Body held, set by parse. */
    public Object bodyIn;
    /** What the request's Body holds. */
    public Object bodyOut;

    public SoapEnvelope(int version) {
        // ksoap2 also takes VER10 and VER12; this stub rejects every version but VER11.
        if (version != VER11) {
            throw new IllegalArgumentException("only SOAP 1.1 (VER11) is supported: " + version);
        }
        this.version = version;
    }

    /** Writes the whole envelope as a document. */
    public void write(XmlSerializer xml) throws IOException {
        xml.startDocument("UTF-8", null);
        xml.setPrefix("i", XSI);
        xml.setPrefix("d", XSD);
        xml.setPrefix("c", ENC);
        xml.setPrefix("v", ENV);
        xml.startTag(ENV, "Envelope");
        xml.startTag(ENV, "Header");
        xml.endTag(ENV, "Header");
        xml.startTag(ENV, "Body");
        writeBody(xml);
        xml.endTag(ENV, "Body");
        xml.endTag(ENV, "Envelope");
        xml.endDocument();
    }

    /** Writes bodyOut; here only text. */
    protected void writeBody(XmlSerializer xml) throws IOException {
        if (bodyOut != null) {
            xml.text(bodyOut.toString());
        }
    }

    /**
     * Reads a reply envelope (a namespace-aware parser at its start) and sets bodyIn from the first
     * element of its Body. A SOAP Fault in the Body is thrown as an IOException.
     */
    public void parse(XmlPullParser xml) throws IOException, XmlPullParserException {
        xml.nextTag();
        xml.require(XmlPullParser.START_TAG, ENV, "Envelope");
        xml.nextTag();
        if ("Header".equals(xml.getName())) {
            skip(xml);
            xml.nextTag();
        }
        xml.require(XmlPullParser.START_TAG, ENV, "Body");
        if (xml.nextTag() == XmlPullParser.END_TAG) {
            bodyIn = null;
            return;
        }
        if (ENV.equals(xml.getNamespace()) && "Fault".equals(xml.getName())) {
            String code = null;
            String text = null;
            while (xml.nextTag() == XmlPullParser.START_TAG) {
                String name = xml.getName();
                String value = xml.nextText();
                if ("faultcode".equals(name)) {
                    code = value;
                } else if ("faultstring".equals(name)) {
                    text = value;
                }
            }
            // ksoap2 throws a SoapFault here, an IOException subclass that holds the fault code
            // and string.
            throw new IOException("SOAP fault " + code + ": " + text);
        }
        bodyIn = parseBody(xml);
    }

    /** Reads the Body's first element (the parser at its start tag, left at its end tag). */
    protected Object parseBody(XmlPullParser xml) throws IOException, XmlPullParserException {
        return xml.nextText();
    }

    protected static void skip(XmlPullParser xml) throws IOException, XmlPullParserException {
        int depth = 1;
        while (depth > 0) {
            int event = xml.next();
            if (event == XmlPullParser.START_TAG) {
                depth++;
            } else if (event == XmlPullParser.END_TAG) {
                depth--;
            } else if (event == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("unexpected end of the envelope");
            }
        }
    }
}

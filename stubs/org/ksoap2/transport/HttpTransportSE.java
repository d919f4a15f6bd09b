// Stand-in for ksoap2-android's org.ksoap2.transport.HttpTransportSE: posts a SOAP 1.1 envelope
// to a URL over HttpURLConnection and reads the reply envelope back into it.
package org.ksoap2.transport;

import android.util.Xml;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpTransportSE {

    private static final int TIMEOUT_MS = 20000;

    private final String url;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    /**
     * Sends the envelope's bodyOut with the SOAPAction header and sets its bodyIn from the reply.
     * A SOAP fault or an HTTP error without a reply envelope is thrown as an IOException.
     */
    public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        OutputStreamWriter writer = new OutputStreamWriter(body, "UTF-8");
        XmlSerializer serializer = Xml.newSerializer();
        serializer.setOutput(writer);
        envelope.write(serializer);
        writer.flush();
        byte[] request = body.toByteArray();

        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // Unlike ksoap2's HttpTransportSE, which also sends User-Agent and Accept-Encoding:
            // gzip headers and unzips gzip replies, this stub sends only the headers below and
            // reads the reply as it arrives.
            connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
            connection.setRequestProperty("SOAPAction", "\"" + (soapAction == null ? "" : soapAction) + "\"");
            connection.setRequestProperty("Connection", "close");
            connection.setFixedLengthStreamingMode(request.length);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(request);
            }
            int status = connection.getResponseCode();
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            if (in == null || (status >= 300 && status != 500)) {
                throw new IOException("HTTP request failed, HTTP status: " + status);
            }
            try {
                XmlPullParser parser = Xml.newPullParser();
                parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
                parser.setInput(in, null);
                envelope.parse(parser);
            } catch (XmlPullParserException e) {
                if (status != 200) {
                    throw new IOException("HTTP request failed, HTTP status: " + status, e);
                }
                throw e;
            } finally {
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }
}

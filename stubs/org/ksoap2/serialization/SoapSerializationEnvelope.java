// Stand-in for ksoap2-android's org.ksoap2.serialization.SoapSerializationEnvelope: a SOAP 1.1
// envelope whose Body holds a SoapObject (the call) and whose reply is read back into
// SoapObject / SoapPrimitive values.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SoapSerializationEnvelope extends SoapEnvelope {

    /** Writes the call's children in the call's namespace and without xsi types, as .NET reads them. */
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /**
     * The reply's value: the single child of the reply element, a list of its children when it has
     * several, or null when it has none.
     */
    public Object getResponse() {
        if (!(bodyIn instanceof SoapObject)) {
            return bodyIn;
        }
        SoapObject reply = (SoapObject) bodyIn;
        int count = reply.getPropertyCount();
        if (count == 0) {
            return null;
        } else if (count == 1) {
            return reply.getProperty(0);
        }
        // ksoap2 gives a Vector of the children here, not an ArrayList.
        List<Object> all = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            all.add(reply.getProperty(i));
        }
        return all;
    }

    @Override
    protected void writeBody(XmlSerializer xml) throws IOException {
        if (bodyOut instanceof SoapObject) {
            ((SoapObject) bodyOut).write(xml, dotNet);
        } else {
            super.writeBody(xml);
        }
    }

    @Override
    protected Object parseBody(XmlPullParser xml) throws IOException, XmlPullParserException {
        Object body = SoapObject.read(xml);
        if (body instanceof SoapPrimitive) {
            // A reply element with text only still stands for an object holding that text.
            SoapObject reply = new SoapObject(xml.getNamespace(), xml.getName());
            reply.addProperty(xml.getName(), body);
            return reply;
        }
        return body == null ? new SoapObject(xml.getNamespace(), xml.getName()) : body;
    }
}

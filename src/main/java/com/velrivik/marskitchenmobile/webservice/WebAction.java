/*
 * Makes one SOAP 1.1 call through ksoap2 when run, on whatever thread runs it, sending one named
 * parameter plus a "Key" property to the configured method. The first property of the response
 * body is passed as a string to the callback. Transport, SOAP and cast errors go to the callback's
 * failure method. If no callback is set, results are dropped and only exceptions are printed.
 */
package com.velrivik.marskitchenmobile.webservice;

import com.velrivik.marskitchenmobile.webservice.callback.WebActionCallback;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class WebAction implements Runnable {

    private String url;
    private String method;
    private String namespace;
    private String action;
    private String key;

    private String param;
    private String ParamName;

    private WebActionCallback mWebActionCallback;

    public WebAction(String url, String action, String namespace, String method, String key, String ParamName, String param) {
        this.url = url;
        this.action = action;
        this.namespace = namespace;
        this.method = method;
        this.key = key;
        this.ParamName = ParamName;
        this.param = param;
    }

    @Override
    public void run() {
        try {
            SoapObject soapObject = new SoapObject(namespace, method);
            // The caller's parameter is added before "Key", so the request body lists them in that
            // order.
            soapObject.addProperty(ParamName, param);
            soapObject.addProperty("Key", key);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.bodyOut = soapObject;
            // Turns on ksoap2's encoding for .NET-style services.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(soapObject);
            HttpTransportSE transportSE = new HttpTransportSE(url);
            transportSE.call(action, envelope);
            if (envelope.getResponse() != null) {
                SoapObject result = (SoapObject) envelope.bodyIn;
                // If the first property is not a primitive, this cast throws and the catch below
                // reports it through onFailure.
                SoapPrimitive object = (SoapPrimitive) result.getProperty(0);
                if (null != mWebActionCallback) {
                    mWebActionCallback.onFormatData((String) object.getValue());
                }
            } else if (null != mWebActionCallback) {
                mWebActionCallback.onFailure("data is empty");
            }
        } catch (Exception e) {
            // Exceptions are not rethrown, so run ends normally after a failure.
            e.printStackTrace();
            if (null != mWebActionCallback) {
                mWebActionCallback.onFailure(e.toString());
            }
        }
    }

    public void setWebActionCallback(WebActionCallback webActionCallback) {
        this.mWebActionCallback = webActionCallback;
    }

}

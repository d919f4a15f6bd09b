// Stand-in for ksoap2-android's org.ksoap2.serialization.SoapPrimitive: an element of a SOAP
// message that holds text only.
package org.ksoap2.serialization;

public class SoapPrimitive {

    private final String namespace;
    private final String name;
    private final String value;

    public SoapPrimitive(String namespace, String name, String value) {
        this.namespace = namespace;
        this.name = name;
        this.value = value;
    }

    /** The element's text. */
    public Object getValue() {
        return value;
    }

    @Override
    public String toString() {
        return name + "{" + namespace + "}=" + value;
    }
}

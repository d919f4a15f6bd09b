/*
 * Retrofit converter that reads the body as text before Gson parses it. When the envelope is
 * marked secure and has an accepted return code, it decrypts the data field with AESUtils and puts
 * the result back as an object, array or string, then re-serializes the envelope. If the body is
 * not JSON or the secure fields are missing, the raw text goes to Gson unchanged, and the body is
 * closed in every case.
 */
package com.velrivik.marskitchenmobile.cookbook.net.gsonFactory;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.velrivik.marskitchenmobile.cookbook.utils.AESUtils;

import java.io.IOException;
import java.io.StringReader;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;

final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        try {
            // string() reads the whole body into memory and can be called only once, so every
            // later step works on this text.
            String json = value.string();

            JSONObject object = null;
            try {
                object = new JSONObject(json);
            } catch (JSONException e) {
                // If parsing fails, object stays null, decryption is skipped, and Gson sees the
                // raw text.
                e.printStackTrace();
            }

            // encrypted responses carry the AES-encoded payload in "data"
            try {
                // getInt throws JSONException when "secure" or "returnCode" is missing or not
                // numeric; that is caught below, so such envelopes pass through unchanged.
                if (null != object && object.getInt("secure") == 1
                        && (object.getInt("returnCode") == 200
                        || object.getInt("returnCode") == 7000001
                        || object.getInt("returnCode") == 7000002
                        || object.getInt("returnCode") == 7000003
                        || object.getInt("returnCode") == 7000004)
                        && object.getString("data") != null) {
                    String decoded;

                    String data = object.getString("data");
                    // An empty string or the literal text "null" means there is no payload, and
                    // the envelope is left as it is.
                    if (null != data && !"".equals(data) && !"null".equals(data)) {
                        decoded = AESUtils.decode(data);
                        // The first character of the decrypted text picks the JSON type: '{'
                        // becomes an object, '[' becomes an array, and anything else stays a plain
                        // string, so the data field gets the shape its Gson type expects.
                        if (TextUtils.equals("{", decoded.substring(0, 1))) {
                            object.put("data",new JSONObject(decoded));
                        } else if (TextUtils.equals("[", decoded.substring(0, 1))) {
                            object.put("data", new JSONArray(decoded));
                        } else if (TextUtils.equals("\"", decoded.substring(0, 1))) {
                            object.put("data",decoded);
                        } else {
                            object.put("data", decoded);
                        }
                        // Re-serializing here lets Gson read the envelope with its decrypted data.
                        json = object.toString();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // newJsonReader applies this Gson instance's reader settings to the parse.
            JsonReader jsonReader = gson.newJsonReader(new StringReader(json));
            return adapter.read(jsonReader);
        } finally {
            // Closes the body whether parsing succeeds or throws.
            value.close();
        }
    }

}

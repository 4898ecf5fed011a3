/*
 * Reads the whole body as a string and parses it as a JSON object, returned cast to T; text that
 * isn't a JSON object yields null instead of an error.
 */
package com.renvevia.converter;

import okhttp3.ResponseBody;
import retrofit2.Converter;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

final class JsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    @Override
    public T convert(ResponseBody value) throws IOException {
        T data = null;
        try {
            data = (T) new JSONObject(value.string());
        } catch (JSONException e) {
        }
        return data;
    }
}

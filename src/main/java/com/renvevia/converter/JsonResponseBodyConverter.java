package com.renvevia.converter;

import com.renvevia.e.c0;
import com.renvevia.n.e;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

final class JsonResponseBodyConverter<T> implements e<c0, T> {

    @Override
    public T a(c0 value) throws IOException {
        T data = null;
        try {
            // Unchecked cast: T has to be a JSONObject or a supertype of it, or the caller gets a
            // ClassCastException.
            data = (T) new JSONObject(value.q());
        } catch (JSONException e) {
        }
        return data;
    }
}

/*
 * Sends value.toString() as the request body labelled JSON in UTF-8, so the value's string form
 * must already be JSON text.
 */
package com.renvevia.converter;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Converter;

final class JsonRequestBodyConverter<T> implements Converter<T, RequestBody> {

    private static final MediaType JSON_MEDIA_TYPE
            = MediaType.parse("application/json; charset=UTF-8");

    @Override
    public RequestBody convert(T value) {
        return RequestBody.create(JSON_MEDIA_TYPE, value.toString());
    }
}

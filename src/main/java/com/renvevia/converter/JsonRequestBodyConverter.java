package com.renvevia.converter;

import com.renvevia.e.a0;
import com.renvevia.e.u;
import com.renvevia.n.e;

final class JsonRequestBodyConverter<T> implements e<T, a0> {

    private static final u JSON_MEDIA_TYPE
            = u.a("application/json; charset=UTF-8");

    @Override
    public a0 a(T value) {
        // The value's toString() is sent as the body, so it has to produce the JSON text itself.
        return a0.a(JSON_MEDIA_TYPE, value.toString());
    }
}

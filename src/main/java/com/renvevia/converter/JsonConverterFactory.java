package com.renvevia.converter;

import com.renvevia.e.a0;
import com.renvevia.e.c0;
import com.renvevia.n.e;
import com.renvevia.n.m;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

/**
 * Supplies the same JSON converters for every type, without looking at the annotations.
 */
public class JsonConverterFactory extends e.a {

    public static JsonConverterFactory create() {
        return new JsonConverterFactory();
    }

    @Override
    public e<c0, ?> a(Type type, Annotation[] annotations, m retrofit) {
        // The declared return type is not checked here, so it has to accept a JSONObject.
        return new JsonResponseBodyConverter<>();
    }

    @Override
    public e<?, a0> a(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, m retrofit) {
        return new JsonRequestBodyConverter<>();
    }

}

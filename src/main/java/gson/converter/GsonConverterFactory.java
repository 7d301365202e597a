package gson.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import j.c0;
import j.f0;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import l.e_2;
import l.p;

/**
 * Builds JSON converters from one shared Gson, so both directions use the same configuration and
 * adapter cache.
 */
public final class GsonConverterFactory extends e_2.a {
    public final Gson gson;

    public GsonConverterFactory(final Gson gson) {
        this.gson = gson;
    }

    @Override
    public e_2<?, c0> a(final Type type, final Annotation[] annotations, final Annotation[] annotations1, final p retrofit) {
        // Annotations are ignored; the adapter depends only on the declared type.
        final TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonRequestBodyConverter<>(this.gson, adapter);
    }

    @Override
    public e_2<f0, ?> b(final Type type, final Annotation[] annotations, final p retrofit) {
        final TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonResponseBodyConverter<>(this.gson, adapter);
    }
}

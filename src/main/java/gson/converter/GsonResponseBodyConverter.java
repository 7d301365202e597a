package gson.converter;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import j.f0;
import j.u;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.Charset;

import k.h_2;

import l.e_2;

public final class GsonResponseBodyConverter<T> implements e_2 {
    public final TypeAdapter<T> adapter;
    public final Gson gson;

    public GsonResponseBodyConverter(final Gson gson, final TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public Object a(Object value) throws IOException {
        f0 responseBody = (f0) value;
        Gson gson = this.gson;
        // A reader already cached on the body is reused, so the charset is resolved only once.
        Reader reader = responseBody.a;
        if (reader == null) {
            h_2 source = responseBody.f();
            u contentType = responseBody.d();
            // Fallback when the content type is absent, names no charset, or names one
            // Charset.forName rejects.
            Charset charset = j.i0.c_2.i;
            if (contentType != null) {
                // IllegalCharsetNameException and UnsupportedCharsetException both extend
                // IllegalArgumentException, so either keeps the fallback.
                try {
                    String charsetName = contentType.c;
                    if (charsetName != null) {
                        charset = Charset.forName(charsetName);
                    }
                } catch (IllegalArgumentException ignored) {
                    // unknown charset: keep the default
                }
            }
            reader = new f0.a(source, charset);
            responseBody.a = reader;
        }
        JsonReader jsonReader = gson.newJsonReader(reader);
        try {
            T read = this.adapter.read(jsonReader);
            // Trailing content after the first value, e.g. "{} {}", fails instead of being dropped
            // silently.
            if (jsonReader.peek() == JsonToken.END_DOCUMENT) {
                return read;
            }
            throw new JsonIOException("JSON document was not fully consumed.");
        } finally {
            // The body is closed on success and on any read or parse failure.
            responseBody.close();
        }
    }
}

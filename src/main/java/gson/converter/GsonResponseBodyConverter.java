/*
 * Parses a response body into T with the adapter, reading characters through a Gson-configured
 * JsonReader, and closes the body whether parsing succeeds or throws.
 */
package gson.converter;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import okhttp3.ResponseBody;

import java.io.IOException;
import java.io.Reader;

import retrofit2.Converter;

public final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    public final TypeAdapter<T> adapter;
    public final Gson gson;

    public GsonResponseBodyConverter(final Gson gson, final TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody responseBody) throws IOException {
        Reader reader = responseBody.charStream();
        JsonReader jsonReader = this.gson.newJsonReader(reader);
        try {
            T read = this.adapter.read(jsonReader);
            // Rejects trailing content: for a body like {"a":1} {"b":2} the adapter stops after
            // the first object, peek sees a second BEGIN_OBJECT instead of END_DOCUMENT, and the
            // call fails.
            if (jsonReader.peek() == JsonToken.END_DOCUMENT) {
                return read;
            }
            throw new JsonIOException("JSON document was not fully consumed.");
        } finally {
            responseBody.close();
        }
    }
}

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

public final class GsonResponseBodyConverter<T> implements Converter {
    public final TypeAdapter<T> adapter;
    public final Gson gson;

    public GsonResponseBodyConverter(final Gson gson, final TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public Object convert(Object value) throws IOException {
        ResponseBody responseBody = (ResponseBody) value;
        Gson gson = this.gson;
        Reader reader = responseBody.charStream();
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

/*
 * Serializes one value into a JSON request body: the adapter writes it through a Gson-configured
 * JsonWriter into an in-memory UTF-8 buffer, whose bytes become a body tagged as JSON with a UTF-8
 * charset.
 */
package gson.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import okio.Buffer;
import okio.ByteString;

import retrofit2.Converter;

public final class GsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
    public static final MediaType MEDIA_TYPE;
    public static final Charset UTF_8;
    public final TypeAdapter<T> adapter;
    public final Gson gson;

    static {
        // Built once per class; the charset named in the media type matches the encoder used in
        // convert.
        MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
        UTF_8 = Charset.forName("UTF-8");
    }

    public GsonRequestBodyConverter(final Gson gson, final TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public RequestBody convert(T value) throws IOException {
        final Buffer buffer = new Buffer();
        final OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
        final JsonWriter jsonWriter = this.gson.newJsonWriter(writer);
        this.adapter.write(jsonWriter, value);
        // Closing flushes the characters still pending in the OutputStreamWriter into the buffer;
        // reading the buffer before this could give a truncated or empty body.
        jsonWriter.close();
        final ByteString content = buffer.readByteString();
        return RequestBody.create(MEDIA_TYPE, content);
    }
}

package gson.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import j.a0;
import j.u;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import k.f_2;
import k.i_2;

import l.e_2;

/**
 * Serializes a value into a JSON request body held fully in memory.
 */
public final class GsonRequestBodyConverter<T> implements e_2 {
    public static final u MEDIA_TYPE;
    public static final Charset UTF_8;
    public final TypeAdapter<T> adapter;
    public final Gson gson;

    static {
        // The declared charset must stay in step with UTF_8, which the writer below encodes with.
        MEDIA_TYPE = u.a("application/json; charset=UTF-8");
        UTF_8 = Charset.forName("UTF-8");
    }

    public GsonRequestBodyConverter(final Gson gson, final TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public Object a(Object value) throws IOException {
        final f_2 buffer = new f_2();
        final OutputStreamWriter writer = new OutputStreamWriter(new k.e_2(buffer), UTF_8);
        final JsonWriter jsonWriter = this.gson.newJsonWriter(writer);
        this.adapter.write(jsonWriter, (T) value);
        // Closing flushes the writer into the buffer; reading the buffer earlier could miss
        // characters still held by the writer.
        jsonWriter.close();
        final i_2 content = buffer.j();
        return new a0(MEDIA_TYPE, content);
    }
}

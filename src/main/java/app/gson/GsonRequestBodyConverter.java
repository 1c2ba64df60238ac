/*
 * Serializes an outgoing value to JSON in memory with the Gson adapter, and wraps the resulting
 * bytes as an OkHttp request body with the application/json UTF-8 media type.
 */
package app.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

import retrofit2.Converter;

/**
 * 请求体转换
 */
final class GsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
    private static final MediaType JSON_MEDIA_TYPE = MediaType
            .get("application/json; charset=UTF-8");
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final Gson gson;
    private final TypeAdapter<T> adapter;

    GsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public RequestBody convert(T value) throws IOException {
        Buffer buffer = new Buffer();
        // Encodes characters as UTF-8 into the Okio buffer, which matches the charset declared in
        // JSON_MEDIA_TYPE.
        OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
        JsonWriter jsonWriter = gson.newJsonWriter(writer);
        adapter.write(jsonWriter, value);
        // Closing the JsonWriter flushes the OutputStreamWriter. Without it, buffered characters
        // could stay in the writer, and the body would come out empty or cut short.
        jsonWriter.close();
        // readByteString drains the whole buffer into an immutable byte string that the request
        // body can hold.
        return RequestBody.create(JSON_MEDIA_TYPE, buffer.readByteString());
    }
}

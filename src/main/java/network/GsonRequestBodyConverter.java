/*
 * Turns a value into a JSON request body. Gson's type adapter writes the value through a UTF-8
 * writer into an in-memory buffer. The buffered bytes are then wrapped in a request body marked as
 * UTF-8 JSON. The Gson instance supplies writer settings, and the adapter does the serialising.
 */
package network;

import okio.Buffer;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

import retrofit2.Converter;

import okhttp3.RequestBody;
import okhttp3.MediaType;

final class GsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
  private static final MediaType MEDIA_TYPE =
      MediaType.get("application/json; charset=UTF-8");
  /**
   * Matches the charset declared in MEDIA_TYPE, so the bytes agree with the header.
   */
  private static final Charset UTF_8 = Charset.forName("UTF-8");

  private final Gson gson;
  private final TypeAdapter<T> adapter;

  GsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
    this.gson = gson;
    this.adapter = adapter;
  }

  @Override public RequestBody convert(T value) throws IOException {
    Buffer buffer = new Buffer();
    // The OutputStreamWriter encodes characters to UTF-8 bytes as it writes into the buffer.
    Writer writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
    // Creating the JsonWriter through Gson applies that Gson instance's writer settings.
    JsonWriter jsonWriter = gson.newJsonWriter(writer);
    adapter.write(jsonWriter, value);
    // Closing flushes the writer chain into the buffer; reading the bytes before this could miss
    // buffered output.
    jsonWriter.close();
    // readByteString takes all bytes written so far and empties the buffer.
    return RequestBody.create(MEDIA_TYPE, buffer.readByteString());
  }
}

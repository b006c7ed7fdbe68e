package network;

import I8.e_2;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

import retrofit2.Converter;

import t8.C_2;
import t8.x_2;

final class GsonRequestBodyConverter<T> implements Converter<T, C_2> {
  private static final x_2 MEDIA_TYPE =
      x_2.e("application/json; charset=UTF-8");
  /**
   * Writer encoding must match the charset declared in MEDIA_TYPE.
   */
  private static final Charset UTF_8 = Charset.forName("UTF-8");

  private final Gson gson;
  private final TypeAdapter<T> adapter;

  GsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
    this.gson = gson;
    this.adapter = adapter;
  }

  @Override public C_2 convert(T value) throws IOException {
    e_2 buffer = new e_2();
    Writer writer = new OutputStreamWriter(buffer.S(), UTF_8);
    JsonWriter jsonWriter = gson.newJsonWriter(writer);
    adapter.write(jsonWriter, value);
    // Closing flushes the writer chain; without it the buffer may be incomplete.
    jsonWriter.close();
    // Body is built from the buffered bytes with the JSON UTF-8 media type.
    return C_2.create(MEDIA_TYPE, buffer.Y());
  }
}

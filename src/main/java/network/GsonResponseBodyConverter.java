/*
 * Turns a response body into a value of type T using a Gson type adapter. A reader built by Gson
 * over the body's character stream is read once, and any content left after the first JSON value
 * is rejected. The body is closed whether parsing succeeds or fails.
 */
package network;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

import retrofit2.Converter;

import okhttp3.ResponseBody;

final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
  private final Gson gson;
  private final TypeAdapter<T> adapter;

  GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
    this.gson = gson;
    this.adapter = adapter;
  }

  @Override public T convert(ResponseBody value) throws IOException {
    // Using gson.newJsonReader applies that Gson instance's reader settings.
    JsonReader jsonReader = gson.newJsonReader(value.charStream());
    try {
      T result = adapter.read(jsonReader);
      // Rejects trailing content, for example a second JSON value after the first one.
      if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
        throw new JsonIOException("JSON document was not fully consumed.");
      }
      return result;
    } finally {
      // Runs on success and on exception, so the underlying connection is always released.
      value.close();
    }
  }

}

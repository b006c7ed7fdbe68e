/*
 * Turns a message into an HTTP request body holding its serialized bytes, tagged with the protobuf
 * media type.
 */
package app.net.protobuf;

import com.google.protobuf.MessageLite;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

final class ProtoRequestBodyConverter implements Converter {
    private static final MediaType mediaType = MediaType.parse("application/x-protobuf");

    public RequestBody serialize(MessageLite messageLite) {
        return RequestBody.create(mediaType, messageLite.toByteArray());
    }

    @Override
    public Object convert(Object value) {
        // Throws ClassCastException for a value that is not a MessageLite.
        return serialize((MessageLite) value);
    }
}

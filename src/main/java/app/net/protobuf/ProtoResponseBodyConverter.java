/*
 * Parses a response body stream into a message using the parser found by the factory. The
 * extension registry is applied only when one was given.
 */
package app.net.protobuf;

import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;
import com.google.protobuf.Parser;

import okhttp3.ResponseBody;

import retrofit2.Converter;

final class ProtoResponseBodyConverter implements Converter {
    private final ExtensionRegistryLite extensionRegistry;
    private final Parser parser;

    ProtoResponseBodyConverter(Parser parser, ExtensionRegistryLite extensionRegistryLite) {
        this.parser = parser;
        this.extensionRegistry = extensionRegistryLite;
    }

    public MessageLite parse(ResponseBody body) {
        try {
            // A null registry, as set by create(), selects the plain parseFrom overload.
            if (this.extensionRegistry == null) {
                return (MessageLite) this.parser.parseFrom(body.byteStream());
            }
            return (MessageLite) this.parser.parseFrom(body.byteStream(), this.extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
            // Malformed bytes surface as an unchecked exception.
            throw new RuntimeException(e);
        } finally {
            // The body is closed in finally, so its stream is released whether parsing returns or
            // throws.
            body.close();
        }
    }

    @Override
    public Object convert(Object value) {
        return parse((ResponseBody) value);
    }
}

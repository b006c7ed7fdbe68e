/*
 * Declares a byte sink joining RequestBody with WritableByteChannel and adding typed writes;
 * methods returning BufferedSink let writes be chained.
 */
package io.buffer;

import java.nio.channels.WritableByteChannel;

public interface BufferedSink extends RequestBody, WritableByteChannel {
    BufferedSink writeUtf8(String string);

    BufferedSink writeDecimalLong(long v);

    Buffer buffer();

    /**
     * Redeclared without a throws clause, so callers need not handle the IOException that
     * Flushable declares.
     */
    @Override
    void flush();

    Buffer getBuffer();

    BufferedSink writeHexadecimalLong(long v);

    BufferedSink writeByteString(ByteString byteString);

    BufferedSink emit();

    long writeAll(ResponseBodySource source);

    BufferedSink write(byte[] source);

    BufferedSink write(byte[] source, int offset, int byteCount);

    BufferedSink writeByte(int value);

    BufferedSink writeInt(int value);

    BufferedSink writeShort(int value);
}

/*
 * Declares a byte source joining ResponseBodySource with ReadableByteChannel, adding typed and
 * counted reads plus readAll into a RequestBody.
 */
package io.buffer;

import java.io.EOFException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

public interface BufferedSource extends ResponseBodySource, ReadableByteChannel {
    /**
     * EOFException is declared only by bufferSize, readByteArray, readLong, skip, readByteString,
     * readByte, readInt and readShort; the other methods leave callers free of that checked
     * exception.
     */
    long bufferSize() throws EOFException;

    String readString(Charset charset);

    boolean request(long byteCount);

    String readUtf8All();

    byte[] readByteArray(long byteCount) throws EOFException;

    Buffer buffer();

    int select(Options options);

    void require(long byteCount);

    long readLong() throws EOFException;

    InputStream inputStream();

    void skip(long byteCount) throws EOFException;

    long readAll(RequestBody sink);

    ByteString readByteString(long byteCount) throws EOFException;

    BufferedSource peek();

    byte readByte() throws EOFException;

    int readInt() throws EOFException;

    short readShort() throws EOFException;

    String readUtf8(long byteCount);

    boolean exhausted();
}

/*
 * Static entry points that create sinks and sources for files, streams and sockets, or wrap them
 * in buffered forms, each by one direct call to StreamFactories or RealStreams with its arguments
 * unchanged. Buffering and the blackhole sink go to RealStreams, and every other method goes to
 * StreamFactories.
 */
package io.buffer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public abstract class Streams {
    public static final RequestBody sink(File file) {
        return StreamFactories.fileSink(file);
    }

    public static final RequestBody blackholeSink() {
        return RealStreams.blackholeSink();
    }

    public static final BufferedSink buffer(RequestBody sink) {
        return RealStreams.buffer(sink);
    }

    public static final BufferedSource buffer(ResponseBodySource source) {
        return RealStreams.buffer(source);
    }

    public static final boolean isAssertionError(AssertionError assertionError) {
        return StreamFactories.isAssertionError(assertionError);
    }

    public static final RequestBody appendingSink(File file, boolean append) {
        return StreamFactories.appendingFileSink(file, append);
    }

    public static final RequestBody sink(OutputStream out) {
        return StreamFactories.outputStreamSink(out);
    }

    /**
     * Only the two socket overloads declare IOException, so the file and stream variants can be
     * called without handling it.
     */
    public static final RequestBody sink(Socket socket) throws IOException {
        return StreamFactories.socketSink(socket);
    }

    /**
     * Unlike its neighbours, this overload is not final; mask and marker go straight to
     * appendingFileSinkDefaults without being read here.
     */
    public static RequestBody appendingSink(File file, boolean append, int mask, Object marker) {
        return StreamFactories.appendingFileSinkDefaults(file, append, mask, marker);
    }

    public static final ResponseBodySource source(File file) {
        return StreamFactories.fileSource(file);
    }

    public static final ResponseBodySource source(InputStream in) {
        return StreamFactories.inputStreamSource(in);
    }

    public static final ResponseBodySource source(Socket socket) throws IOException {
        return StreamFactories.socketSource(socket);
    }
}

/*
 * Declares the steps for sending an HTTP request's headers and body over a Connection and reading
 * back response headers, body length and body source, with flush, finish and cancel.
 */
package codec.api;

import connection.Connection;

import stream.RequestBody;
import stream.ResponseBodySource;

import net.Request;
import net.Response;

public interface BodyCodec {
    RequestBody createRequestBody(Request request, long contentLength);

    void cancel();

    void flushRequest();

    void finishRequest();

    Response.ResponseBuilder readResponseHeaders(boolean expectContinue);

    long reportedContentLength(Response response);

    ResponseBodySource openResponseBodySource(Response response);

    Connection getConnection();

    void writeRequestHeaders(Request request);
}

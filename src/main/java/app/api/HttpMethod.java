package app.api;

/**
 * HTTP verbs plus multipart variants, passed to HttpRequest.execute2.
 */
public enum HttpMethod {
    GET,
    POST,
    PUT,
    DELETE,
    MULTIPART,
    MULTIPART_GET,
    PATCH

}

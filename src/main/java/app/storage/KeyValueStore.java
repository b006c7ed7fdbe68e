/*
 * Write-only store keyed by strings, taking longs, strings, JSON values, listeners, and upload
 * schedulers with a long and a flag.
 */
package app.storage;

import app.json.JsonValue;
import app.request.RequestBuilder;

public interface KeyValueStore {
    void putScheduler(String key, RequestBuilder.UploadScheduler scheduler, long value, boolean flag);

    void putLong(String key, long value);

    void putObject(String key, JsonValue value);

    void putListener(String key, StoredValue.Listener listener);

    void putString(String key, String value);
}

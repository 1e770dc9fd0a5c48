/*
 * Callback pair through which SafeCallback hands a parsed body or a failure back to its caller.
 */
package com.z1911.torrent.api;

public interface ApiTarget<T> {
    void onExecuteResponse(T response);

    void onFail();
}

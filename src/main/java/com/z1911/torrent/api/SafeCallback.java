/*
 * Adapts Retrofit's callback to ApiTarget, reducing every outcome to one of two calls:
 * onExecuteResponse with the body when the status is exactly 200, and onFail for any other status
 * or for a transport failure. With a null target both paths only log and return.
 */
package com.z1911.torrent.api;

import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SafeCallback<T> implements Callback<T> {

    private final ApiTarget<T> target;
    private final String TAG = "[API-Callback]";
    /**
     * Only this exact code counts as success, so 201 or 204 reach onFail.
     */
    private final int HTTP_OK = 200;

    public SafeCallback(ApiTarget<T> target) {
        this.target = target;
    }

    /**
     * Logs and returns false for a null target, so neither callback path dereferences it.
     */
    private boolean isTargetAttached() {
        if (target == null) {
            Log.i(TAG, "Target is not attached");
            return false;
        }
        return true;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (isTargetAttached()) {
            if (response.code() == HTTP_OK) {
                // The body is passed as Retrofit converted it, with no null check.
                target.onExecuteResponse(response.body());
            } else {
                target.onFail();
            }
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        if (isTargetAttached()) {
            target.onFail();
        }
    }
}

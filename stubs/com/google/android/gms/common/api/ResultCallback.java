/* Stand-in for Play services (not served here): hears a PendingResult. */
package com.google.android.gms.common.api;

public interface ResultCallback<R> {
    void onResult(R result);
}

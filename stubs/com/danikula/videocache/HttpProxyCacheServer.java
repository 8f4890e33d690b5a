/* Stand-in for danikula's video cache proxy (not served here): nothing in the app plays video. */
package com.danikula.videocache;

import android.content.Context;

public class HttpProxyCacheServer {
    /**
     * Starts no local proxy, unlike the library.
     */
    public HttpProxyCacheServer(Context context) {
    }
}

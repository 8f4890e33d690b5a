/* Stand-in for AdMob (an ad service, not served here; no ad network is reachable). */
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();
}

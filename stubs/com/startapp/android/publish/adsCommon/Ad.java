/* Stand-in for the StartApp SDK (an ad service, not served here). */
package com.startapp.android.publish.adsCommon;

public class Ad {
}

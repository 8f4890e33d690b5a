/* Stand-in for Play services (not served here): an API a GoogleApiClient can use. */
package com.google.android.gms.common.api;

public final class Api<O> {
}

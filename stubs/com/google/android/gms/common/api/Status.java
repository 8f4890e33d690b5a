/* Stand-in for Play services (not served here): the outcome of a call. */
package com.google.android.gms.common.api;

public class Status {
    public static final Status RESULT_SUCCESS = new Status();
}

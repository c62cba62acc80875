/*
 * Stand-in for Google Play services (no registry here serves it): only the members this app
 * calls. See README.md, "Stand-ins".
 */
package com.google.android.gms.common;

public class ConnectionResult {

    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;
}

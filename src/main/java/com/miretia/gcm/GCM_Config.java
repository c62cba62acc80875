/*
 * Keeps fixed strings for push registration: a sender ID, app type label, registration script name
 * and base URL.
 */
package com.miretia.gcm;

public class GCM_Config {

    public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";
    public static final String APP_TYPE = "Freeslots";
    public static final String REGISTRATION_URL = "registerGCM.php";
    public static final String BASE_URL= "http://www.push-admin.example/staff/pushnotify/Admin/";

}

// Stand-in for the maker's push library: the names of the request fields that carry the app and
// table codes.
package com.s4ittech.mylibrary.Notification.Push;

public class PushUser {
    public static final String APP_CODE = "app_code";
    public static final String APP_TABLE_CODE = "app_table_code";
}

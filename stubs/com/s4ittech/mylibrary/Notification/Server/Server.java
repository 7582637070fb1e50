// Stand-in for the maker's server library: posts with android-async-http to the base URL set by
// the system property "indianpost.server.url", by default a server on this machine.
package com.s4ittech.mylibrary.Notification.Server;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

public class Server {
    public static final String BASE_URL_PROPERTY = "indianpost.server.url";

    public static void post_with_header(String path, RequestParams params, ResponseHandlerInterface handler, String auth) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("Auth", auth);
        client.post(System.getProperty(BASE_URL_PROPERTY, "http://localhost:8080") + path, params, handler);
    }
}

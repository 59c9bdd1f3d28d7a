/*
 * Stand-in for the netroid HTTP library, which no registry serves: the stack the app picks below
 * API 9. Apache's client is not on current platforms, so it is the HttpURLConnection stack too.
 */
package com.duowan.mobile.netroid.stack;

public class HttpClientStack extends HurlStack {

    public HttpClientStack(String userAgent) {
        super(userAgent, null);
    }
}

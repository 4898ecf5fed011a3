/*
 * OkHttp interceptor that sends the same request again while the response status is not 2xx, up to
 * maxRetries extra times. An IOException from proceed is not retried; it reaches the caller.
 */
package com.renvevia.appinfo;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

public class RetryInterceptor implements Interceptor {

    public int maxRetries;

    public RetryInterceptor(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        // Each request makes at most maxRetries + 1 calls in total.
        int retryCount = 0;
        while (!response.isSuccessful() && retryCount < maxRetries) {
            retryCount++;
            // Each failed response is closed before the next attempt so its body isn't left open.
            response.close();
            response = chain.proceed(request);
        }

        return response;
    }
}

package com.renvevia.appinfo;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

/**
 * Re-sends a request while its response is not successful, up to maxRetries extra attempts.
 */
public class RetryInterceptor implements Interceptor {

    public int maxRetries;
    /**
     * The count is never reset, so every request through this instance shares one retry budget.
     */
    private int retryCount = 0;

    public RetryInterceptor(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        // The first request can make at most maxRetries + 1 calls in total; later requests retry
        // only with what is left of the budget.
        while (!response.isSuccessful() && retryCount < maxRetries) {
            retryCount++;
            response = chain.proceed(request);
        }

        return response;
    }
}

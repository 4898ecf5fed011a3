package com.renvevia.appinfo;

import com.renvevia.e.b0;
import com.renvevia.e.t;
import com.renvevia.e.z;

import java.io.IOException;

/**
 * Re-sends a request while its response is not successful, up to maxRetries extra attempts.
 */
public class RetryInterceptor implements t {

    public int maxRetries;
    /**
     * The count is never reset, so every request through this instance shares one retry budget.
     */
    private int retryCount = 0;

    public RetryInterceptor(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    @Override
    public b0 a(a chain) throws IOException {
        z request = chain.a();
        b0 response = chain.a(request);
        // The first request can make at most maxRetries + 1 calls in total; later requests retry
        // only with what is left of the budget.
        while (!response.r() && retryCount < maxRetries) {
            retryCount++;
            response = chain.a(request);
        }

        return response;
    }
}

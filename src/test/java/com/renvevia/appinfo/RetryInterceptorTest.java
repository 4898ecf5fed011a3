/*
 * Checks RetryInterceptor's budget against the local AccountServer, which answers known paths with
 * 200 and others with 404 and logs every path it receives.
 */
package com.renvevia.appinfo;

import static org.junit.Assert.assertEquals;

import com.dralatro.personalsettingauth.AuthConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import standin.AccountServer;

@RunWith(RobolectricTestRunner.class)
public class RetryInterceptorTest {

    @Test
    public void retriesEachUnsuccessfulRequestWithinItsOwnBudget() throws Exception {
        AccountServer server = AccountServer.start("id", "secret");
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new RetryInterceptor(2)).build();
        for (String path : new String[]{"/member/login", "/missing", "/missing"}) {
            // Each response is closed so that the next call can proceed.
            client.newCall(new Request.Builder().url(AuthConfig.baseUrl + path).build()).execute().close();
        }
        // /member/login succeeds once, while each /missing call is tried 1 + 2 times, so the two
        // calls log six paths and the budget is not shared between them.
        assertEquals(Arrays.asList("/member/login", "/missing", "/missing", "/missing", "/missing", "/missing", "/missing"),
                server.requests);
    }
}

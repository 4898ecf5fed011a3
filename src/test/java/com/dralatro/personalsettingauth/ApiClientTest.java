/*
 * Checks that ApiClient.loginMember parses the server's JSON and passes it to the Retrofit
 * callback. The test account server is started with the credentials currently in AuthConfig. The
 * test runs the looper until the body arrives, then reads the uid, which was added as the int 7,
 * back as the string "7".
 */
package com.dralatro.personalsettingauth;

import static org.junit.Assert.assertEquals;

import host.Host;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import standin.AccountServer;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    @Test
    public void loginMemberHandsTheParsedBodyToItsCallback() throws Exception {
        Host h = Host.start();
        AccountServer server = AccountServer.start(AuthConfig.clientId, AuthConfig.clientSecret);
        server.add(7, "reader", "pw1", "Reader");
        AtomicReference<JSONObject> body = new AtomicReference<>();
        new ApiClient().loginMember("reader", "pw1", new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                body.set(response.body());
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
            }
        });
        // The call is asynchronous, so the looper has to run until onResponse has stored the body.
        h.idleUntil(() -> body.get() != null);
        assertEquals("7", body.get().getString("uid"));
    }
}

/*
 * Declares the three form-encoded POST endpoints that ApiClient calls. Each one sends the signed
 * "sn" field plus its own fields, and the JSON converter turns each reply into a JSONObject.
 */
package com.dralatro.personalsettingauth;

import retrofit2.Call;
import retrofit2.http.POST;

import org.json.JSONObject;

interface AuthService {

    /**
     * These paths start with "/", which Retrofit resolves from the host root, ignoring any path
     * segment in the base URL.
     */
    @retrofit2.http.FormUrlEncoded
    @POST("/member/login")
    Call<JSONObject> memberLogin(@retrofit2.http.Field("sn") String sn,
                                 @retrofit2.http.Field("username") String account,
                                 @retrofit2.http.Field("password") String password);

    @retrofit2.http.FormUrlEncoded
    @POST("/submember/login")
    Call<JSONObject> submemberLogin(@retrofit2.http.Field("sn") String sn,
                                    @retrofit2.http.Field("puid") String uid,
                                    @retrofit2.http.Field("suid") String email);


    @retrofit2.http.FormUrlEncoded
    @POST("/profile/get")
    Call<JSONObject> fetchProfile(@retrofit2.http.Field("sn") String sn);
}

package com.dralatro.personalsettingauth;

import com.renvevia.n.b;
import com.renvevia.o.l;

import org.json.JSONObject;

interface AuthService {

    @com.renvevia.o.d
    @l("/member/login")
    b<LoginResult> memberLogin(@com.renvevia.o.b("sn") String sn,
                               @com.renvevia.o.b("username") String account,
                               @com.renvevia.o.b("password") String password);

    @com.renvevia.o.d
    @l("/submember/login")
    b<JSONObject> submemberLogin(@com.renvevia.o.b("sn") String sn,
                                 @com.renvevia.o.b("puid") String uid,
                                 @com.renvevia.o.b("suid") String email);


    @com.renvevia.o.d
    @l("/profile/get")
    b<JSONObject> fetchProfile(@com.renvevia.o.b("sn") String sn);
}

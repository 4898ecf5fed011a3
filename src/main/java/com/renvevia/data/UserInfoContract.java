package com.renvevia.data;

import android.net.Uri;

/**
 * The personal-setting app's user provider, which holds the signed-in user.
 */
public class UserInfoContract {

    public static final Uri CONTENT_URI = Uri.parse("content://com.dralatro.personalsetting.userinfo/userinfo");
}

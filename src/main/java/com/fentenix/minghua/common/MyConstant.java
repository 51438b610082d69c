/*
 * Shared constants for user preference keys and image URL pieces, plus a helper that reads the
 * stored user id.
 */
package com.fentenix.minghua.common;

import android.content.Context;

import com.fentenix.minghua.MyApplication;

public class MyConstant {
    public static final int LOAD_TIME = 1000;

    public static final String USER_ID = "user_id";
    public static final String USER_NAME = "nickname";
    public static final String USER_AVATAR = "avatar";
    
    public static final String Url_Prefix = "http://images.example/";
    public static final String Url_Suffix = "?imageView2/2/w/500/q/75";


    public static String getMyUserId() {
        // Reads USER_ID from the private "login" preferences file and returns an empty string when
        // no id is stored.
        return MyApplication.getInstance().getSharedPreferences("login", Context.MODE_PRIVATE).getString(USER_ID, "");
    }
}

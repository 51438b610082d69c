/*
 * Sets up process-wide state once, in onCreate. It stores itself for getInstance, initialises
 * Realm, and builds one MyOkHttp around a new OkHttpClient, which getMyOkHttp then hands out.
 */
package com.fentenix.minghua;

import android.app.Application;

import com.tsy.sdk.myokhttp.MyOkHttp;

import io.realm.Realm;
import okhttp3.OkHttpClient;

/**
 * Keeps the app-wide instance, the Realm of favourites and the shared MyOkHttp.
 */
public class MyApplication extends Application
{
    private static MyApplication instance;
    private MyOkHttp mMyOkHttp;

    public static MyApplication getInstance()
    {
        return instance;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        // The instance is stored before Realm.init. Until onCreate has run, getInstance returns
        // null.
        instance = this;
        Realm.init(this);
        mMyOkHttp = new MyOkHttp(new OkHttpClient());
    }

    public MyOkHttp getMyOkHttp()
    {
        return mMyOkHttp;
    }
}

package com.tsy.sdk.myokhttp;

import com.tsy.sdk.myokhttp.builder.PostBuilder;

import okhttp3.OkHttpClient;

/**
 * Stand-in for the MyOkHttp library, on the real OkHttp: hands out request builders for one OkHttpClient.
 */
public class MyOkHttp
{
    private OkHttpClient client;

    public MyOkHttp(OkHttpClient okHttpClient)
    {
        client = okHttpClient;
    }

    public OkHttpClient getOkHttpClient()
    {
        return client;
    }

    public PostBuilder post()
    {
        return new PostBuilder(this);
    }
}

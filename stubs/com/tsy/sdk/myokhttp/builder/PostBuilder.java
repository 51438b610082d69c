package com.tsy.sdk.myokhttp.builder;

import android.os.Handler;
import android.os.Looper;

import com.tsy.sdk.myokhttp.MyOkHttp;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for the MyOkHttp library's PostBuilder: posts the params as a form and hands the JSON answer, or the
 * failure, to the handler on the main thread.
 */
public class PostBuilder
{
    private MyOkHttp myOkHttp;
    private String url;
    private Object tag;
    private Map<String, String> params;

    public PostBuilder(MyOkHttp myOkHttp)
    {
        this.myOkHttp = myOkHttp;
    }

    public PostBuilder url(String url)
    {
        this.url = url;
        return this;
    }

    public PostBuilder tag(Object tag)
    {
        this.tag = tag;
        return this;
    }

    public PostBuilder params(Map<String, String> params)
    {
        this.params = params;
        return this;
    }

    public void enqueue(final JsonResponseHandler handler)
    {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> param : params.entrySet())
        {
            body.add(param.getKey(), param.getValue());
        }
        Request request = new Request.Builder().url(url).tag(tag).post(body.build()).build();
        myOkHttp.getOkHttpClient().newCall(request).enqueue(new Callback()
        {
            @Override
            public void onFailure(Call call, IOException e)
            {
                deliver(handler, 0, e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException
            {
                String body = response.body().string();
                if (!response.isSuccessful())
                {
                    deliver(handler, response.code(), "HTTP " + response.code() + " " + response.message());
                    return;
                }
                Object json = null;
                try
                {
                    json = new JSONTokener(body).nextValue();
                }
                catch (JSONException e)
                {
                }
                boolean isJson = json instanceof JSONObject || json instanceof JSONArray;
                deliver(handler, response.code(), isJson ? json : "fail parse json, body=" + body);
            }
        });
    }

    private static void deliver(final JsonResponseHandler handler, final int statusCode, final Object result)
    {
        new Handler(Looper.getMainLooper()).post(new Runnable()
        {
            @Override
            public void run()
            {
                if (result instanceof JSONObject)
                {
                    handler.onSuccess(statusCode, (JSONObject) result);
                }
                else if (result instanceof JSONArray)
                {
                    handler.onSuccess(statusCode, (JSONArray) result);
                }
                else
                {
                    handler.onFailure(statusCode, String.valueOf(result));
                }
            }
        });
    }
}

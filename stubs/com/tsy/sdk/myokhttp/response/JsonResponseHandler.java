package com.tsy.sdk.myokhttp.response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the MyOkHttp library's JsonResponseHandler: one onSuccess by the shape of the JSON body, or onFailure.
 */
public abstract class JsonResponseHandler
{
    public void onSuccess(int statusCode, JSONObject response)
    {
    }

    public void onSuccess(int statusCode, JSONArray response)
    {
    }

    public abstract void onFailure(int statusCode, String error_msg);
}

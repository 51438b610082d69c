/*
 * Wraps the app's MyOkHttp client to POST requests to the picture server and return parsed lists
 * through DataCallBack. Each public request method builds its endpoint from URLPREFIX, adds the
 * shared version and os parameters through baseParams plus its own, then hands off to
 * getListPicture, which parses Picture lists, or getCategory, which parses Country lists. Both
 * handlers accept a JSON array or object body, parse it with Gson into a Result and pass its data
 * list to requestSuccess; failures reach requestFailure with the library's message. One lazily
 * created instance is shared through getInstance.
 */
package com.fentenix.minghua.common;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fentenix.minghua.MyApplication;
import com.fentenix.minghua.model.Country;
import com.fentenix.minghua.model.Picture;
import com.tsy.sdk.myokhttp.MyOkHttp;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class HttpClient {

    private final String TAG = getClass().getSimpleName();

    private static HttpClient httpClient = null;
    private MyOkHttp mMyOkhttp;
    private final String URLPREFIX = "http://203.0.113.10/app/like/";

    /**
     * Private so the shared instance comes only from getInstance; reuses the client that
     * MyApplication holds.
     */
    private HttpClient() {
        mMyOkhttp = MyApplication.getInstance().getMyOkHttp();
    }

    public static HttpClient getInstance() {
        if (httpClient == null) {
            httpClient = new HttpClient();
        }
        return httpClient;
    }

    /**
     * Adds version and os to the given map in place and returns that same map.
     */
    private Map<String, String> baseParams(Map<String, String> params) {
        params.put("version", "100");
        params.put("os", "android");
        return params;
    }

    /**
     * page and is_vip are sent as decimal strings, e.g. page 2 and is_vip 0 become "2" and "0".
     */
    public void getPictureList(int page, int is_vip, DataCallBack callBack) {
        String url = URLPREFIX + "minghua/getPictures.php";
        Map<String, String> params = new HashMap<>();
        params = baseParams(params);
        params.put("page", "" + page);
        params.put("is_vip", "" + is_vip);
        getListPicture(url, params, callBack);
    }

    public void getSearchPictureList(String key, DataCallBack callBack) {
        String url = URLPREFIX + "minghua/searchKey.php";
        Map<String, String> params = new HashMap<>();
        params = baseParams(params);
        params.put("key", key);
        getListPicture(url, params, callBack);
    }

    public void getCountryPictureList(String country, DataCallBack callBack) {
        String url = URLPREFIX + "minghua/getCountry.php";
        Map<String, String> params = new HashMap<>();
        params = baseParams(params);
        // country is the Country2 name that CategoryActivity passes through PictureActivity's key
        // extra.
        params.put("country", country);
        getListPicture(url, params, callBack);
    }

    public void getCategoryList(DataCallBack callBack) {
        String url = URLPREFIX + "minghua/getCategory.php";
        Map<String, String> params = new HashMap<>();
        params = baseParams(params);
        // Uses getCategory rather than getListPicture because this endpoint returns Country
        // groups.
        getCategory(url, params, callBack);
    }

    /**
     * 获取名画列表
     */
    public void getListPicture(String url, Map<String, String> params, final DataCallBack callBack) {
        mMyOkhttp.post()
                .url(url)
                .params(params)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONArray response) {
                        Log.i(TAG, "doPost onSuccess JSONArray:" + response);

                        Gson gson = new Gson();
                        Result<List> data = gson.fromJson(response.toString(), new TypeToken<Result<List<Picture>>>() {
                        }.getType());

                        callBack.requestSuccess(data.getData());
                    }

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        super.onSuccess(statusCode, response);
                        Log.i(TAG, "doPost onSuccess JSONArray:" + response);

                        Gson gson = new Gson();
                        Result<List> data = gson.fromJson(response.toString(), new TypeToken<Result<List<Picture>>>() {
                        }.getType());

                        callBack.requestSuccess(data.getData());
                    }


                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        Log.i(TAG, "doPost onFailure:" + error_msg);
                        callBack.requestFailure(error_msg);
                    }
                });
    }

    /**
     * 获取分类列表
     */
    public void getCategory(String url, Map<String, String> params, final DataCallBack callBack) {
        // Same flow as getListPicture, but the TypeToken targets Country, so the list holds
        // Country items whose nested Country2 lists CategoryActivity flattens.
        mMyOkhttp.post()
                .url(url)
                .params(params)
                .tag(this)
                .enqueue(new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONArray response) {
                        Log.i(TAG, "doPost onSuccess JSONArray:" + response);

                        Gson gson = new Gson();
                        Result<List> data = gson.fromJson(response.toString(), new TypeToken<Result<List<Country>>>() {
                        }.getType());

                        callBack.requestSuccess(data.getData());
                    }

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        super.onSuccess(statusCode, response);
                        Log.i(TAG, "doPost onSuccess JSONArray:" + response);

                        Gson gson = new Gson();
                        Result<List> data = gson.fromJson(response.toString(), new TypeToken<Result<List<Country>>>() {
                        }.getType());

                        callBack.requestSuccess(data.getData());
                    }


                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                        Log.i(TAG, "doPost onFailure:" + error_msg);
                        callBack.requestFailure(error_msg);
                    }
                });
    }

    /**
     * 自定义回调
     */
    public interface DataCallBack {
        void requestFailure(String error_ms);

        /**
         * Raw list: Picture items when it comes from getListPicture, Country items when it comes
         * from getCategory.
         */
        void requestSuccess(List result);
    }
}

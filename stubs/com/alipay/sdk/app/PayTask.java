package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay SDK's PayTask; the payment service can't be had here. It answers unpaid ("6001") to every
 * order; only a test's own call to setResultStatus changes that.
 */
public class PayTask
{
    private static String resultStatus = "6001";

    public PayTask(Activity activity)
    {
    }

    public static void setResultStatus(String status)
    {
        resultStatus = status;
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading)
    {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", resultStatus);
        return result;
    }
}

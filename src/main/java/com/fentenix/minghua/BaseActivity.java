package com.fentenix.minghua;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;

import com.alipay.sdk.app.PayTask;
import com.maning.mndialoglibrary.MToast;

import java.util.Map;

/**
 * Parent of the screens that offer the upgrade: aliPay() pays for the full version, stores the VIP flag and calls
 * refresh(), which the screens extend to reload.
 */
public class BaseActivity extends AppCompatActivity
{
    private static final String ORDER_INFO = "subject=升级完整版&total_amount=10.00";

    public static int getVip()
    {
        return MainActivity.getVip();
    }

    public void refresh()
    {
    }

    /**
     * The payment blocks, so it runs off the main thread. Only resultStatus "9000" unlocks the full version.
     */
    public void aliPay()
    {
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                final Map<String, String> result = new PayTask(BaseActivity.this).payV2(ORDER_INFO, true);
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if ("9000".equals(result.get("resultStatus")))
                        {
                            getSharedPreferences("vip", Context.MODE_PRIVATE).edit().putInt("is_vip", 1).commit();
                            refresh();
                        }
                        else
                        {
                            MToast.makeTextShort(BaseActivity.this, "支付失败");
                        }
                    }
                });
            }
        }).start();
    }
}

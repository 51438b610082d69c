/*
 * Builds the home screen: a full-screen horizontal list of picture cards and a left drawer with
 * four fixed entries for search, categories, favourites and app sharing. onCreate wires the views,
 * fills the drawer and then calls getPictureList, which reads the stored membership flag, hides
 * the upgrade button for members and asks HttpClient for page 0. The response replaces the
 * MainAdapter data, and a progress dialog covers the request until either callback runs. refresh()
 * repeats the same load, and the static getVip() gives other code the stored flag without needing
 * an activity.
 */
package com.fentenix.minghua;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.maning.mndialoglibrary.MProgressDialog;
import com.maning.mndialoglibrary.MToast;
import com.fentenix.minghua.category.CategoryActivity;
import com.fentenix.minghua.category.PictureActivity;
import com.fentenix.minghua.category.SearchActivity;
import com.fentenix.minghua.common.DBManager;
import com.fentenix.minghua.common.HttpClient;
import com.fentenix.minghua.left.LeftAdapter;
import com.fentenix.minghua.model.Category;
import com.fentenix.minghua.model.Picture;
import com.fentenix.minghua.viewpager.ViewPagerLayoutManager;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity
{
    private DrawerLayout drawerLayout;
    private RecyclerView left_drawer;
    private ImageView iv_left;
    private Button btn_vip;
    private LeftAdapter leftAdapter;
    private RecyclerView.LayoutManager leftLayoutManager;
    /**
     * Holds the four drawer entries; an entry's index in this list is the case it selects in the
     * drawer's click switch.
     */
    private List<Category> categoryList;
    private RecyclerView resycler_view;
    private ViewPagerLayoutManager mLayoutManager;
    private MainAdapter mainAdapter;
    /**
     * Starts as an empty list so the adapter has data to show before the first network response
     * arrives.
     */
    private List<Picture> pictureList;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // From Lollipop on, content is laid out under the status bar and the bar is made
        // transparent, so the pictures reach the top edge.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_main);
        iv_left = findViewById(R.id.iv_left);
        iv_left.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                openDrawer();
            }
        });
        btn_vip = findViewById(R.id.btn_vip);
        btn_vip.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The dialog has a cancel label and a single other button, so the only
                // other-button position it can report is 0.
                new AlertView("升级完整版", "支付10元获得完整版，包含800多幅名画", "取消", new String[]{"确定"},
                        null, MainActivity.this, AlertView.Style.Alert, new OnItemClickListener()
                {
                    @Override
                    public void onItemClick(Object o, int position)
                    {
                        // Any other position, such as the cancel button's, just closes the dialog.
                        if (position == 0)
                        {
                            aliPay();
                        }
                    }
                }).show();
            }
        });

        drawerLayout = findViewById(R.id.drawer_layout);
        left_drawer = findViewById(R.id.left_drawer);
        leftAdapter = new LeftAdapter(R.layout.item_category, null);
        // A blank 200-pixel header pushes the first drawer entry below the screen's top area; the
        // header does not shift the entry indexes.
        View view = new View(this);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200);
        view.setLayoutParams(layoutParams);
        leftAdapter.addHeaderView(view);
        leftLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        left_drawer.setLayoutManager(leftLayoutManager);
        left_drawer.setAdapter(leftAdapter);
        Category category1 = new Category();
        category1.setName("搜索");
        category1.setImage(R.drawable.tab_search);
        Category category2 = new Category();
        category2.setName("分类");
        category2.setImage(R.drawable.tab_category);
        Category category3 = new Category();
        category3.setName("收藏");
        category3.setImage(R.drawable.tab_collect);
        Category category4 = new Category();
        category4.setName("分享App");
        category4.setImage(R.drawable.tab_share);
        // The list order must match the switch in the click listener: 0 search, 1 category, 2
        // collect, 3 share.
        categoryList = new ArrayList<>();
        categoryList.add(category1);
        categoryList.add(category2);
        categoryList.add(category3);
        categoryList.add(category4);
        leftAdapter.replaceData(categoryList);
        // BaseQuickAdapter subtracts the header count before calling this listener, so position 0
        // is the first entry and not the spacer header.
        leftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position)
            {
                switch (position)
                {
                    case 0:
                        openSearchActivity();
                        break;
                    case 1:
                        openCategoryActivity();
                        break;
                    case 2:
                        openPictureActivity();
                        break;
                    case 3:
                        openShare();
                        break;
                    default:
                        break;
                }
            }
        });
        resycler_view = findViewById(R.id.resycler_view);
        // Picture cards scroll horizontally through the custom ViewPagerLayoutManager instead of a
        // plain vertical list.
        mLayoutManager = new ViewPagerLayoutManager(this, LinearLayoutManager.HORIZONTAL);
        mainAdapter = new MainAdapter(R.layout.item_main, null);
        resycler_view.setLayoutManager(mLayoutManager);
        resycler_view.setAdapter(mainAdapter);

        pictureList = new ArrayList<>();
        mainAdapter.replaceData(pictureList);
        // Must run after btn_vip is assigned, because getPictureList may hide that button.
        getPictureList();

    }

    private void openSearchActivity()
    {
        Intent intent = new Intent(this, SearchActivity.class);
        startActivity(intent);
    }

    private void openCategoryActivity()
    {
        Intent intent = new Intent(this, CategoryActivity.class);
        startActivity(intent);
    }

    private void openPictureActivity()
    {

        // Checks the local favourites first, so PictureActivity is opened only when at least one
        // picture has been saved; otherwise a short toast says there are none.
        List<Picture> pictureList = DBManager.getInstance().getAllCollectPicture();
        if (pictureList.size() > 0)
        {
            Intent intent = new Intent(this, PictureActivity.class);
            intent.putExtra("type", "collect");
            startActivity(intent);
        }
        else
        {
            MToast.makeTextShort(this, "暂无收藏");
        }
    }

    private void openShare()
    {
        // Shares the app logo to WEIXIN; every callback is empty, so start, success, failure and
        // cancel all lead to no further action.
        UMImage image = new UMImage(this, R.drawable.app_logo);
        new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(image).setCallback(new UMShareListener()
        {
            @Override
            public void onStart(SHARE_MEDIA platform)
            {

            }

            @Override
            public void onResult(SHARE_MEDIA platform)
            {

            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t)
            {

            }

            @Override
            public void onCancel(SHARE_MEDIA platform)
            {

            }
        }).share();
    }

    @Override
    public void refresh()
    {
        // Runs the base refresh first and then reloads the list, which also hides the upgrade
        // button if the flag has become 1.
        super.refresh();
        getPictureList();
    }

    private void getPictureList()
    {
        // Only the value 1 hides the button; 0, the default, and any other value leave it visible.
        if(getVip() == 1)
        {
            btn_vip.setVisibility(View.GONE);
        }
        MProgressDialog.showProgress(this, "数据整理中...");
        // Requests page 0 with the membership flag, so members and non-members can get different
        // lists from the same call.
        HttpClient.getInstance().getPictureList(0, getVip(), new HttpClient.DataCallBack()
        {
            @Override
            public void requestFailure(String error_ms)
            {
                // Both callbacks dismiss the progress dialog, so it closes on success and on
                // failure alike.
                MProgressDialog.dismissProgress();
                MToast.makeTextShort(MainActivity.this, error_ms);
            }

            @Override
            public void requestSuccess(List result)
            {
                MProgressDialog.dismissProgress();
                // The result replaces everything the adapter showed before, so a refresh never
                // adds duplicate cards.
                mainAdapter.replaceData(result);
            }
        });
    }

    /**
     * Reads the "vip" preferences file through the application instance, so it works from static
     * code; it returns 0 when "is_vip" has never been written.
     */
    public static int getVip()
    {
        SharedPreferences sp = MyApplication.getInstance().getSharedPreferences("vip", Context.MODE_PRIVATE);
        return sp.getInt("is_vip", 0);
    }

    public void openDrawer()
    {
        // Opens the left drawer with animation; it is used by the top-left icon.
        drawerLayout.openDrawer(Gravity.LEFT, true);
    }

}

/*
 * Shows a horizontally paged list of paintings, filled from a source chosen by the type extra:
 * saved pictures from DBManager, a keyword search, or all pictures of one country. The adapter
 * starts empty and replaceData fills it when data is ready. Saved pictures are read synchronously
 * from the local database; search and country results arrive through HttpClient callbacks, after
 * which the pager scrolls to the position taken from the intent.
 */
package com.fentenix.minghua.category;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.maning.mndialoglibrary.MProgressDialog;
import com.maning.mndialoglibrary.MToast;
import com.fentenix.minghua.MainAdapter;
import com.fentenix.minghua.R;
import com.fentenix.minghua.common.DBManager;
import com.fentenix.minghua.common.HttpClient;
import com.fentenix.minghua.model.Picture;
import com.fentenix.minghua.viewpager.ViewPagerLayoutManager;

import java.util.List;

public class PictureActivity extends AppCompatActivity {

    private List<Picture> pictureList;
    /**
     * Page to show first after a network load; read from the position extra, default 0.
     */
    private int position;

    private ImageView nav_left;
    private RecyclerView resycler_view;
    private MainAdapter mainAdapter;
    private ViewPagerLayoutManager mLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture);
        nav_left = findViewById(R.id.nav_left);
        nav_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        resycler_view = findViewById(R.id.resycler_view);
        // Horizontal ViewPagerLayoutManager, so each item_main row behaves as one page.
        mLayoutManager = new ViewPagerLayoutManager(this, LinearLayoutManager.HORIZONTAL);
        // Null data leaves the list empty until one of the loaders replaces it.
        mainAdapter = new MainAdapter(R.layout.item_main, null);
        resycler_view.setLayoutManager(mLayoutManager);
        resycler_view.setAdapter(mainAdapter);

        Intent intent = getIntent();
        String type = intent.getStringExtra("type");
        // type selects the data source; a value matching none of the three branches leaves the
        // pager empty.
        if(type.equalsIgnoreCase("collect")){
            // Saved pictures are shown from the first page; the position extra is not read in this
            // branch.
            pictureList = DBManager.getInstance().getAllCollectPicture();
            mainAdapter.replaceData(pictureList);
        }else if(type.equalsIgnoreCase("search")){
            String key = intent.getStringExtra("key");
            position = intent.getIntExtra("position", 0);
            getSearchPictureList(key);
        }else if(type.equalsIgnoreCase("country")){
            String key = intent.getStringExtra("key");
            position = intent.getIntExtra("position", 0);
            getCountryPictureList(key);
        }
    }

    private void getSearchPictureList(String key){
        HttpClient.getInstance().getSearchPictureList(key, new HttpClient.DataCallBack() {
            @Override
            public void requestFailure(String error_ms) {
                MToast.makeTextShort(PictureActivity.this, error_ms);
            }

            @Override
            public void requestSuccess(List result) {
                // Data is replaced before scrolling, since the target position must exist in the
                // adapter.
                mainAdapter.replaceData(result);
                mLayoutManager.scrollToPosition(position);
            }
        });
    }

    private void getCountryPictureList(String key){
        // The progress dialog is shown only for country loads, and both callbacks dismiss it
        // before doing anything else.
        MProgressDialog.showProgress(this,"数据整理中...");
        HttpClient.getInstance().getCountryPictureList(key, new HttpClient.DataCallBack() {
            @Override
            public void requestFailure(String error_ms) {
                MProgressDialog.dismissProgress();
                MToast.makeTextShort(PictureActivity.this, error_ms);
            }

            @Override
            public void requestSuccess(List result) {
                MProgressDialog.dismissProgress();
                mainAdapter.replaceData(result);
                mLayoutManager.scrollToPosition(position);
            }
        });
    }
}

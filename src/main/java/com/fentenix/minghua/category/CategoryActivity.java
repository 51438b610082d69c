/*
 * Shows painting categories as a two-column grid of continent headers, each followed by its
 * country tiles. getCategory asks HttpClient for the category list, flattens every Country into
 * one header MySection plus one MySection per Country2, and installs a new SectionAdapter; it runs
 * on create and again on refresh. Tapping a country tile opens PictureActivity in country mode,
 * unless the country's vip flag is 1 while BaseActivity.getVip() is 0, in which case an upgrade
 * prompt appears whose confirm button calls aliPay().
 */
package com.fentenix.minghua.category;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fentenix.minghua.BaseActivity;
import com.fentenix.minghua.R;
import com.fentenix.minghua.category.adapter.SectionAdapter;
import com.fentenix.minghua.common.HttpClient;
import com.fentenix.minghua.model.Country;
import com.fentenix.minghua.model.Country2;
import com.maning.mndialoglibrary.MToast;

import java.util.ArrayList;
import java.util.List;

public class CategoryActivity extends BaseActivity {

    private RecyclerView mRecyclerView;
    private ImageView nav_left;

    private List<MySection> mData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        mRecyclerView = findViewById(R.id.resycler_view);
        // Two spans per row, so country tiles sit in pairs under each continent header.
        GridLayoutManager layoutManager=new GridLayoutManager(this,2);
        mRecyclerView.setLayoutManager(layoutManager);
        nav_left = findViewById(R.id.nav_left);
        nav_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Loads at once; the grid stays empty until the request answers.
        getCategory();
    }

    @Override
    public void refresh() {
        super.refresh();
        getCategory();
    }

    private void getCategory(){
        HttpClient.getInstance().getCategoryList(new HttpClient.DataCallBack() {
            @Override
            public void requestFailure(String error_ms) {
                MToast.makeTextShort(CategoryActivity.this, error_ms);
            }

            @Override
            public void requestSuccess(List result) {
                List<MySection> list = new ArrayList<>();
                for(int i = 0;i < result.size();i++){
                    Country country = (Country)result.get(i);
                    // Header row with the continent name; the click handler relies on headers
                    // carrying no Country2.
                    list.add(new MySection(true, country.getContinent(), true));
                    List<Country2> country2List = country.getCount();
                    for(int j = 0;j < country2List.size();j++){
                        Country2 country2 = country2List.get(j);
                        list.add(new MySection(country2));
                    }
                }
                // A fresh adapter per load, with item_section_content for country tiles and
                // item_section_head for headers.
                SectionAdapter sectionAdapter = new SectionAdapter(R.layout.item_section_content,
                        R.layout.item_section_head,list);

                sectionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // position indexes the same flattened list handed to the adapter, so
                        // adapter rows and list entries line up one to one.
                        MySection mySection = list.get(position);
                        Country2 country2 = mySection.t;
                        // 分组标题没有国家数据
                        if(country2 == null){
                            return;
                        }
                        // A vip value of 1 on the country combined with a user vip of 0 shows the
                        // upgrade prompt instead of opening the pictures.
                        if(country2.getVip() == 1 && BaseActivity.getVip() == 0){
                            new AlertView("升级完整版", "支付10元获得完整版，包含800多幅名画", "取消", new String[]{"确定"},
                                    null, CategoryActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
                                @Override
                                public void onItemClick(Object o, int pos) {
                                    // Index 0 of the other-buttons array is the single confirm
                                    // button; the cancel button leads to no action here.
                                    if (pos == 0) {
                                        aliPay();
                                    }
                                }
                            }).show();
                        }else{
                            String country = country2.getCountry();
                            openPictureActivity(country);
                        }
                    }
                });

                mRecyclerView.setAdapter(sectionAdapter);
            }
        });
    }

    /**
     * Country mode with the country name as key and position 0, so the pager opens on the first
     * picture of that country.
     */
    private void openPictureActivity(String country){
        Intent intent = new Intent(CategoryActivity.this, PictureActivity.class);
        intent.putExtra("type","country");
        intent.putExtra("key",country);
        intent.putExtra("position",0);
        startActivity(intent);
    }
}

/*
 * Lets the user type a key and look up matching pictures, and the back arrow finishes the screen.
 * The search button passes the typed text to search, which asks HttpClient for the list
 * asynchronously. On success, search replaces the adapter's rows and records the key that produced
 * them. A tapped row starts PictureActivity with type "search", that key and the row's position.
 * The pager can then load the same results and begin at the tapped one.
 */
package com.fentenix.minghua.category;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.maning.mndialoglibrary.MToast;
import com.fentenix.minghua.BaseActivity;
import com.fentenix.minghua.R;
import com.fentenix.minghua.category.adapter.SearchAdapter;
import com.fentenix.minghua.common.HttpClient;

import java.util.List;

/**
 * Searches the pictures by a typed key. Tapping a result opens PictureActivity on the same search, at that result.
 */
public class SearchActivity extends BaseActivity {

    private ImageView nav_left;
    private EditText et_key;
    private Button btn_search;
    private RecyclerView mRecyclerView;
    private SearchAdapter searchAdapter;
    /**
     * This is set only when a search succeeds. The list has no rows until that first success, so
     * any tap on a row happens after key is set.
     */
    private String key;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        nav_left = findViewById(R.id.nav_left);
        nav_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        et_key = findViewById(R.id.et_key);
        btn_search = findViewById(R.id.btn_search);
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is sent exactly as typed, even when empty. No trimming or check happens
                // here.
                search(et_key.getText().toString());
            }
        });
        mRecyclerView = findViewById(R.id.resycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no data. Rows appear only through replaceData when a search
        // succeeds.
        searchAdapter = new SearchAdapter(R.layout.item_search, null);
        searchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(SearchActivity.this, PictureActivity.class);
                intent.putExtra("type", "search");
                intent.putExtra("key", key);
                // position is the tapped row's adapter position. For example, tapping the second
                // result sends 1, and the search test expects the pager to open on that page.
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });
        mRecyclerView.setAdapter(searchAdapter);
    }

    private void search(final String searchKey) {
        HttpClient.getInstance().getSearchPictureList(searchKey, new HttpClient.DataCallBack() {
            @Override
            public void requestFailure(String error_ms) {
                // On failure the previous rows and key stay as they were, and only a short toast
                // shows the error text.
                MToast.makeTextShort(SearchActivity.this, error_ms);
            }

            @Override
            public void requestSuccess(List result) {
                // The key is kept with its results, so a tap repeats the search that showed them.
                key = searchKey;
                searchAdapter.replaceData(result);
            }
        });
    }
}

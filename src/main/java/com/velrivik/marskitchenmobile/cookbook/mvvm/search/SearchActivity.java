/*
 * Search screen that sends each change in the search box to SearchViewModel and shows the rows it
 * publishes through LiveData in a RecyclerView. initListeners uses the views and adapter created
 * in initViews, so it has to run after it. Results arrive as title, content and empty rows.
 * Tapping a title asks the view model for that group's full list, while tapping a content row
 * opens a detail or add screen with the item packed into a Bundle. The back area and the cancel
 * text both close the screen.
 */
package com.velrivik.marskitchenmobile.cookbook.mvvm.search;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velrivik.business.basemvvm.BaseActivity;
import com.velrivik.business.constant.CommonConstants;
import com.velrivik.business.utils.LogUtils;
import com.velrivik.datas.db.menu.Menu;
import com.velrivik.marskitchenmobile.cookbook.R;
import com.velrivik.marskitchenmobile.cookbook.event.SearchEvent;
import com.velrivik.marskitchenmobile.cookbook.model.SearchBean;
import com.velrivik.marskitchenmobile.cookbook.mvvm.custom.add.AddActivity;
import com.velrivik.marskitchenmobile.cookbook.mvvm.detail.DetailActivity;
import com.velrivik.marskitchenmobile.cookbook.mvvm.search.adapter.SearchAdapter;

/**
 * 搜索页面
 *
 */
public class SearchActivity extends BaseActivity<SearchViewModel> implements View.OnClickListener {
    public static final String TAG = "SearchActivity";

    private EditText mEtSearch;
    private TextView mTvCancel;
    private FrameLayout mFlBack;
    private View mStatusBar;
    private RecyclerView mSearchRv;

    /**
     * The adapter also remembers whether it shows the grouped search result or one expanded group,
     * and that decides whether title taps do anything.
     */
    private SearchAdapter mSearchAdapter;

    @Override
    public int setView() {
        return R.layout.activity_search;
    }

    @Override
    public void initViews() {
        mFlBack = findViewById(R.id.search_fl_back);
        mEtSearch = findViewById(R.id.search_et);
        mTvCancel = findViewById(R.id.search_tv_cancel);
        mStatusBar = findViewById(R.id.search_status_bar);
        mSearchRv = findViewById(R.id.search_rv);

        mSearchAdapter = new SearchAdapter();
        mSearchRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL,false));
        mSearchAdapter.bindToRecyclerView(mSearchRv);
        // Hidden until the first SearchEvent arrives, when UpdateLayout makes it visible.
        mSearchRv.setVisibility(View.GONE);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        mFlBack.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);

        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every character change, so each keystroke starts a new search. The view
                // model ignores empty text, so clearing the box leaves the last results on screen.
                mViewModel.search(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mViewModel.getSearchEventMutableLiveData().observe(this, new Observer<SearchEvent>() {
            @Override
            public void onChanged(@Nullable SearchEvent searchEvent) {
                LogUtils.d(TAG, "搜索成功！");

                UpdateLayout(searchEvent);
            }
        });

        mSearchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Placeholder rows for a group with no matches hold no item to open.
                if (adapter.getItemViewType(position) == SearchBean.ITEM_TYPE_EMPTY) {
                    //如果是空结果项，就什么都不处理！
                    return;
                }

                SearchBean searchBean = mSearchAdapter.getData().get(position);
                if (adapter.getItemViewType(position) == SearchBean.ITEM_TYPE_TITLE) {
                    //标题项：
                    if (mSearchAdapter.isDisplaySearchResult()) {
                        // Only the grouped view expands a group; after expanding,
                        // displaySearchResult is false, so another title tap is ignored.
                        mViewModel.refreshMore(searchBean);
                    }

                } else if (adapter.getItemViewType(position) == SearchBean.ITEM_TYPE_CONTENT) {
                    // Rows from the mMenuDataHelp.search group open the detail screen tagged as
                    // coming from the recommend fragment; the user's own menus are tagged as
                    // coming from the my-cook fragment.
                    if (searchBean.getType() == SearchBean.TYPE_ZC) {
                        //首页推送图谱：
                        start(searchBean.getZCMenu(), true);

                    } else if (searchBean.getType() == SearchBean.TYPE_MY_MENU) {
                        //我的菜谱图谱：
                        start(searchBean.getMyMenu(), false);

                    } else {
                        //菜谱：
                        Bundle bundle = new Bundle();
                        // Any other content type, which the view model only builds for the
                        // cookbook group, goes to AddActivity with the Cookbook under this key.
                        bundle.putParcelable("COOKBOOK_ADD_COOKBOOK", searchBean.getCookbook());
                        openActivity(AddActivity.class, bundle);
                    }
                }

            }
        });
    }

    public void openActivity(Class<? extends Activity> targetActivityClz, @Nullable Bundle params) {
        // Arguments are nested: the target finds them in the Bundle stored under BUNDLE_PARAM, not
        // as top-level extras, and with a null Bundle it gets no such extra.
        Intent intent = new Intent(this, targetActivityClz);
        if (params != null ) {
            intent.putExtra("BUNDLE_PARAM", params);
        }
        startActivity(intent);
    }

    /**
     * Opens DetailActivity for a menu and stores the source under MENU_DETAIL_FROM: true picks the
     * recommend-fragment constant, false the my-cook-fragment constant.
     */
    public void start(Menu menu, boolean fromRecommend) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("MENU_DETAIL_MENU", menu);
        if (fromRecommend) {
            //首页推荐菜谱图谱详情。
            bundle.putInt("MENU_DETAIL_FROM", CommonConstants.MENU_DETAIL_FROM_RECOMMEND_FRAGMENT);

        } else {
            bundle.putInt("MENU_DETAIL_FROM", CommonConstants.MENU_DETAIL_FROM_MY_COOK_FRAGMENT);
        }

        openActivity(DetailActivity.class, bundle);
    }

    /**
     * Null events are dropped. Otherwise the list becomes visible, and the adapter learns whether
     * this is the grouped view before its data is replaced.
     */
    private void UpdateLayout(SearchEvent searchEvent) {
        if (searchEvent == null) {
            return;
        }

        mSearchRv.setVisibility(View.VISIBLE);
        mSearchAdapter.setDisplaySearchResult(searchEvent.isSearchResult());
        mSearchAdapter.setNewData(searchEvent.getSearchBeans());
    }

    @Override
    public void onClick(View v) {
        // Back and cancel behave the same way: both finish the activity.
        int id = v.getId();
        if (id == R.id.search_fl_back) {
            //返回：
            finish();

        } else if (id == R.id.search_tv_cancel) {
            finish();
        }
    }
}

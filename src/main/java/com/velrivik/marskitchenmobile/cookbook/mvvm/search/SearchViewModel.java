/*
 * Runs a text search over three sources and turns the hits into a flat list of rows for the search
 * screen. search() concatenates the three queries in a fixed order: the mMenuDataHelp.search group
 * (TYPE_ZC), then the menu-name group, then the cookbook group. Each group is a title row followed
 * by content rows or by one empty placeholder. All rows of every group are kept in
 * mAllSearchBeans, but only the title and the first three content rows go into
 * mDisplaySearchBeans, and the growing display list is posted to LiveData after each group.
 * refreshMore() later rebuilds the display list from mAllSearchBeans for one group.
 */
package com.velrivik.marskitchenmobile.cookbook.mvvm.search;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.velrivik.business.basemvvm.StateViewModel;
import com.velrivik.business.utils.LogUtils;
import com.velrivik.common.utils.CollectionUtils;
import com.velrivik.datas.db.menu.Menu;
import com.velrivik.datas.db.steamer.Cookbook;
import com.velrivik.datas.sync.help.CookbookDataHelp;
import com.velrivik.datas.sync.help.MenuDataHelp;
import com.velrivik.datas.sync.model.OpSuccessResult;
import com.velrivik.marskitchenmobile.cookbook.event.SearchEvent;
import com.velrivik.marskitchenmobile.cookbook.model.SearchBean;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SearchViewModel extends StateViewModel {
    /**
     * Number of content rows shown per group in the grouped view. A group with more hits than this
     * gets showMore on its title.
     */
    public static final int DISPLAY_LIMIT = 3;

    private MenuDataHelp mMenuDataHelp;
    private CookbookDataHelp mCookbookDataHelp;

    /**
     * Every row of every group of the current search, which refreshMore uses to expand one group.
     */
    private List<SearchBean> mAllSearchBeans;
    /**
     * Rows currently shown; this list object is also the one handed out in each SearchEvent.
     */
    private List<SearchBean> mDisplaySearchBeans;
    private MutableLiveData<SearchEvent> mSearchEventMutableLiveData;
    /**
     * Subscription of the running search. It is disposed when a new search starts, so late results
     * of an older query are not appended to the new one.
     */
    private Disposable mSearchDisposable;

    public SearchViewModel(@NonNull Application application) {
        super(application);

        mMenuDataHelp = MenuDataHelp.getInstance();
        mCookbookDataHelp = CookbookDataHelp.getInstance();
        mAllSearchBeans = new ArrayList<>();
        mDisplaySearchBeans = new ArrayList<>();
        mSearchEventMutableLiveData = new MutableLiveData<>();
    }

    public MutableLiveData<SearchEvent> getSearchEventMutableLiveData() {
        return mSearchEventMutableLiveData;
    }

    private void resetSearchBeans() {
        mAllSearchBeans.clear();
        // A new list is assigned instead of clearing the old one, so the list inside an earlier
        // SearchEvent keeps its rows.
        mDisplaySearchBeans = new ArrayList<>();
    }

    public void search(CharSequence s) {
        // Null or empty text starts no search and leaves the previous results and subscription in
        // place.
        if (TextUtils.isEmpty(s)) {
            return;
        }

        if (mSearchDisposable != null) {
            mSearchDisposable.dispose();
        }
        resetSearchBeans();
        // concat subscribes to the next source only after the previous one completes, so groups
        // arrive in this order. The queries run on the io scheduler and results are handled on the
        // main thread, where LiveData.setValue must be called.
        mSearchDisposable = Observable.concat(searchFromZhangChu(s.toString()), searchFromMenu(s.toString()), searchFromCookbook(s.toString()))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<List<SearchBean>>() {
            @Override
            public void accept(List<SearchBean> searchBeans) throws Exception {
                if (searchBeans == null) {
                    return;
                }

                LogUtils.d(TAG, "搜索成功：" + searchBeans.size());
                mAllSearchBeans.addAll(searchBeans);

                //标题项加上最多三个结果项：
                if (searchBeans.size() >= 4) {
                    // A group list holds the title first and then its rows, so the first four
                    // entries are the title and three results. Example: 7 hits make 8 rows; rows 0
                    // to 3 are shown and all 8 go to mAllSearchBeans. A group with no hits is 2
                    // rows (title and empty) and is added whole.
                    mDisplaySearchBeans.add(searchBeans.get(0));
                    mDisplaySearchBeans.add(searchBeans.get(1));
                    mDisplaySearchBeans.add(searchBeans.get(2));
                    mDisplaySearchBeans.add(searchBeans.get(3));

                } else {
                    mDisplaySearchBeans.addAll(searchBeans);
                }

                // Posted after each group, so the screen shows one group, then two, then three as
                // they come in. searchResult true lets title taps expand a group.
                SearchEvent searchEvent = new SearchEvent();
                searchEvent.setSearchBeans(mDisplaySearchBeans);
                searchEvent.setSearchResult(true);
                mSearchEventMutableLiveData.setValue(searchEvent);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // An error that reaches here ends the search, and nothing further is posted for
                // this query.
                LogUtils.d(TAG, "搜索出错：" + throwable);
            }
        });
    }

    /**
     * Builds the where clause from the cookbook name property and the raw search text. For
     * example, a property name of name and the text egg give "name like egg". The clause goes to
     * the remote source of CookbookDataHelp.
     */
    private Observable<List<SearchBean>> searchFromCookbook(String s) {
        String sqlWhere = String.format(Locale.getDefault(),"%s like %s", Cookbook.getPropertyNameOfName(), s);
        LogUtils.d(TAG, "searchFromCookbook sqlWhere：" + sqlWhere);

        return mCookbookDataHelp.mRemoteSource.getFuzzily(sqlWhere)
        .onErrorResumeNext(new ObservableSource<OpSuccessResult<Cookbook>>() {
            @Override
            public void subscribe(Observer<? super OpSuccessResult<Cookbook>> observer) {
                observer.onNext(new OpSuccessResult<>());
                observer.onComplete();
            }
        })
        .map(new Function<OpSuccessResult<Cookbook>, List<SearchBean>>() {
            @Override
            public List<SearchBean> apply(OpSuccessResult<Cookbook> cookbookOpSuccessResult) throws Exception {
                List<SearchBean> searchBeans = new ArrayList<>();

                SearchBean titleBean = new SearchBean();
                titleBean.setType(SearchBean.TYPE_COOKBOOK);
                titleBean.setItemType(SearchBean.ITEM_TYPE_TITLE);
                titleBean.setShowMore(false);

                // A null result or a result without items gives a single empty row under the
                // title.
                if (cookbookOpSuccessResult == null || !CollectionUtils.nonEmpty(cookbookOpSuccessResult.getResultList())) {
                    //没有数据匹配：
                    SearchBean emptyBean = new SearchBean();
                    emptyBean.setType(SearchBean.TYPE_COOKBOOK);
                    emptyBean.setItemType(SearchBean.ITEM_TYPE_EMPTY);
                    searchBeans.add(emptyBean);

                } else {
                    //数据匹配：
                    if (cookbookOpSuccessResult.getResultList().size() > DISPLAY_LIMIT) {
                        titleBean.setShowMore(true);
                    }

                    // Every match becomes a content row. Trimming to three happens later in
                    // search(), so this list keeps all hits for refreshMore.
                    for (Cookbook cookbook : cookbookOpSuccessResult.getResultList()) {
                        SearchBean searchBean = new SearchBean();
                        searchBean.setType(SearchBean.TYPE_COOKBOOK);
                        searchBean.setItemType(SearchBean.ITEM_TYPE_CONTENT);
                        searchBean.setCookbook(cookbook);

                        searchBeans.add(searchBean);
                    }
                }

                //添加数据项标题：
                searchBeans.add(0, titleBean);

                return searchBeans;
            }
        });
    }

    /**
     * Builds rows the same way as the cookbook search, but matches on the menu name property and
     * tags rows TYPE_MY_MENU, storing each Menu through setMyMenu.
     */
    private Observable<List<SearchBean>> searchFromMenu(String s) {
        String sqlWhere = String.format(Locale.getDefault(),"%s like %s", Menu.getPropertyNameOfMenuName(), s);
        LogUtils.d(TAG, "searchFromCookbook sqlWhere：" + sqlWhere);

        return mMenuDataHelp.mRemoteSource.getFuzzily(sqlWhere)
        .onErrorResumeNext(new ObservableSource<OpSuccessResult<Menu>>() {
            @Override
            public void subscribe(Observer<? super OpSuccessResult<Menu>> observer) {
                observer.onNext(new OpSuccessResult<>());
                observer.onComplete();
            }
        })
        .map(new Function<OpSuccessResult<Menu>, List<SearchBean>>() {
            @Override
            public List<SearchBean> apply(OpSuccessResult<Menu> cookbookOpSuccessResult) throws Exception {
                List<SearchBean> searchBeans = new ArrayList<>();

                SearchBean titleBean = new SearchBean();
                titleBean.setType(SearchBean.TYPE_MY_MENU);
                titleBean.setItemType(SearchBean.ITEM_TYPE_TITLE);
                titleBean.setShowMore(false);

                if (cookbookOpSuccessResult == null || !CollectionUtils.nonEmpty(cookbookOpSuccessResult.getResultList())) {
                    //没有数据匹配：
                    SearchBean emptyBean = new SearchBean();
                    emptyBean.setType(SearchBean.TYPE_MY_MENU);
                    emptyBean.setItemType(SearchBean.ITEM_TYPE_EMPTY);
                    searchBeans.add(emptyBean);

                } else {
                    //数据匹配：
                    if (cookbookOpSuccessResult.getResultList().size() > DISPLAY_LIMIT) {
                        titleBean.setShowMore(true);
                    }

                    for (Menu menu : cookbookOpSuccessResult.getResultList()) {
                        SearchBean searchBean = new SearchBean();
                        searchBean.setType(SearchBean.TYPE_MY_MENU);
                        searchBean.setItemType(SearchBean.ITEM_TYPE_CONTENT);
                        searchBean.setMyMenu(menu);

                        searchBeans.add(searchBean);
                    }
                }

                //添加数据项标题：
                searchBeans.add(0, titleBean);

                return searchBeans;
            }
        });
    }

    /**
     * Uses MenuDataHelp.search with the raw text instead of a where clause, and tags rows TYPE_ZC,
     * storing each Menu through setZCMenu. It follows the same empty-on-error and title-first
     * rules as the other two sources.
     */
    private Observable<List<SearchBean>> searchFromZhangChu(String s) {
        return mMenuDataHelp.search(s)
        .onErrorResumeNext(new ObservableSource<OpSuccessResult<Menu>>() {
            @Override
            public void subscribe(Observer<? super OpSuccessResult<Menu>> observer) {
                observer.onNext(new OpSuccessResult<>());
                observer.onComplete();
            }
        })
        .map(new Function<OpSuccessResult<Menu>, List<SearchBean>>() {
            @Override
            public List<SearchBean> apply(OpSuccessResult<Menu> cookbookOpSuccessResult) throws Exception {
                List<SearchBean> searchBeans = new ArrayList<>();

                SearchBean titleBean = new SearchBean();
                titleBean.setItemType(SearchBean.ITEM_TYPE_TITLE);
                titleBean.setType(SearchBean.TYPE_ZC);
                titleBean.setShowMore(false);

                if (cookbookOpSuccessResult == null || !CollectionUtils.nonEmpty(cookbookOpSuccessResult.getResultList())) {
                    //没有数据匹配：
                    SearchBean emptyBean = new SearchBean();
                    emptyBean.setType(SearchBean.TYPE_ZC);
                    emptyBean.setItemType(SearchBean.ITEM_TYPE_EMPTY);
                    searchBeans.add(emptyBean);

                } else {
                    //数据匹配：
                    if (cookbookOpSuccessResult.getResultList().size() > DISPLAY_LIMIT) {
                        titleBean.setShowMore(true);
                    }

                    for (Menu menu : cookbookOpSuccessResult.getResultList()) {
                        SearchBean searchBean = new SearchBean();
                        searchBean.setType(SearchBean.TYPE_ZC);
                        searchBean.setItemType(SearchBean.ITEM_TYPE_CONTENT);
                        searchBean.setZCMenu(menu);

                        searchBeans.add(searchBean);
                    }
                }

                //添加数据项标题：
                searchBeans.add(0, titleBean);

                return searchBeans;
            }
        });
    }

    /**
     * Expands one group by keeping every row of mAllSearchBeans whose type matches the tapped
     * title: that group's title with all its content rows, or with its empty row. Example: with 7
     * menu hits the display goes from 4 rows to 8.
     */
    public void refreshMore(SearchBean searchBean) {
        if (searchBean == null) {
            return;
        }

        mDisplaySearchBeans.clear();

        for (SearchBean temp : mAllSearchBeans) {
            if (temp.getType() == searchBean.getType()) {
                //结果类型一致
                mDisplaySearchBeans.add(temp);
            }
        }

        // searchResult false makes the screen treat title taps as no-ops until the next search
        // posts the grouped view again.
        SearchEvent searchEvent = new SearchEvent();
        searchEvent.setSearchBeans(mDisplaySearchBeans);
        searchEvent.setSearchResult(false);

        mSearchEventMutableLiveData.setValue(searchEvent);
    }
}

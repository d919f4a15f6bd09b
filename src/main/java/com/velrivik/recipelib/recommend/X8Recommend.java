/*
 * Builds a daily list of recommended recipes and caches it for the rest of that day. A fetch first
 * loads the category tree and keeps only the categories listed in a fixed table of allowed
 * sub-category ids. It then walks (category, sub-category) pairs from an offset taken from the day
 * of year, and requests recipes for each allowed pair. Recipes with new ids are appended until 20
 * are held or every pair has been tried. The walk advances through callbacks that call back into
 * it, sharing the counter, the category list and the result list of the single instance, and
 * concurrent callers share one pending fetch.
 */
package com.velrivik.recipelib.recommend;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.velrivik.recipelib.RecipeException;
import com.velrivik.recipelib.RecipeManager;
import com.velrivik.recipelib.base.BaseRequest;
import com.velrivik.recipelib.base.BaseResponse;
import com.velrivik.recipelib.listener.OnResultListener;
import com.velrivik.recipelib.model.ConcreteType;
import com.velrivik.recipelib.model.ErrorResponse;
import com.velrivik.recipelib.model.Recipe;
import com.velrivik.recipelib.model.RecipeList;
import com.velrivik.recipelib.model.WideType;
import com.velrivik.recipelib.util.CollectionUtils;
import com.velrivik.recipelib.util.DayUtils;
import com.velrivik.recipelib.util.EmitterUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.ResponseBody;

/**
 * 每日食谱推荐
 */
public class X8Recommend implements IRecommend {

    /**
     * Singleton that builds up to 20 distinct recipes per day by walking categories chosen from
     * the day of year, caching them until the day changes.
     */
    private static final String TAG = X8Recommend.class.getSimpleName();

    /**
     * Number of pairs tried so far. It persists between walk steps so that each step resumes where
     * the last one stopped, and it is reset only when a new fetch starts.
     */
    private int mCount = 0;
    /**
     * Day the cached list belongs to; it is also the offset that picks where the walk starts.
     */
    private int mDayOfYear;
    /**
     * Categories kept after filtering against the table; the walk indexes into this list.
     */
    private List<WideType> mWideTypes = new ArrayList<>();
    /**
     * Recipes gathered for the current day; a non-empty list with a matching day is served without
     * a new fetch.
     */
    private List<Recipe> mRecommendRecipeList = new ArrayList<>();
    // fetch in progress, shared by callers until it terminates
    private Observable<List<Recipe>> mPendingRecipes;
    // wide type id -> usable concrete type ids
    private static final Map<String, List<String>> sAvailableTypeIds;
    static {
        // Maps a category id to the sub-category ids the walk may request. Categories absent here
        // are dropped before the walk.
        sAvailableTypeIds = new HashMap<>();
        List<String> vegetableClass = new ArrayList<>();
        vegetableClass.add("4");
        vegetableClass.add("66");
        vegetableClass.add("94");
        sAvailableTypeIds.put("1", vegetableClass);
        List<String> vegetablesClass = new ArrayList<>();
        vegetablesClass.add("123");
        vegetablesClass.add("133");
        vegetablesClass.add("136");
        sAvailableTypeIds.put("113", vegetablesClass);
        List<String> vegetablesTypeClass = new ArrayList<>();
        // Upper bounds are exclusive, so this adds 224 through 252, 29 ids.
        for (int i = 224; i < 253; i++) {
            vegetablesTypeClass.add(String.valueOf(i));
        }
        sAvailableTypeIds.put("223", vegetablesTypeClass);
        List<String> otherSupplementaryFood = new ArrayList<>();
        otherSupplementaryFood.add("302");
        otherSupplementaryFood.add("303");
        otherSupplementaryFood.add("304");
        otherSupplementaryFood.add("305");
        otherSupplementaryFood.add("319");
        sAvailableTypeIds.put("301", otherSupplementaryFood);
        List<String> fruitClass = new ArrayList<>();
        for (int i = 391; i < 453; i++) {
            fruitClass.add(String.valueOf(i));
        }
        sAvailableTypeIds.put("390", fruitClass);
        List<String> vegetables = new ArrayList<>();
        for (int i = 454; i < 524; i++) {
            vegetables.add(String.valueOf(i));
        }
        sAvailableTypeIds.put("453", vegetables);
        List<String> jieriClass = new ArrayList<>();
        for (int i = 525; i < 561; i++) {
            // Adds 525 through 560 except 528, 35 ids.
            if (i == 528)
                continue;
            jieriClass.add(String.valueOf(i));
        }
        sAvailableTypeIds.put("524", jieriClass);
        List<String> otherClass = new ArrayList<>();
        // Adds 562 through 625 except the eight ids 566 to 573, 56 ids.
        for (int i = 562; i < 626; i++) {
            if (i == 566 || i == 567 || i == 568 || i == 569 ||
            i == 570 || i == 571 || i == 572 || i == 573)
                continue;
            otherClass.add(String.valueOf(i));
        }
        sAvailableTypeIds.put("561", otherClass);
    }

    /**
     * Private, so the holder's instance is the only one created.
     */
    private X8Recommend() {
    }

    public static X8Recommend getDefault() {
        return HOLDER.sInstance;
    }

    @Override
    public Disposable getRecommendRecipes(final OnResultListener<List<Recipe>> resultListener) {
        Log.d(TAG, "getRecommendRecipes，mDayOfYear: " + mDayOfYear);
        Log.d(TAG, "getRecommendRecipes，getDayOfYear(): " + DayUtils.getDayOfYear());
        // Serves the cache when no fetch is pending, the day is unchanged and the list is
        // non-empty. The listener is called synchronously and null is returned instead of a
        // Disposable.
        if (mPendingRecipes == null && mDayOfYear == DayUtils.getDayOfYear() && !CollectionUtils.isEmpty(mRecommendRecipeList)) {
            resultListener.onSuccess(mRecommendRecipeList);
            resultListener.onComplete();
            return null;
        } else if (mPendingRecipes == null) {
            // A fresh fetch resets all walk state, so a new day or an empty list rebuilds the
            // recommendations from scratch.
            mRecommendRecipeList.clear();
            mDayOfYear = DayUtils.getDayOfYear();
            mWideTypes.clear();
            mCount = 0;
            // The work runs on the io scheduler and results arrive on the Android main thread.
            // cache makes the fetch run once, for its first subscriber, and replays its outcome to
            // callers who join while it is pending.
            mPendingRecipes = Observable.create(new ObservableOnSubscribe<List<Recipe>>() {
                @Override
                public void subscribe(ObservableEmitter<List<Recipe>> emitter) {
                    getX8RecommendRecipes(emitter);
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnTerminate(new Action() {
                        @Override
                        public void run() {
                            // Runs when the upstream ends by success or error, so the next call
                            // either uses the cache or starts over.
                            mPendingRecipes = null;
                        }
                    })
                    .cache();
        }
        // Every path except the cached one subscribes here, so concurrent callers each get their
        // own Disposable over the same shared fetch.
        return mPendingRecipes.subscribe(new Consumer<List<Recipe>>() {
                    @Override
                    public void accept(List<Recipe> recipes) {
                        Log.d(TAG, "accept，recipes: " + recipes.size());
                        // Reports the list held in the field through postResult, which caps it at
                        // 20.
                        postResult(resultListener);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        Log.e(TAG, "accept: " + e);
                        // Emptying the list keeps a failed or partial result from being served as
                        // today's cache on the next call.
                        mRecommendRecipeList.clear();
                        RecipeException exception;
                        // A RecipeException raised by the walk keeps its message and code;
                        // anything else is wrapped from its message.
                        if (e instanceof RecipeException) {
                            exception = (RecipeException) e;
                        } else {
                            exception = RecipeException.generateException(e.getMessage());
                        }
                        resultListener.onFailure(exception);
                    }
                }, new Action() {
                    @Override
                    public void run() {
                        Log.d(TAG, "accept completed");
                        resultListener.onComplete();
                    }
                });
    }

    /**
     * Fetches the category tree, filters it and starts the walk; it runs when the cached
     * observable is first subscribed.
     */
    private void getX8RecommendRecipes(final ObservableEmitter<List<Recipe>> emitter) {
        BaseRequest.getDefault()
                .getApiService()
                .getWideTypes()
                .subscribe(new Consumer<BaseResponse<List<WideType>>>() {
                    @Override
                    public void accept(BaseResponse<List<WideType>> response) {
                        // A failed, empty or missing response ends the whole stream with a no-data
                        // error.
                        if (null == response || !response.isSuccess()
                                || response.getResult() == null || response.getResult().isEmpty()) {
                            RecipeException e = RecipeException.generateException("无数据");
                            EmitterUtils.emitError(emitter, e, TAG, "getX8WideTypes");
                            return;
                        }

                        Set<String> keys = sAvailableTypeIds.keySet();

                        List<WideType> wideTypes = response.getResult();
                        int size = wideTypes.size();
                        Log.d(TAG, "getX8WideTypes，wideTypeSize: " + size);
                        List<WideType> unUsedWideTypes = new ArrayList<>();
                        // A category is kept only if its class id is a key of the table: one with
                        // id 1 is kept, and one whose id is not listed is removed.
                        for (WideType wideType : wideTypes) {
                            boolean contain = false;
                            for (String key : keys) {
                                if (TextUtils.equals(wideType.getClassId(), key)) {
                                    contain = true;
                                    break;
                                }
                            }
                            if (!contain) {
                                unUsedWideTypes.add(wideType);
                            }
                        }
                        if (!unUsedWideTypes.isEmpty()) {
                            wideTypes.removeAll(unUsedWideTypes);
                        }
                        // Appended to the list cleared at fetch start. If no category matched, the
                        // walk finds no pair and ends with a no-data error.
                        mWideTypes.addAll(wideTypes);
                        realGetX8RecommendRecipes(emitter);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        EmitterUtils.emitError(emitter, e, TAG, "getX8WideTypes");
                    }
                });
    }

    private void postResult(OnResultListener<List<Recipe>> mResultListener) {
        // Caps delivery at 20: with 26 gathered, the field becomes a view of the first 20.
        if (mRecommendRecipeList.size() > 20) {
            mRecommendRecipeList = mRecommendRecipeList.subList(0, 20);
        }
        mResultListener.onSuccess(mRecommendRecipeList);
    }

    /**
     * Picks the next allowed sub-category and requests its recipes, or ends the stream once every
     * pair has been tried. Each request's callbacks call this method again, so the walk advances
     * until a recipe request is started or the stream ends.
     */
    private void realGetX8RecommendRecipes(ObservableEmitter<List<Recipe>> emitter) {
        Log.d(TAG, "realGetX8RecommendRecipes: " + mWideTypes);
        String classId = "";
        List<String> concreteIds;
        if (!CollectionUtils.isEmpty(mWideTypes)) {
            // rounds is the largest sub-category count, so categories times rounds bounds the
            // pairs; 5 categories with at most 8 children give 40 tries.
            int rounds = 0;
            for (WideType wideType : mWideTypes) {
                rounds = Math.max(rounds, wideType.getConcreteTypes().size());
            }
            // step through the (type, child) pairs from the day's type until an allowed concrete
            // type is found or every pair has been tried
            while (TextUtils.isEmpty(classId) && mCount < mWideTypes.size() * rounds) {
                // The type moves on each try and the child once per round of types, e.g. day 100
                // with 5 types tries type 0, then types 1 to 4, then type 0 with its next child.
                int wideTypeIndex = (mDayOfYear + mCount) % mWideTypes.size();
                int round = mCount / mWideTypes.size();
                WideType wideType = mWideTypes.get(wideTypeIndex);
                Log.d(TAG, "realGetX8RecommendRecipes，wideType: " + wideType);
                String wideId = wideType.getClassId();
                // Never null here, since the categories were filtered to the table's keys.
                concreteIds = sAvailableTypeIds.get(wideId);
                Log.d(TAG, "realGetX8RecommendRecipes，concreteIds: " + concreteIds);
                List<ConcreteType> concreteTypes = wideType.getConcreteTypes();
                mCount++;
                // A type with fewer children has tried them all in the earlier rounds.
                if (round >= concreteTypes.size())
                    continue;
                // The child index starts at the day offset and moves by one each round: day 100
                // with 8 children picks index 4 in round 0 and index 5 in round 1.
                int concreteTypeIndex = (mDayOfYear + round) % concreteTypes.size();
                String concreteId = concreteTypes.get(concreteTypeIndex).getClassId();
                Log.d(TAG, "realGetX8RecommendRecipes，concreteTypeClassId: " + concreteId);
                // Only a sub-category listed in the table for this category is requested; any
                // other pair is skipped and the loop tries the next.
                if (concreteIds.contains(concreteId))
                    classId = concreteId;
            }
        }
        // With every pair tried, the stream ends with what was gathered, or with no data.
        if (TextUtils.isEmpty(classId)) {
            // An empty list ends the stream with a no-data error. Otherwise the partial list is
            // emitted and completed, unless the subscriber has gone.
            if (mRecommendRecipeList.isEmpty()) {
                RecipeException e = RecipeException.generateException("无数据");
                EmitterUtils.emitError(emitter, e, TAG, "realGetX8RecommendRecipes");
            } else if (!emitter.isDisposed()) {
                emitter.onNext(mRecommendRecipeList);
                emitter.onComplete();
            }
            return;
        }
        // The counter has already moved past this pair, so the next step starts at the following
        // one.
        getRecipeByClassId(emitter, classId);
    }

    private void getRecipeByClassId(final ObservableEmitter<List<Recipe>> emitter, final String classId) {
        // Asks for 7 recipes from the first entry of the sub-category.
        RecipeManager.getDefault().getRecipeByTypes(classId, 7, 0, new OnResultListener<RecipeList>() {
            @Override
            public void onComplete() {
                // Completes the stream only once 20 recipes are gathered; otherwise another fetch
                // is already under way, or the walk has ended the stream.
                if (mRecommendRecipeList.size() >= 20) {
                    if (!emitter.isDisposed()) {
                        emitter.onComplete();
                    }
                }
            }

            @Override
            public void onFailure(Throwable e) {
                // Whatever the failure, the walk moves on to the next pair; the early return after
                // a no-data error body leads to the same call.
                RecipeException exception = RecipeException.generateException(e.getMessage());
                if (e instanceof HttpException) {
                    HttpException httpException = (HttpException) e;
                    ResponseBody errorBody = httpException.response().errorBody();
                    if (null != errorBody) {
                        try {
                            String msg = errorBody.string();
                            Gson gson = new Gson();
                            ErrorResponse response = gson.fromJson(msg, ErrorResponse.class);
                            Log.e(TAG, "errorResponse: " + response);
                            if (null != response && response.noData()) {
                                realGetX8RecommendRecipes(emitter);
                                return;
                            }
                        } catch (Exception e1) {
                            exception.setCode(httpException.code());
                        }
                    }
                }
                realGetX8RecommendRecipes(emitter);
            }

            @Override
            public void onSuccess(RecipeList result) {
                // A missing or empty list also moves the walk on to the next pair.
                if (result == null || result.getList() == null || result.getList().isEmpty()) {
                    realGetX8RecommendRecipes(emitter);
                } else {
                    List<Recipe> recipes = result.getList();
                    filterSameRecipes(emitter, recipes);
                }
            }
        });
    }

    /**
     * Appends recipes whose id is not yet collected; emits once 20 are reached, otherwise walks on
     * to the next category. The return value reports whether it emitted.
     */
    private boolean filterSameRecipes(ObservableEmitter<List<Recipe>> emitter, List<Recipe> recipes) {
        // Example: with 14 collected, a batch of 7 that shares 2 ids adds 5, making 19, and the
        // walk goes on; a later batch that brings the total to 20 or more is emitted.
        if (null == recipes || recipes.isEmpty()) {
            realGetX8RecommendRecipes(emitter);
            return false;
        }
        if (mRecommendRecipeList.isEmpty()) {
            // The first batch is taken whole, with no id check.
            mRecommendRecipeList.addAll(recipes);
            realGetX8RecommendRecipes(emitter);
            return false;
        }
        List<Recipe> tmpRecipes = new ArrayList<>();
        for (Recipe recipe : recipes) {
            boolean same = false;
            for (Recipe recommendRecipe : mRecommendRecipeList) {
                if (!TextUtils.equals(recipe.getId(), recommendRecipe.getId()))
                    continue;
                same = true;
                break;
            }
            if (!same) {
                tmpRecipes.add(recipe);
            }
        }
        mRecommendRecipeList.addAll(tmpRecipes);
        if (mRecommendRecipeList.size() >= 20) {
            // Emits but leaves completion to the request's onComplete callback.
            emitter.onNext(mRecommendRecipeList);
            return true;
        }
        realGetX8RecommendRecipes(emitter);
        return false;
    }

    /**
     * The JVM creates the instance once, when getDefault first reads this holder class.
     */
    private static final class HOLDER {
        private static final X8Recommend sInstance = new X8Recommend();
    }

}

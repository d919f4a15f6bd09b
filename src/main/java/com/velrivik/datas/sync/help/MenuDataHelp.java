/*
 * Supplies recipe (Menu) data: text search, a daily list of recommended recipes, and the materials
 * and steps of one recipe. The constant sRecipeSource picks the backend for search and
 * recommendations, either RecipeManager or ZCAccess.ZCAPI, while materials and steps always come
 * from RecipeManager. Each backend's reply is turned into Menu, MenuMaterial and MenuStep objects
 * and handed back either as an Observable of OpSuccessResult or through an ISuccessListener. The
 * ZCAccess recommendation path chains RxJava stages that pick a category, a subcategory and a page
 * from the current day of the year. It caches the list it gets using the static mDayOfYear and
 * mRepeatCount fields.
 */
package com.velrivik.datas.sync.help;

import android.text.TextUtils;
import android.util.Log;

import com.android.zcvolley.VolleyError;
import com.google.gson.Gson;
import com.zenvira.zhangchu.core.ZCAccess;
import com.zenvira.zhangchu.request.ZCApiReqCallback;
import com.velrivik.business.transform.Transformer;
import com.velrivik.business.utils.ConvertUtils;
import com.velrivik.business.utils.LogUtils;
import com.velrivik.common.utils.CollectionUtils;
import com.velrivik.datas.db.menu.Menu;
import com.velrivik.datas.db.menu.MenuMaterial;
import com.velrivik.datas.db.menu.MenuStep;
import com.velrivik.datas.db.menu.ZCMenu;
import com.velrivik.datas.db.menu.ZCMenuCategory;
import com.velrivik.datas.db.menu.ZCMenuCategoryList;
import com.velrivik.datas.db.menu.ZCMenuLayer;
import com.velrivik.datas.db.menu.ZCMenuSubCategory;
import com.velrivik.datas.sync.listener.ISuccessListener;
import com.velrivik.datas.sync.model.OpException;
import com.velrivik.datas.sync.model.OpSuccessResult;
import com.velrivik.datas.sync.store.remote.MenuRemoteDataStore;
import com.velrivik.datas.sync.util.CallbackHelper;
import com.velrivik.datas.utils.ZCParser;
import com.velrivik.recipelib.RecipeException;
import com.velrivik.recipelib.RecipeManager;
import com.velrivik.recipelib.listener.OnResultListener;
import com.velrivik.recipelib.model.Material;
import com.velrivik.recipelib.model.Recipe;
import com.velrivik.recipelib.model.RecipeList;
import com.velrivik.recipelib.model.Step;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 菜谱数据
 */
public class MenuDataHelp extends MarsPhoneDataHelper<Menu> {
	/**
	 * Backend identifiers compared against sRecipeSource in search and getRecommendMenus.
	 */
	private static final int RECIPE_SOURCE_ZHANGCHU = 1;
	private static final int RECIPE_SOURCE_ALIYUN = 2;
	/**
	 * REPLACE_5 is combined with REPLACE_1 and REPLACE_3 in the recommendation map stage, where
	 * these sequences are trimmed from the end of ZCAccess summary text.
	 */
	public static final String REPLACE_1 = "\u2026";
	public static final String REPLACE_2 = "\u3002\u2026";
	public static final String REPLACE_3 = "\u2026\u2026";
	public static final String REPLACE_4 = "\u3002\u2026\u2026";
	public static final String REPLACE_5 = "\u3002";
	/**
	 * As a static final value this fixes the backend for the life of the app: search and
	 * getRecommendMenus branch on it, while getMenuMaterial and getMenuStep do not read it.
	 */
	public static final int sRecipeSource = RECIPE_SOURCE_ALIYUN;
	/**
	 * Last non-empty recommendation list from the ZCAccess path; it is returned without a network
	 * call while mDayOfYear still equals today's day of year.
	 */
	private List<Menu> mRecommendMenuList;
	
	/**
	 * 单例类
	 * Initialization on demand holder idiom: thread-safe, no need to synchronized
	 *
	 * @see #getInstance()
	 */
	private static final class HOLDER {
		private static final MenuDataHelp sInstance = new MenuDataHelp();
	}
	
	public static MenuDataHelp getInstance() {
		return HOLDER.sInstance;
	}
	
	/**
	 * Private, so the instance held by HOLDER is the only one; the remote store passed to the base
	 * class is reached here as mRemoteSource and told which entity class it serves.
	 */
	private MenuDataHelp() {
		super(new MenuRemoteDataStore());
		mRemoteSource.setClass(Menu.class);
		Log.d(TAG, "getDayOfYear():" + getDayOfYear());
	}
	
	/**
	 * 通过文字搜索
	 */
	public Observable<OpSuccessResult<Menu>> search(String query) {
		if (sRecipeSource == RECIPE_SOURCE_ALIYUN) {
			return searchFromAliyun(query);
		} else {
			return searchFromZhangChu(query);
		}
	}
	
	/**
	 * 推荐菜谱
	 */
	public void getRecommendMenus(final ISuccessListener<Menu> listener) {
		if (sRecipeSource == RECIPE_SOURCE_ALIYUN) {
			getRecommendMenusFromAliyun(listener);
		} else {
			getRecommendMenusFromZhangChu(listener);
		}
	}
	
	/**
	 * 根据菜谱id，获取菜谱的辅料
	 */
	@Override
	public void getMenuMaterial(Menu menu, ISuccessListener<Menu> listener) {
		// Always goes to RecipeManager, whatever sRecipeSource holds; getMenuStep below does the
		// same.
		getMenuMaterialFromAliyun(menu, listener);
	}
	
	/**
	 * 根据菜谱id，获取菜谱的步骤
	 */
	@Override
	public void getMenuStep(Menu menu, ISuccessListener<Menu> listener) {
		getMenuStepFromAliyun(menu, listener);
	}
	
	/**
	 * Asks RecipeManager for recommended recipes and converts each one fully, with its material
	 * map and numbered steps, so callers need no follow-up material or step request on this path.
	 */
	private void getRecommendMenusFromAliyun(final ISuccessListener<Menu> successListener) {
		RecipeManager.getDefault().getRecommendRecipes(new OnResultListener<List<Recipe>>() {
			
			@Override
			public void onComplete() {
				LogUtils.d(TAG, "getRecommendMenus onComplete");
			}
			
			@Override
			public void onSuccess(List<Recipe> result) {
				// An empty result still reaches success below with an empty list, so the listener
				// hears back in both cases.
				List<Menu> menuList = new ArrayList<>(result.size());
				if (CollectionUtils.nonEmpty(result)) {
					for (Recipe recipe : result) {
						Menu menu = new Menu();
						menu.setLocalId(Long.valueOf(recipe.getId()));
						menu.setMenuContent(recipe.getContent());
						menu.setMenuId(recipe.getId());
						menu.setMenuImageUri(recipe.getPic());
						menu.setMenuName(recipe.getName());
						
						List<Material> materials = recipe.getMaterial();
						
						MenuMaterial menuMaterial = new MenuMaterial();
						menuMaterial.setImage(recipe.getPic());
						
						// Materials are keyed by name; if two share a name, HashMap.put keeps the
						// amount of the later one.
						Map<String, String> map = new HashMap<>();
						
						for (Material material : materials) {
							map.put(material.getName(), material.getAmount());
						}
						
						menuMaterial.setMenuMaterialMap(map);
						
						menu.setMenuMaterial(menuMaterial);
						
						List<MenuStep> menuStepList = new ArrayList<>();
						
						List<Step> steps = recipe.getProcess();
						
						// Step titles are numbered from 1 through ConvertUtils.toStep, so the
						// first step gets toStep(1).
						for (int i = 0; i < steps.size(); i++) {
							Step step = steps.get(i);
							MenuStep menuStep = new MenuStep();
							menuStep.setTitle(ConvertUtils.toStep(i + 1));
							menuStep.setContent(step.getContent());
							menuStep.setImageUrl(step.getPic());
							menuStepList.add(menuStep);
						}
						
						menu.setMenuStepList(menuStepList);
						
						menuList.add(menu);
					}
				}
				success(menuList, successListener);
			}
			
			@Override
			public void onFailure(Throwable error) {
				// With a null listener the failure is dropped. A RecipeException keeps its own
				// code, any other Throwable is reported with code 1, and both are marked remote.
				if (successListener != null) {
					if (error instanceof RecipeException) {
						OpException exception = new OpException();
						exception.setCode(((RecipeException) error).getCode());
						exception.setMessage(error.getMessage());
						exception.setRemote(true);
						successListener.onFail(exception);
					} else {
						OpException exception = new OpException();
						exception.setCode(1);
						exception.setMessage(error.getMessage());
						exception.setRemote(true);
						successListener.onFail(exception);
					}
				}
			}
		});
	}
	
	/**
	 * Offsets today's day of year by mRepeatCount, so each retry after an empty result moves every
	 * modulo choice below one step along; for example, day 40 after two empty tries uses 42.
	 */
	private void getRecommendMenusFromZhangChu(final ISuccessListener<Menu> listener) {
		int dayOfYear = getDayOfYear();
		getRecommendMenusFromZhangChu(listener, dayOfYear + mRepeatCount);
	}
	
	
	private void getRecommendMenusFromZhangChu(final ISuccessListener<Menu> successListener, final int dayOfYear) {
		// Same-day cache hit: the cached list is delivered at once and no request is made. The
		// check compares against today's date, not against the offset dayOfYear argument.
		if (mDayOfYear == getDayOfYear() && !CollectionUtils.isEmpty(mRecommendMenuList)) {
			success(mRecommendMenuList, successListener);
			return;
		}
		
		// Records the day before the chain runs, so this value is set even if the request later
		// fails.
		mDayOfYear = getDayOfYear();
		
		// Stage order: fetch the top-level categories, pick one category, fetch page 1 of one of
		// its subcategories, pick and fetch a page, then map the beans to Menu objects.
		Observable.create(new ObservableOnSubscribe<List<ZCMenuCategory>>() {
			@Override
			public void subscribe(ObservableEmitter<List<ZCMenuCategory>> emitter) throws Exception {
				getZCMenuCategory(emitter);
			}
		}).flatMap(new Function<List<ZCMenuCategory>, ObservableSource<List<ZCMenuSubCategory>>>() {
			@Override
			public ObservableSource<List<ZCMenuSubCategory>> apply(List<ZCMenuCategory> zcMenuCategories) throws Exception {
				return getZCMenuCategory(zcMenuCategories, dayOfYear);
			}
		}).flatMap(new Function<List<ZCMenuSubCategory>, ObservableSource<ZCMenuCategoryList.DataBeanXWrapper>>() {
			@Override
			public ObservableSource<ZCMenuCategoryList.DataBeanXWrapper> apply(List<ZCMenuSubCategory> zcMenuSubCategories) throws Exception {
				return getZCMenuCategoryListDataBeanX(zcMenuSubCategories, dayOfYear);
			}
		}).flatMap(new Function<ZCMenuCategoryList.DataBeanXWrapper, ObservableSource<List<ZCMenuCategoryList.DataBeanX.DataBean>>>() {
			@Override
			public ObservableSource<List<ZCMenuCategoryList.DataBeanX.DataBean>> apply(ZCMenuCategoryList.DataBeanXWrapper dataBeanXWrapper) throws Exception {
				return getZCMenuCategoryList(dataBeanXWrapper, dayOfYear);
			}
		}).map(new Function<List<ZCMenuCategoryList.DataBeanX.DataBean>, List<Menu>>() {
			@Override
			public List<Menu> apply(List<ZCMenuCategoryList.DataBeanX.DataBean> dataBeans) throws Exception {
				// An empty or null bean list becomes an empty menu list, which the subscriber
				// below treats as a reason to try again with the next offset.
				if (CollectionUtils.isEmpty(dataBeans)) {
					return new ArrayList<>();
				}
				List<Menu> menuList = new ArrayList<>(dataBeans.size());
				for (ZCMenuCategoryList.DataBeanX.DataBean dataBean : dataBeans) {
					Menu menu = new Menu();
					menu.setLocalId(Long.valueOf(dataBean.getDishes_id()));
					
					String content = dataBean.getContent();
					
					// Branches are tried in order and the first suffix that matches wins, so the
					// combined REPLACE_5 + REPLACE_1 ending is removed as a whole before the plain
					// REPLACE_1 test can match. String.replace removes every occurrence of the
					// matched sequence in the text, not just the trailing one.
					if (!TextUtils.isEmpty(content)) {
						if (content.endsWith(REPLACE_5 + REPLACE_1)) {
							content = content.replace(REPLACE_5 + REPLACE_1, "");
						} else if (content.endsWith(REPLACE_1)) {
							content = content.replace(REPLACE_1, "");
						} else if (content.endsWith(REPLACE_3)) {
							content = content.replace(REPLACE_3, "");
						} else if (content.endsWith(REPLACE_5 + REPLACE_3)) {
							content = content.replace(REPLACE_5 + REPLACE_3, "");
						} else if (content.endsWith(REPLACE_5)) {
							content = content.replace(REPLACE_5, "");
						}
					}
					
					menu.setMenuContent(content);
					menu.setMenuImageUri(dataBean.getImage());
					menu.setMenuName(dataBean.getTitle());
					menu.setMenuId(dataBean.getDishes_id());
					menuList.add(menu);
				}
				return menuList;
			}
		}).compose(Transformer.<List<Menu>>switchSchedulers()).subscribe(new Consumer<List<Menu>>() {
			@Override
			public void accept(List<Menu> menus) throws Exception {
				if (CollectionUtils.isEmpty(menus)) {
					mRepeatCount++;
					getRecommendMenus(successListener);
				} else {
					mRepeatCount = 0;
					mRecommendMenuList = menus;
					success(menus, successListener);
				}
			}
		}, new Consumer<Throwable>() {
			@Override
			public void accept(Throwable throwable) throws Exception {
				// Only the throwable's message is carried over; no code or remote flag is set on
				// this path.
				OpException exception = new OpException();
				exception.setMessage(throwable.getMessage());
				CallbackHelper.opFailed(successListener, exception);
			}
		});
	}
	
	/**
	 * Picks the page of the chosen subcategory. The formula is page = max(1, dayOfYear % max(1,
	 * total / 10)): with 57 recipes and day 42, 57 / 10 = 5 and 42 % 5 = 2, so page 2 is
	 * requested. With 9 recipes, 9 / 10 = 0 gives a divisor of 1, and any day then yields page 1.
	 */
	private Observable<List<ZCMenuCategoryList.DataBeanX.DataBean>> getZCMenuCategoryList(final ZCMenuCategoryList.DataBeanXWrapper wrapper, final int dayOfYear) {
		return Observable.create(new ObservableOnSubscribe<List<ZCMenuCategoryList.DataBeanX.DataBean>>() {
			@Override
			public void subscribe(final ObservableEmitter<List<ZCMenuCategoryList.DataBeanX.DataBean>> emitter) throws Exception {
				// A null wrapper or null data stands for the empty results from the earlier
				// stages, so it is forwarded as an empty result rather than raised as an error.
				if (wrapper == null) {
					emitNull(emitter);
					return;
				}
				String id = wrapper.getId();
				ZCMenuCategoryList.DataBeanX dataBeanX = wrapper.getDataBeanX();
				if (dataBeanX == null) {
					emitter.onNext(new ArrayList<ZCMenuCategoryList.DataBeanX.DataBean>());
					emitter.onComplete();
					return;
				}
				// A non-numeric total makes Integer.valueOf throw inside subscribe, which
				// Observable.create passes on as an error.
				Integer total = Integer.valueOf(dataBeanX.getTotal());
				if (total == 0) {
					emitter.onNext(new ArrayList<ZCMenuCategoryList.DataBeanX.DataBean>());
					emitter.onComplete();
					return;
				}
				// 根据返回的菜谱总数，简单限制每天推荐的多少
				int index = Math.max(1, dayOfYear % Math.max(1, total / 10));
				Log.d(TAG, "当前分类菜谱总数量：" + total);
				Log.d(TAG, "下一次请求的页数：" + index);
				// Page 1 is what the previous stage already fetched, so its data is reused and no
				// second request is sent.
				if (index == 1) {
					emitter.onNext(dataBeanX.getData());
					emitter.onComplete();
					return;
				}
				// Without the subcategory id the chosen page cannot be requested.
				if (TextUtils.isEmpty(id)) {
					emitNull(emitter);
					return;
				}
				// Asks for the chosen page of the same subcategory with the same size and trailing
				// arguments as the page 1 request, then parses the JSON with Gson.
				ZCAccess.ZCAPI.apiCategoryList(Integer.valueOf(id), index, 10, 1, new ZCApiReqCallback<String>() {
					@Override
					public void successCallback(String s) {
						Log.d(TAG, "getZCMenuCategoryList loadMenus successCallback" + s);
						ZCMenuCategoryList zcMenuCategoryList = new Gson().fromJson(s, ZCMenuCategoryList.class);
						if (zcMenuCategoryList != null) {
							ZCMenuCategoryList.DataBeanX dataBeanX = zcMenuCategoryList.getData();
							if (dataBeanX != null) {
								emitter.onNext(dataBeanX.getData());
								emitter.onComplete();
								return;
							}
						}
						emitNull(emitter);
					}
					
					@Override
					public void failCallback(VolleyError volleyError) {
						emitter.onError(volleyError);
					}
				});
			}
		});
	}
	
	/**
	 * Chooses a subcategory by dayOfYear % size: with 7 subcategories on day 42 that is index 0.
	 * It fetches page 1 of it and wraps the page together with the subcategory id, which the next
	 * stage needs to ask for further pages.
	 */
	private Observable<ZCMenuCategoryList.DataBeanXWrapper> getZCMenuCategoryListDataBeanX(final List<ZCMenuSubCategory> zcMenuSubCategories, final int dayOfYear) {
		return Observable.create(new ObservableOnSubscribe<ZCMenuCategoryList.DataBeanXWrapper>() {
			@Override
			public void subscribe(final ObservableEmitter<ZCMenuCategoryList.DataBeanXWrapper> emitter) throws Exception {
				if (CollectionUtils.isEmpty(zcMenuSubCategories)) {
					// A wrapper with no data and no id is emitted here; the next stage maps its
					// null DataBeanX to an empty list.
					emitter.onNext(new ZCMenuCategoryList.DataBeanXWrapper());
					emitter.onComplete();
					return;
				}
				int index = dayOfYear % zcMenuSubCategories.size();
				final ZCMenuSubCategory zcMenuSubCategory = zcMenuSubCategories.get(index);
				Log.d(TAG, "当前所选子分类：" + index);
				Log.d(TAG, "当前所选子分类：" + zcMenuSubCategory);
				// Integer.valueOf needs a numeric subcategory id; otherwise it throws inside
				// subscribe.
				ZCAccess.ZCAPI.apiCategoryList(Integer.valueOf(zcMenuSubCategory.getId()), 1, 10, 1, new ZCApiReqCallback<String>() {
					@Override
					public void successCallback(String s) {
						Log.d(TAG, "getZCMenuCategoryListDataBeanX loadMenus successCallback" + s);
						ZCMenuCategoryList zcMenuCategoryList = new Gson().fromJson(s, ZCMenuCategoryList.class);
						if (zcMenuCategoryList == null) {
							emitter.onNext(null);
							emitter.onComplete();
							return;
						}
						ZCMenuCategoryList.DataBeanX dataBeanX = zcMenuCategoryList.getData();
						ZCMenuCategoryList.DataBeanXWrapper dataBeanXWrapper = new ZCMenuCategoryList.DataBeanXWrapper();
						dataBeanXWrapper.setDataBeanX(dataBeanX);
						dataBeanXWrapper.setId(zcMenuSubCategory.getId());
						emitter.onNext(dataBeanXWrapper);
						emitter.onComplete();
					}
					
					@Override
					public void failCallback(VolleyError volleyError) {
						emitter.onError(volleyError);
					}
				});
			}
		});
	}
	
	/**
	 * Chooses the top-level category by dayOfYear % size and passes on its subcategory list; for
	 * example, 12 categories on day 42 give index 6.
	 */
	private Observable<List<ZCMenuSubCategory>> getZCMenuCategory(final List<ZCMenuCategory> zcMenuCategories, final int dayOfYear) {
		return Observable.create(new ObservableOnSubscribe<List<ZCMenuSubCategory>>() {
			@Override
			public void subscribe(ObservableEmitter<List<ZCMenuSubCategory>> emitter) throws Exception {
				if (CollectionUtils.isEmpty(zcMenuCategories)) {
					emitter.onNext(null);
				} else {
					int index = dayOfYear % zcMenuCategories.size();
					ZCMenuCategory zcMenuCategory = zcMenuCategories.get(index);
					Log.d(TAG, "当前所选大分类：" + index);
					Log.d(TAG, "当前所选大分类：" + zcMenuCategory);
					emitter.onNext(zcMenuCategory.getData());
				}
				emitter.onComplete();
			}
		});
	}
	
	/**
	 * First stage of the chain: loads the whole category tree and emits its top-level list. It is
	 * an overload of the selecting method above, told apart by its emitter parameter.
	 */
	private void getZCMenuCategory(final ObservableEmitter<List<ZCMenuCategory>> emitter) {
		//加载菜谱分类
		ZCAccess.ZCAPI.apiCategory(new ZCApiReqCallback<String>() {
			@Override
			public void successCallback(String s) {
				Log.d(TAG, "getCategoryIds 分类: " + s);
				ZCMenu zcMenu = new Gson().fromJson(s, ZCMenu.class);
				if (zcMenu != null) {
					ZCMenuLayer zcMenuLayer = zcMenu.getData();
					if (zcMenuLayer != null) {
						List<ZCMenuCategory> menuGroupLayerList = zcMenuLayer.getData();
						// Reads the list size before emitting, so a reply whose layer has no list
						// throws here.
						Log.d(TAG, "getCategoryIds 大分类数量: " + menuGroupLayerList.size());
						emitter.onNext(menuGroupLayerList);
						emitter.onComplete();
					}
				}
			}
			
			@Override
			public void failCallback(VolleyError volleyError) {
				emitter.onError(volleyError);
			}
		});
	}
	
	/**
	 * Skips emitting once the subscriber has disposed, so a late network callback does not signal
	 * a disposed stream.
	 */
	private void emitNull(ObservableEmitter emitter) {
		if (emitter != null && !emitter.isDisposed()) {
			emitter.onNext(null);
			emitter.onComplete();
		}
	}
	
	/**
	 * Wraps the list in an OpSuccessResult and delivers it through CallbackHelper.opSuccess.
	 */
	private void success(List<Menu> menuList, ISuccessListener<Menu> listener) {
		OpSuccessResult<Menu> successResult = new OpSuccessResult<>();
		successResult.setResultList(menuList);
		CallbackHelper.opSuccess(listener, successResult);
	}
	
	/**
	 * Static fields shared by every call: mRepeatCount is the offset added to the day after empty
	 * results, and mDayOfYear is the day the last recommendation request began.
	 */
	private static int mRepeatCount;
	private static int mDayOfYear;
	
	/**
	 * Returns the 1-based day of the year (1 to 366) in the device's default time zone.
	 */
	private static int getDayOfYear() {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date());
		return calendar.get(Calendar.DAY_OF_YEAR);
	}
	
	/**
	 * The search starts only when the returned Observable is subscribed, and each new subscription
	 * sends a new RecipeManager request.
	 */
	private Observable<OpSuccessResult<Menu>> searchFromAliyun(final String keyword) {
		return Observable.create(new ObservableOnSubscribe<OpSuccessResult<Menu>>() {
			@Override
			public void subscribe(ObservableEmitter<OpSuccessResult<Menu>> emitter) {
				searchFromAliyun(keyword, emitter);
			}
		});
	}
	
	private void searchFromAliyun(String keyword, final ObservableEmitter<OpSuccessResult<Menu>> emitter) {
		RecipeManager.getDefault().search(keyword, 999, 0, new OnResultListener<RecipeList>() {
			@Override
			public void onComplete() {
				emitter.onComplete();
			}
			
			@Override
			public void onSuccess(RecipeList recipeList) {
				OpSuccessResult<Menu> successResult = new OpSuccessResult<>();
				// The count comes from the num text and only sizes the list; the loop walks
				// getList() itself. If num is not a number, the result is emitted with no result
				// list set.
				String num = recipeList.getNum();
				try {
					int count = Integer.parseInt(num);
					List<Menu> menuList = new ArrayList<>(count);
					if (count > 0) {
						for (Recipe recipe : recipeList.getList()) {
							Menu menu = new Menu();
							menu.setLocalId(Long.valueOf(recipe.getId()));
							menu.setMenuContent(recipe.getContent());
							menu.setMenuImageUri(recipe.getPic());
							menu.setMenuName(recipe.getName());
							menu.setMenuId(recipe.getId());
							menuList.add(menu);
						}
					}
					successResult.setResultList(menuList);
					emitter.onNext(successResult);
					emitter.onComplete();
				} catch (NumberFormatException e) {
					e.printStackTrace();
					emitter.onNext(successResult);
					emitter.onComplete();
				}
			}
			
			@Override
			public void onFailure(Throwable error) {
				// Listener failures become stream errors for the subscriber to handle.
				emitter.onError(error);
			}
		});
	}
	
	private Observable<OpSuccessResult<Menu>> searchFromZhangChu(final String keyword) {
		return Observable.create(new ObservableOnSubscribe<OpSuccessResult<Menu>>() {
			@Override
			public void subscribe(final ObservableEmitter<OpSuccessResult<Menu>> emitter) throws Exception {
				// ZCParser.parseSearch turns the raw JSON into Menu objects; request failures are
				// printed and passed on as stream errors.
				ZCAccess.ZCAPI.apiDishesSearch(keyword, 1, 999, new ZCApiReqCallback<String>() {
					@Override
					public void successCallback(String s) {
						LogUtils.d(TAG, "search datas：" + s);
						List<Menu> menuList = ZCParser.parseSearch(s);
						OpSuccessResult<Menu> successResult = new OpSuccessResult<>();
						successResult.setResultList(menuList);
						emitter.onNext(successResult);
						emitter.onComplete();
					}
					
					@Override
					public void failCallback(VolleyError volleyError) {
						volleyError.printStackTrace();
						emitter.onError(volleyError);
					}
				});
			}
		});
	}
	
	/**
	 * Fetches the recipe by the menu's id and fills the given Menu in place with a material map
	 * and steps. Steps get content and image but no title, and the updated menu is returned as a
	 * one-item result through CallbackHelper.
	 */
	public void getMenuMaterialFromAliyun(final Menu menu, final ISuccessListener<Menu> listener) {
		RecipeManager.getDefault().getRecipeById(menu.getMenuId(), new OnResultListener<Recipe>() {
			@Override
			public void onComplete() {
				com.velrivik.common.utils.log.LogUtils.d(TAG, "getMenuMaterialFromAliyun onComplete");
			}
			
			@Override
			public void onSuccess(Recipe recipe) {
				// With a null listener the reply is ignored and the menu is left as it was.
				if (listener != null) {
					List<Material> materials = recipe.getMaterial();
					MenuMaterial menuMaterial = new MenuMaterial();
					menuMaterial.setImage(recipe.getPic());
					
					Map<String, String> map = new HashMap<>();
					
					for (Material material : materials) {
						map.put(material.getName(), material.getAmount());
					}
					
					menuMaterial.setMenuMaterialMap(map);
					
					menu.setMenuMaterial(menuMaterial);
					
					List<MenuStep> menuStepList = new ArrayList<>();
					
					List<Step> steps = recipe.getProcess();
					
					for (int i = 0; i < steps.size(); i++) {
						Step step = steps.get(i);
						MenuStep menuStep = new MenuStep();
						menuStep.setContent(step.getContent());
						menuStep.setImageUrl(step.getPic());
						menuStepList.add(menuStep);
					}
					
					menu.setMenuStepList(menuStepList);
					
					OpSuccessResult<Menu> successResult = new OpSuccessResult<>();
					List<Menu> menuList = new ArrayList<>();
					menuList.add(menu);
					successResult.setResultList(menuList);
					CallbackHelper.opSuccess(listener, successResult);
				}
			}
			
			@Override
			public void onFailure(Throwable error) {
				if (listener != null) {
					OpException exception = new OpException();
					exception.setMessage(error.getMessage());
					CallbackHelper.opFailed(listener, exception);
				}
			}
		});
	}
	
	/**
	 * Fetches the recipe by id and replaces only the menu's step list. It calls the listener
	 * directly instead of going through CallbackHelper, and reports failures with only the message
	 * set.
	 */
	private void getMenuStepFromAliyun(final Menu menu, final ISuccessListener<Menu> listener) {
		RecipeManager.getDefault().getRecipeById(menu.getMenuId(), new OnResultListener<Recipe>() {
			@Override
			public void onComplete() {
				com.velrivik.common.utils.log.LogUtils.d(TAG, "getMenuStepFromAliyun onComplete");
			}
			
			@Override
			public void onSuccess(Recipe recipe) {
				if (listener != null) {
					List<MenuStep> menuStepList = new ArrayList<>();
					
					List<Step> steps = recipe.getProcess();
					
					for (int i = 0; i < steps.size(); i++) {
						Step step = steps.get(i);
						MenuStep menuStep = new MenuStep();
						menuStep.setContent(step.getContent());
						menuStep.setImageUrl(step.getPic());
						menuStepList.add(menuStep);
					}
					
					menu.setMenuStepList(menuStepList);
					
					OpSuccessResult<Menu> successResult = new OpSuccessResult<>();
					List<Menu> menuList = new ArrayList<>();
					menuList.add(menu);
					successResult.setResultList(menuList);
					listener.onSuccess(successResult);
				}
			}
			
			@Override
			public void onFailure(Throwable error) {
				if (listener != null) {
					OpException exception = new OpException();
					exception.setMessage(error.getMessage());
					listener.onFail(exception);
				}
			}
		});
	}
}

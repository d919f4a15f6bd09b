/*
 * Robolectric tests that drive the cookbook screens end to end against the hosts from
 * Hosts.start(), whose setting reaches the app through the HostSetting system property. setUp
 * clears the recipe client and the Retrofit manager, starts the cloud, creates an account on
 * hosts.cloud, logs in through BrideDexUser and then initialises RemoteController, so each test
 * begins logged in. Replies come on other threads, so each test polls with await, which idles the
 * main looper between checks. Assertions read the screens' views and the rows the cloud host
 * stored. tearDown releases the controller, the login and the Retrofit manager, clears the
 * property and closes the hosts.
 */
package com.velrivik.marskitchenmobile.cookbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.velrivik.business.remote.RemoteController;
import com.velrivik.business.BaseApp;
import com.velrivik.common.utils.HostSetting;
import com.velrivik.datas.db.gallery.Picture;
import com.velrivik.datas.db.menu.Menu;
import com.velrivik.datas.db.menu.MenuStep;
import com.velrivik.datas.db.steamer.Cookbook;
import com.velrivik.lib.bridedex.entity.TBUser;
import com.velrivik.lib.bridedex.interfaces.BrideDexUser;
import com.velrivik.lib.bridedex.interfaces.HttpFormatCallback;
import com.velrivik.lib.bridedex.utils.ShadowSignatureVerification;
import com.velrivik.lib.httplib.http.IHttpBaseTask;
import com.velrivik.marskitchenmobile.cookbook.mvvm.mymenu.MenuWebViewActivity;
import com.velrivik.marskitchenmobile.cookbook.net.RetrofitManager;
import com.velrivik.marskitchenmobile.mvp.home.HomeActivity;
import com.velrivik.marskitchenmobile.cookbook.model.SearchBean;
import com.velrivik.marskitchenmobile.cookbook.mvvm.custom.add.AddActivity;
import com.velrivik.marskitchenmobile.cookbook.mvvm.custom.add.AddViewModel;
import com.velrivik.marskitchenmobile.cookbook.mvvm.detail.DetailActivity;
import com.velrivik.marskitchenmobile.cookbook.mvvm.detail.DetailViewModel;
import com.velrivik.marskitchenmobile.cookbook.mvvm.gallery.GalleryViewModel;
import com.velrivik.marskitchenmobile.cookbook.mvvm.search.SearchActivity;
import com.velrivik.marskitchenmobile.cookbook.mvvm.search.adapter.SearchAdapter;
import com.velrivik.marskitchenmobile.cookbook.widget.dialog.CookbookScaleFragment;
import com.velrivik.recipelib.base.BaseRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import host.Hosts;

/** The cookbook screens' jobs against the stand-in hosts: recommended recipes on the home screen, search over three sources, add and edit a custom recipe, filter the gallery. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSignatureVerification.class)
public class CookbookJobsTest {
    /**
     * Account created on the cloud host and used for the log-in in setUp.
     */
    private static final String PHONE = "13912345678";

    private Hosts hosts;
    private Application app;

    @Before
    public void setUp() throws Exception {
        hosts = Hosts.start();
        // Points the app at the hosts just started; it is set before startCloud and the log-in so
        // that both run against them.
        System.setProperty(HostSetting.PROPERTY, hosts.setting());
        // The recipe API's client is made once: another test's may be there.
        Field request = BaseRequest.class.getDeclaredField("sDefault");
        request.setAccessible(true);
        // The field is static, so null is passed as the target object.
        request.set(null, null);
        // Cleared here and again in tearDown, so no test starts with a manager left from another.
        RetrofitManager.INSTANCE.clear();
        app = RuntimeEnvironment.getApplication();
        BaseApp.app.startCloud(); // as the launcher does once the terms are agreed

        // The account must exist on the cloud host before userLogin, or the log-in reaches
        // onFailure.
        hosts.cloud.addAccount(PHONE, "abc123!");
        // The callback runs on another thread and an anonymous class can only capture effectively
        // final locals, so the user is handed back through this holder.
        final AtomicReference<TBUser> user = new AtomicReference<>();
        BrideDexUser.getBrideDexUser().userLogin(PHONE, "abc123!", new HttpFormatCallback<TBUser>() {
            @Override
            public void onSuccess(IHttpBaseTask task, TBUser data) {
                user.set(data);
            }

            @Override
            public void onFailure(IHttpBaseTask task, int status, String message) {
                // The error is thrown on whichever thread runs the callback; if that is not the
                // test thread, the test fails in await with "timed out" instead.
                throw new AssertionError(status + " " + message);
            }
        });
        await(() -> user.get() != null);
        RemoteController.getInstance().init(app); // as the home screen does after log-in
    }

    @After
    public void tearDown() {
        RemoteController.getInstance().release();
        BrideDexUser.releaseBrideDex();
        RetrofitManager.INSTANCE.clear();
        System.clearProperty(HostSetting.PROPERTY);
        // Closed last, after everything that talks to the hosts has been released.
        hosts.close();
    }

    /** Runs the main looper until the condition holds (the replies come on other threads). */
    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.call());
    }

    private static void click(RecyclerView list, int position) {
        // Idling first lets pending layout bind the row; findViewHolderForAdapterPosition returns
        // null for a row that is not laid out, and the click would then throw.
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * Joins "type/itemType" for each row with spaces. By the assertions below, the type is the
     * source (1 recipes, 2 my menus, 3 custom recipes) and the item type is 1 for a title, 2 for a
     * found row and 3 for an empty row.
     */
    private static String kinds(List<SearchBean> beans) {
        List<String> kinds = new ArrayList<>();
        for (SearchBean bean : beans) {
            kinds.add(bean.getType() + "/" + bean.getItemType());
        }
        return String.join(" ", kinds);
    }

    @Test
    public void homeCookbookTabShowsTheRecommendedRecipesAndOpensOne() throws Exception {
        // setup() takes the activity through create, start and resume.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((BottomNavigationView) home.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_cookbook);
        shadowOf(Looper.getMainLooper()).idle(); // lays out the tab's pager, which adds the recommended list
        RecyclerView list = home.findViewById(R.id.cookbook_dishes_recycle_view);
        // the recipe host's five steamer (X8BC01) recipes
        await(() -> list.getAdapter().getItemCount() == 5);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_thumb_pic).performClick();

        // Robolectric records a started activity instead of launching it, so the recorded intent
        // is used to build the page.
        MenuWebViewActivity page = Robolectric.buildActivity(MenuWebViewActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals("清蒸鲈鱼", ((TextView) page.findViewById(R.id.text_title)).getText().toString());
        // The page loads the recipe's address, which ends in the id of the first recommended
        // recipe.
        assertTrue(shadowOf((WebView) page.findViewById(R.id.wv)).getLastLoadedUrl().endsWith("?id=1001"));
    }

    @Test
    public void searchMergesRecipesMyMenusAndCustomRecipes() throws Exception {
        // one of my menus (a collected recipe) and one custom recipe, saved as the detail and add screens do
        Menu collected = new Menu();
        collected.setMenuName("鸡蛋羹");
        DetailViewModel detail = new DetailViewModel(app);
        // The menu has only a name set, so the search below can match it by that name.
        detail.setOperateMenu(collected);
        detail.collectMenu();
        // Each save is awaited before the search, so both rows exist when the search runs.
        await(() -> detail.getCollectionEventLiveData().getValue() != null);
        AddViewModel add = new AddViewModel(app);
        add.saveOrUpdateCookbook("鸡腿", 0, 30, 100, null);
        await(() -> add.getSaveCookbookEventMutableLiveData().getValue() != null);

        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.search_et)).setText("鸡");
        SearchAdapter adapter = (SearchAdapter) ((RecyclerView) search.findViewById(R.id.search_rv)).getAdapter();
        // Eight rows: recipe title plus three recipe rows, then title and row for my menus, then
        // title and row for custom recipes (4 + 2 + 2).
        await(() -> adapter.getData().size() == 8);
        // recipes (4 found: a title that offers more, then 3), my menus, custom recipes; each under its title
        assertEquals("1/1 1/2 1/2 1/2 2/1 2/2 3/1 3/2", kinds(adapter.getData()));
        // Four recipes match but only three rows are shown, so the recipe title carries the
        // show-more flag.
        assertTrue(adapter.getData().get(0).isShowMore());
        // Index 5 is the my-menus row after its title at 4; index 7 is the custom row after its
        // title at 6.
        assertEquals("鸡蛋羹", adapter.getData().get(5).getMyMenu().getMenuName());
        assertEquals("鸡腿", adapter.getData().get(7).getCookbook().getName());

        // a custom recipe opens its edit screen, which saves it again
        RecyclerView list = search.findViewById(R.id.search_rv);
        // Scrolling first makes row 7 get laid out, which click needs.
        list.scrollToPosition(7);
        click(list, 7);
        AddActivity edit = Robolectric.buildActivity(AddActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
        ((EditText) edit.findViewById(R.id.add_et_name)).setText("鸡翅");
        edit.findViewById(R.id.add_btn_save).performClick();
        // The edit screen finishes once its save has been answered.
        await(edit::isFinishing);
        // The cloud table has a single row, so the edit renamed the saved recipe instead of adding
        // another one.
        assertEquals("鸡翅", hosts.cloud.tables().rows("table_mars_steamer_menu").get(0).get("name").getAsString());

        // the title shows all the recipes found; a recipe opens its detail with its steps
        list.scrollToPosition(0);
        // Clicking the show-more title replaces the list with the recipe source alone: its title
        // and all four recipes.
        click(list, 0);
        assertEquals("1/1 1/2 1/2 1/2 1/2", kinds(adapter.getData()));
        // Position 1 is the first recipe under the title.
        click(list, 1);
        Intent opened = shadowOf(search).getNextStartedActivity();
        DetailActivity shown = Robolectric.buildActivity(DetailActivity.class, opened).setup().get();
        RecyclerView steps = shown.findViewById(R.id.detail_rv_step);
        // More than one item means the steps arrived, since the first item of this list is the
        // header.
        await(() -> steps.getAdapter().getItemCount() > 1);
        assertEquals(adapter.getData().get(1).getZCMenu().getMenuName(),
                ((TextView) shown.findViewById(R.id.detail_tv_name)).getText().toString());

        // a source without a match shows its title over an empty row
        ((EditText) search.findViewById(R.id.search_et)).setText("汤");
        // Two recipes match; the my-menus and custom sources each show a title over an empty row
        // (item type 3).
        await(() -> kinds(adapter.getData()).equals("1/1 1/2 1/2 2/1 2/3 3/1 3/3"));
        // no source has a match: each title over an empty row
        ((EditText) search.findViewById(R.id.search_et)).setText("蛋糕");
        // Six rows: three titles, each over an empty row.
        await(() -> kinds(adapter.getData()).equals("1/1 1/3 2/1 2/3 3/1 3/3"));
    }

    @Test
    public void stepPicturesOpenedInTheDetailSurviveTheScreenBeingRecreated() throws Exception {
        List<MenuStep> steps = new ArrayList<>();
        for (String title : new String[]{"切块", "上锅蒸"}) {
            MenuStep step = new MenuStep();
            step.setTitle(title);
            steps.add(step);
        }
        Menu menu = new Menu();
        menu.setMenuName("清蒸鲈鱼");
        menu.setMenuStepList(steps);
        Bundle params = new Bundle();
        params.putParcelable("MENU_DETAIL_MENU", menu);
        // The menu is passed under BUNDLE_PARAM, with the menu itself under MENU_DETAIL_MENU
        // inside that bundle.
        ActivityController<DetailActivity> detail = Robolectric.buildActivity(DetailActivity.class,
                new Intent(app, DetailActivity.class).putExtra("BUNDLE_PARAM", params)).setup();
        RecyclerView list = detail.get().findViewById(R.id.detail_rv_step);
        // Three items: the header and the two steps built above.
        await(() -> list.getAdapter().getItemCount() == 3); // the header, then the steps
        list.scrollToPosition(2);
        // Position 2 is the second step; clicking it opens the picture dialog on that step.
        click(list, 2);
        shadowOf(Looper.getMainLooper()).idle();

        // as on turning the phone: the shown pictures come back on the second step
        detail.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog fragment is looked up by its class's simple name, the tag it is shown under.
        CookbookScaleFragment scale = (CookbookScaleFragment) detail.get().getSupportFragmentManager()
                .findFragmentByTag(CookbookScaleFragment.class.getSimpleName());
        ViewPager pages = scale.getDialog().findViewById(R.id.scale_vp);
        // Two pages, one for each step, with the zero-based current item 1 being the second step.
        assertEquals(2, pages.getAdapter().getCount());
        assertEquals(1, pages.getCurrentItem());
    }

    @Test
    public void galleryWeekFilterWithOnlyOlderPicturesGivesAnEmptyList() throws Exception {
        // one picture from ten days ago, added as the gallery adds a picked image
        File image = File.createTempFile("dish", ".jpg");
        image.deleteOnExit();
        Files.write(image.toPath(), new byte[]{1, 2, 3});
        Picture picture = new Picture();
        // The current time serves as the local id.
        picture.setLocalId(System.currentTimeMillis());
        picture.setUserId(BrideDexUser.getBrideDexUser().getUserId());
        picture.setUrl(image.getPath());
        // Modified ten days before now, outside the last week that the filter keeps.
        picture.setModify(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(10));
        GalleryViewModel gallery = new GalleryViewModel(app);
        gallery.insertPictures(Collections.singletonList(picture));
        await(() -> gallery.getInsertEventLiveData().getValue() != null);
        // The insert must succeed, or the empty list below would prove nothing about the filter.
        assertTrue(gallery.getInsertEventLiveData().getValue().isSuccess());

        // Loads with the filter option at index 1 of LIST_ITEMS.
        gallery.loadPictures(GalleryViewModel.LIST_ITEMS.get(1)); // 近一周
        await(() -> gallery.getLoadEventLiveData().getValue() != null);
        assertTrue(gallery.getLoadEventLiveData().getValue().getDatas().isEmpty());
    }

    @Test
    public void addScreenRefusesAnEmptyNameAndSavesANamedRecipe() throws Exception {
        // opened from the steamer with the running program, as SteamRunFragment does
        Cookbook running = new Cookbook();
        running.setName("蒸蛋");
        running.setTemperature(100);
        running.setWorkTime(600);
        // The cookbook under COOKBOOK_ADD_COOKBOOK fills the add screen, as the name check below
        // shows.
        Intent intent = new Intent(app, AddActivity.class).putExtra("COOKBOOK_ADD_COOKBOOK", running);
        AddActivity add = Robolectric.buildActivity(AddActivity.class, intent).setup().get();
        EditText name = add.findViewById(R.id.add_et_name);
        View save = add.findViewById(R.id.add_btn_save);
        assertEquals("蒸蛋", name.getText().toString());

        name.setText("");
        // The save button follows the name field: disabled while it is empty and enabled again
        // once it has text.
        assertFalse(save.isEnabled());
        name.setText("水蒸蛋");
        assertTrue(save.isEnabled());
        save.performClick();
        // The screen finishes after a successful save, then shows the save-success toast.
        await(add::isFinishing);
        assertEquals(app.getString(R.string.cookbook_save_success), ShadowToast.getTextOfLatestToast());
        // The cloud table holds a single row, with the edited name rather than the prefilled one.
        assertEquals("水蒸蛋", hosts.cloud.tables().rows("table_mars_steamer_menu").get(0).get("name").getAsString());
    }
}

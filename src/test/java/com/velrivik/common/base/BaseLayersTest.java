/*
 * Builds small subclasses of the app's base classes and runs them under Robolectric. TabsActivity
 * records the order in which its MvpBaseActivity hooks run and loads three Tab fragments as roots,
 * showing the second, then switches to the third. Its presenter is attached on create and detached
 * on destroy. ModelFragment checks that MvvmBaseFragment creates the model named by its second
 * type argument through the given factory, hands it to the binding under the supplied variable id,
 * and uses the binding's root as its view. Binding only records variables, so no generated binding
 * class or layout is needed.
 */
package com.velrivik.common.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.velrivik.common.base.activity.MvpBaseActivity;
import com.velrivik.common.base.fragment.AbsBaseFragment;
import com.velrivik.common.base.fragment.MvvmBaseFragment;
import com.velrivik.common.base.presenter.BaseMvpPresenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The bases the screens rest on: the home activity's root tabs and the MVVM fragments. */
@RunWith(RobolectricTestRunner.class)
public class BaseLayersTest {

    @Test
    public void mvpActivityBindsPresenterAndShowsOneRootFragment() {
        // setup() runs the activity through create, start and resume, so the hooks and the
        // fragment loading have all run by the next line.
        ActivityController<TabsActivity> controller = Robolectric.buildActivity(TabsActivity.class).setup();
        TabsActivity activity = controller.get();
        Tab[] tabs = activity.tabs;
        // Views first, then data, then listener. "views:true" shows the content layout was already
        // set when initViews ran.
        assertEquals(Arrays.asList("views:true", "data", "listener"), activity.calls);
        assertSame(activity, activity.mPresenter.getView());
        assertTrue(tabs[0].isHidden());
        assertFalse(tabs[1].isHidden());
        assertTrue(tabs[2].isHidden());
        assertNotNull(tabs[1].text);
        // Only the shown tab received onSupportVisible, once; the two hidden tabs count 0.
        assertEquals(Arrays.asList(0, 1, 0), Arrays.asList(tabs[0].shown, tabs[1].shown, tabs[2].shown));

        activity.showHideFragment(tabs[2]);
        // Runs pending main-thread work so the switch has taken effect before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tabs[1].isHidden());
        assertFalse(tabs[2].isHidden());
        assertEquals(1, tabs[2].shown);

        TabsPresenter presenter = activity.mPresenter;
        // The presenter is kept in a local so that, after destroy, the test can check it no longer
        // refers to the activity.
        controller.destroy();
        assertNull(presenter.getView());
    }

    @Test
    public void mvvmFragmentBuildsBindingAndModelFromItsTypeArguments() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ModelFragment fragment = new ModelFragment();
        // commitNow adds the fragment at once, so its view, binding and model exist on the next
        // line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertEquals(Model.class, fragment.model().getClass());
        // Variable id 5 is the value provideViewModeId returns.
        assertSame(fragment.model(), fragment.binding().variables.get(5));
        assertSame(fragment.binding().getRoot(), fragment.getView());
    }

    public static class TabsPresenter extends BaseMvpPresenter<IBaseView> {
    }

    public static class TabsActivity extends MvpBaseActivity<IBaseView, TabsPresenter> implements IBaseView {
        final List<String> calls = new ArrayList<>();
        /**
         * Index 1 of this array is the tab loadMultipleRootFragment shows first; the others start
         * hidden.
         */
        final Tab[] tabs = {new Tab(), new Tab(), new Tab()};

        @Override
        public TabsPresenter createPresenter() {
            return new TabsPresenter();
        }

        @Override
        protected int provideContentViewId() {
            // A platform layout holding a TextView with id text1, so findView has a view to find
            // without app resources.
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected void initViews() {
            calls.add("views:" + (findView(android.R.id.text1) != null));
        }

        @Override
        protected void initData(Bundle savedInstanceState) {
            calls.add("data");
            loadMultipleRootFragment(android.R.id.content, 1, tabs);
        }

        @Override
        protected void initListener() {
            calls.add("listener");
        }
    }

    public static class Tab extends AbsBaseFragment {
        /**
         * Counts onSupportVisible calls: 1 after the tab is shown once.
         */
        int shown;
        View text;

        @Override
        protected int provideContentViewId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected void initView(View rootView) {
            text = findView(android.R.id.text1);
        }

        @Override
        public void onSupportVisible() {
            shown++;
        }
    }

    public static class Model extends AndroidViewModel {
        public Model(Application application) {
            super(application);
        }
    }

    static class Binding extends ViewDataBinding {
        /**
         * Records each variable by id instead of binding it, so the test can see what the fragment
         * passed in.
         */
        final SparseArray<Object> variables = new SparseArray<>();

        Binding(View root) {
            super(null, root, 0);
        }

        @Override
        public boolean setVariable(int variableId, Object value) {
            variables.put(variableId, value);
            return true;
        }

        @Override
        public boolean hasPendingBindings() {
            return false;
        }

        @Override
        public void invalidateAll() {
        }

        @Override
        protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            return false;
        }

        @Override
        protected void executeBindings() {
        }
    }

    public static class ModelFragment extends MvvmBaseFragment<Binding, Model> {
        Model model() {
            return mModel;
        }

        Binding binding() {
            return mBinding;
        }

        @Override
        protected ViewModelProvider.AndroidViewModelFactory getModelFactory() {
            // The application-scoped factory builds Model through its single Application
            // constructor.
            return ViewModelProvider.AndroidViewModelFactory.getInstance(_mActivity.getApplication());
        }

        @Override
        protected Binding provideDataBinding(LayoutInflater inflater) {
            // The binding's root is a bare FrameLayout, which the fragment must return as its own
            // view.
            return new Binding(new FrameLayout(inflater.getContext()));
        }

        @Override
        protected int provideViewModeId() {
            return 5;
        }
    }
}

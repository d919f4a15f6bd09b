/*
 * Stand-in for the Fragmentation fork's (me.yokeyword.fragmentation) SupportFragment: a support
 * Fragment that injects itself with Dagger when asked (supportDagger), serves the child fragment
 * injector that SupportFragment_MembersInjector sets, keeps its activity in _mActivity, loads
 * child root fragments, starts and pops fragments on its own fragment manager's back stack and
 * reports onSupportVisible / onSupportInvisible when the user starts or stops seeing it.
 * Own code, written from its callers; only the members the program calls.
 */
package me.yokeyword.fragmentation;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import java.util.List;

import javax.inject.Inject;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.AndroidSupportInjection;
import dagger.android.support.HasSupportFragmentInjector;

public class SupportFragment extends Fragment implements ISupportFragment, HasSupportFragmentInjector {

    @Inject
    DispatchingAndroidInjector<Fragment> childFragmentInjector;

    protected FragmentActivity _mActivity;

    private boolean mSupportVisible;

    @Override
    public void onAttach(Context context) {
        if (supportDagger()) {
            AndroidSupportInjection.inject(this);
        }
        super.onAttach(context);
        _mActivity = getActivity();
    }

    /**
     * Whether this fragment is injected by Dagger when it is attached.
     */
    protected boolean supportDagger() {
        return false;
    }

    @Override
    public AndroidInjector<Fragment> supportFragmentInjector() {
        return childFragmentInjector;
    }

    /**
     * Puts the fragment into a container of this fragment's view, unless one is there already.
     */
    public void loadRootFragment(int containerId, SupportFragment fragment) {
        FragmentManager manager = getChildFragmentManager();
        if (manager.findFragmentById(containerId) == null) {
            manager.beginTransaction()
                    .add(containerId, fragment, fragment.getClass().getName())
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Shows the fragment over this one in the same container; pop() goes back to this one.
     */
    public void start(SupportFragment fragment) {
        String tag = fragment.getClass().getName();
        getFragmentManager().beginTransaction()
                .hide(this)
                .add(getId(), fragment, tag)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    /**
     * Like start; the request code names the page that is opened (no page here sends a result
     * back).
     */
    public void startForResult(SupportFragment fragment, int requestCode) {
        // The request code is ignored here; in Fragmentation it routes the started page's
        // setFragmentResult back to onFragmentResult.
        start(fragment);
    }

    /**
     * Removes the last started fragment of this fragment's stack and shows the one below.
     */
    public void pop() {
        getFragmentManager().popBackStack();
    }

    /**
     * The last added fragment of this fragment's stack, or null.
     */
    public SupportFragment getTopFragment() {
        List<Fragment> fragments = getFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof SupportFragment && fragment.isAdded() && !fragment.isRemoving()) {
                return (SupportFragment) fragment;
            }
        }
        return null;
    }

    @Override
    public void onSupportVisible() {
    }

    @Override
    public void onSupportInvisible() {
    }

    @Override
    public void onResume() {
        super.onResume();
        updateSupportVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        updateSupportVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateSupportVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateSupportVisible();
    }

    private boolean shownToUser() {
        if (!isResumed() || isHidden() || !getUserVisibleHint()) {
            return false;
        }
        Fragment parent = getParentFragment();
        return !(parent instanceof SupportFragment) || ((SupportFragment) parent).mSupportVisible;
    }

    /**
     * Reports a change of visibility to this fragment and then to its children, whose visibility
     * follows their parent's.
     */
    private void updateSupportVisible() {
        boolean visible = shownToUser();
        if (visible == mSupportVisible) {
            return;
        }
        mSupportVisible = visible;
        if (visible) {
            onSupportVisible();
        } else {
            onSupportInvisible();
        }
        if (isAdded()) {
            for (Fragment child : getChildFragmentManager().getFragments()) {
                if (child instanceof SupportFragment) {
                    ((SupportFragment) child).updateSupportVisible();
                }
            }
        }
    }
}

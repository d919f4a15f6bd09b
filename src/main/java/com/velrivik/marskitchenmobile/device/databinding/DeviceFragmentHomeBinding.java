/*
 * Gives typed access to the views of device_fragment_home and holds a DeviceHomeModel, with static
 * factories that inflate the layout or bind a view that already exists. The six view fields are
 * fixed by the subclass constructor. The model sits in mViewModel, which the subclass writes
 * through setViewModel and getViewModel reads back. Factories without a component argument forward
 * to the deprecated ones, passing DataBindingUtil.getDefaultComponent().
 */
package com.velrivik.marskitchenmobile.device.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrivik.marskitchenmobile.device.R;
import com.velrivik.marskitchenmobile.device.mvvm.home.DeviceHomeModel;
import com.yinglan.scrolllayout.ScrollLayout;
import com.yinglan.scrolllayout.content.ContentScrollView;

public abstract class DeviceFragmentHomeBinding extends ViewDataBinding {
  @NonNull
  public final ContentScrollView contentScrollLayout;

  /**
   * Typed only as View, so widget-specific methods need a cast.
   */
  @NonNull
  public final View deviceIndicators;

  @NonNull
  public final ViewPager devicePager;

  @NonNull
  public final ImageView ivAnim;

  @NonNull
  public final ScrollLayout scrollDownLayout;

  @NonNull
  public final TextView tvWarnings;

  @Bindable
  protected DeviceHomeModel mViewModel;

  protected DeviceFragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ContentScrollView contentScrollLayout, View deviceIndicators, ViewPager devicePager,
      ImageView ivAnim, ScrollLayout scrollDownLayout, TextView tvWarnings) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentScrollLayout = contentScrollLayout;
    this.deviceIndicators = deviceIndicators;
    this.devicePager = devicePager;
    this.ivAnim = ivAnim;
    this.scrollDownLayout = scrollDownLayout;
    this.tvWarnings = tvWarnings;
  }

  /**
   * The subclass implements this, and its setVariable routes BR.viewModel here.
   */
  public abstract void setViewModel(@Nullable DeviceHomeModel viewModel);

  @Nullable
  public DeviceHomeModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static DeviceFragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DeviceFragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout params and the binding wraps the detached tree.
    return ViewDataBinding.<DeviceFragmentHomeBinding>inflateInternal(inflater, R.layout.device_fragment_home, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static DeviceFragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DeviceFragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates with no container, so the root view receives no parent layout params.
    return ViewDataBinding.<DeviceFragmentHomeBinding>inflateInternal(inflater, R.layout.device_fragment_home, null, false, bindingComponent);
  }

  @NonNull
  public static DeviceFragmentHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DeviceFragmentHomeBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The view must carry the home layout's tag, otherwise the mapper throws
    // IllegalArgumentException.
    return (DeviceFragmentHomeBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.device_fragment_home);
  }
}

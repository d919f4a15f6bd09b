/*
 * Gives typed access to the views of the device_fragment_guarder layout, with static factories
 * that either inflate that layout or attach to a view that already exists. Each inflate or bind
 * overload without a component argument forwards to its deprecated counterpart, passing
 * DataBindingUtil.getDefaultComponent(). Those overloads hand the layout id to ViewDataBinding,
 * which obtains the concrete subclass through the data binding mapper.
 */
package com.velrivik.marskitchenmobile.device.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.xb.viewlib.xrecycler.XRecyclerView;
import com.velrivik.marskitchenmobile.device.R;

public abstract class DeviceFragmentGuarderBinding extends ViewDataBinding {
  /**
   * The only view exposed here, set once by the subclass constructor.
   */
  @NonNull
  public final XRecyclerView rv;

  protected DeviceFragmentGuarderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      XRecyclerView rv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rv = rv;
  }

  @NonNull
  public static DeviceFragmentGuarderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DeviceFragmentGuarderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout params.
    return ViewDataBinding.<DeviceFragmentGuarderBinding>inflateInternal(inflater, R.layout.device_fragment_guarder, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static DeviceFragmentGuarderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DeviceFragmentGuarderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates with no parent and without attaching, so no container-derived layout params are
    // applied to the root view.
    return ViewDataBinding.<DeviceFragmentGuarderBinding>inflateInternal(inflater, R.layout.device_fragment_guarder, null, false, bindingComponent);
  }

  @NonNull
  public static DeviceFragmentGuarderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DeviceFragmentGuarderBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The view's tag must match the guarder layout tag, otherwise the mapper throws
    // IllegalArgumentException before this cast is reached.
    return (DeviceFragmentGuarderBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.device_fragment_guarder);
  }
}

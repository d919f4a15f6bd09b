/*
 * Gives typed access to the views of device_fragment_light and holds a LightViewModel, with static
 * factories that inflate that layout or bind to a view that already exists. The thirteen view
 * fields are assigned once in the constructor from arguments the concrete subclass passes in a
 * fixed order, and they cannot change afterwards. The model lives in mModel, which the abstract
 * setModel writes and getModel reads. Factories without a component argument forward to the
 * deprecated overloads, passing DataBindingUtil.getDefaultComponent(), and those pass
 * R.layout.device_fragment_light to ViewDataBinding.
 */
package com.velrivik.marskitchenmobile.device.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrivik.marskitchenmobile.device.R;
import com.velrivik.marskitchenmobile.device.mvvm.light.LightViewModel;
import com.velrivik.marskitchenmobile.device.widget.atmosphere.AtmosphereSeekBar;

public abstract class DeviceFragmentLightBinding extends ViewDataBinding {
  /**
   * Declared with this module's AtmosphereSeekBar type, so callers can reach its own methods
   * without a cast.
   */
  @NonNull
  public final AtmosphereSeekBar lightingAvAtmosphere;

  @NonNull
  public final ConstraintLayout lightingClAtmosphereLight;

  /**
   * Typed only as View, so widget-specific methods need a cast.
   */
  @NonNull
  public final View lightingDivideLine1;

  @NonNull
  public final ImageView lightingIvAtmosphereLightSwitcher;

  @NonNull
  public final ImageView lightingIvNightLightSwitcher;

  @NonNull
  public final ImageView lightingIvWarmColdLightSwitcher;

  /**
   * The declared type, ConstraintLayout, decides which methods callers can use, whatever the field
   * name suggests.
   */
  @NonNull
  public final ConstraintLayout lightingRlWarmColdLight;

  @NonNull
  public final TextView lightingTvAtmosphereTip;

  @NonNull
  public final TextView lightingTvColdLight;

  @NonNull
  public final TextView lightingTvLightingTip;

  @NonNull
  public final TextView lightingTvNightLightTip;

  @NonNull
  public final TextView lightingTvWarmColdLightTip;

  @NonNull
  public final TextView lightingTvWarmLight;

  @Bindable
  protected LightViewModel mModel;

  /**
   * Parameters follow the alphabetical order of the field names rather than their order in the
   * layout, so a subclass must pass each view in exactly this position. Swapping two views of the
   * same type, such as two of the TextViews, would still compile but wire the wrong widgets.
   */
  protected DeviceFragmentLightBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AtmosphereSeekBar lightingAvAtmosphere, ConstraintLayout lightingClAtmosphereLight,
      View lightingDivideLine1, ImageView lightingIvAtmosphereLightSwitcher,
      ImageView lightingIvNightLightSwitcher, ImageView lightingIvWarmColdLightSwitcher,
      ConstraintLayout lightingRlWarmColdLight, TextView lightingTvAtmosphereTip,
      TextView lightingTvColdLight, TextView lightingTvLightingTip,
      TextView lightingTvNightLightTip, TextView lightingTvWarmColdLightTip,
      TextView lightingTvWarmLight) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lightingAvAtmosphere = lightingAvAtmosphere;
    this.lightingClAtmosphereLight = lightingClAtmosphereLight;
    this.lightingDivideLine1 = lightingDivideLine1;
    this.lightingIvAtmosphereLightSwitcher = lightingIvAtmosphereLightSwitcher;
    this.lightingIvNightLightSwitcher = lightingIvNightLightSwitcher;
    this.lightingIvWarmColdLightSwitcher = lightingIvWarmColdLightSwitcher;
    this.lightingRlWarmColdLight = lightingRlWarmColdLight;
    this.lightingTvAtmosphereTip = lightingTvAtmosphereTip;
    this.lightingTvColdLight = lightingTvColdLight;
    this.lightingTvLightingTip = lightingTvLightingTip;
    this.lightingTvNightLightTip = lightingTvNightLightTip;
    this.lightingTvWarmColdLightTip = lightingTvWarmColdLightTip;
    this.lightingTvWarmLight = lightingTvWarmLight;
  }

  /**
   * The subclass supplies the storage; the matching variable id is BR.model, not BR.viewModel as
   * used by the home binding.
   */
  public abstract void setModel(@Nullable LightViewModel model);

  @Nullable
  public LightViewModel getModel() {
    // Returns null until a model has been set.
    return mModel;
  }

  @NonNull
  public static DeviceFragmentLightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DeviceFragmentLightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout params.
    return ViewDataBinding.<DeviceFragmentLightBinding>inflateInternal(inflater, R.layout.device_fragment_light, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static DeviceFragmentLightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DeviceFragmentLightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates with no container, so the root view receives no parent layout params.
    return ViewDataBinding.<DeviceFragmentLightBinding>inflateInternal(inflater, R.layout.device_fragment_light, null, false, bindingComponent);
  }

  @NonNull
  public static DeviceFragmentLightBinding bind(@NonNull View view) {
    // Passes along whatever default component DataBindingUtil holds, which is null unless one has
    // been set.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DeviceFragmentLightBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The view must carry the light layout's tag, otherwise the mapper throws
    // IllegalArgumentException. When the tag matches, the mapper returns a
    // DeviceFragmentLightBindingImpl, so the cast succeeds.
    return (DeviceFragmentLightBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.device_fragment_light);
  }
}

package com.velrivik.datas;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * Data-binding mapper of this module, collected by the device module's mapper. The module binds
 * no layout of its own, so no layout, tag or variable id resolves here.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Null for every layout id because this module binds no layout. Both overloads behave alike.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // 0 means the tag names no layout of this module.
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // No variable id of this module has a name.
    return null;
  }
}

/*
 * Resolves this module's layout resource ids and root-view tags into binding objects, and
 * translates variable ids into names. A layout id first passes through INTERNAL_LAYOUT_ID_LOOKUP
 * to a local number from 1 to 7. getDataBinder then compares the root view's tag with the one tag
 * string expected for that layout and builds the matching binding implementation. getLayoutId goes
 * the other way, from tag string to layout id, through InnerLayoutIdLookup, and
 * convertBrIdToString maps BR constants to names through InnerBrLookup. collectDependencies
 * returns three further mappers that are used alongside this one.
 */
package com.velrivik.marskitchenmobile.device;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.velrivik.marskitchenmobile.device.databinding.DeviceFragmentGuarderBindingImpl;
import com.velrivik.marskitchenmobile.device.databinding.DeviceFragmentHomeBindingImpl;
import com.velrivik.marskitchenmobile.device.databinding.DeviceFragmentLightBindingImpl;
import com.velrivik.marskitchenmobile.device.databinding.DeviceFragmentSteamBindingImpl;
import com.velrivik.marskitchenmobile.device.databinding.DeviceFragmentSteamRootBindingImpl;
import com.velrivik.marskitchenmobile.device.databinding.DeviceFragmentStoveBindingImpl;
import com.velrivik.marskitchenmobile.device.databinding.DeviceFragmentVendilatorBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a key it does not hold, so
   * in getDataBinder a 0 can only mean a layout this mapper does not know.
   */
  private static final int LAYOUT_DEVICEFRAGMENTGUARDER = 1;

  private static final int LAYOUT_DEVICEFRAGMENTHOME = 2;

  private static final int LAYOUT_DEVICEFRAGMENTLIGHT = 3;

  private static final int LAYOUT_DEVICEFRAGMENTSTEAM = 4;

  private static final int LAYOUT_DEVICEFRAGMENTSTEAMROOT = 5;

  private static final int LAYOUT_DEVICEFRAGMENTSTOVE = 6;

  private static final int LAYOUT_DEVICEFRAGMENTVENDILATOR = 7;

  /**
   * Keys are R.layout ids and values are the LAYOUT_ constants, filled once when the class loads;
   * the capacity of 7 matches the seven layouts listed.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(7);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrivik.marskitchenmobile.device.R.layout.device_fragment_guarder, LAYOUT_DEVICEFRAGMENTGUARDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrivik.marskitchenmobile.device.R.layout.device_fragment_home, LAYOUT_DEVICEFRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrivik.marskitchenmobile.device.R.layout.device_fragment_light, LAYOUT_DEVICEFRAGMENTLIGHT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrivik.marskitchenmobile.device.R.layout.device_fragment_steam, LAYOUT_DEVICEFRAGMENTSTEAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrivik.marskitchenmobile.device.R.layout.device_fragment_steam_root, LAYOUT_DEVICEFRAGMENTSTEAMROOT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrivik.marskitchenmobile.device.R.layout.device_fragment_stove, LAYOUT_DEVICEFRAGMENTSTOVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrivik.marskitchenmobile.device.R.layout.device_fragment_vendilator, LAYOUT_DEVICEFRAGMENTVENDILATOR);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For a layout id outside this module the lookup yields 0, the test below fails, and control
    // falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root's tag names the layout variant that was inflated, and without it the layout
      // cannot be matched to a binding, so a tag-less view throws instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_DEVICEFRAGMENTGUARDER: {
          // Worked case: layoutId R.layout.device_fragment_guarder gives local number 1, and a tag
          // equal to "layout/device_fragment_guarder_0" yields a new
          // DeviceFragmentGuarderBindingImpl, while any other non-null tag throws on the line
          // below.
          if ("layout/device_fragment_guarder_0".equals(tag)) {
            return new DeviceFragmentGuarderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_fragment_guarder is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVICEFRAGMENTHOME: {
          if ("layout/device_fragment_home_0".equals(tag)) {
            return new DeviceFragmentHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVICEFRAGMENTLIGHT: {
          if ("layout/device_fragment_light_0".equals(tag)) {
            return new DeviceFragmentLightBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_fragment_light is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVICEFRAGMENTSTEAM: {
          if ("layout/device_fragment_steam_0".equals(tag)) {
            return new DeviceFragmentSteamBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_fragment_steam is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVICEFRAGMENTSTEAMROOT: {
          if ("layout/device_fragment_steam_root_0".equals(tag)) {
            return new DeviceFragmentSteamRootBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_fragment_steam_root is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVICEFRAGMENTSTOVE: {
          if ("layout/device_fragment_stove_0".equals(tag)) {
            return new DeviceFragmentStoveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_fragment_stove is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVICEFRAGMENTVENDILATOR: {
          if ("layout/device_fragment_vendilator_0".equals(tag)) {
            return new DeviceFragmentVendilatorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_fragment_vendilator is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids absent from INTERNAL_LAYOUT_ID_LOOKUP, because every local
    // number from 1 to 7 either returns or throws inside the switch.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Returns null in every case: a null or empty array stops here, and for a known layout only
    // the first view's tag is checked, with a null tag throwing.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Maps a root tag back to its R.layout id, for example "layout/device_fragment_stove_0" to
    // R.layout.device_fragment_stove; a null or unlisted tag gives 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get yields null for an id that has no entry, so only ids 0, 1 and 2 produce a
    // name.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Each call builds a new list holding three mapper instances, and the initial capacity matches
    // that count.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.velrivik.datas.DataBinderMapperImpl());
    result.add(new com.velrivik.marskitchenmobile.business.DataBinderMapperImpl());
    return result;
  }

  /**
   * Names indexed by BR id, which must stay in step with the constants in BR: 1 is viewModel and 2
   * is model.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "viewModel");
      sKeys.put(2, "model");
    }
  }

  /**
   * Inverse of the tag checks in getDataBinder: each tag maps to the layout id whose switch case
   * expects that tag, so both places must change together.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(7);

    static {
      sKeys.put("layout/device_fragment_guarder_0", com.velrivik.marskitchenmobile.device.R.layout.device_fragment_guarder);
      sKeys.put("layout/device_fragment_home_0", com.velrivik.marskitchenmobile.device.R.layout.device_fragment_home);
      sKeys.put("layout/device_fragment_light_0", com.velrivik.marskitchenmobile.device.R.layout.device_fragment_light);
      sKeys.put("layout/device_fragment_steam_0", com.velrivik.marskitchenmobile.device.R.layout.device_fragment_steam);
      sKeys.put("layout/device_fragment_steam_root_0", com.velrivik.marskitchenmobile.device.R.layout.device_fragment_steam_root);
      sKeys.put("layout/device_fragment_stove_0", com.velrivik.marskitchenmobile.device.R.layout.device_fragment_stove);
      sKeys.put("layout/device_fragment_vendilator_0", com.velrivik.marskitchenmobile.device.R.layout.device_fragment_vendilator);
    }
  }
}

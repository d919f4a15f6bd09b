/*
 * Builds the app's dependency graph in three layers: a root component made from the Application,
 * one HomeActivity scope per injected activity, and one small scope per injected fragment. Startup
 * calls builder().application(app).build() and then inject(BaseApp). That hands the app an
 * activity injector whose only entry is HomeActivity, plus empty injectors for receivers,
 * services, content providers and framework fragments. When HomeActivity is injected, its scope
 * supplies a support-fragment injector covering fourteen fragment classes and lazy handles to the
 * device and cookbook home fragments. The two view-model factories are built once per root and
 * shared by every fragment given a factory map.
 */
package com.velrivik.marskitchenmobile.di;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.app.Service;
import android.arch.lifecycle.ViewModelProvider;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;

import com.velrivik.business.BaseApp;
import com.velrivik.marskitchenmobile.cookbook.di.CookBookScopedModule_CustomFragment;
import com.velrivik.marskitchenmobile.cookbook.di.CookBookScopedModule_GalleryFragment;
import com.velrivik.marskitchenmobile.cookbook.di.CookBookScopedModule_HxrCookBookFragment;
import com.velrivik.marskitchenmobile.cookbook.di.CookBookScopedModule_MyCookbookFragment;
import com.velrivik.marskitchenmobile.cookbook.di.CookBookScopedModule_ProvideCustomRvAdapterFactory;
import com.velrivik.marskitchenmobile.cookbook.di.CookBookScopedModule_ProvideGalleryAdapterFactory;
import com.velrivik.marskitchenmobile.cookbook.di.CookBookScopedModule_ProvideMyMenuAdapterFactory;
import com.velrivik.marskitchenmobile.cookbook.di.CookBookScopedModule_ProvideRecommendRvAdapterFactory;
import com.velrivik.marskitchenmobile.cookbook.di.CookBookScopedModule_RecommendFragment;
import com.velrivik.marskitchenmobile.cookbook.mvvm.CookBookViewModelFactory;
import com.velrivik.marskitchenmobile.cookbook.mvvm.CookBookViewModelFactory_Factory;
import com.velrivik.marskitchenmobile.cookbook.mvvm.custom.CustomFragment;
import com.velrivik.marskitchenmobile.cookbook.mvvm.custom.CustomFragment_Factory;
import com.velrivik.marskitchenmobile.cookbook.mvvm.custom.CustomFragment_MembersInjector;
import com.velrivik.marskitchenmobile.cookbook.mvvm.gallery.GalleryFragment;
import com.velrivik.marskitchenmobile.cookbook.mvvm.gallery.GalleryFragment_Factory;
import com.velrivik.marskitchenmobile.cookbook.mvvm.gallery.GalleryFragment_MembersInjector;
import com.velrivik.marskitchenmobile.cookbook.mvvm.home.CookBookHomeFragment;
import com.velrivik.marskitchenmobile.cookbook.mvvm.home.CookBookHomeFragment_Factory;
import com.velrivik.marskitchenmobile.cookbook.mvvm.home.CookBookHomeFragment_MembersInjector;
import com.velrivik.marskitchenmobile.cookbook.mvvm.mymenu.HxrCookBookFragment;
import com.velrivik.marskitchenmobile.cookbook.mvvm.mymenu.MyCookbookFragment;
import com.velrivik.marskitchenmobile.cookbook.mvvm.mymenu.MyCookbookFragment_Factory;
import com.velrivik.marskitchenmobile.cookbook.mvvm.mymenu.MyCookbookFragment_MembersInjector;
import com.velrivik.marskitchenmobile.cookbook.mvvm.recommend.RecommendFragment;
import com.velrivik.marskitchenmobile.cookbook.mvvm.recommend.RecommendFragment_Factory;
import com.velrivik.marskitchenmobile.cookbook.mvvm.recommend.RecommendFragment_MembersInjector;
import com.velrivik.marskitchenmobile.device.di.DeviceScopedModule_DeviceNewHomeFragment;
import com.velrivik.marskitchenmobile.device.di.DeviceScopedModule_GuarderFragment;
import com.velrivik.marskitchenmobile.device.di.DeviceScopedModule_LightFragment;
import com.velrivik.marskitchenmobile.device.di.DeviceScopedModule_SteamFragment;
import com.velrivik.marskitchenmobile.device.di.DeviceScopedModule_SteamRunFragment;
import com.velrivik.marskitchenmobile.device.di.DeviceScopedModule_StoveFragment;
import com.velrivik.marskitchenmobile.device.di.DeviceScopedModule_StreamRootFragment;
import com.velrivik.marskitchenmobile.device.di.DeviceScopedModule_VentilatorFragment;
import com.velrivik.marskitchenmobile.device.mvvm.DeviceViewModelFactory;
import com.velrivik.marskitchenmobile.device.mvvm.DeviceViewModelFactory_Factory;
import com.velrivik.marskitchenmobile.device.mvvm.guarder.GuarderFragment;
import com.velrivik.marskitchenmobile.device.mvvm.guarder.GuarderFragment_Factory;
import com.velrivik.marskitchenmobile.device.mvvm.guarder.GuarderFragment_MembersInjector;
import com.velrivik.marskitchenmobile.device.mvvm.home_new.DeviceNewHomeFragment;
import com.velrivik.marskitchenmobile.device.mvvm.home_new.DeviceNewHomeFragment_Factory;
import com.velrivik.marskitchenmobile.device.mvvm.home_new.DeviceNewHomeFragment_MembersInjector;
import com.velrivik.marskitchenmobile.device.mvvm.light.LightFragment;
import com.velrivik.marskitchenmobile.device.mvvm.light.LightFragment_Factory;
import com.velrivik.marskitchenmobile.device.mvvm.light.LightFragment_MembersInjector;
import com.velrivik.marskitchenmobile.device.mvvm.steam.SteamFragment;
import com.velrivik.marskitchenmobile.device.mvvm.steam.SteamFragment_Factory;
import com.velrivik.marskitchenmobile.device.mvvm.steam.SteamFragment_MembersInjector;
import com.velrivik.marskitchenmobile.device.mvvm.steam.SteamRootFragment;
import com.velrivik.marskitchenmobile.device.mvvm.steam.SteamRootFragment_Factory;
import com.velrivik.marskitchenmobile.device.mvvm.steam.SteamRunFragment;
import com.velrivik.marskitchenmobile.device.mvvm.stove.StoveFragment;
import com.velrivik.marskitchenmobile.device.mvvm.stove.StoveFragment_Factory;
import com.velrivik.marskitchenmobile.device.mvvm.stove.StoveFragment_MembersInjector;
import com.velrivik.marskitchenmobile.device.mvvm.vendilator.VentilatorFragment;
import com.velrivik.marskitchenmobile.device.mvvm.vendilator.VentilatorFragment_Factory;
import com.velrivik.marskitchenmobile.device.mvvm.vendilator.VentilatorFragment_MembersInjector;
import com.velrivik.marskitchenmobile.mvp.home.HomeActivity;
import com.velrivik.marskitchenmobile.mvp.home.HomeActivity_MembersInjector;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.MapFactory;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import me.yokeyword.fragmentation.SupportActivity_MembersInjector;
import me.yokeyword.fragmentation.SupportFragment_MembersInjector;

/**
 * Root component: the four provider fields below are the only state that outlives a single
 * injection. Inner scope classes reach them through DaggerAppComponent.this, so every activity and
 * fragment injected through one root instance shares these providers.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Each get returns a new HomeActivitySubcomponentBuilder, so every HomeActivity injection seeds
   * and builds a separate scope; this is the one value in the activity table.
   */
  private Provider<ActivityBindingModule_HomeActivity.HomeActivitySubcomponent.Builder>
      homeActivitySubcomponentBuilderProvider;

  /**
   * Wraps the Application given to the builder; InstanceFactory hands back that same object on
   * every get, and both view-model factory providers take it as input.
   */
  private Provider<Application> applicationProvider;

  /**
   * DoubleCheck makes this a single instance per root: the first get builds the device view-model
   * factory, and every later get from any scope returns that same object.
   */
  private Provider<DeviceViewModelFactory> deviceViewModelFactoryProvider;

  /**
   * Same single-instance rule as the device factory; read by the cookbook view-model map in the
   * HomeActivity scope.
   */
  private Provider<CookBookViewModelFactory> cookBookViewModelFactoryProvider;

  /**
   * Private, so instances come only from Builder.build, which has already refused a missing
   * Application.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Entry point; application(...) must be called before build(), otherwise build throws
   * IllegalStateException.
   */
  public static AppComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Activity table with HomeActivity as its single key. DispatchingAndroidInjector looks up the
   * runtime class of the instance it is given, so any other activity finds no factory here. The
   * raw Provider cast lets the builder provider sit in a map whose values are typed as providers
   * of AndroidInjector.Factory.
   */
  private Map<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>
      getMapOfClassOfAndProviderOfFactoryOf() {
    return Collections
        .<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>
            singletonMap(HomeActivity.class, (Provider) homeActivitySubcomponentBuilderProvider);
  }

  /**
   * Makes a new dispatcher around a new one-entry map on every call; nothing is cached, and it is
   * called once per BaseApp injection.
   */
  private DispatchingAndroidInjector<Activity> getDispatchingAndroidInjectorOfActivity() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
        getMapOfClassOfAndProviderOfFactoryOf());
  }

  /**
   * Empty table: no broadcast receiver type has a factory, so the app's receiver injector resolves
   * none.
   */
  private DispatchingAndroidInjector<BroadcastReceiver>
      getDispatchingAndroidInjectorOfBroadcastReceiver() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
        Collections
            .<Class<? extends BroadcastReceiver>,
                Provider<AndroidInjector.Factory<? extends BroadcastReceiver>>>
                    emptyMap());
  }

  /**
   * Framework android.app.Fragment table, empty. Support-library fragments use the separate
   * fourteen-entry table in HomeActivitySubcomponentImpl, whose method of the same name shadows
   * this one inside that class.
   */
  private DispatchingAndroidInjector<Fragment>
      getDispatchingAndroidInjectorOfFragment() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
        Collections
            .<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
                emptyMap());
  }

  /**
   * Empty table: no service type can be injected through the app's service injector.
   */
  private DispatchingAndroidInjector<Service>
      getDispatchingAndroidInjectorOfService() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
        Collections
            .<Class<? extends Service>, Provider<AndroidInjector.Factory<? extends Service>>>
                emptyMap());
  }

  /**
   * Empty table: no content provider type can be injected through the app's content-provider
   * injector.
   */
  private DispatchingAndroidInjector<ContentProvider>
      getDispatchingAndroidInjectorOfContentProvider() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
        Collections
            .<Class<? extends ContentProvider>,
                Provider<AndroidInjector.Factory<? extends ContentProvider>>>
                    emptyMap());
  }

  /**
   * Order matters: both view-model providers capture applicationProvider when they are created, so
   * assigning them first would hand null to their factories.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.homeActivitySubcomponentBuilderProvider =
        new Provider<ActivityBindingModule_HomeActivity.HomeActivitySubcomponent.Builder>() {
          @Override
          public ActivityBindingModule_HomeActivity.HomeActivitySubcomponent.Builder get() {
            // One builder per request, because a builder keeps the seeded HomeActivity; sharing
            // one would mix state across injections.
            return new HomeActivitySubcomponentBuilder();
          }
        };
    // builder.application is non-null here, because Builder.build throws before reaching the
    // constructor when it is unset.
    this.applicationProvider = InstanceFactory.create(builder.application);
    // Wrapping the Application-based factory in DoubleCheck is what makes the device view-model
    // factory a per-root single instance.
    this.deviceViewModelFactoryProvider =
        DoubleCheck.provider(DeviceViewModelFactory_Factory.create(applicationProvider));
    this.cookBookViewModelFactoryProvider =
        DoubleCheck.provider(CookBookViewModelFactory_Factory.create(applicationProvider));
  }

  @Override
  public void inject(BaseApp application) {
    // Runs once at app startup; the steps and their order are in injectBaseApp.
    injectBaseApp(application);
  }

  /**
   * Fills the five per-type injector fields that the app inherits, each with a freshly built
   * dispatcher, then sets the injected flag.
   */
  private BaseApp injectBaseApp(BaseApp instance) {
    DaggerApplication_MembersInjector.injectActivityInjector(
        instance, getDispatchingAndroidInjectorOfActivity());
    DaggerApplication_MembersInjector.injectBroadcastReceiverInjector(
        instance, getDispatchingAndroidInjectorOfBroadcastReceiver());
    DaggerApplication_MembersInjector.injectFragmentInjector(
        instance, getDispatchingAndroidInjectorOfFragment());
    DaggerApplication_MembersInjector.injectServiceInjector(
        instance, getDispatchingAndroidInjectorOfService());
    DaggerApplication_MembersInjector.injectContentProviderInjector(
        instance, getDispatchingAndroidInjectorOfContentProvider());
    // Set last, so the flag only reads true once all five injector fields hold a value.
    DaggerApplication_MembersInjector.injectSetInjected(instance);
    return instance;
  }

  /**
   * Scope for one injected HomeActivity. It owns fourteen fragment builder providers, the
   * support-fragment dispatcher built from them, and factories for the device and cookbook pages.
   * Example: two injected HomeActivity instances give two scopes, each with its own fourteen
   * builder providers, but both read the same two view-model factories from the root.
   */
  private final class HomeActivitySubcomponentImpl
      implements ActivityBindingModule_HomeActivity.HomeActivitySubcomponent {
    private Provider<MainActivityModule_CookBookHomeFragment.CookBookHomeFragmentSubcomponent.Builder>
        cookBookHomeFragmentSubcomponentBuilderProvider;

    private Provider<CookBookScopedModule_CustomFragment.CustomFragmentSubcomponent.Builder>
        customFragmentSubcomponentBuilderProvider;

    private Provider<CookBookScopedModule_GalleryFragment.GalleryFragmentSubcomponent.Builder>
        galleryFragmentSubcomponentBuilderProvider;

    private Provider<CookBookScopedModule_HxrCookBookFragment.HxrCookBookFragmentSubcomponent.Builder>
        hxrCookBookFragmentSubcomponentBuilderProvider;

    private Provider<CookBookScopedModule_MyCookbookFragment.MyCookbookFragmentSubcomponent.Builder>
        myCookbookFragmentSubcomponentBuilderProvider;

    private Provider<CookBookScopedModule_RecommendFragment.RecommendFragmentSubcomponent.Builder>
        recommendFragmentSubcomponentBuilderProvider;

    private Provider<DeviceScopedModule_SteamRunFragment.SteamRunFragmentSubcomponent.Builder>
        steamRunFragmentSubcomponentBuilderProvider;

    /**
     * The module is named StreamRoot while the subcomponent and the map key use SteamRootFragment;
     * both names must be kept as they stand.
     */
    private Provider<DeviceScopedModule_StreamRootFragment.SteamRootFragmentSubcomponent.Builder>
        steamRootFragmentSubcomponentBuilderProvider;

    private Provider<DeviceScopedModule_VentilatorFragment.VentilatorFragmentSubcomponent.Builder>
        ventilatorFragmentSubcomponentBuilderProvider;

    private Provider<DeviceScopedModule_StoveFragment.StoveFragmentSubcomponent.Builder>
        stoveFragmentSubcomponentBuilderProvider;

    private Provider<DeviceScopedModule_SteamFragment.SteamFragmentSubcomponent.Builder>
        steamFragmentSubcomponentBuilderProvider;

    private Provider<DeviceScopedModule_LightFragment.LightFragmentSubcomponent.Builder>
        lightFragmentSubcomponentBuilderProvider;

    private Provider<DeviceScopedModule_GuarderFragment.GuarderFragmentSubcomponent.Builder>
        guarderFragmentSubcomponentBuilderProvider;

    private Provider<DeviceScopedModule_DeviceNewHomeFragment.DeviceNewHomeFragmentSubcomponent.Builder>
        deviceNewHomeFragmentSubcomponentBuilderProvider;

    /**
     * Device view-model map with one entry, DeviceViewModelFactory.class, mapped to the root's
     * shared factory; the guarder, light, steam, stove and ventilator factories read it.
     */
    private Provider<Map<Class<?>, ViewModelProvider.AndroidViewModelFactory>>
        mapOfClassOfAndAndroidViewModelFactoryProvider;

    /**
     * Builds DeviceNewHomeFragment from the dispatcher provider and the five device page
     * factories; HomeActivity receives it only through a lazy wrapper.
     */
    private DeviceNewHomeFragment_Factory deviceNewHomeFragmentProvider;

    private GuarderFragment_Factory guarderFragmentProvider;

    private LightFragment_Factory lightFragmentProvider;

    /**
     * Feeds two places: an argument of steamFragmentProvider, and the lazy root-fragment field set
     * when a SteamFragment is injected.
     */
    private SteamRootFragment_Factory steamRootFragmentProvider;

    private SteamFragment_Factory steamFragmentProvider;

    private StoveFragment_Factory stoveFragmentProvider;

    private VentilatorFragment_Factory ventilatorFragmentProvider;

    /**
     * Cookbook view-model map with one entry, CookBookViewModelFactory.class, mapped to the root's
     * shared factory; only the cookbook home factory and the cookbook home injection use this map.
     */
    private Provider<Map<Class<?>, ViewModelProvider.AndroidViewModelFactory>>
        homeMapOfClassOfAndAndroidViewModelFactoryProvider;

    /**
     * The four cookbook page factories take an adapter provider in place of a view-model map.
     */
    private RecommendFragment_Factory recommendFragmentProvider;

    private MyCookbookFragment_Factory myCookbookFragmentProvider;

    private GalleryFragment_Factory galleryFragmentProvider;

    private CustomFragment_Factory customFragmentProvider;

    /**
     * Builds CookBookHomeFragment from the dispatcher, the cookbook view-model map and the four
     * cookbook page factories.
     */
    private CookBookHomeFragment_Factory cookBookHomeFragmentProvider;

    /**
     * Passed into every fragment factory in this scope, so each fragment they create gets a
     * dispatcher over the same fourteen-entry table.
     */
    private DispatchingAndroidInjector_Factory<android.support.v4.app.Fragment>
        dispatchingAndroidInjectorProvider;

    /**
     * Provider form of the fourteen-entry class-to-builder table; it backs
     * dispatchingAndroidInjectorProvider.
     */
    private Provider<
            Map<
                Class<? extends android.support.v4.app.Fragment>,
                Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>>
        mapOfClassOfAndProviderOfFactoryOfProvider;

    /**
     * The builder has already confirmed that an activity was seeded; nothing else is read from it.
     */
    private HomeActivitySubcomponentImpl(HomeActivitySubcomponentBuilder builder) {
      initialize(builder);
    }

    /**
     * Fields are assigned in dependency order: builder providers, then the table holding them,
     * then the dispatcher over that table, then the view-model maps, then the leaf page factories,
     * and last the two home factories. Each create call captures the current field value, so
     * moving a line above one of its inputs would pass null.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final HomeActivitySubcomponentBuilder builder) {
      // Every builder provider below returns a new builder per get, so each fragment injection
      // seeds and builds its own throwaway scope.
      this.deviceNewHomeFragmentSubcomponentBuilderProvider =
          new Provider<
              DeviceScopedModule_DeviceNewHomeFragment.DeviceNewHomeFragmentSubcomponent.Builder>() {
            @Override
            public DeviceScopedModule_DeviceNewHomeFragment.DeviceNewHomeFragmentSubcomponent
                    .Builder
                get() {
              return new DeviceNewHomeFragmentSubcomponentBuilder();
            }
          };
      this.guarderFragmentSubcomponentBuilderProvider =
          new Provider<DeviceScopedModule_GuarderFragment.GuarderFragmentSubcomponent.Builder>() {
            @Override
            public DeviceScopedModule_GuarderFragment.GuarderFragmentSubcomponent.Builder get() {
              return new GuarderFragmentSubcomponentBuilder();
            }
          };
      this.lightFragmentSubcomponentBuilderProvider =
          new Provider<DeviceScopedModule_LightFragment.LightFragmentSubcomponent.Builder>() {
            @Override
            public DeviceScopedModule_LightFragment.LightFragmentSubcomponent.Builder get() {
              return new LightFragmentSubcomponentBuilder();
            }
          };
      this.steamFragmentSubcomponentBuilderProvider =
          new Provider<DeviceScopedModule_SteamFragment.SteamFragmentSubcomponent.Builder>() {
            @Override
            public DeviceScopedModule_SteamFragment.SteamFragmentSubcomponent.Builder get() {
              return new SteamFragmentSubcomponentBuilder();
            }
          };
      this.stoveFragmentSubcomponentBuilderProvider =
          new Provider<DeviceScopedModule_StoveFragment.StoveFragmentSubcomponent.Builder>() {
            @Override
            public DeviceScopedModule_StoveFragment.StoveFragmentSubcomponent.Builder get() {
              return new StoveFragmentSubcomponentBuilder();
            }
          };
      this.ventilatorFragmentSubcomponentBuilderProvider =
          new Provider<
              DeviceScopedModule_VentilatorFragment.VentilatorFragmentSubcomponent.Builder>() {
            @Override
            public DeviceScopedModule_VentilatorFragment.VentilatorFragmentSubcomponent.Builder get() {
              return new VentilatorFragmentSubcomponentBuilder();
            }
          };
      this.steamRootFragmentSubcomponentBuilderProvider =
          new Provider<
              DeviceScopedModule_StreamRootFragment.SteamRootFragmentSubcomponent.Builder>() {
            @Override
            public DeviceScopedModule_StreamRootFragment.SteamRootFragmentSubcomponent.Builder get() {
              return new SteamRootFragmentSubcomponentBuilder();
            }
          };
      this.steamRunFragmentSubcomponentBuilderProvider =
          new Provider<DeviceScopedModule_SteamRunFragment.SteamRunFragmentSubcomponent.Builder>() {
            @Override
            public DeviceScopedModule_SteamRunFragment.SteamRunFragmentSubcomponent.Builder get() {
              return new SteamRunFragmentSubcomponentBuilder();
            }
          };
      this.recommendFragmentSubcomponentBuilderProvider =
          new Provider<CookBookScopedModule_RecommendFragment.RecommendFragmentSubcomponent.Builder>() {
            @Override
            public CookBookScopedModule_RecommendFragment.RecommendFragmentSubcomponent.Builder get() {
              return new RecommendFragmentSubcomponentBuilder();
            }
          };
      this.myCookbookFragmentSubcomponentBuilderProvider =
          new Provider<
              CookBookScopedModule_MyCookbookFragment.MyCookbookFragmentSubcomponent.Builder>() {
            @Override
            public CookBookScopedModule_MyCookbookFragment.MyCookbookFragmentSubcomponent.Builder
                get() {
              return new MyCookbookFragmentSubcomponentBuilder();
            }
          };
      this.hxrCookBookFragmentSubcomponentBuilderProvider =
          new Provider<
              CookBookScopedModule_HxrCookBookFragment.HxrCookBookFragmentSubcomponent.Builder>() {
            @Override
            public CookBookScopedModule_HxrCookBookFragment.HxrCookBookFragmentSubcomponent.Builder
                get() {
              return new HxrCookBookFragmentSubcomponentBuilder();
            }
          };
      this.customFragmentSubcomponentBuilderProvider =
          new Provider<CookBookScopedModule_CustomFragment.CustomFragmentSubcomponent.Builder>() {
            @Override
            public CookBookScopedModule_CustomFragment.CustomFragmentSubcomponent.Builder get() {
              return new CustomFragmentSubcomponentBuilder();
            }
          };
      this.galleryFragmentSubcomponentBuilderProvider =
          new Provider<CookBookScopedModule_GalleryFragment.GalleryFragmentSubcomponent.Builder>() {
            @Override
            public CookBookScopedModule_GalleryFragment.GalleryFragmentSubcomponent.Builder get() {
              return new GalleryFragmentSubcomponentBuilder();
            }
          };
      this.cookBookHomeFragmentSubcomponentBuilderProvider =
          new Provider<
              MainActivityModule_CookBookHomeFragment.CookBookHomeFragmentSubcomponent.Builder>() {
            @Override
            public MainActivityModule_CookBookHomeFragment.CookBookHomeFragmentSubcomponent.Builder
                get() {
              return new CookBookHomeFragmentSubcomponentBuilder();
            }
          };
      // 14 is the entry count and matches the fourteen puts. getMapOfClassOfAndProviderOfFactoryOf
      // repeats the same fourteen pairs, so a fragment type added to one table must be added to
      // the other. Otherwise HomeActivity's injector and the injectors given to factory-built
      // fragments would disagree.
      this.mapOfClassOfAndProviderOfFactoryOfProvider =
          MapProviderFactory
              .<Class<? extends android.support.v4.app.Fragment>,
                  AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>builder(
                  14)
              .put(
                  DeviceNewHomeFragment.class,
                  (Provider) deviceNewHomeFragmentSubcomponentBuilderProvider)
              .put(
                  GuarderFragment.class,
                  (Provider) guarderFragmentSubcomponentBuilderProvider)
              .put(
                  LightFragment.class,
                  (Provider) lightFragmentSubcomponentBuilderProvider)
              .put(
                  SteamFragment.class,
                  (Provider) steamFragmentSubcomponentBuilderProvider)
              .put(
                  StoveFragment.class,
                  (Provider) stoveFragmentSubcomponentBuilderProvider)
              .put(
                  VentilatorFragment.class,
                  (Provider) ventilatorFragmentSubcomponentBuilderProvider)
              .put(SteamRootFragment.class, (Provider) steamRootFragmentSubcomponentBuilderProvider)
              .put(SteamRunFragment.class, (Provider) steamRunFragmentSubcomponentBuilderProvider)
              .put(RecommendFragment.class, (Provider) recommendFragmentSubcomponentBuilderProvider)
              .put(
                  MyCookbookFragment.class,
                  (Provider) myCookbookFragmentSubcomponentBuilderProvider)
              .put(
                  HxrCookBookFragment.class,
                  (Provider) hxrCookBookFragmentSubcomponentBuilderProvider)
              .put(CustomFragment.class, (Provider) customFragmentSubcomponentBuilderProvider)
              .put(GalleryFragment.class, (Provider) galleryFragmentSubcomponentBuilderProvider)
              .put(
                  CookBookHomeFragment.class,
                  (Provider) cookBookHomeFragmentSubcomponentBuilderProvider)
              .build();
      // Wraps the table above; depends on mapOfClassOfAndProviderOfFactoryOfProvider already being
      // set.
      this.dispatchingAndroidInjectorProvider =
          DispatchingAndroidInjector_Factory.create(mapOfClassOfAndProviderOfFactoryOfProvider);
      // Built here rather than in the root because the map type is scoped to this activity, while
      // its one value still comes from the root's shared provider.
      this.mapOfClassOfAndAndroidViewModelFactoryProvider =
          MapFactory.<Class<?>, ViewModelProvider.AndroidViewModelFactory>builder(1)
              .put(DeviceViewModelFactory.class, (Provider) DaggerAppComponent.this.deviceViewModelFactoryProvider)
              .build();
      // Guarder, light, stove and ventilator factories have the same two inputs: the dispatcher
      // provider and the device view-model map.
      this.guarderFragmentProvider =
          GuarderFragment_Factory.create(
              dispatchingAndroidInjectorProvider, mapOfClassOfAndAndroidViewModelFactoryProvider);
      this.lightFragmentProvider =
          LightFragment_Factory.create(
              dispatchingAndroidInjectorProvider, mapOfClassOfAndAndroidViewModelFactoryProvider);
      // Assigned before steamFragmentProvider, which takes it as its third argument.
      this.steamRootFragmentProvider =
          SteamRootFragment_Factory.create(dispatchingAndroidInjectorProvider);
      // The steam page is the one device page with a third input, the steam root factory.
      this.steamFragmentProvider =
          SteamFragment_Factory.create(
              dispatchingAndroidInjectorProvider,
              mapOfClassOfAndAndroidViewModelFactoryProvider,
              steamRootFragmentProvider);
      this.stoveFragmentProvider =
          StoveFragment_Factory.create(
              dispatchingAndroidInjectorProvider, mapOfClassOfAndAndroidViewModelFactoryProvider);
      this.ventilatorFragmentProvider =
          VentilatorFragment_Factory.create(
              dispatchingAndroidInjectorProvider, mapOfClassOfAndAndroidViewModelFactoryProvider);
      // Must follow all five page factories, since create receives their values at this moment.
      this.deviceNewHomeFragmentProvider =
          DeviceNewHomeFragment_Factory.create(
              dispatchingAndroidInjectorProvider,
              guarderFragmentProvider,
              lightFragmentProvider,
              steamFragmentProvider,
              stoveFragmentProvider,
              ventilatorFragmentProvider);
      // Same shape as the device map, with the cookbook factory as its only value.
      this.homeMapOfClassOfAndAndroidViewModelFactoryProvider =
          MapFactory.<Class<?>, ViewModelProvider.AndroidViewModelFactory>builder(1)
              .put(CookBookViewModelFactory.class, (Provider) DaggerAppComponent.this.cookBookViewModelFactoryProvider)
              .build();
      // Each adapter factory comes from a static create with no inputs, so the cookbook pages need
      // nothing from this scope but the dispatcher.
      this.recommendFragmentProvider =
          RecommendFragment_Factory.create(
              dispatchingAndroidInjectorProvider,
              CookBookScopedModule_ProvideRecommendRvAdapterFactory.create());
      this.myCookbookFragmentProvider =
          MyCookbookFragment_Factory.create(
              dispatchingAndroidInjectorProvider,
              CookBookScopedModule_ProvideMyMenuAdapterFactory.create());
      this.galleryFragmentProvider =
          GalleryFragment_Factory.create(
              dispatchingAndroidInjectorProvider,
              CookBookScopedModule_ProvideGalleryAdapterFactory.create());
      this.customFragmentProvider =
          CustomFragment_Factory.create(
              dispatchingAndroidInjectorProvider,
              CookBookScopedModule_ProvideCustomRvAdapterFactory.create());
      // Last step, because it needs the cookbook map and the four cookbook page factories assigned
      // above.
      this.cookBookHomeFragmentProvider =
          CookBookHomeFragment_Factory.create(
              dispatchingAndroidInjectorProvider,
              homeMapOfClassOfAndAndroidViewModelFactoryProvider,
              recommendFragmentProvider,
              myCookbookFragmentProvider,
              galleryFragmentProvider,
              customFragmentProvider);
    }

    @Override
    public void inject(HomeActivity homeActivity) {
      // Called once per HomeActivity after the activity-level dispatcher built this scope.
      injectHomeActivity(homeActivity);
    }

    /**
     * The first unqualified call resolves to this class's own method and gives support fragments
     * the fourteen-entry table. The second names DaggerAppComponent.this and gets the root's empty
     * framework-fragment table. Both home fragments arrive through DoubleCheck.lazy: nothing is
     * built during injection, the first get() creates the fragment, and later get() calls return
     * that same object. A new lazy is made for each injected activity.
     */
    private HomeActivity injectHomeActivity(HomeActivity instance) {
      SupportActivity_MembersInjector.injectSupportFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment());
      SupportActivity_MembersInjector.injectFrameworkFragmentInjector(
          instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment());
      HomeActivity_MembersInjector.injectMDeviceNewFragment(
          instance, DoubleCheck.lazy((Provider) deviceNewHomeFragmentProvider));
      HomeActivity_MembersInjector.injectMCookBookFragment(
          instance, DoubleCheck.lazy((Provider) cookBookHomeFragmentProvider));
      return instance;
    }

    /**
     * Builds a new fourteen-entry map on each call; its keys and builder providers are the same as
     * in the provider-form table from initialize.
     */
    private Map<
            Class<? extends android.support.v4.app.Fragment>,
            Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>
        getMapOfClassOfAndProviderOfFactoryOf() {
      return MapBuilder
          .<Class<? extends android.support.v4.app.Fragment>,
              Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>
              newMapBuilder(14)
          .put(DeviceNewHomeFragment.class, (Provider) deviceNewHomeFragmentSubcomponentBuilderProvider)
          .put(GuarderFragment.class, (Provider) guarderFragmentSubcomponentBuilderProvider)
          .put(LightFragment.class, (Provider) lightFragmentSubcomponentBuilderProvider)
          .put(SteamFragment.class, (Provider) steamFragmentSubcomponentBuilderProvider)
          .put(StoveFragment.class, (Provider) stoveFragmentSubcomponentBuilderProvider)
          .put(
              VentilatorFragment.class,
              (Provider) ventilatorFragmentSubcomponentBuilderProvider)
          .put(SteamRootFragment.class, (Provider) steamRootFragmentSubcomponentBuilderProvider)
          .put(SteamRunFragment.class, (Provider) steamRunFragmentSubcomponentBuilderProvider)
          .put(RecommendFragment.class, (Provider) recommendFragmentSubcomponentBuilderProvider)
          .put(MyCookbookFragment.class, (Provider) myCookbookFragmentSubcomponentBuilderProvider)
          .put(HxrCookBookFragment.class, (Provider) hxrCookBookFragmentSubcomponentBuilderProvider)
          .put(CustomFragment.class, (Provider) customFragmentSubcomponentBuilderProvider)
          .put(GalleryFragment.class, (Provider) galleryFragmentSubcomponentBuilderProvider)
          .put(
              CookBookHomeFragment.class,
              (Provider) cookBookHomeFragmentSubcomponentBuilderProvider)
          .build();
    }

    /**
     * Called by HomeActivity injection and by every fragment scope below to set child-fragment
     * injectors, so fragments nested at any depth under HomeActivity resolve through the same
     * fourteen classes.
     */
    private DispatchingAndroidInjector<android.support.v4.app.Fragment>
        getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
          getMapOfClassOfAndProviderOfFactoryOf());
    }

    /**
     * Pattern shared by every builder in this class: seedInstance rejects null at once through
     * checkNotNull, and build throws IllegalStateException if nothing was seeded. After that check
     * the seeded fragment is never read, because the scope constructors ignore the builder.
     */
    private final class GuarderFragmentSubcomponentBuilder
        extends DeviceScopedModule_GuarderFragment.GuarderFragmentSubcomponent.Builder {
      private GuarderFragment seedInstance;

      @Override
      public DeviceScopedModule_GuarderFragment.GuarderFragmentSubcomponent build() {
        if (seedInstance == null) {
          // The message is the fragment's canonical class name followed by " must be set".
          throw new IllegalStateException(GuarderFragment.class.getCanonicalName() + " must be set");
        }
        return new GuarderFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(GuarderFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }
    }

    /**
     * Returns an immutable one-entry map keyed by DeviceViewModelFactory.class. The value comes
     * from the root's DoubleCheck provider, so every call carries the same factory object even
     * though the map itself is new.
     */
    private Map<Class<?>, ViewModelProvider.AndroidViewModelFactory>
        getMapOfClassOfAndAndroidViewModelFactory() {
      return Collections
          .<Class<?>, ViewModelProvider.AndroidViewModelFactory>singletonMap(
              DeviceViewModelFactory.class, DaggerAppComponent.this.deviceViewModelFactoryProvider.get());
    }

    /**
     * Same seed and build checks as the guarder builder; produces the light page scope.
     */
    private final class LightFragmentSubcomponentBuilder
        extends DeviceScopedModule_LightFragment.LightFragmentSubcomponent.Builder {
      private LightFragment seedInstance;

      @Override
      public DeviceScopedModule_LightFragment.LightFragmentSubcomponent build() {
        if (seedInstance == null) {
          throw new IllegalStateException(LightFragment.class.getCanonicalName() + " must be set");
        }
        return new LightFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(LightFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }
    }

    /**
     * Same seed and build checks; produces the steam page scope.
     */
    private final class SteamFragmentSubcomponentBuilder
        extends DeviceScopedModule_SteamFragment.SteamFragmentSubcomponent.Builder {
      private SteamFragment seedInstance;

      @Override
      public DeviceScopedModule_SteamFragment.SteamFragmentSubcomponent build() {
        if (seedInstance == null) {
          throw new IllegalStateException(SteamFragment.class.getCanonicalName() + " must be set");
        }
        return new SteamFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(SteamFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }
    }

    /**
     * Same seed and build checks; produces the stove page scope.
     */
    private final class StoveFragmentSubcomponentBuilder
        extends DeviceScopedModule_StoveFragment.StoveFragmentSubcomponent.Builder {
      private StoveFragment seedInstance;

      @Override
      public DeviceScopedModule_StoveFragment.StoveFragmentSubcomponent build() {
        if (seedInstance == null) {
          throw new IllegalStateException(StoveFragment.class.getCanonicalName() + " must be set");
        }
        return new StoveFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(StoveFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }
    }

    /**
     * Same seed and build checks; produces the ventilator page scope.
     */
    private final class VentilatorFragmentSubcomponentBuilder
        extends DeviceScopedModule_VentilatorFragment.VentilatorFragmentSubcomponent.Builder {
      private VentilatorFragment seedInstance;

      @Override
      public DeviceScopedModule_VentilatorFragment.VentilatorFragmentSubcomponent build() {
        if (seedInstance == null) {
          throw new IllegalStateException(VentilatorFragment.class.getCanonicalName() + " must be set");
        }
        return new VentilatorFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(VentilatorFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }
    }

    /**
     * Same seed and build checks; produces the steam root scope under the StreamRoot module type.
     */
    private final class SteamRootFragmentSubcomponentBuilder
        extends DeviceScopedModule_StreamRootFragment.SteamRootFragmentSubcomponent.Builder {
      private SteamRootFragment seedInstance;

      @Override
      public DeviceScopedModule_StreamRootFragment.SteamRootFragmentSubcomponent build() {
        if (seedInstance == null) {
          throw new IllegalStateException(SteamRootFragment.class.getCanonicalName() + " must be set");
        }
        return new SteamRootFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(SteamRootFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }
    }

    /**
     * Same seed and build checks; SteamRunFragment has no factory in this scope and is reached
     * only through the dispatcher table.
     */
    private final class SteamRunFragmentSubcomponentBuilder
        extends DeviceScopedModule_SteamRunFragment.SteamRunFragmentSubcomponent.Builder {
      private SteamRunFragment seedInstance;

      @Override
      public DeviceScopedModule_SteamRunFragment.SteamRunFragmentSubcomponent build() {
        if (seedInstance == null) {
          throw new IllegalStateException(SteamRunFragment.class.getCanonicalName() + " must be set");
        }
        return new SteamRunFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(SteamRunFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }
    }

    /**
     * Same seed and build checks; produces the recommend page scope.
     */
    private final class RecommendFragmentSubcomponentBuilder
        extends CookBookScopedModule_RecommendFragment.RecommendFragmentSubcomponent.Builder {
      private RecommendFragment seedInstance;

      @Override
      public CookBookScopedModule_RecommendFragment.RecommendFragmentSubcomponent build() {
        if (seedInstance == null) {
          throw new IllegalStateException(RecommendFragment.class.getCanonicalName() + " must be set");
        }
        return new RecommendFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(RecommendFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }
    }

    /**
     * Same seed and build checks; produces the my-cookbook page scope.
     */
    private final class MyCookbookFragmentSubcomponentBuilder
        extends CookBookScopedModule_MyCookbookFragment.MyCookbookFragmentSubcomponent.Builder {
      private MyCookbookFragment seedInstance;

      @Override
      public CookBookScopedModule_MyCookbookFragment.MyCookbookFragmentSubcomponent build() {
        if (seedInstance == null) {
          throw new IllegalStateException(MyCookbookFragment.class.getCanonicalName() + " must be set");
        }
        return new MyCookbookFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(MyCookbookFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }
    }

    /**
     * Same seed and build checks; HxrCookBookFragment has no factory here and is reached only
     * through the dispatcher table.
     */
    private final class HxrCookBookFragmentSubcomponentBuilder
        extends CookBookScopedModule_HxrCookBookFragment.HxrCookBookFragmentSubcomponent.Builder {
      private HxrCookBookFragment seedInstance;

      @Override
      public CookBookScopedModule_HxrCookBookFragment.HxrCookBookFragmentSubcomponent build() {
        if (seedInstance == null) {
          throw new IllegalStateException(HxrCookBookFragment.class.getCanonicalName() + " must be set");
        }
        return new HxrCookBookFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(HxrCookBookFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }
    }

    /**
     * Same seed and build checks; produces the custom page scope.
     */
    private final class CustomFragmentSubcomponentBuilder
        extends CookBookScopedModule_CustomFragment.CustomFragmentSubcomponent.Builder {
      private CustomFragment seedInstance;

      @Override
      public CookBookScopedModule_CustomFragment.CustomFragmentSubcomponent build() {
        if (seedInstance == null) {
          throw new IllegalStateException(CustomFragment.class.getCanonicalName() + " must be set");
        }
        return new CustomFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(CustomFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }
    }

    /**
     * Same seed and build checks; produces the gallery page scope.
     */
    private final class GalleryFragmentSubcomponentBuilder
        extends CookBookScopedModule_GalleryFragment.GalleryFragmentSubcomponent.Builder {
      private GalleryFragment seedInstance;

      @Override
      public CookBookScopedModule_GalleryFragment.GalleryFragmentSubcomponent build() {
        if (seedInstance == null) {
          throw new IllegalStateException(GalleryFragment.class.getCanonicalName() + " must be set");
        }
        return new GalleryFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(GalleryFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }
    }

    /**
     * Same seed and build checks; its subcomponent type comes from MainActivityModule rather than
     * CookBookScopedModule.
     */
    private final class CookBookHomeFragmentSubcomponentBuilder
        extends MainActivityModule_CookBookHomeFragment.CookBookHomeFragmentSubcomponent.Builder {
      private CookBookHomeFragment seedInstance;

      @Override
      public MainActivityModule_CookBookHomeFragment.CookBookHomeFragmentSubcomponent build() {
        if (seedInstance == null) {
          throw new IllegalStateException(CookBookHomeFragment.class.getCanonicalName() + " must be set");
        }
        return new CookBookHomeFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(CookBookHomeFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }
    }

    /**
     * Cookbook counterpart of the device map method: an immutable one-entry map whose value is the
     * root's single cookbook factory.
     */
    private Map<Class<?>, ViewModelProvider.AndroidViewModelFactory>
        getHomeMapOfClassOfAndAndroidViewModelFactory() {
      return Collections
          .<Class<?>, ViewModelProvider.AndroidViewModelFactory>singletonMap(
              CookBookViewModelFactory.class, DaggerAppComponent.this.cookBookViewModelFactoryProvider.get());
    }

    /**
     * Same seed and build checks; produces the device home scope.
     */
    private final class DeviceNewHomeFragmentSubcomponentBuilder
        extends DeviceScopedModule_DeviceNewHomeFragment.DeviceNewHomeFragmentSubcomponent.Builder {
      private DeviceNewHomeFragment seedInstance;

      @Override
      public DeviceScopedModule_DeviceNewHomeFragment.DeviceNewHomeFragmentSubcomponent build() {
        if (seedInstance == null) {
          throw new IllegalStateException(DeviceNewHomeFragment.class.getCanonicalName() + " must be set");
        }
        return new DeviceNewHomeFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(DeviceNewHomeFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }
    }

    /**
     * Each fragment scope holds no state of its own; injection only writes values into the
     * fragment, reading providers from the enclosing HomeActivity scope.
     */
    private final class GuarderFragmentSubcomponentImpl
        implements DeviceScopedModule_GuarderFragment.GuarderFragmentSubcomponent {
      @SuppressWarnings("unused")
      private GuarderFragmentSubcomponentImpl(GuarderFragmentSubcomponentBuilder builder) {}

      @Override
      public void inject(GuarderFragment fragment) {
        injectGuarderFragment(fragment);
      }

      /**
       * Sets the child injector to the activity scope's fourteen-entry dispatcher, then gives the
       * page the device view-model map.
       */
      private GuarderFragment injectGuarderFragment(GuarderFragment instance) {
        SupportFragment_MembersInjector.injectChildFragmentInjector(
            instance, HomeActivitySubcomponentImpl.this.getDispatchingAndroidInjectorOfFragment());
        GuarderFragment_MembersInjector.injectMViewModelFactoryMap(
            instance, getMapOfClassOfAndAndroidViewModelFactory());
        return instance;
      }
    }

    private final class LightFragmentSubcomponentImpl
        implements DeviceScopedModule_LightFragment.LightFragmentSubcomponent {
      @SuppressWarnings("unused")
      private LightFragmentSubcomponentImpl(LightFragmentSubcomponentBuilder builder) {}

      @Override
      public void inject(LightFragment fragment) {
        injectLightFragment(fragment);
      }

      /**
       * Same two steps as the guarder page: child injector, then device view-model map.
       */
      private LightFragment injectLightFragment(LightFragment instance) {
        SupportFragment_MembersInjector.injectChildFragmentInjector(
            instance, HomeActivitySubcomponentImpl.this.getDispatchingAndroidInjectorOfFragment());
        LightFragment_MembersInjector.injectMViewModelFactoryMap(
            instance, getMapOfClassOfAndAndroidViewModelFactory());
        return instance;
      }
    }

    private final class SteamFragmentSubcomponentImpl
        implements DeviceScopedModule_SteamFragment.SteamFragmentSubcomponent {
      @SuppressWarnings("unused")
      private SteamFragmentSubcomponentImpl(SteamFragmentSubcomponentBuilder builder) {}

      @Override
      public void inject(SteamFragment fragment) {
        injectSteamFragment(fragment);
      }

      /**
       * Beyond the child injector and device map, the steam root fragment arrives as a lazy. It is
       * built from steamRootFragmentProvider on the first get() and reused by that SteamFragment
       * afterwards.
       */
      private SteamFragment injectSteamFragment(SteamFragment instance) {
        SupportFragment_MembersInjector.injectChildFragmentInjector(
            instance, HomeActivitySubcomponentImpl.this.getDispatchingAndroidInjectorOfFragment());
        SteamFragment_MembersInjector.injectMViewModelFactoryMap(
            instance, getMapOfClassOfAndAndroidViewModelFactory());
        SteamFragment_MembersInjector.injectSteamRootFragmentLazy(
            instance, DoubleCheck.lazy((Provider) steamRootFragmentProvider));
        return instance;
      }
    }

    private final class StoveFragmentSubcomponentImpl
        implements DeviceScopedModule_StoveFragment.StoveFragmentSubcomponent {
      @SuppressWarnings("unused")
      private StoveFragmentSubcomponentImpl(StoveFragmentSubcomponentBuilder builder) {}

      @Override
      public void inject(StoveFragment fragment) {
        injectStoveFragment(fragment);
      }

      /**
       * Child injector, then device view-model map, as for the guarder and light pages.
       */
      private StoveFragment injectStoveFragment(StoveFragment instance) {
        SupportFragment_MembersInjector.injectChildFragmentInjector(
            instance, HomeActivitySubcomponentImpl.this.getDispatchingAndroidInjectorOfFragment());
        StoveFragment_MembersInjector.injectMViewModelFactoryMap(
            instance, getMapOfClassOfAndAndroidViewModelFactory());
        return instance;
      }
    }

    private final class VentilatorFragmentSubcomponentImpl
        implements DeviceScopedModule_VentilatorFragment.VentilatorFragmentSubcomponent {
      @SuppressWarnings("unused")
      private VentilatorFragmentSubcomponentImpl(VentilatorFragmentSubcomponentBuilder builder) {}

      @Override
      public void inject(VentilatorFragment fragment) {
        injectVentilatorFragment(fragment);
      }

      /**
       * Child injector, then device view-model map, as for the other device pages.
       */
      private VentilatorFragment injectVentilatorFragment(VentilatorFragment instance) {
        SupportFragment_MembersInjector.injectChildFragmentInjector(
            instance, HomeActivitySubcomponentImpl.this.getDispatchingAndroidInjectorOfFragment());
        VentilatorFragment_MembersInjector.injectMViewModelFactoryMap(
            instance, getMapOfClassOfAndAndroidViewModelFactory());
        return instance;
      }
    }

    private final class SteamRootFragmentSubcomponentImpl
        implements DeviceScopedModule_StreamRootFragment.SteamRootFragmentSubcomponent {
      @SuppressWarnings("unused")
      private SteamRootFragmentSubcomponentImpl(SteamRootFragmentSubcomponentBuilder builder) {}

      @Override
      public void inject(SteamRootFragment fragment) {
        injectSteamRootFragment(fragment);
      }

      /**
       * Only the child injector is set; this fragment gets no view-model map.
       */
      private SteamRootFragment injectSteamRootFragment(SteamRootFragment instance) {
        SupportFragment_MembersInjector.injectChildFragmentInjector(
            instance, HomeActivitySubcomponentImpl.this.getDispatchingAndroidInjectorOfFragment());
        return instance;
      }
    }

    private final class SteamRunFragmentSubcomponentImpl
        implements DeviceScopedModule_SteamRunFragment.SteamRunFragmentSubcomponent {
      @SuppressWarnings("unused")
      private SteamRunFragmentSubcomponentImpl(SteamRunFragmentSubcomponentBuilder builder) {}

      @Override
      public void inject(SteamRunFragment fragment) {
        injectSteamRunFragment(fragment);
      }

      /**
       * Only the child injector is set, so this fragment relies on its own code for anything else
       * it needs.
       */
      private SteamRunFragment injectSteamRunFragment(SteamRunFragment instance) {
        SupportFragment_MembersInjector.injectChildFragmentInjector(
            instance, HomeActivitySubcomponentImpl.this.getDispatchingAndroidInjectorOfFragment());
        return instance;
      }
    }

    private final class RecommendFragmentSubcomponentImpl
        implements CookBookScopedModule_RecommendFragment.RecommendFragmentSubcomponent {
      @SuppressWarnings("unused")
      private RecommendFragmentSubcomponentImpl(RecommendFragmentSubcomponentBuilder builder) {}

      @Override
      public void inject(RecommendFragment fragment) {
        injectRecommendFragment(fragment);
      }

      /**
       * The adapter comes from calling the module's static provide method directly, once for each
       * injected fragment.
       */
      private RecommendFragment injectRecommendFragment(RecommendFragment instance) {
        SupportFragment_MembersInjector.injectChildFragmentInjector(
            instance, HomeActivitySubcomponentImpl.this.getDispatchingAndroidInjectorOfFragment());
        RecommendFragment_MembersInjector.injectMRecommendRvAdapter(
            instance, CookBookScopedModule_ProvideRecommendRvAdapterFactory.proxyProvideRecommendRvAdapter());
        return instance;
      }
    }

    private final class MyCookbookFragmentSubcomponentImpl
        implements CookBookScopedModule_MyCookbookFragment.MyCookbookFragmentSubcomponent {
      @SuppressWarnings("unused")
      private MyCookbookFragmentSubcomponentImpl(MyCookbookFragmentSubcomponentBuilder builder) {}

      @Override
      public void inject(MyCookbookFragment fragment) {
        injectMyCookbookFragment(fragment);
      }

      /**
       * Child injector, then an adapter from a direct call to the module's my-menu provide method,
       * once for each injection.
       */
      private MyCookbookFragment injectMyCookbookFragment(MyCookbookFragment instance) {
        SupportFragment_MembersInjector.injectChildFragmentInjector(
            instance, HomeActivitySubcomponentImpl.this.getDispatchingAndroidInjectorOfFragment());
        MyCookbookFragment_MembersInjector.injectMCookbookRvAdapter(
            instance, CookBookScopedModule_ProvideMyMenuAdapterFactory.proxyProvideMyMenuAdapter());
        return instance;
      }
    }

    private final class HxrCookBookFragmentSubcomponentImpl
        implements CookBookScopedModule_HxrCookBookFragment.HxrCookBookFragmentSubcomponent {
      @SuppressWarnings("unused")
      private HxrCookBookFragmentSubcomponentImpl(HxrCookBookFragmentSubcomponentBuilder builder) {}

      @Override
      public void inject(HxrCookBookFragment fragment) {
        injectHxrCookBookFragment(fragment);
      }

      /**
       * Only the child injector is set; no adapter or view-model map is supplied.
       */
      private HxrCookBookFragment injectHxrCookBookFragment(HxrCookBookFragment instance) {
        SupportFragment_MembersInjector.injectChildFragmentInjector(
            instance, HomeActivitySubcomponentImpl.this.getDispatchingAndroidInjectorOfFragment());
        return instance;
      }
    }

    private final class CustomFragmentSubcomponentImpl
        implements CookBookScopedModule_CustomFragment.CustomFragmentSubcomponent {
      @SuppressWarnings("unused")
      private CustomFragmentSubcomponentImpl(CustomFragmentSubcomponentBuilder builder) {}

      @Override
      public void inject(CustomFragment fragment) {
        injectCustomFragment(fragment);
      }

      /**
       * Child injector, then an adapter from a direct call to the module's custom-list provide
       * method.
       */
      private CustomFragment injectCustomFragment(CustomFragment instance) {
        SupportFragment_MembersInjector.injectChildFragmentInjector(
            instance, HomeActivitySubcomponentImpl.this.getDispatchingAndroidInjectorOfFragment());
        CustomFragment_MembersInjector.injectMCustomRvAdapter(
            instance, CookBookScopedModule_ProvideCustomRvAdapterFactory.proxyProvideCustomRvAdapter());
        return instance;
      }
    }

    private final class GalleryFragmentSubcomponentImpl
        implements CookBookScopedModule_GalleryFragment.GalleryFragmentSubcomponent {
      @SuppressWarnings("unused")
      private GalleryFragmentSubcomponentImpl(GalleryFragmentSubcomponentBuilder builder) {}

      @Override
      public void inject(GalleryFragment fragment) {
        injectGalleryFragment(fragment);
      }

      /**
       * Child injector, then an adapter from a direct call to the module's gallery provide method.
       */
      private GalleryFragment injectGalleryFragment(GalleryFragment instance) {
        SupportFragment_MembersInjector.injectChildFragmentInjector(
            instance, HomeActivitySubcomponentImpl.this.getDispatchingAndroidInjectorOfFragment());
        GalleryFragment_MembersInjector.injectMGalleryRvAdapter(
            instance, CookBookScopedModule_ProvideGalleryAdapterFactory.proxyProvideGalleryAdapter());
        return instance;
      }
    }

    private final class CookBookHomeFragmentSubcomponentImpl
        implements MainActivityModule_CookBookHomeFragment.CookBookHomeFragmentSubcomponent {
      @SuppressWarnings("unused")
      private CookBookHomeFragmentSubcomponentImpl(CookBookHomeFragmentSubcomponentBuilder builder) {}

      @Override
      public void inject(CookBookHomeFragment fragment) {
        injectCookBookHomeFragment(fragment);
      }

      /**
       * Child injector, then the cookbook view-model map, then four page lazies. Each lazy is new
       * for this injection, so one cookbook home fragment builds at most one fragment per page: on
       * the first get(), from the scope's page factories.
       */
      private CookBookHomeFragment injectCookBookHomeFragment(CookBookHomeFragment instance) {
        SupportFragment_MembersInjector.injectChildFragmentInjector(
            instance, HomeActivitySubcomponentImpl.this.getDispatchingAndroidInjectorOfFragment());
        CookBookHomeFragment_MembersInjector.injectMViewModelFactoryMap(
            instance, getHomeMapOfClassOfAndAndroidViewModelFactory());
        CookBookHomeFragment_MembersInjector.injectMRecommendFragmentLazy(
            instance, DoubleCheck.lazy((Provider) recommendFragmentProvider));
        CookBookHomeFragment_MembersInjector.injectMMyCookbookFragmentLazy(
            instance, DoubleCheck.lazy((Provider) myCookbookFragmentProvider));
        CookBookHomeFragment_MembersInjector.injectMGalleryFragmentLazy(
            instance, DoubleCheck.lazy((Provider) galleryFragmentProvider));
        CookBookHomeFragment_MembersInjector.injectMCustomFragmentLazy(
            instance, DoubleCheck.lazy((Provider) customFragmentProvider));
        return instance;
      }
    }

    /**
     * The builder is ignored. The device home gets the child injector and one lazily created
     * fragment per device page.
     */
    private final class DeviceNewHomeFragmentSubcomponentImpl
        implements DeviceScopedModule_DeviceNewHomeFragment.DeviceNewHomeFragmentSubcomponent {
      /**
       * Nothing is stored, so any number of device home injections can run through separate
       * instances.
       */
      @SuppressWarnings("unused")
      private DeviceNewHomeFragmentSubcomponentImpl(DeviceNewHomeFragmentSubcomponentBuilder builder) {}

      @Override
      public void inject(DeviceNewHomeFragment fragment) {
        injectDeviceNewHomeFragment(fragment);
      }

      /**
       * The five page lazies wrap factories owned by the enclosing HomeActivity scope. Pages built
       * here therefore share the same dispatcher provider and device view-model map as pages built
       * through DeviceNewHomeFragment_Factory.
       */
      private DeviceNewHomeFragment injectDeviceNewHomeFragment(DeviceNewHomeFragment instance) {
        SupportFragment_MembersInjector.injectChildFragmentInjector(
            instance, HomeActivitySubcomponentImpl.this.getDispatchingAndroidInjectorOfFragment());
        DeviceNewHomeFragment_MembersInjector.injectMGuarderFragmentLazy(
            instance, DoubleCheck.lazy((Provider) guarderFragmentProvider));
        DeviceNewHomeFragment_MembersInjector.injectMLightFragmentLazy(
            instance, DoubleCheck.lazy((Provider) lightFragmentProvider));
        DeviceNewHomeFragment_MembersInjector.injectMSteamFragmentLazy(
            instance, DoubleCheck.lazy((Provider) steamFragmentProvider));
        DeviceNewHomeFragment_MembersInjector.injectMStoveFragmentLazy(
            instance, DoubleCheck.lazy((Provider) stoveFragmentProvider));
        DeviceNewHomeFragment_MembersInjector.injectMVentilatorFragmentLazy(
            instance, DoubleCheck.lazy((Provider) ventilatorFragmentProvider));
        return instance;
      }
    }
  }

  /**
   * Activity-level builder with the same seed and build checks as the fragment builders. Each
   * successful build creates a whole new HomeActivity scope and runs its initialize.
   */
  private final class HomeActivitySubcomponentBuilder
      extends ActivityBindingModule_HomeActivity.HomeActivitySubcomponent.Builder {
    private HomeActivity seedInstance;

    @Override
    public ActivityBindingModule_HomeActivity.HomeActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(HomeActivity.class.getCanonicalName() + " must be set");
      }
      // Per-activity cost: one new scope with fourteen builder providers, two tables and eleven
      // page and home factories, all pointing at the root's shared view-model factories.
      return new HomeActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(HomeActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Holds the one required input for the root. application(...) throws NullPointerException
   * through checkNotNull when given null, and returns this for chaining.
   */
  private static final class Builder implements AppComponent.Builder {
    private Application application;

    @Override
    public AppComponent build() {
      if (application == null) {
        throw new IllegalStateException(Application.class.getCanonicalName() + " must be set");
      }
      // Passes itself to the private constructor, whose initialize reads the application field.
      return new DaggerAppComponent(this);
    }

    @Override
    public Builder application(Application application) {
      this.application = Preconditions.checkNotNull(application);
      return this;
    }
  }
}

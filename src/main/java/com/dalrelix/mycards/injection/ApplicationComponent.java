/*
 * Holds the app's object graph and performs field injection for the activities, fragments,
 * services and receivers listed in injectorMap. ApplicationComponentBuilder takes the Application,
 * and build() creates the component, whose constructor runs initialize to fill every provider
 * field. inject(MyCardsApplication) then gives the application four DispatchingAndroidInjectors
 * over one class-to-builder map. When a target is injected later, its builder provider yields a
 * builder, the builder creates an inner injector, and that injector reads the component's provider
 * fields to set the target's members. Preferences, the auth holder and the view-model factory sit
 * in DoubleCheck providers, so every target shares one of each.
 */
package com.dalrelix.mycards.injection;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

import com.dalrelix.mycards.MainActivity_MembersInjector;
import com.dalrelix.mycards.MyCardsApplication_MembersInjector;
import com.dalrelix.mycards.CardActivity;
import com.dalrelix.mycards.SettingsFragment;
import com.dalrelix.mycards.SettingsFragment_MembersInjector;
import com.dalrelix.mycards.IntroActivity;
import com.dalrelix.mycards.MainActivity;
import com.dalrelix.mycards.MyCardsApplication;
import com.dalrelix.mycards.SplashActivityInjector;
import com.dalrelix.mycards.SplashActivity;
import com.dalrelix.mycards.auth.AuthUserHolder;
import com.dalrelix.mycards.firebase.FirebaseSyncService_MembersInjector;
import com.dalrelix.mycards.firebase.FirebaseSyncService;
import com.dalrelix.mycards.dialogs.SyncStatusDialogFragment;
import com.dalrelix.mycards.dialogs.SyncStatusDialogFragment_MembersInjector;
import com.dalrelix.mycards.settings.AppPreferences;
import com.dalrelix.mycards.preferences.PreferenceStore;
import com.dalrelix.mycards.tasks.RateAppTask;
import com.dalrelix.mycards.tasks.RateAppTaskFactory;
import com.dalrelix.mycards.tasks.ResetOrderTask;
import com.dalrelix.mycards.tasks.ResetOrderTaskFactory;
import com.dalrelix.mycards.tasks.ResetWhatsNewTask;
import com.dalrelix.mycards.tasks.ResetWhatsNewTaskFactory;
import com.dalrelix.mycards.viewmodels.BarcodeListViewModel;
import com.dalrelix.mycards.viewmodels.BarcodeListViewModelFactory;
import com.dalrelix.mycards.viewmodels.MapViewModelFactory;
import com.dalrelix.mycards.viewmodels.MapViewModelFactoryFactory;
import com.dalrelix.mycards.IntroActivityInjector;
import com.dalrelix.mycards.wear.WearSyncService;
import com.dalrelix.mycards.wear.WearSyncService_MembersInjector;
import com.dalrelix.mycards.widgets.WidgetQuickCardConfigureActivity;
import com.dalrelix.mycards.widgets.WidgetQuickCardConfigureActivity_MembersInjector;
import com.dalrelix.mycards.widgets.WidgetQuickCardPinnedReceiver;
import com.dalrelix.mycards.widgets.WidgetQuickCardPinnedReceiver_MembersInjector;
import com.dalrelix.mycards.widgets.WidgetQuickCardProvider;
import com.dalrelix.mycards.widgets.WidgetQuickCardProvider_MembersInjector;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

/**
 * This component defines where we can inject and and allows dependencies on Application level dagger
 * components to map into children components.
 */

public final class ApplicationComponent implements ApplicationInjector {
    /**
     * Kept so that context() can ask the module for the application context on each call.
     */
    private final AppModule module;
    /**
     * The Application given to the builder; both setApplication and build check that it is
     * non-null.
     */
    private final Application application;

    /**
     * One provider per injectable class, eleven in all; each get yields a builder that creates
     * that class's injector. All of them are assigned first in initialize.
     */
    private Provider<MainActivitySubcomponent.Builder> mainActivityInjectorProvider;

    private Provider<IntroActivitySubcomponent.Builder> introActivityInjectorProvider;

    private Provider<SplashActivitySubcomponent.Builder> splashActivityInjectorProvider;

    private Provider<CardActivityInjector.CardActivityInjectorBuilder> cardActivityInjectorProvider;

    private Provider<SettingsFragmentSubcomponent.Builder> settingsFragmentInjectorProvider;

    private Provider<FirebaseSyncServiceInjector.FirebaseSyncServiceInjectorBuilder>
            firebaseSyncServiceInjectorProvider;

    private Provider<SyncStatusDialogFragmentInjector.SyncStatusDialogFragmentInjectorBuilder>
            syncStatusDialogFragmentInjectorProvider;

    private Provider<WidgetQuickCardPinnedReceiverSubcomponent.Builder> pinnedReceiverInjectorProvider;

    private Provider<WearSyncServiceSubcomponent.Builder> wearServiceInjectorProvider;

    private Provider<WidgetQuickCardConfigureActivitySubcomponent.Builder> configureActivityInjectorProvider;

    private Provider<WidgetQuickCardProviderSubcomponent.Builder> widgetProviderInjectorProvider;

    /**
     * Wraps the Application as a constant provider for the factories that need it.
     */
    private Provider<Application> applicationProvider;
    /**
     * Cached, so the component holds one PreferenceStore that the activities and tasks share.
     */
    private Provider<PreferenceStore> preferenceStoreProvider;
    private Provider<AppPreferences> appPreferencesProvider;
    private Provider<AuthUserHolder> authUserHolderProvider;
    /**
     * Not wrapped in DoubleCheck, so this component keeps no single instance of the view model.
     */
    private Provider<BarcodeListViewModel> barcodeListViewModelProvider;
    /**
     * Map handed to MapViewModelFactoryFactory; its only key is BarcodeListViewModel.class.
     */
    private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelMap;
    private Provider<MapViewModelFactory> viewModelFactoryProvider;
    /**
     * Distinct from preferenceStoreProvider: it opens the MYCARDS file directly and serves the
     * pinned receiver, the configure activity and the widget provider.
     */
    private Provider<SharedPreferences> sharedPreferencesProvider;

    /**
     * Entry point: call application(...) and then build(); build fails if no application was
     * supplied.
     */
    public static ApplicationInjectorBuilder builder() {
        return new ApplicationComponentBuilder();
    }

    /**
     * Evaluated on each call rather than cached, and it always yields
     * application.getApplicationContext().
     */
    private Context context() {
        return ContextFactory.provideContext(module, application);
    }

    // Maps every injectable class to the factory of its subcomponent.
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectorMap() {
        // The expected size of 11 matches the entries below. The raw Provider casts are needed
        // because Java generics are invariant: a Provider<Builder> is not a
        // Provider<AndroidInjector.Factory<?>>, even when Builder extends that factory type.
        return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(11)
                .put(MainActivity.class, (Provider) mainActivityInjectorProvider)
                .put(IntroActivity.class, (Provider) introActivityInjectorProvider)
                .put(SplashActivity.class, (Provider) splashActivityInjectorProvider)
                .put(CardActivity.class, (Provider) cardActivityInjectorProvider)
                .put(SettingsFragment.class, (Provider) settingsFragmentInjectorProvider)
                .put(FirebaseSyncService.class, (Provider) firebaseSyncServiceInjectorProvider)
                .put(SyncStatusDialogFragment.class, (Provider) syncStatusDialogFragmentInjectorProvider)
                .put(WidgetQuickCardPinnedReceiver.class,
                        (Provider) pinnedReceiverInjectorProvider)
                .put(WearSyncService.class, (Provider) wearServiceInjectorProvider)
                .put(WidgetQuickCardConfigureActivity.class,
                        (Provider) configureActivityInjectorProvider)
                .put(WidgetQuickCardProvider.class,
                        (Provider) widgetProviderInjectorProvider)
                .build();
    }

    /**
     * Each call builds a new DispatchingAndroidInjector over a freshly built copy of the full map.
     * A dispatching injector looks up the target's class in that map and uses the builder found
     * there to create and run an injector. The string-keyed map is empty, so targets are found
     * only by their class.
     */
    private DispatchingAndroidInjector<Activity> activityInjector() {
        return DispatchingAndroidInjector_Factory.newInstance(
                injectorMap(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
    }

    /**
     * The map is not filtered by type, so this injector also holds the activity, fragment and
     * service entries.
     */
    private DispatchingAndroidInjector<BroadcastReceiver> broadcastReceiverInjector() {
        return DispatchingAndroidInjector_Factory.newInstance(
                injectorMap(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
    }

    /**
     * Also handed to SyncStatusDialogFragment as its child injector.
     */
    private DispatchingAndroidInjector<Fragment> fragmentInjector() {
        return DispatchingAndroidInjector_Factory.newInstance(
                injectorMap(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
    }

    /**
     * The services in the map are FirebaseSyncService and WearSyncService.
     */
    private DispatchingAndroidInjector<Service> serviceInjector() {
        return DispatchingAndroidInjector_Factory.newInstance(
                injectorMap(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
    }

    /**
     * Private, so only ApplicationComponentBuilder.build creates the component. The fields are set
     * before initialize runs, though initialize itself works from its parameters.
     */
    private ApplicationComponent(
            AppModule module,
            Application application) {
        this.application = application;
        this.module = module;
        initialize(module, application);
    }

    /**
     * Order matters: each factory captures the provider fields at creation, so a field read before
     * it is assigned would be captured as null. applicationProvider must precede
     * preferenceStoreProvider and sharedPreferencesProvider, preferenceStoreProvider must precede
     * appPreferencesProvider, and viewModelMap must precede viewModelFactoryProvider.
     */
    private void initialize(
            final AppModule module,
            Application applicationParam) {
        // The builder providers receive this component so that their builders, which are inner
        // classes, can reach the provider fields once all of them are set.
        this.mainActivityInjectorProvider =
                new MainActivityBuilderProvider(this);
        this.introActivityInjectorProvider =
                new IntroActivityBuilderProvider(this);
        this.splashActivityInjectorProvider =
                new SplashActivityBuilderProvider(this);
        this.cardActivityInjectorProvider =
                new CardActivityBuilderProvider(this);
        this.settingsFragmentInjectorProvider =
                new SettingsFragmentBuilderProvider(this);
        this.firebaseSyncServiceInjectorProvider =
                new FirebaseSyncServiceBuilderProvider(this);
        this.syncStatusDialogFragmentInjectorProvider =
                new SyncStatusDialogFragmentBuilderProvider(this);
        this.pinnedReceiverInjectorProvider =
                new PinnedReceiverInjectorBuilderProvider(this);
        this.wearServiceInjectorProvider =
                new WearServiceInjectorBuilderProvider(this);
        this.configureActivityInjectorProvider =
                new WidgetQuickCardConfigureActivityBuilderProvider(this);
        this.widgetProviderInjectorProvider =
                new WidgetQuickCardProviderBuilderProvider(this);
        // Constant provider: get() always returns the same Application that was passed to build.
        this.applicationProvider = InstanceFactory.create(applicationParam);
        // appPreferencesProvider depends on this provider, so both share one PreferenceStore.
        this.preferenceStoreProvider = DoubleCheck.provider(ProvidePreferenceStoreFactory.create(module, applicationProvider));
        // Cached as well, so every consumer holds the same AppPreferences object.
        this.appPreferencesProvider = DoubleCheck.provider(ProvideAppPreferencesFactory.create(module, preferenceStoreProvider));
        // Cached so that every request shares one AuthUserHolder, which AppModule would otherwise
        // create anew on each call.
        this.authUserHolderProvider = DoubleCheck.provider(ProvideAuthUserHolderFactory.create(module));
        // Reads three providers already assigned above, the same Application, AppPreferences and
        // AuthUserHolder providers the other consumers use.
        this.barcodeListViewModelProvider = BarcodeListViewModelFactory.create(applicationProvider, appPreferencesProvider, authUserHolderProvider);
        // The size hint of 1 matches the single entry. The raw cast widens
        // Provider<BarcodeListViewModel> to Provider<ViewModel>, which generics would not allow
        // directly.
        this.viewModelMap = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(1)
                .put(BarcodeListViewModel.class, (Provider) barcodeListViewModelProvider)
                .build();
        // Cached, so MainActivity and SyncStatusDialogFragment receive one shared
        // MapViewModelFactory.
        this.viewModelFactoryProvider = DoubleCheck.provider(MapViewModelFactoryFactory.create(viewModelMap));
        // Depends only on applicationProvider, so its position only needs to come after that one.
        this.sharedPreferencesProvider = DoubleCheck.provider(SharedPreferencesFactory.create(module, applicationProvider));
    }

    /**
     * Sets the four dispatching injectors on the application; each is a separate instance built
     * over its own copy of the map.
     */
    private MyCardsApplication injectMembers(MyCardsApplication instance) {
        MyCardsApplication_MembersInjector.injectActivityInjector(instance, activityInjector());
        MyCardsApplication_MembersInjector.injectServiceInjector(instance, serviceInjector());
        MyCardsApplication_MembersInjector.injectFragmentInjector(instance, fragmentInjector());
        MyCardsApplication_MembersInjector.injectReceiverInjector(instance, broadcastReceiverInjector());
        return instance;
    }

    @Override
    public void inject(MyCardsApplication app) {
        injectMembers(app);
    }

    /**
     * Gives MainActivity its preferences and view-model factory from the cached providers, so
     * every MainActivity receives the same two objects.
     */
    private final class MainActivityInjectorImpl implements MainActivitySubcomponent {
        private MainActivityInjectorImpl(MainActivity activity) {
        }


        /**
         * The provider fields are read at injection time, after initialize has already set them.
         */
        private MainActivity injectMembers(MainActivity instance) {
            MainActivity_MembersInjector.injectPreferences(instance, appPreferencesProvider.get());
            MainActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
            return instance;
        }

        @Override
        public void inject(MainActivity activity) {
            injectMembers(activity);
        }
    }

    /**
     * Package-private inner class, so creating it needs an ApplicationComponent instance, written
     * as component.new.
     */
    final class MainActivityInjectorBuilderImpl implements MainActivitySubcomponent.Builder {

        @Override
        public MainActivitySubcomponent create(
                MainActivity activity) {
            // Every builder's create checks its argument this way, so a null target fails here
            // with NullPointerException rather than during injection.
            Preconditions.checkNotNull(activity);
            return new MainActivityInjectorImpl(activity);
        }
    }

    /**
     * Injects only the PreferenceStore, the same cached instance the other activities receive.
     */
    private final class IntroActivityInjectorImpl implements IntroActivitySubcomponent {
        private IntroActivityInjectorImpl(IntroActivity activity) {
        }

        private IntroActivity injectMembers(IntroActivity instance) {
            IntroActivityInjector.injectPreferences(instance, preferenceStoreProvider.get());
            return instance;
        }

        @Override
        public void inject(IntroActivity activity) {
            injectMembers(activity);
        }
    }

    final class IntroActivityInjectorBuilderImpl implements IntroActivitySubcomponent.Builder {
        @Override
        public IntroActivitySubcomponent create(
                IntroActivity activity) {
            Preconditions.checkNotNull(activity);
            return new IntroActivityInjectorImpl(activity);
        }
    }

    /**
     * Builds the three tasks by calling their factories at each injection; the preference objects
     * inside them come from the cached providers.
     */
    private final class SplashActivityInjectorImpl implements SplashActivitySubcomponent {
        private SplashActivityInjectorImpl(SplashActivity activity) {
        }

        private ResetOrderTask createResetOrderTask() {
            return ResetOrderTaskFactory.create(preferenceStoreProvider.get());
        }

        /**
         * Passes the application context from context(), not the SplashActivity being injected.
         */
        private ResetWhatsNewTask createResetWhatsNewTask() {
            return ResetWhatsNewTaskFactory.create(context(), appPreferencesProvider.get());
        }


        /**
         * Receives both the cached AppPreferences and the cached PreferenceStore.
         */
        private RateAppTask createRateAppTask() {
            return RateAppTaskFactory.create(appPreferencesProvider.get(), preferenceStoreProvider.get());
        }

        /**
         * Every preference object injected here comes from the cached providers, so the tasks and
         * the activity share them.
         */
        private SplashActivity injectMembers(SplashActivity instance) {
            SplashActivityInjector.injectResetOrderTask(instance, createResetOrderTask());
            SplashActivityInjector.injectResetWhatsNewTask(instance, createResetWhatsNewTask());
            SplashActivityInjector.injectRateAppTask(instance, createRateAppTask());
            SplashActivityInjector.injectPreferences(instance, preferenceStoreProvider.get());
            return instance;
        }

        @Override
        public void inject(SplashActivity activity) {
            injectMembers(activity);
        }
    }

    final class SplashActivityInjectorBuilderImpl implements SplashActivitySubcomponent.Builder {
        @Override
        public SplashActivitySubcomponent create(
                SplashActivity activity) {
            Preconditions.checkNotNull(activity);
            return new SplashActivityInjectorImpl(activity);
        }
    }

    private final class CardActivityInjectorImpl implements CardActivityInjector {
        private CardActivityInjectorImpl(CardActivity activity) {
        }

        private CardActivity injectMembers(CardActivity instance) {
            // This class implements this package's CardActivityInjector interface, so the
            // members-injector with the same simple name in com.dalrelix.mycards has to be written
            // fully qualified.
            com.dalrelix.mycards.CardActivityInjector.injectPreferences(instance, preferenceStoreProvider.get());
            return instance;
        }

        @Override
        public void inject(CardActivity activity) {
            injectMembers(activity);
        }
    }

    final class CardActivityInjectorBuilderImpl implements CardActivityInjector.CardActivityInjectorBuilder {

        @Override
        public CardActivityInjector create(
                CardActivity activity) {
            Preconditions.checkNotNull(activity);
            return new CardActivityInjectorImpl(activity);
        }
    }

    /**
     * Supplies the cached AppPreferences to SettingsFragment.
     */
    private final class SettingsFragmentInjectorImpl implements SettingsFragmentSubcomponent {
        private SettingsFragmentInjectorImpl(SettingsFragment fragment) {
        }

        private SettingsFragment injectMembers(SettingsFragment instance) {
            SettingsFragment_MembersInjector.injectSettings(instance, appPreferencesProvider.get());
            return instance;
        }

        @Override
        public void inject(SettingsFragment fragment) {
            injectMembers(fragment);
        }
    }

    final class SettingsFragmentInjectorBuilderImpl implements SettingsFragmentSubcomponent.Builder {
        @Override
        public SettingsFragmentSubcomponent create(
                SettingsFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new SettingsFragmentInjectorImpl(fragment);
        }
    }

    /**
     * Gives the sync service the same cached AppPreferences that the screens use.
     */
    private final class FirebaseSyncServiceInjectorImpl implements FirebaseSyncServiceInjector {
        private FirebaseSyncServiceInjectorImpl(FirebaseSyncService service) {
        }

        private FirebaseSyncService injectMembers(FirebaseSyncService instance) {
            FirebaseSyncService_MembersInjector.injectPrefs(instance, appPreferencesProvider.get());
            return instance;
        }

        @Override
        public void inject(FirebaseSyncService service) {
            injectMembers(service);
        }
    }

    final class FirebaseSyncServiceInjectorBuilderImpl
            implements FirebaseSyncServiceInjector.FirebaseSyncServiceInjectorBuilder {
        @Override
        public FirebaseSyncServiceInjector create(
                FirebaseSyncService service) {
            Preconditions.checkNotNull(service);
            return new FirebaseSyncServiceInjectorImpl(service);
        }
    }

    /**
     * Injects the preferences, the view-model factory and a new fragment injector over the full
     * class map.
     */
    private final class SyncStatusDialogFragmentInjectorImpl implements SyncStatusDialogFragmentInjector {

        private SyncStatusDialogFragmentInjectorImpl(SyncStatusDialogFragment fragment) {
        }

        private SyncStatusDialogFragment injectMembers(SyncStatusDialogFragment instance) {
            SyncStatusDialogFragment_MembersInjector.injectPreferences(instance, appPreferencesProvider.get());
            SyncStatusDialogFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
            // fragmentInjector() builds a new dispatcher on each call, so this fragment gets its
            // own instance.
            SyncStatusDialogFragment_MembersInjector.injectChildInjector(instance, fragmentInjector());
            return instance;
        }

        @Override
        public void inject(SyncStatusDialogFragment fragment) {
            injectMembers(fragment);
        }
    }

    final class SyncStatusDialogFragmentInjectorBuilderImpl
            implements SyncStatusDialogFragmentInjector.SyncStatusDialogFragmentInjectorBuilder {
        @Override
        public SyncStatusDialogFragmentInjector create(
                SyncStatusDialogFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new SyncStatusDialogFragmentInjectorImpl(fragment);
        }
    }

    /**
     * The widget-side classes, which are this receiver, the configure activity and the widget
     * provider, get the plain MYCARDS SharedPreferences rather than PreferenceStore or
     * AppPreferences.
     */
    private final class PinnedReceiverInjectorImpl implements WidgetQuickCardPinnedReceiverSubcomponent {
        private PinnedReceiverInjectorImpl(WidgetQuickCardPinnedReceiver receiver) {
        }

        private WidgetQuickCardPinnedReceiver injectMembers(WidgetQuickCardPinnedReceiver instance) {
            WidgetQuickCardPinnedReceiver_MembersInjector.injectPreferences(instance, sharedPreferencesProvider.get());
            return instance;
        }

        @Override
        public void inject(WidgetQuickCardPinnedReceiver receiver) {
            injectMembers(receiver);
        }
    }

    final class PinnedReceiverInjectorBuilderImpl
            implements WidgetQuickCardPinnedReceiverSubcomponent.Builder {
        @Override
        public WidgetQuickCardPinnedReceiverSubcomponent create(
                WidgetQuickCardPinnedReceiver receiver) {
            Preconditions.checkNotNull(receiver);
            return new PinnedReceiverInjectorImpl(receiver);
        }
    }

    /**
     * Wear sync reads AppPreferences, which it shares with the other consumers through
     * DoubleCheck.
     */
    private final class WearServiceInjectorImpl implements WearSyncServiceSubcomponent {
        private WearServiceInjectorImpl(WearSyncService service) {
        }

        private WearSyncService injectMembers(WearSyncService instance) {
            WearSyncService_MembersInjector.injectSyncSettings(instance, appPreferencesProvider.get());
            return instance;
        }

        @Override
        public void inject(WearSyncService service) {
            injectMembers(service);
        }
    }

    final class WearServiceInjectorBuilderImpl
            implements WearSyncServiceSubcomponent.Builder {
        @Override
        public WearSyncServiceSubcomponent create(
                WearSyncService service) {
            Preconditions.checkNotNull(service);
            return new WearServiceInjectorImpl(service);
        }
    }

    private final class ConfigureActivityInjectorImpl implements
            WidgetQuickCardConfigureActivitySubcomponent {
        private ConfigureActivityInjectorImpl(WidgetQuickCardConfigureActivity activity) {
        }

        private WidgetQuickCardConfigureActivity injectMembers(WidgetQuickCardConfigureActivity instance) {
            // The same cached SharedPreferences instance that the receiver and the widget provider
            // get.
            WidgetQuickCardConfigureActivity_MembersInjector.injectPreferences(instance, sharedPreferencesProvider.get());
            return instance;
        }

        @Override
        public void inject(WidgetQuickCardConfigureActivity activity) {
            injectMembers(activity);
        }
    }

    final class ConfigureActivityInjectorBuilderImpl
            implements WidgetQuickCardConfigureActivitySubcomponent.Builder {
        @Override
        public WidgetQuickCardConfigureActivitySubcomponent create(
                WidgetQuickCardConfigureActivity activity) {
            Preconditions.checkNotNull(activity);
            return new ConfigureActivityInjectorImpl(activity);
        }
    }

    private final class WidgetProviderInjectorImpl implements WidgetQuickCardProviderSubcomponent {
        private WidgetProviderInjectorImpl(WidgetQuickCardProvider provider) {
        }

        private WidgetQuickCardProvider injectMembers(WidgetQuickCardProvider instance) {
            WidgetQuickCardProvider_MembersInjector.injectPreferences(instance, sharedPreferencesProvider.get());
            return instance;
        }

        @Override
        public void inject(WidgetQuickCardProvider provider) {
            injectMembers(provider);
        }
    }

    final class WidgetProviderInjectorBuilderImpl
            implements WidgetQuickCardProviderSubcomponent.Builder {
        @Override
        public WidgetQuickCardProviderSubcomponent create(
                WidgetQuickCardProvider provider) {
            Preconditions.checkNotNull(provider);
            return new WidgetProviderInjectorImpl(provider);
        }
    }

    /**
     * Collects only the Application; build creates the AppModule itself, so a caller cannot supply
     * one.
     */
    private static final class ApplicationComponentBuilder implements ApplicationInjectorBuilder {
        /**
         * Null until application(...) or setApplication is called, and build checks it.
         */
        private Application application;

        @Override
        public ApplicationInjectorBuilder application(
                Application application) {
            // Delegates so that both entry points apply the same null check.
            this.setApplication(application);
            return this;
        }

        @Override
        public ApplicationInjector build() {
            // Throws IllegalStateException if application(...) was never called.
            Preconditions.checkBuilderRequirement(application, Application.class);
            return new ApplicationComponent(
                    new AppModule(),
                    application);
        }

        public ApplicationComponentBuilder setApplication(Application application) {
            // A null argument is rejected here with NullPointerException instead of waiting for
            // build.
            this.application = Preconditions.checkNotNull(application);
            return this;
        }
    }
}

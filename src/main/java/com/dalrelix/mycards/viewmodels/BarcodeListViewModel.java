/*
 * Backs the barcode list screen. Filter, search, location, permission and preference changes each
 * end in refreshBarcodes, which reads the last location (or a stub), the nearby place names and
 * the search query, loads cards on the computation scheduler and publishes a BarcodeListConfig to
 * barcodes on the main thread. The constructor subscribes to EventBus sync and generation events
 * and to a single read of the Firebase server clock offset; that offset is later added to
 * System.currentTimeMillis() wherever a modified time is stamped. Edits, pins, removals and scans
 * run as Rx chains kept in one CompositeDisposable, which onCleared disposes. Their completions
 * fan out to wear sync, Firebase push or delete, app shortcuts and the quick card widget.
 */
package com.dalrelix.mycards.viewmodels;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Application;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.MutableLiveData;

import com.crashlytics.android.Crashlytics;
import com.dalrelix.mycards.adapters.barcode.BarcodeListConfig;
import com.dalrelix.mycards.auth.AuthUser;
import com.dalrelix.mycards.auth.AuthUserHolder;
import com.dalrelix.mycards.barcode.BarcodeEntity;
import com.dalrelix.mycards.firebase.FirebaseSyncService;
import com.dalrelix.mycards.firebase.analytics.AnalyticsEvents;
import com.dalrelix.mycards.helpers.BarcodeFormatMapper;
import com.dalrelix.mycards.helpers.FileNameUtils;
import com.dalrelix.mycards.location.LocationLiveData;
import com.dalrelix.mycards.services.BarcodeGeneratorIntentService;
import com.dalrelix.mycards.services.BarcodeImageReaderService;
import com.dalrelix.mycards.services.ShortcutManagerService;
import com.dalrelix.mycards.services.events.BarcodeEvent;
import com.dalrelix.mycards.services.events.EventBus;
import com.dalrelix.mycards.services.events.ServiceMessage;
import com.dalrelix.mycards.services.events.StatusEvent;
import com.dalrelix.mycards.settings.AppPreferences;
import com.dalrelix.mycards.wear.WearSyncService;
import com.dalrelix.mycards.widgets.WidgetQuickCardProvider;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.Task;
import com.google.android.libraries.places.compat.PlaceDetectionClient;
import com.google.android.libraries.places.compat.PlaceLikelihood;
import com.google.android.libraries.places.compat.PlaceLikelihoodBufferResponse;
import com.google.android.libraries.places.compat.Places;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import durdinapps.rxfirebase2.RxFirebaseDatabase;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class BarcodeListViewModel extends AndroidViewModel {

    private static final String TAG = "BarcodeListViewModel";

    private AppPreferences settings;
    private AuthUserHolder authRepository;
    /**
     * Latest built list config. It stays null until the first refreshBarcodes completes, and
     * initialize, setZoomedOut, setFilters and setBarcodePinned use that null as a "no list yet"
     * check.
     */
    private MutableLiveData<BarcodeListConfig> barcodes;
    /**
     * Fed only by observeSyncStatus, which forwards in-progress, error and success events.
     */
    private MutableLiveData<StatusEvent> syncStatus;

    /**
     * scanImage sets a basic message while a read is pending, then a payload or an empty message;
     * clearScanState resets it to null.
     */
    private MutableLiveData<ServiceMessage> scanResult;
    private MutableLiveData<BarcodeEvent> generationState;
    /**
     * Carries no data. Each setValue(null) from getUser makes the switchMap below re-subscribe to
     * the repository's user LiveData.
     */
    private MutableLiveData<Void> refreshTrigger;

    private LiveData<AuthUser> userLiveData;
    private PlaceDetectionClient placeDetectionClient;

    private CompositeDisposable disposables;

    /**
     * Stays null until the first successful place lookup, then is replaced by a fresh list on each
     * success; getAllBarcodes receives it as is.
     */
    private List<String> nearbyPlaceNames;
    /**
     * Copied into each config so the nearby section can show a loading state. It is cleared only
     * when a place lookup finishes, success or failure.
     */
    private boolean nearbyLoading;
    /**
     * Replaced by updateLocation only after a move of 10 m or more; while null, list builds use a
     * stub location.
     */
    private Location lastLocation;
    /**
     * Null means no search. setSearchFilter stores empty text as null.
     */
    private String searchQuery;

    // offset between the local clock and the Firebase server clock
    private long serverTimeOffset = 0L;

    /**
     * Exposed by getLocation. refreshLocationPermission asks it to refresh after permission
     * changes.
     */
    private LocationLiveData locationSource;


    /**
     * Package-private, so instances come from BarcodeListViewModelFactory. The three observers
     * start here, so service events reach the LiveData from creation on.
     */
    BarcodeListViewModel(Application application,
                         AppPreferences settings,
                         AuthUserHolder authRepository) {
        super(application);
        System.out.println("VIEW MODEL CREATE");
        this.settings = settings;
        this.authRepository = authRepository;

        barcodes = new MutableLiveData<>();
        syncStatus = new MutableLiveData<>();
        generationState = new MutableLiveData<>();
        scanResult = new MutableLiveData<>();
        refreshTrigger = new MutableLiveData<>();

        // switchMap is lazy: userLiveData emits nothing until getUser has set refreshTrigger at
        // least once.
        userLiveData = Transformations.switchMap(refreshTrigger, (_void) -> this.authRepository.getUserLiveData());

        placeDetectionClient = Places.getPlaceDetectionClient(getApplication(), null);
        disposables = new CompositeDisposable();

        observeSyncStatus();
        observeServerTimeOffset();
        observeGenerationEvents();

        // With nearby shown, the first lists report loading until a place lookup triggered by
        // updateLocation completes.
        if(settings.getShowNearby()) {
            nearbyLoading = true;
        }

        locationSource = new LocationLiveData(getApplication());
    }

    /**
     * Asks Places for the current place likelihoods with no filter. Both outcomes clear
     * nearbyLoading and rebuild the list, so the loading state cannot outlive the request.
     */
    private void loadNearbyPlaces() {
        // get nearby locations
        Task<PlaceLikelihoodBufferResponse> placeResult = placeDetectionClient.getCurrentPlace(null);
        // A Play services Task listener added without an executor runs on the main thread, which
        // is where refreshBarcodes' chain is started.
        placeResult.addOnCompleteListener( task -> {
            if (task.isSuccessful() && task.getResult() != null) {
                PlaceLikelihoodBufferResponse likelyPlaces = task.getResult();

                nearbyPlaceNames = new ArrayList<>();
                for (PlaceLikelihood placeLikelihood : likelyPlaces) {
                    // getName returns a CharSequence, hence the cast. Names are copied out before
                    // the buffer is released below.
                    nearbyPlaceNames.add((String) placeLikelihood.getPlace().getName());
                }
                // The response is a buffer that must be released; only the copied names are used
                // after this point.
                likelyPlaces.release();
                nearbyLoading = false;
                refreshBarcodes();
            } else {
                nearbyLoading = false;
                refreshBarcodes();
                Log.e(TAG, "Exception", task.getException());
            }
        });
    }

    /**
     * fromCallable reads lastLocation when the chain is subscribed, not when it is built, so each
     * refresh uses the newest accepted location.
     */
    private Single<Location> currentLocationOrStub() {
        return Single.fromCallable(() -> {
            if (lastLocation != null) {
                return lastLocation;
            } else {
                return new Location(BarcodeEntity.LAST_LOCATION_STUB);
            }
        });
    }

    private boolean hasCameraPermission(){
        return ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }
    private boolean hasLocationPermission(){
        return ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }
    /**
     * Settings and permissions are read inside map, on the computation thread, at build time. For
     * example, with zero cards and getting-started not suppressed, the config shows the
     * getting-started card.
     */
    private Single<BarcodeListConfig> buildBarcodeListModel() {
        return currentLocationOrStub()
                .subscribeOn(Schedulers.computation())
                .flatMap(location -> BarcodeEntity.getAllBarcodes(location, nearbyPlaceNames, searchQuery))
                .map(cards -> {
                    BarcodeListConfig.BarcodeListConfigBuilder configBuilder = new BarcodeListConfig.BarcodeListConfigBuilder(cards);
                    configBuilder.setCompactView(settings.getCompactView());
                    configBuilder.setShowPinned(settings.getShowPinned());
                    configBuilder.setShowNearby(settings.getShowNearby());
                    configBuilder.setShowWhatsNew(settings.getShowWhatsNew());
                    configBuilder.setShowRateApp(settings.getShowRateApp());
                    configBuilder.setNearbyLoading(nearbyLoading);
                    // Example: with zero cards and getSuppressGettingStarted false, this is true;
                    // with one card, it is false.
                    configBuilder.setShowGettingStarted(cards.isEmpty() && !settings.getSuppressGettingStarted());
                    configBuilder.setShowCameraHint(shouldShowCameraHint());
                    configBuilder.setShowLocationHint(shouldShowLocationHint());
                    configBuilder.setOnline(FileNameUtils.isOnline(getApplication()));
                    configBuilder.setSearchQuery(this.searchQuery);

                    return configBuilder.build();
                });
    }

    /**
     * Blocking sign-out, which must run off the main thread (removeAllBarcodes subscribes it on
     * io). With no signed-in user it completes without doing anything. A Google user is also
     * signed out of the Google client: connection and sign-out each wait up to 5 s, and a failed
     * connection errors the Completable.
     */
    private Completable signOut() {
        return Completable.fromAction( () -> {
            if(authRepository.getUserLiveData().getValue() != null) {

                if (authRepository.getUserLiveData().getValue().isGoogleProvider()) {
                    FirebaseAuth.getInstance().signOut();
                    GoogleApiClient.Builder builder = new GoogleApiClient.Builder(getApplication());
                    GoogleApiClient client = builder.addApi(Auth.GOOGLE_SIGN_IN_API).build();
                    client.blockingConnect(5, TimeUnit.SECONDS);

                    if (client.isConnected()) {
                        Auth.GoogleSignInApi.signOut(client).await(5, TimeUnit.SECONDS);
                        client.disconnect();
                    } else {
                        client.disconnect();
                        throw new Exception("could not connect to google api client");
                    }
                } else {
                    FirebaseAuth.getInstance().signOut();
                }
            }
        });
    }


    /**
     * Each call adds its own subscription; overlapping calls each set barcodes when they finish. A
     * failure is logged to Crashlytics and leaves the previous list in place.
     */
    private void refreshBarcodes() {
        disposables.add(buildBarcodeListModel()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(config -> barcodes.setValue(config), Crashlytics::logException));
    }

    private boolean shouldShowCameraHint() {
        // Hidden once permission is granted or once dismissCameraPermission has set the suppress
        // flag.
        return !hasCameraPermission() && !settings.getSuppressCameraPermissionRequest();
    }
    private boolean shouldShowLocationHint() {
        // Unlike the camera hint, there is no suppress flag. dismissLocationPermission instead
        // turns the nearby section off.
        return !hasLocationPermission();
    }

    private Completable nearbyPlacesAction() {
        // Wrapped as a Completable so updateLocation can chain it after a delay.
        return Completable.fromAction( this::loadNearbyPlaces);
    }

    /**
     * Every event is forwarded to generationState. Only BARCODE_GENERATION_EXITING also refreshes,
     * sends the record to the wear device and, for accounts with an email, pushes it to Firebase.
     */
    private void observeGenerationEvents(){
        // Events are observed on the main thread because MutableLiveData.setValue must run there.
        // Firebase push needs a signed-in user with an email.
        disposables.add(EventBus.getInstance().observe(BarcodeEvent.class)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    generationState.setValue(event);
                    if (event.getType() == BarcodeEvent.BARCODE_GENERATION_EXITING) {
                        refreshBarcodes();
                        WearSyncService.requestAddBarcode(getApplication(), event.getRecordId());
                        if (authRepository.getUserLiveData().getValue() != null && authRepository.getUserLiveData().getValue().hasEmail()) {
                            FirebaseSyncService.startPush(getApplication(), event.getRecordId());
                        }
                    }
                }));
    }

    /**
     * A single read of .info/serverTimeOffset, not a live listener. Until it arrives, timestamps
     * use offset 0. Example: an offset of -1200 ms with a local clock of 1,000,000 stamps 998,800.
     */
    private void observeServerTimeOffset(){
        disposables.add(RxFirebaseDatabase.observeSingleValueEvent(FirebaseDatabase.getInstance().getReference().child(".info/serverTimeOffset"), snapshot -> snapshot.getValue(Long.class)
        ).subscribe(offset -> {
            serverTimeOffset = offset;
        }));
    }

    /**
     * Progress and error states are forwarded only. SUCCESS also rebuilds the list, refreshes
     * shortcuts after a full sync on API 25 or later, and updates the widget. States not listed
     * are ignored.
     */
    private void observeSyncStatus() {
        disposables.add(EventBus.getInstance().observe(StatusEvent.class)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    switch (event.getState()) {
                        case STARTING:
                        case FINISHING:
                        case RUNNING:
                        case ERRORING:
                        case ERROR: {
                            syncStatus.setValue(event);
                            break;
                        }
                        case SUCCESS: {
                            refreshBarcodes();

                            if (event.getSyncType() == StatusEvent.SyncType.TYPE_FULL &&
                                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                                ShortcutManagerService.refresh(getApplication());
                            }
                            syncStatus.setValue(event);
                            WidgetQuickCardProvider.requestUpdate(getApplication());
                            break;
                        }
                    }
                }));
    }

    /**
     * Starts a sync regardless of sign-in state or the stored timestamps.
     */
    public void manualSync(){

        FirebaseAnalytics.getInstance(getApplication()).logEvent("manual_sync", null);

        FirebaseSyncService.start(getApplication());
    }
    /**
     * Starts a sync only when the stored last-sync time is older than the user's lastUpdated. For
     * example, 100 < 150 starts one, while equal values log and skip. Without a user, the sync
     * timestamps are reset. Preference-based user properties are set in both cases.
     */
    public void onUserSignedIn() {

        if(authRepository.getUserLiveData().getValue() != null) {

            if(settings.getLastServerSync() < authRepository.getUserLiveData().getValue().getLastUpdated()) {
                FirebaseSyncService.start(getApplication());
            } else {
                Log.i(TAG, "no firebase sync required.");
            }

            AnalyticsEvents.setUserProperty(getApplication(), "has_account", "true");
            AnalyticsEvents.setUserProperty(getApplication(), "auth_provider", authRepository.getUserLiveData().getValue().getProviderId());

        } else {
            settings.resetSyncTimestamps();
            AnalyticsEvents.setUserProperty(getApplication(), "has_account", "false");
        }

        AnalyticsEvents.setUserProperty(getApplication(),"wear_sync", settings.getWearSync() ? "true" : "false");
        AnalyticsEvents.setUserProperty(getApplication(), "compact_view", settings.getCompactView() ? "true" : "false");
        AnalyticsEvents.setUserProperty(getApplication(), "nearby_enabled", settings.getShowNearby() ? "true" : "false");
        AnalyticsEvents.setUserProperty(getApplication(), "pinned_enabled", !settings.getShowPinned() ? "false" : "true");
    }

    /**
     * Builds the list once; calls made after a list exists do nothing, so repeated screen creation
     * does not reload it.
     */
    public void initialize() {
        if(barcodes.getValue() == null) {
            refreshBarcodes();
        }
    }

    /**
     * Disposing stops every pending chain and observer. settings and authRepository are nulled, so
     * no method that reads them may run after this.
     */
    @Override
    protected void onCleared() {
        super.onCleared();
        disposables.dispose();
        settings = null;
        authRepository = null;
    }

    public AppPreferences getSettings() {
        return settings;
    }

    public LiveData<ServiceMessage> getScanState() {
        return scanResult;
    }

    public LiveData<BarcodeEvent> getGenerationState() {
        return generationState;
    }

    public LiveData<BarcodeListConfig> getBarcodes(){
        return barcodes;
    }

    /**
     * Each call re-triggers the switchMap, so it must be called on the main thread, where setValue
     * is allowed.
     */
    public LiveData<AuthUser> getUser() {
        refreshTrigger.setValue(null);
        return userLiveData;
    }

    public LiveData<Location> getLocation() {
        return locationSource;
    }

    public LiveData<StatusEvent> getSyncState(){
        return syncStatus;
    }

    public void refreshCameraPermission(){
        refreshBarcodes();
    }

    public void dismissCameraPermission() {
        settings.setSuppressCameraPermissionRequest(true);
        refreshBarcodes();
    }

    /**
     * nearbyLoading stays true until a later loadNearbyPlaces run finishes.
     */
    public void refreshLocationPermission() {
        nearbyLoading = true;
        locationSource.refresh();
        refreshBarcodes();
    }

    public void dismissLocationPermission() {
        settings.setShowNearby(false);
        refreshBarcodes();
    }

    public void refreshLocationSettings() {
        refreshBarcodes();
    }

    /**
     * Re-saves every card in the current list whose order is above 0 and queues each for wear on
     * the io thread, then refreshes shortcuts on the main thread. Unpinned cards (order 0) are not
     * saved here.
     */
    @SuppressLint("CheckResult")
    public void savePinnedOrder() {
        disposables.add(Completable.fromAction(() -> {
            if(barcodes.getValue() != null) {
                for (BarcodeEntity barcode : barcodes.getValue().getCards()) {
                    if (barcode.getOrder() > 0) {
                        barcode.update();
                        WearSyncService.requestAddBarcode(getApplication(), barcode.getId());
                    }
                }
            }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(() -> {
            ShortcutManagerService.refresh(getApplication());
        }));
    }

    /**
     * The threshold steps 25 to 100 to 200, and the next dismissal suppresses the prompt. Any
     * other stored value is treated like 200. The user property records the threshold being
     * dismissed, for example 100 when moving to 200.
     */
    public void dismissRating() {

        int rateThreshold = settings.getRateAppThreshold();

        if (rateThreshold == 25) {
            AnalyticsEvents.setUserProperty(getApplication(),"rating_threshold", String.valueOf(25));
            settings.setRateAppThreshold(100);
        } else if (rateThreshold == 100) {
            AnalyticsEvents.setUserProperty(getApplication(),"rating_threshold", String.valueOf(100));
            settings.setRateAppThreshold(200);
        } else if (rateThreshold == 200) {
            AnalyticsEvents.setUserProperty(getApplication(),"rating_threshold", String.valueOf(200));
            settings.setSuppressShowRateApp(true);
        } else {
            AnalyticsEvents.setUserProperty(getApplication(),"rating_threshold", String.valueOf(200));
            settings.setSuppressShowRateApp(true);
        }

        settings.setShowRateApp(false);
        refreshBarcodes();
    }

    public void dismissGetStarted() {
        settings.setSuppressGettingStarted(true);
        refreshBarcodes();
    }

    /**
     * Stores the installed versionCode. If the package lookup fails, only a stack trace is
     * printed, and the card is still hidden below.
     */
    public void dismissReleaseNotes() {

        try {
            int versionCode = getApplication().getPackageManager().getPackageInfo(getApplication().getPackageName(), 0).versionCode;
            settings.setWhatsNewVersion(versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        settings.setShowWhatsNew(false);
        refreshBarcodes();
    }

    public void clearScanState() {
        scanResult.setValue(null);
    }

    /**
     * Card removal starts only after sign-out completes, so a sign-out failure stops the chain
     * before any card is removed. On success, shortcuts, wear sync, sync timestamps, prompts and
     * filters, the list and the widget are all reset.
     */
    public void removeAllBarcodes() {
        disposables.add(signOut()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .andThen(BarcodeEntity.removeAllBarcodes(getApplication()))
                .subscribe(() -> {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                        ShortcutManagerService.refresh(getApplication());
                    }
                    WearSyncService.requestDisableSync(getApplication());
                    settings.resetSyncTimestamps();
                    settings.resetPromptsAndFilters();
                    refreshBarcodes();
                    WidgetQuickCardProvider.requestUpdate(getApplication());
                }));
    }

    /**
     * Only restamps the modified time with the server-corrected clock and saves the record.
     * onErrorComplete turns a failed lookup or save into completion, so the refresh and push still
     * run.
     */
    public void reloadBarcodeLocations(long barcodeId) {
        disposables.add(BarcodeEntity.getBarcode(barcodeId)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMapCompletable( b -> {
                    b.setModified(System.currentTimeMillis() + serverTimeOffset);
                    return BarcodeEntity.updateBarcode(b);
                })
                .onErrorComplete()
                .subscribe(() -> {
                    refreshBarcodes();
                    if (authRepository.getUserLiveData().getValue() != null && authRepository.getUserLiveData().getValue().hasEmail()) {
                        FirebaseSyncService.startPush(getApplication(), barcodeId);
                    }
        }));
    }

    /**
     * The remote delete is requested with the loaded record's remote ID before the local removal.
     * onErrorComplete means the refresh, wear delete, shortcut refresh and widget update run even
     * if the lookup failed.
     */
    public void removeBarcode(long barcodeId) {
        disposables.add(BarcodeEntity.getBarcode(barcodeId)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMapCompletable(barcode -> {
                    if (authRepository.getUserLiveData().getValue() != null && authRepository.getUserLiveData().getValue().hasEmail()) {
                        FirebaseSyncService.startDelete(getApplication(), barcode.getRemoteID());
                    }
                    return BarcodeEntity.removeBarcode(getApplication(), barcode);
                })
                .onErrorComplete()
                .subscribe(() -> {
                    refreshBarcodes();
                    WearSyncService.requestDeleteBarcode(getApplication(), barcodeId);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                        ShortcutManagerService.refresh(getApplication());
                    }
                    WidgetQuickCardProvider.requestUpdate(getApplication());
                }));
    }

    /**
     * Called when a location update is received and a list refresh is required.
     */
    public void updateLocation(Location currentLocation) {
        // abort if the change in distance is less than 10 meters.
        if(lastLocation != null && currentLocation.distanceTo(lastLocation) < 10.0f) {
            // Example: a new fix 7 m from the last one returns here, and the list is not rebuilt.
            return;
        }

        // The first fix is always accepted because lastLocation starts null.
        lastLocation = currentLocation;
        nearbyLoading = true;
        refreshBarcodes();

        // The list is rebuilt at once with the new location. The place lookup is started 500 ms
        // later on io, and its result arrives later through the Task listener, which clears
        // nearbyLoading and rebuilds again.
        disposables.add(Completable.complete()
                .delay(500, TimeUnit.MILLISECONDS)
                .andThen(nearbyPlacesAction())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe());
    }

    /**
     * Ignored until a list has been built once. This also applies to setFilters.
     */
    public void setZoomedOut(boolean isCompact) {
        if(barcodes.getValue() != null) {
            settings.setCompactView(isCompact);
            refreshBarcodes();
        }
    }

    public void setFilters(boolean showNearby, boolean showPinned, boolean isCompact) {

        if(barcodes.getValue() != null) {

            settings.setShowNearby(showNearby);
            settings.setShowPinned(showPinned);
            settings.setCompactView(isCompact);

            refreshBarcodes();

            // User properties are re-logged from the values just saved.
            AnalyticsEvents.setUserProperty(getApplication(),"compact_view", settings.getCompactView() ? "true" : "false");
            AnalyticsEvents.setUserProperty(getApplication(),"nearby_enabled", settings.getShowNearby() ? "true" : "false");
            AnalyticsEvents.setUserProperty(getApplication(),"pinned_enabled", !settings.getShowPinned() ? "false" : "true");
        }
    }

    /**
     * Renames, recolours and re-activates the record with a server-corrected timestamp. Because
     * errors are swallowed, the fan-out in subscribe runs even when nothing was saved.
     */
    public void updateBarcode(long barcodeId, String newName, int newColor) {
        disposables.add(BarcodeEntity.getBarcode(barcodeId)
        .subscribeOn(Schedulers.computation())
        .observeOn(AndroidSchedulers.mainThread())
        .flatMapCompletable(barcode -> {
            barcode.setName(newName);
            barcode.setColor(newColor);
            barcode.setState(BarcodeEntity.STATE_ACTIVE);
            barcode.setModified(System.currentTimeMillis() + serverTimeOffset);

            return BarcodeEntity.updateBarcode(barcode);
        })
        .onErrorComplete()
        .subscribe(() -> {
            refreshBarcodes();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                ShortcutManagerService.refresh(getApplication());
            }
            WidgetQuickCardProvider.requestUpdate(getApplication());
            WearSyncService.requestAddBarcode(getApplication(), barcodeId);

            if (authRepository.getUserLiveData().getValue() != null && authRepository.getUserLiveData().getValue().hasEmail()) {
                FirebaseSyncService.startPush(getApplication(), barcodeId);
            }
        }));
    }

    public void generateBarcode(String name, int color, String code, String type, int width, int height) {
        // Passes the current offset, which is 0 if the server read has not arrived yet.
        BarcodeGeneratorIntentService.start(getApplication(), name, color, code, type, width, height, serverTimeOffset);
    }

    public void scanImage(Uri imageUri) {

        // The basic message marks a read in progress until a payload or empty message replaces it.
        scanResult.setValue(ServiceMessage.createBasic());

        // Delay also postpones completion of an empty Flowable, so this completes after 1.5 s.
        Completable timer = Flowable.empty()
                .delay(1500, TimeUnit.MILLISECONDS)
                .ignoreElements();

        // The 6 s timeout covers the 1.5 s wait too, leaving about 4.5 s for the read. A timeout,
        // read error or format-mapping exception all end in an empty message.
        disposables.add(timer
                .andThen(BarcodeImageReaderService.readBarcode(getApplication(), imageUri))
                .timeout(6, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        success -> {
                            try {
                                scanResult.setValue(ServiceMessage.createWithPayload(
                                        BarcodeFormatMapper.getFormatName(success.format),
                                        success.rawValue
                                ));
                            } catch (Exception ex) {
                                ex.printStackTrace();

                                scanResult.setValue(ServiceMessage.createEmpty());
                            }
                        },
                        error -> {
                            error.printStackTrace();

                            scanResult.setValue(ServiceMessage.createEmpty());
                        }
                ));

    }

    public void setSearchFilter(String query) {
        // Example: "" or null is stored as null, while "gym" is stored as is.
        searchQuery = TextUtils.isEmpty(query) ? null : query;
        refreshBarcodes();
    }

    /**
     * Order is 1 when pinned and 0 otherwise. savePinnedOrder re-saves only orders above 0.
     * Nothing happens before a list exists.
     */
    public void setBarcodePinned(long barcodeId, boolean pinned) {
        if(barcodes.getValue() != null) {
            disposables.add(BarcodeEntity.getBarcode(barcodeId)
                    .flatMapCompletable(b -> Completable.fromAction( () -> {
                        if(pinned) {
                            b.setOrder(1);
                            b.update();
                        } else {
                            b.setOrder(0);
                            b.update();
                        }

                    }))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(() -> {
                        WearSyncService.requestAddBarcode(getApplication(), barcodeId);

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                            ShortcutManagerService.refresh(getApplication());
                        }
                        refreshBarcodes();
                    })
                );
        }
    }
}

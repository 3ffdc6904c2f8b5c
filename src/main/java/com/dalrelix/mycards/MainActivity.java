/*
 * Runs the main card list screen. It binds the toolbar buttons, a grid RecyclerView and a search
 * action view, and sends user actions to a BarcodeListViewModel. The view model's LiveData streams
 * (user, scan state, sync state, generation events and the card list) then drive what the screen
 * shows. Camera scans go through ZXing's IntentIntegrator after a runtime permission check. Picked
 * images and saved card data go to the view model, which reports progress through scan and
 * generation states that open or dismiss one shared progress dialog. The MaterialDialogs the
 * activity opens are collected in dialogs so that onPause can dismiss them together.
 */
package com.dalrelix.mycards;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Color;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.LiveDataReactiveStreams;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.core.view.ViewCompat;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jakewharton.rxbinding2.support.v7.widget.RxSearchView;
import com.jakewharton.rxbinding2.view.RxView;

import com.afollestad.materialdialogs.color.ColorChooserDialog;
import com.crashlytics.android.Crashlytics;
import com.dalrelix.mycards.adapters.barcode.BarcodeListAdapter;
import com.dalrelix.mycards.adapters.barcode.DetailListItem;
import com.dalrelix.mycards.auth.AuthUser;
import com.dalrelix.mycards.barcode.BarcodeEntity;
import com.dalrelix.mycards.customviews.CustomRecyclerView;
import com.dalrelix.mycards.dialogs.BarcodeDialog;
import com.dalrelix.mycards.dialogs.CardFiltersDialogFragment;
import com.dalrelix.mycards.dialogs.EditBarcodeDialogFragment;
import com.dalrelix.mycards.dialogs.SyncStatusDialogFragment;
import com.dalrelix.mycards.firebase.analytics.AnalyticsEvents;
import com.dalrelix.mycards.helpers.SpacingDecoration;
import com.dalrelix.mycards.helpers.Urls;
import com.dalrelix.mycards.helpers.ZoomGestureListener;
import com.dalrelix.mycards.settings.AppPreferences;
import com.dalrelix.mycards.viewmodels.BarcodeListViewModel;
import com.dalrelix.mycards.viewmodels.MapViewModelFactory;
import com.dalrelix.mycards.services.BarcodeGeneratorIntentService;
import com.dalrelix.mycards.services.ShortcutManagerService;
import com.dalrelix.mycards.services.events.BarcodeEvent;
import com.dalrelix.mycards.widgets.WidgetQuickCardPinnedReceiver;
import com.dalrelix.mycards.widgets.WidgetQuickCardProvider;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.zxing.DecodeHintType;
import com.google.zxing.integration.android.IntentIntegrator;

import dagger.android.AndroidInjection;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;

/**
 * Implements the callbacks of the filter, sync, edit, new-barcode and color dialogs and of the
 * list adapter. Each callback either forwards to cardViewModel or opens another screen or dialog.
 */
public class MainActivity extends EmulatorCheckActivity implements
        SyncStatusDialogFragment.OnSignOutRequestedListener,
        CardFiltersDialogFragment.OnFiltersCompleteListener,
        BarcodeListAdapter.ItemActionListener,
        ColorChooserDialog.ColorCallback,
        EditBarcodeDialogFragment.OnBarcodeSavedListener,
        BarcodeDialog.SaveListener {

    /**
     * Set to true when a rationale is due before a permission request. onRequestPermissionsResult
     * checks it so that a denial given right after a rationale does not also open the "go to
     * settings" dialog; that handler then resets it to false.
     */
    private boolean permissionRequested;
    /**
     * Set when the camera option is chosen on Android M or later. After the permission is granted,
     * onRequestPermissionsResult clears it and runs checkCameraPermissionAndScan again, so the
     * scan goes ahead without a second tap.
     */
    private boolean pendingCameraScan;
    /**
     * Set by onFiltersChosen when the nearby or pinned filter is switched on. It is used up by the
     * next non-null list emission, which posts a smooth scroll to position 0.
     */
    private boolean scrollToTopPending;
    /**
     * The one progress dialog shared by image scanning and barcode generation. dismissScanDialog
     * closes whatever instance this field holds at that moment.
     */
    private MaterialDialog scanGenerateDialog;

    /**
     * Receives every touch on the list except ACTION_UP; see setupTouchHandling.
     */
    private ScaleGestureDetector scaleGestureDetector;

    /**
     * Last search query. It is restored from saved state in onCreate, put back into the search
     * view in onCreateOptionsMenu, and updated by the debounced query events.
     */
    String searchFilter;

    /**
     * ButterKnife fills these views in onCreate after setContentView. They stay null if onCreate
     * returns early for an emulator.
     */
    @BindView(R.id.recyclerView)
    CustomRecyclerView recyclerView;
    @BindView(R.id.appbarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.buttonFirebase)
    ImageButton buttonFirebase;
    @BindView(R.id.buttonSearch)
    ImageButton buttonSearch;
    @BindView(R.id.buttonSettings)
    ImageButton buttonSettings;
    @BindView(R.id.buttonScan)
    ImageButton buttonScan;
    @BindView(R.id.buttonListOptions)
    ImageButton buttonListOptions;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.textViewTitle1)
    TextView textViewTitle;

    /**
     * Restored from saved state in onCreate, saved again in onSaveInstanceState, and passed to
     * generateBarcode in onBarcodeSaved.
     */
    int screenHeight;
    int screenWidth;

    /* System */
    MaterialDialog activeDialog;
    /**
     * Dialogs shown by this activity, dismissed in onPause. The list is created near the end of
     * onCreate, after the observers are registered.
     */
    List<MaterialDialog> dialogs;

    /* Classes */
    @Inject
    AppPreferences preferences;

    /* Adapter */
    BarcodeListAdapter adapter;
    /**
     * Grid whose column count comes from R.integer.card_columns. onCardClicked also uses it to
     * find the first fully visible item.
     */
    GridLayoutManager layoutManager;

    /* Search */
    SearchView searchView;
    /**
     * Assigned in onCreateOptionsMenu. The scan and search button handlers call it, so they depend
     * on the menu having been created.
     */
    private MenuItem searchMenuItem;

    /* ViewModels & Factories */
    BarcodeListViewModel cardViewModel;
    @Inject
    MapViewModelFactory viewModelFactory;

    /* Listeners */
    private RecyclerView.SmoothScroller smoothScroller;
    /**
     * Attached to recyclerView through an ItemTouchHelper in setupTouchHandling.
     */
    private ItemTouchHelper.Callback dragCallback = new CardTouchCallback(this);
    /**
     * Holds the click, search-query and location subscriptions until onDestroy. It stays null when
     * onCreate returns early, which is why onDestroy checks it.
     */
    private CompositeDisposable disposables;

    boolean awaitingResult;
    boolean isLandscape;

    /**
     * Stays non-null after the first location subscription, so the list observer subscribes to
     * location at most once.
     */
    private Disposable locationSubscription;

    /* Auth state */
    private AuthUser currentUser;

    boolean searchExpanded;

    /* Animated icons */
    AnimatedVectorDrawableCompat syncIconDrawable;
    /**
     * Created in showScanGenerateDialog. That dialog's dismiss listener stops the animation and
     * sets handler back to null.
     */
    AnimatedVectorDrawableCompat dialogIconDrawable;
    Handler handler;

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
        // Only records a breadcrumb when a started activity returns with a shared-element
        // transition.
        Crashlytics.log("CardListActivity:onReenter");
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate so that preferences and viewModelFactory are set
        // before any restored fragment can call back into the activity.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);

        Crashlytics.log("CardListActivity:OnCreate");

        // On an emulator the method returns here, before views, subscriptions, the view model or
        // dialogs exist. Later lifecycle methods therefore see those fields as null.
        if (isEmulator) // early exit
            return;

        disposables = new CompositeDisposable();

        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        getWindow().getDecorView().setBackgroundColor(Color.parseColor("#e5e5e5"));

        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            // The action bar's own title is hidden; textViewTitle shows the header text instead.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            textViewTitle.setText(getResources().getText(R.string.header));
        }

        syncIconDrawable = AnimatedVectorDrawableCompat.create(this, R.drawable.ic_cloud_done_animated_24dp);

        // Each toolbar button's click stream uses throttleFirst(350 ms). A tap less than 350 ms
        // after the last accepted tap is dropped: taps at 0, 200 and 400 ms open the dialog twice,
        // at 0 and at 400.
        disposables.add(RxView.clicks(buttonScan).throttleFirst(350, TimeUnit.MILLISECONDS).subscribe(o -> {
            // Closes the search field before the scan-method dialog appears.
            searchMenuItem.collapseActionView();

            // Show the scan mode dialog. Images get scanned using a different mechanism than camera based scans.
            final View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_scan_method, null, false);
            dialogView.findViewById(R.id.buttonViewPickImage).setOnClickListener(v -> {
                // Create intent to Open Image applications like Gallery, Google Photos
                Intent galleryIntent = new Intent();
                galleryIntent.setType("image/*");
                galleryIntent.setAction(Intent.ACTION_GET_CONTENT);
                // Start the Intent
                startActivityForResult(Intent.createChooser(galleryIntent, getString(R.string.pick_image)), 6779);
            });
            dialogView.findViewById(R.id.buttonUseCamera).setOnClickListener(v -> {
                // Before Android M there are no runtime permissions, so the scan starts at once.
                // On M and later, pendingCameraScan lets a grant arriving in
                // onRequestPermissionsResult resume the scan.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    startCameraScan();
                }
                else {
                    pendingCameraScan = true;
                    checkCameraPermissionAndScan();
                }
            });

            MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
            builder.customView(dialogView, false);
            builder.title(R.string.scan_method);
            builder.titleColorRes(R.color.colorPrimaryText);
            MaterialDialog dialog = builder.build();
            // dialogs exists by the time this runs, because the lambda only runs on a click, after
            // onCreate has finished.
            dialogs.add(dialog);
            dialog.show();
        }));

        disposables.add(RxView.clicks(buttonListOptions).throttleFirst(350, TimeUnit.MILLISECONDS).subscribe(o -> {
            // Launch card filters dialog
            CardFiltersDialogFragment.show(this, preferences.getShowNearby(), preferences.getShowPinned(), preferences.getCompactView());
        }));

        disposables.add(RxView.clicks(buttonFirebase).throttleFirst(350, TimeUnit.MILLISECONDS).subscribe(o -> {
            // A user with an email opens the sync status dialog, whose sign-out request comes back
            // through onSignOut. Anyone else is sent to AuthActivity.
            if (currentUser != null && currentUser.hasEmail()) {
                // Show sync manage dialog
                SyncStatusDialogFragment.show(this);
            }
            else {
                // Launch authentication activity
                startActivity(new Intent(this, AuthActivity.class));
            }
        }));

        disposables.add(RxView.clicks(buttonSearch).throttleFirst(350, TimeUnit.MILLISECONDS).subscribe(o -> {
            // Show search
            searchMenuItem.expandActionView();
            // Also refresh app bar layout to reveal toolbar
            appBarLayout.setExpanded(true, true);
        }));

        disposables.add(RxView.clicks(buttonSettings).throttleFirst(350, TimeUnit.MILLISECONDS).subscribe(o -> {
            // Show settings activity
            startActivityForResult(new Intent(this, SettingsActivity.class), 511);
        }));

        // A pre-draw listener runs after layout and before the first frame is drawn, so
        // MeasureLayoutListener sees a measured layout.
        coordinatorLayout.getViewTreeObserver().addOnPreDrawListener(new MeasureLayoutListener(this));

        // These keys match the ones written in onSaveInstanceState.
        if (savedInstanceState != null) {
            screenHeight = savedInstanceState.getInt("key_screen_height");
            screenWidth = savedInstanceState.getInt("key_screen_width");
            searchFilter = savedInstanceState.getString("key_search_filter", null);
        }

        isLandscape = getResources().getBoolean(R.bool.landscape);

        // Setup layout manager
        layoutManager = new GridLayoutManager(this, getResources().getInteger(R.integer.card_columns));
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setSpanSizeLookup(new GridSpanSizeLookup(this));
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // Create scroller
        smoothScroller = new TopSmoothScroller(this, this);

        int margin = getResources().getDimensionPixelSize(R.dimen.card_listitem_spacing);
        recyclerView.addItemDecoration(new SpacingDecoration(margin));

        // Create view model
        cardViewModel = ViewModelProviders.of(this, viewModelFactory).get(BarcodeListViewModel.class);

        // Observe auth state
        cardViewModel.getUser().observe(this, user -> {
            this.currentUser = user;
            if (currentUser != null && currentUser.hasEmail()) {
                cardViewModel.onUserSignedIn();

                if (preferences.getSyncErrorCount() > 0) {
                    buttonFirebase.setImageResource(R.drawable.ic_cloud_error_24dp);
                }
                else if (buttonFirebase.getTag() != null && buttonFirebase.getTag() == Boolean.valueOf(false)) {
                    buttonFirebase.setImageResource(R.drawable.ic_cloud_done_24dp);
                }
                else if (buttonFirebase.getTag() == null) {
                    buttonFirebase.setImageResource(R.drawable.ic_cloud_done_24dp);
                }
            }
            else {
                buttonFirebase.setImageResource(R.drawable.ic_cloud_off_24dp);
            }
        });

        // A null state closes the progress dialog. Type 1 shows it with the image-scan animation.
        // Type 2 closes it and opens BarcodeDialog with the payload's key and value. Type 3 closes
        // it and shows a detection error. Any other type is ignored.
        cardViewModel.getScanState().observe(this, scanState -> {
            if (scanState == null)
                dismissScanDialog();

            if (scanState != null) {
                switch (scanState.getType()) {
                    case 1: {
                        showScanGenerateDialog(R.string.scanning_image, R.drawable.ic_scan_image_animated_24dp);
                        break;
                    }
                    case 2: {
                        dismissScanDialog();
                        if (scanState.getPayload() != null) {
                            final String code = scanState.getPayload().getValue();
                            // The payload key goes where the camera path (onActivityResult) passes
                            // SCAN_RESULT_FORMAT, and the value where it passes the code. LiveData
                            // hands its latest value to each newly attached observer, so the state
                            // is cleared once it has been handled.
                            BarcodeDialog.show(this, scanState.getPayload().getKey(), code);
                            cardViewModel.clearScanState();
                        }
                        break;
                    }

                    case 3: {
                        dismissScanDialog();
                        cardViewModel.clearScanState();
                        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
                        builder.title(R.string.image_scan_detection_error_title);
                        builder.titleColorRes(R.color.colorPrimaryText);
                        builder.content(R.string.image_scan_detection_error_content);
                        builder.positiveText(R.string.dismiss);
                        builder.positiveColorRes(R.color.colorAccent);
                        // Assigned to activeDialog as well, so onPause dismisses it and clears
                        // that reference.
                        activeDialog = builder.build();
                        dialogs.add(activeDialog);
                        activeDialog.show();
                        break;
                    }
                }
            }
        });

        // Sync state is handled by a separate observer object that receives this activity.
        cardViewModel.getSyncState().observe(this, new SyncStateObserver(this));

        // Observe loading, error and finished states
        cardViewModel.getGenerationState().observe(this, generationEvent -> {
            if (generationEvent != null) {
                switch (generationEvent.getType()) {
                    case BarcodeEvent.BARCODE_GENERATION_STARTED: {
                        showScanGenerateDialog(R.string.barcode_generate_dialog_title, R.drawable.ic_generate_barcode_animated_48dp);
                        break;
                    }

                    case BarcodeEvent.BARCODE_GENERATION_EXITING: {
                        dismissScanDialog();
                        break;
                    }

                    case BarcodeEvent.BARCODE_ERROR:
                    case BarcodeEvent.BARCODE_UNSUPPORTED_FORMAT:
                    case 1003: {
                        dismissScanDialog();
                        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
                        builder.title(R.string.barcode_generation_error_title);
                        builder.titleColorRes(R.color.colorPrimaryText);
                        builder.content(R.string.barcode_generation_error_content);
                        builder.positiveText(R.string.dismiss);
                        builder.positiveColorRes(R.color.colorAccent);
                        activeDialog = builder.build();
                        dialogs.add(activeDialog);
                        activeDialog.show();
                        break;
                    }
                }
            }
        });

        // Observe adapter data
        cardViewModel.getBarcodes().observe(this, listConfig -> {
            // The first non-null list creates the adapter; later lists go to updateCards. Stable
            // ids let RecyclerView match rows across updates, so the rows can animate.
            if (listConfig != null) {
                if (adapter == null) {
                    // Create new adapter
                    adapter = new BarcodeListAdapter(this, listConfig, this);
                    adapter.setHasStableIds(true);
                    recyclerView.setAdapter(adapter);
                }
                else {
                    // Update existing adapter - this should show animations
                    adapter.updateCards(listConfig);
                }

                // Subscribes only when the nearby filter is on and no subscription exists yet. The
                // LiveData becomes a Flowable bound to this lifecycle. distinctUntilChanged
                // compares each fix with the fix just before it, whether or not that one was
                // passed on, and drops it if it is less than 10 m away. Fixes A, B (6 m from A)
                // and C (15 m from B) forward A and C.
                if (preferences.getShowNearby() && locationSubscription == null) {
                    disposables.add(locationSubscription = Flowable.fromPublisher(LiveDataReactiveStreams.toPublisher(this, cardViewModel.getLocation()))
                            .distinctUntilChanged((previous, current) -> previous.distanceTo(current) < 10)
                            .subscribe(location -> {
                                if (location != null) {
                                    cardViewModel.updateLocation(location);
                                }
                            }));
                }

                // The scroll is posted so it runs after the adapter has applied the new list. The
                // flag is cleared at once, so each filter change scrolls only once.
                if (scrollToTopPending) {
                    recyclerView.post(() -> {
                        smoothScroller.setTargetPosition(0);
                        layoutManager.startSmoothScroll(smoothScroller);
                    });
                    scrollToTopPending = false;
                }
            }
        });

        cardViewModel.initialize();

        // Create list of dialogs
        dialogs = new ArrayList<>();

        // If the generator service is already running, an indeterminate, non-cancelable progress
        // dialog (progress(true, 0)) is shown. It is stored in scanGenerateDialog so that a later
        // EXITING event can dismiss it.
        if (BarcodeGeneratorIntentService.isRunning()) {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
            builder.content(R.string.barcode_generate_dialog_title);
            builder.contentColorRes(R.color.colorPrimaryText);
            builder.progress(true, 0);
            builder.cancelable(false);
            builder.canceledOnTouchOutside(false);
            dialogs.add(scanGenerateDialog = builder.show());
        }

        // The touch setup comes last, once recyclerView and its layout manager are configured.
        setupTouchHandling();

        Crashlytics.log("CardListActivity:end OnCreate");
    }

    @SuppressLint("CheckResult")
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_main, menu);

        searchMenuItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) searchMenuItem.getActionView();
        searchView.setQueryHint(getString(R.string.search_hint));
        // Expanding the search view and then clearing focus leaves the field open without raising
        // the keyboard.
        searchView.setIconified(false);
        searchView.clearFocus();

        View searchPlate = searchView.findViewById(R.id.search_plate);
        // Colors the search view's plate with the primary color so it matches the toolbar.
        searchPlate.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));

        // Restore filter
        if (!TextUtils.isEmpty(searchFilter)) {
            // A non-empty saved query re-expands the item and restores the text. The false
            // argument puts the text back without submitting it.
            if (!searchMenuItem.isActionViewExpanded()) {
                searchView.setIconifiedByDefault(false);
                searchMenuItem.expandActionView();
                searchView.setQuery(searchFilter, false);
            }
        }

        // skipInitialValue drops the query that is emitted on subscribe. debounce(300 ms) waits
        // for a 300 ms pause, so typing "milk" quickly sends only "milk". debounce emits on a
        // background scheduler, so observeOn moves the result back to the main thread. Queries
        // arriving before the adapter exists, or while the activity is finishing, are ignored.
        disposables.add(RxSearchView.queryTextChangeEvents(searchView).skipInitialValue()
                .debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(queryTextEvent -> {
                    if (adapter != null && !isFinishing()) {
                        searchFilter = queryTextEvent.queryText().toString();
                        cardViewModel.setSearchFilter(searchFilter);
                    }
                }));

        // Expand and collapse events go to SearchExpandListener, which receives this activity.
        searchMenuItem.setOnActionExpandListener(new SearchExpandListener(this));

        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the emulator early exit, where disposables is never created.
        if (disposables != null)
            disposables.dispose();
    }

    @Override
    public void onPause() {
        Crashlytics.log("CardListActivity:onPause");
        // activeDialog is dismissed and its reference cleared. Then each recorded dialog is
        // dismissed before super.onPause runs. Dialogs remain in the list after they are
        // dismissed.
        if(activeDialog != null && activeDialog.isShowing()) {
            activeDialog.dismiss();
            activeDialog = null;
        }

        for (MaterialDialog dialog : dialogs) {
            dialog.dismiss();
        }

        Crashlytics.log("CardListActivity:end onPause");
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 0 comes from the camera requests and 1 from the location request in
        // onActivityResult's sibling handler onActionItemClicked. A grant needs exactly one result
        // and that result granted; an empty array, as from a cancelled request, falls through to
        // the denial path.
        if (requestCode == 0) {
            Log.i("CardListActivity", "Received response for Camera permission request.");
            // Check if the only required permission has been granted
            if (grantResults.length == 1 && grantResults[0] == PERMISSION_GRANTED) {
                // Camera permission has been granted
                Log.i("CardListActivity", "CAMERA permission has now been granted. Showing preview.");
                // Tells the view model that the camera permission has changed.
                cardViewModel.refreshCameraPermission();

                // If yet to scan, perform the scan
                if (pendingCameraScan) {
                    pendingCameraScan = false;
                    // With the permission now granted, this call goes straight to startCameraScan.
                    checkCameraPermissionAndScan();
                }
            }
            else {
                // User does not wan't us to ask more than once, but at this stage, we will send them to settings
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA) && !permissionRequested) {
                    dialogs.add(new MaterialDialog.Builder(this).iconRes(R.drawable.ic_camera_dark_24dp)
                            .title(R.string.camera_permission)
                            .titleColorRes(R.color.colorPrimaryText)
                            .content(R.string.camera_permission_rationale_goto_settings)
                            .positiveText(R.string.take_me_to_settings)
                            .negativeText(R.string.not_now)
                            .onPositive((dialog, which) -> {
                                // Make the user go to settings so they can explicitly enable permissions
                                Intent newIntent = new Intent();
                                // The "package:" URI opens this app's own entry in the
                                // application details settings.
                                newIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                newIntent.setData(Uri.fromParts("package", getPackageName(), null));
                                startActivityForResult(newIntent, 6767);
                            }).show());
                }

                // Permission request was denied.
                permissionRequested = false;
            }
        }
        else if (requestCode == 1) {
            // Same flow as the camera branch, using location strings, refreshLocationPermission
            // and request code 6778.
            Log.i("CardListActivity", "Received response for Location permission request.");
            // Check if the only required permission has been granted
            if (grantResults.length == 1 && grantResults[0] == PERMISSION_GRANTED) {
                // Location permission has been granted
                Log.i("CardListActivity", "Location permission has now been granted. Showing preview.");
                cardViewModel.refreshLocationPermission();
            }
            else {
                // User does not wan't us to ask more than once, but at this stage, we will send them to settings
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION) && !permissionRequested) {
                    dialogs.add(new MaterialDialog.Builder(this).iconRes(R.drawable.ic_location_dark_24dp)
                            .title(R.string.location_permission)
                            .titleColorRes(R.color.colorPrimaryText)
                            .content(R.string.location_permission_rationale_goto_settings)
                            .positiveText(R.string.take_me_to_settings)
                            .negativeText(R.string.not_now)
                            .onPositive((dialog, which) -> {
                                // Make the user go to settings so they can explicitly enable permissions
                                Intent newIntent = new Intent();
                                newIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                newIntent.setData(Uri.fromParts("package", getPackageName(), null));
                                startActivityForResult(newIntent, 6778);
                            }).show());
                }

                // Permission request was denied.
                permissionRequested = false;
            }
        }
        else {
            // A permission request we didn't ask for. Pass it to the parent.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        Crashlytics.log("CardListActivity:onResume");

        Crashlytics.log("CardListActivity:end onResume");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The query is read from the search view rather than from searchFilter, so text typed
        // during the 300 ms debounce is kept too. The search view is null if the menu was never
        // created.
        outState.putInt("key_screen_height", screenHeight);
        outState.putInt("key_screen_width", screenWidth);
        if (searchView != null)
            outState.putString("key_search_filter", searchView.getQuery().toString());

        // Gives the adapter a chance to save its own state alongside this bundle.
        if (adapter != null)
            adapter.saveState();
    }

    @Override
    public void onStart() {
        super.onStart();

        Crashlytics.log("CardListActivity:onStart");
    }

    @Override
    public void onStop() {
        super.onStop();

        Crashlytics.log("CardListActivity:onStop");
    }

    /**
     * Launch an intent to start a camera to scan codes.
     */
    private void startCameraScan() {
        // In both branches an analytics "scan" event is logged, with has_camera set to "true" or
        // "false". FEATURE_CAMERA refers to a camera facing away from the screen.
        if (hasCameraFeature()) {
            Crashlytics.log("CardListActivity:starting scan activity");

            Bundle bundle = new Bundle();
            bundle.putString("has_camera", "true");
            FirebaseAnalytics.getInstance(this).logEvent("scan", bundle);

            final IntentIntegrator integrator = new IntentIntegrator(this);
            // Uses ScannerActivity as the capture screen and accepts every barcode format. The
            // result comes back in onActivityResult under IntentIntegrator.REQUEST_CODE.
            integrator.setCaptureActivity(ScannerActivity.class);
            integrator.setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES);

            // ZXing's RETURN_CODABAR_START_END hint keeps the Codabar start and stop characters in
            // the returned text instead of stripping them.
            integrator.addExtra(DecodeHintType.RETURN_CODABAR_START_END.name(), Boolean.valueOf(true));
            integrator.setPrompt(getString(R.string.scan_helper));

            integrator.setBeepEnabled(false);
            // The scanner is not locked to one orientation, and beeping is off.
            integrator.setOrientationLocked(false);
            integrator.initiateScan();
        }
        else {
            // The message text is written in code, not taken from a string resource.
            Snackbar.make(buttonScan, "No camera detected!", Snackbar.LENGTH_LONG).show();

            Bundle bundle = new Bundle();
            bundle.putString("has_camera", "false");
            FirebaseAnalytics.getInstance(this).logEvent("scan", bundle);
        }
    }

    /**
     * Requests the {@link Manifest.permission#CAMERA} permission.
     * If an additional rationale should be displayed, a dialog explains it first and
     * requests the permission when the user accepts.
     */
    private void requestCameraPermission() {
        // Permission has not been granted and must be requested.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
            // Provide an additional rationale to the user if the permission was not granted
            // and the user would benefit from additional context for the use of the permission.
            // Display a dialog with rationale. For example if the user has previously denied the permission.

            // Remember that the user requested the permission.
            permissionRequested = true;

            // The dialog's positive button requests the permission with code 0, whose result goes
            // to onRequestPermissionsResult. The negative button does nothing further.
            dialogs.add(new MaterialDialog.Builder(this).iconRes(R.drawable.ic_camera_dark_24dp)
                    .title(R.string.camera_permission)
                    .titleColorRes(R.color.colorPrimaryText)
                    .content(R.string.camera_permission_rationale)
                    .positiveText(R.string.yes_i_am_in)
                    .negativeText(R.string.not_now)
                    .onPositive((dialog, which) -> ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.CAMERA}, 0)).show());
        }
        else {
            // With no rationale due, the request goes straight to the system prompt and the flag
            // is cleared.
            permissionRequested = false;
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 0);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupTouchHandling() {
        // ZoomGestureListener wraps a ZoomPinchListener bound to this activity; the detector
        // reports pinches through it.
        scaleGestureDetector = new ScaleGestureDetector(this, new ZoomGestureListener(new ZoomPinchListener(this)));

        // The listener returns false for every event, so RecyclerView still scrolls and handles
        // clicks. ACTION_UP only triggers performClick. Every other action, including pointer
        // events with index bits, goes to the scale detector.
        recyclerView.setOnTouchListener((view, motionEvent) -> {
            // Touches are never consumed here; they only feed the pinch detector.
            boolean handled = false;

            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_UP: {
                    view.performClick();
                    handled = false;
                    break;
                }
                default: {
                    scaleGestureDetector.onTouchEvent(motionEvent);
                    handled = false;
                    break;
                }
            }

            return handled;
        });

        // TouchInterceptor also sees touches before the items do, and ItemTouchHelper adds drag
        // support through dragCallback.
        recyclerView.addOnItemTouchListener(new TouchInterceptor(this));

        new ItemTouchHelper(dragCallback).attachToRecyclerView(recyclerView);

    }

    /**
     * Checks for the permission to use the device's camera. If the permission has been granted then the scan will be called.
     */
    private void checkCameraPermissionAndScan() {
        Log.i("CardListActivity", "Scan button pressed. Checking permission.");

        // Check if the Camera permission has been granted
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PERMISSION_GRANTED) {
            Log.i("CardListActivity", "CAMERA permission has already been granted. Displaying camera preview.");
            Crashlytics.log("CardListActivity:initiate scan");
            startCameraScan();
        }
        else {
            // Permission is missing and must be requested.
            Crashlytics.log("CardListActivity:request camera permission");
            requestCameraPermission();
        }
    }

    @Override
    public void onEdit(RecyclerView.ViewHolder viewHolder) {
        Crashlytics.log("CardListActivity:onCardEdit");
        // The card is looked up by adapter position; when no card is found, nothing opens.
        BarcodeEntity card = adapter.getCard(viewHolder.getAdapterPosition());
        if (card != null)
            EditBarcodeDialogFragment.show(this, card.getId());
    }

    private boolean hasCameraFeature() {
        PackageManager pm = getPackageManager();
        // Without this feature, startCameraScan shows a snackbar instead of launching the scanner.
        return pm.hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    /**
     * @return One of {@link Surface#ROTATION_0}, {@link Surface#ROTATION_90}, {@link Surface#ROTATION_180},
     *         {@link Surface#ROTATION_270}
     */
    private int getDisplayRotation() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // If no WindowManager is returned, the rotation is treated as ROTATION_0.
        return wm != null ?  wm.getDefaultDisplay().getRotation() : Surface.ROTATION_0;
    }

    private void dismissScanDialog() {
        // Only the dialog currently held in scanGenerateDialog is closed. The call does nothing
        // when no dialog has been built yet.
        if (scanGenerateDialog != null) {
            scanGenerateDialog.dismiss();
        }
    }

    @Override
    public void onCardClicked(RecyclerView.ViewHolder viewHolder) {
        Crashlytics.log("CardListActivity:on card selected");
        // The card's file name, name, code, type, color and 2D flag go to CardActivity as extras.
        final BarcodeEntity card = adapter.getCard(viewHolder.getAdapterPosition());
        if (card == null)
            return;

        final Intent intent = new Intent(this, CardActivity.class);
        intent.putExtra("key_filename", card.getFilename());
        intent.putExtra("key_card_name", card.getName());
        intent.putExtra("key_card_code", card.getCode());
        intent.putExtra("key_card_type", card.getType());
        intent.putExtra("key_card_color", card.getColor());
        intent.putExtra("key_is_2d", BarcodeEntity.is2DBarcode(card));

        Crashlytics.log("CardListActivity:on card selected card name:" + card.getName() + " type:" + card.getType());

        // Newer than Lollipop? Add shared element transitions for the card view.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP && viewHolder instanceof BarcodeListAdapter.ComfortableViewHolder) {

            int presentMode = preferences.getCardPresentMode();
            int displayRotation = getDisplayRotation();

            // Are we orientated correctly?
            if (((displayRotation == Surface.ROTATION_270 || displayRotation == Surface.ROTATION_90) && presentMode == 2)
                    || ((displayRotation == Surface.ROTATION_0 || displayRotation == Surface.ROTATION_180) && presentMode == 1)) {
                startActivity(intent);
                return;
            }

            Crashlytics.log("CardListActivity:on card selected version is >= lollipop");

            BarcodeListAdapter.ComfortableViewHolder holder = (BarcodeListAdapter.ComfortableViewHolder) viewHolder;

            // The transition names are passed as extras so that CardActivity can give its views
            // the same names.
            intent.putExtra("key_transition_name_barcode", ViewCompat.getTransitionName(holder.getBarcodeView()));
            intent.putExtra("key_transition_name_code", ViewCompat.getTransitionName(holder.getCodeView()));

            // Make scene transitions
            ActivityOptionsCompat options = null;
            View navigationBar = findViewById(android.R.id.navigationBarBackground);
            Pair navigationPair = null;

            // The navigation bar background is added to the transition only when this window has
            // one.
            if (navigationBar != null)
                navigationPair = Pair.create(navigationBar, Window.NAVIGATION_BAR_BACKGROUND_TRANSITION_NAME);

            Pair barcodePair = Pair.create(holder.getBarcodeView(), holder.getBarcodeView().getTransitionName());
            Pair codePair = Pair.create(holder.getCodeView(), holder.getCodeView().getTransitionName());

            Crashlytics.log("CardListActivity:make scene transition");

            if (navigationPair != null)
                options = ActivityOptionsCompat.makeSceneTransitionAnimation(this, navigationPair, barcodePair, codePair);
            else
                options = ActivityOptionsCompat.makeSceneTransitionAnimation(this, barcodePair, codePair);

            int position = viewHolder.getAdapterPosition();

            // If the tapped card is above the first fully visible item (for example, position 3
            // while position 4 is the first fully visible), the list scrolls to it first.
            // ScrollStartListener receives the intent and options to start the activity
            // afterwards.
            if (position < layoutManager.findFirstCompletelyVisibleItemPosition()) {
                recyclerView.smoothScrollToPosition(position);
                recyclerView.addOnScrollListener(new ScrollStartListener(this, intent, options));
            }
            else
                startActivity(intent, options.toBundle());

        }
        else {
            Crashlytics.log("CardListActivity:on card selected version is < lollipop");
            // Simply launch without a transition
            startActivity(intent);
        }
    }

    @Override
    public void onDelete(RecyclerView.ViewHolder viewHolder) {
        Crashlytics.log("CardListActivity:onCardRemoved");
        // Deletion goes through a confirmation dialog in handleCardRemoved.
        handleCardRemoved(viewHolder.getAdapterPosition());
    }

    @Override
    public void onManageLocations(RecyclerView.ViewHolder viewHolder) {
        Crashlytics.log("CardListActivity:onCardManageLocations");
        BarcodeEntity card = adapter.getCard(viewHolder.getAdapterPosition());
        if (card != null) {
            Intent intent = new Intent(this, ManageLocationsActivity.class);
            intent.putExtra("barcode_id", card.getId());
            // Request code 577 returns in onActivityResult, where a non-zero barcode_id reloads
            // that card's locations.
            startActivityForResult(intent, 577);
        }
    }

    @Override
    public void onAddToHomeScreen(RecyclerView.ViewHolder viewHolder) {
        // Pinned shortcuts and pinned widgets require Android O, so older versions ignore this
        // action.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
            return;

        final BarcodeEntity card = adapter.getCard(viewHolder.getAdapterPosition());
        if (card != null) {
            // The positive button pins a shortcut, the negative button pins the quick-card widget,
            // and the neutral button cancels.
            dialogs.add(new MaterialDialog.Builder(this)
                    .title(R.string.add_to_home_screen_title)
                    .titleColorRes(R.color.colorPrimaryText)
                    .content(R.string.add_to_home_screen_content)
                    .positiveText(R.string.shortcut)
                    .neutralText(R.string.cancel)
                    .negativeText(R.string.widget)
                    .onPositive((dialog, which) -> pinHomeScreenShortcut(card))
                    .onNegative((dialog, which) -> pinQuickCardWidget(card.getId())).show());
        }
    }

    @Override
    public void onSignOut() {
        // The dialog cannot be cancelled by Back or by tapping outside, so the user must choose.
        // Confirming calls removeAllBarcodes on the view model.
        dialogs.add(activeDialog = new MaterialDialog.Builder(this)
                .title(R.string.sign_out)
                .iconRes(R.drawable.ic_exit_to_app_24dp)
                .titleColorRes(R.color.colorPrimaryText)
                .content(R.string.sign_out_rationale)
                .contentColorRes(R.color.colorPrimaryText)
                .negativeText(R.string.cancel)
                .onNegative((dialog, which) -> dialog.dismiss())
                .positiveText(R.string.sign_out)
                .onPositive((dialog, which) -> {
                    dialog.dismiss();
                    cardViewModel.removeAllBarcodes();
                })
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .build());
        activeDialog.show();
    }

    @Override
    public void onPinnedOrderChanged() {
        // Both pin callbacks forward straight to the view model.
        cardViewModel.savePinnedOrder();
    }

    @Override
    public void onPinChanged(long barcodeId, boolean pinned) {
        cardViewModel.setBarcodePinned(barcodeId, pinned);
    }

    @Override
    public void onBarcodeSaved(String name, int color, String type, String code) {
        // generateBarcode takes code before type, which is the reverse of this callback's
        // parameter order.
        cardViewModel.generateBarcode(name, color, code, type, screenWidth, screenHeight);
    }

    /**
     * Handles card remove action.
     */
    private void handleCardRemoved(int position) {
        Crashlytics.log("CardListActivity:handleCardRemoved");
        // A position with no card returns without showing a dialog.
        BarcodeEntity card = adapter.getCard(position);
        if (card == null)
            return;

        // Back cancels the dialog, but a tap outside does not. The message is the rationale string
        // followed by the card name and "?"; for a card named "Library" it ends with "Library?".
        // The card is captured here, so confirming removes that card's id even if the list changes
        // meanwhile.
        dialogs.add(new MaterialDialog.Builder(this)
                .title(R.string.remove_card)
                .titleColorRes(R.color.colorPrimaryText)
                .content(getString(R.string.remove_card_rationale) + card.getName() + "?")
                .contentColorRes(R.color.colorPrimaryText)
                .cancelable(true)
                .canceledOnTouchOutside(false)
                .positiveText(R.string.yes)
                .negativeText(R.string.cancel)
                .onPositive((dialog, which) -> {
                    Crashlytics.log("CardListActivity:remove card delete accepted");
                    cardViewModel.removeBarcode(card.getId());
                })
                .show());
    }

    private void pinQuickCardWidget(long barcodeId) {
        AppWidgetManager appWidgetManager = getSystemService(AppWidgetManager.class);
        ComponentName componentName = new ComponentName(this, WidgetQuickCardProvider.class);
        // Launchers that cannot pin widgets are skipped with no message. When the widget is
        // placed, the system sends the PendingIntent built for barcodeId.
        if (appWidgetManager != null && appWidgetManager.isRequestPinAppWidgetSupported()) {
            PendingIntent pinnedIntent = WidgetQuickCardPinnedReceiver.createPendingIntent(this, barcodeId);
            appWidgetManager.requestPinAppWidget(componentName, null, pinnedIntent);
        }
    }

    private void pinHomeScreenShortcut(BarcodeEntity card) {
        ShortcutManager shortcutManager = getSystemService(ShortcutManager.class);

        if (shortcutManager == null)
            return;

        if (shortcutManager.isRequestPinShortcutSupported()) {
            // The shortcut id is the card's id as a string, so pinning the same card again uses
            // the same id. The icon and launch intents come from ShortcutManagerService.
            ShortcutInfo pinShortcutInfo = new ShortcutInfo.Builder(this, String.valueOf(card.getId()))
                    .setShortLabel(card.getName())
                    .setLongLabel(card.getName())
                    .setRank(0)
                    .setIcon(Icon.createWithBitmap(ShortcutManagerService.createIcon(this, card)))
                    .setIntents(ShortcutManagerService.buildIntents(this, card))
                    .build();

            // The system sends this broadcast PendingIntent once the user has pinned the shortcut.
            Intent pinnedShortcutCallbackIntent = shortcutManager.createShortcutResultIntent(pinShortcutInfo);

            PendingIntent successCallback = PendingIntent.getBroadcast(this, 0,
                    pinnedShortcutCallbackIntent, 0);

            shortcutManager.requestPinShortcut(pinShortcutInfo, successCallback.getIntentSender());
        }
    }

    @Override
    public void onActionItemClicked(RecyclerView.ViewHolder viewHolder, int action) {
        // A negative adapter position, such as NO_POSITION during a layout change, is ignored.
        if (viewHolder.getAdapterPosition() < 0)
            return;

        DetailListItem item = (DetailListItem) adapter.getItem(viewHolder.getAdapterPosition());

        // Sort order picks the info card and the action picks the button: action 2 runs the card's
        // main action and action 1 dismisses the card. Orders 3, 2 and 1 open a URL in a Custom
        // Tab with the primary toolbar color and the page title shown. Order 4 requests the camera
        // permission, order 5 requests location, and order 6 opens location settings. Other orders
        // do nothing.
        switch (item.getSortOrder()) {
            case 3: {
                if (action == 2) {
                    AnalyticsEvents.logContentSelected(this, "get_started");
                    try {
                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                        builder.setToolbarColor(ContextCompat.getColor(this, R.color.colorPrimary));
                        builder.setShowTitle(true);
                        // If no browser can open a Custom Tab, the exception is only printed.
                        builder.build().launchUrl(this, Uri.parse(Urls.GET_STARTED_URL));
                    }
                    catch (ActivityNotFoundException ex) { ex.printStackTrace(); } // Tab -or Custom Tabs Intent- Really not available
                }
                else if (action == 1) {
                    // Disable
                    cardViewModel.dismissGetStarted();
                }
                break;
            }

            case 2: {
                if (action == 2) {
                    AnalyticsEvents.logContentSelected(this, "rating");
                    try {
                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                        builder.setToolbarColor(ContextCompat.getColor(this, R.color.colorPrimary));
                        builder.setShowTitle(true);
                        CustomTabsIntent customTabsIntent = builder.build();
                        // Same launch as above, with the Play Store URL.
                        customTabsIntent.launchUrl(this, Uri.parse(Urls.PLAY_STORE_URL));
                    }
                    catch (ActivityNotFoundException ex) { ex.printStackTrace(); } // Tab -or Custom Tabs Intent- Really not available
                }
                else if (action == 1) {
                    // Disable
                    cardViewModel.dismissRating();
                }
                break;
            }

            case 1: {
                if (action == 2) {
                    AnalyticsEvents.logContentSelected(this, "release_notes");
                    try {
                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                        builder.setToolbarColor(ContextCompat.getColor(this, R.color.colorPrimary));
                        builder.setShowTitle(true);
                        // Same launch as above, with the release-notes URL.
                        builder.build().launchUrl(this, Uri.parse(Urls.RELEASE_NOTES_URL));
                    }
                    catch (ActivityNotFoundException ex) { ex.printStackTrace(); } // Tab -or Custom Tabs Intent- Really not available
                }
                else if (action == 1) {
                    // Disable
                    cardViewModel.dismissReleaseNotes();
                }

                break;
            }

            case 4: {
                if (action == 2) {
                    // When a rationale would be due, the flag is set so that a denial of this
                    // request does not also open the settings dialog in
                    // onRequestPermissionsResult.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                        permissionRequested = true;
                    }
                    // Request code 0 sends the result to the camera branch of
                    // onRequestPermissionsResult.
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 0);
                }
                else if (action == 1) {
                    // Disable
                    cardViewModel.dismissCameraPermission();
                }

                break;
            }

            case 5: {
                if (action == 2) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                        permissionRequested = true;
                    }
                    // Request code 1 sends the result to the location branch of
                    // onRequestPermissionsResult.
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
                }
                else if (action == 1) {
                    // Disable
                    cardViewModel.dismissLocationPermission();
                }

                break;
            }

            case 6:
            {
                if (action == 2) {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    // Request code 6780 makes onActivityResult call refreshLocationSettings when
                    // the user returns.
                    startActivityForResult(intent, 6780);
                }
                else if (action == 1) {
                    // Disable
                    cardViewModel.dismissLocationPermission();
                }
                break;
            }
        }
    }

    /**
     * Each call builds a new dialog and overwrites scanGenerateDialog, so an earlier instance
     * stays only in dialogs. Because the dialog is non-cancelable and has autoDismiss off, it
     * closes only through dismissScanDialog or onPause.
     */
    private void showScanGenerateDialog(int titleRes, int drawableRes) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.customView(R.layout.dialog_scan_generate, false);
        builder.cancelable(false);
        builder.canceledOnTouchOutside(false);
        builder.autoDismiss(false);
        // On dismissal the icon animation is stopped and its callbacks are removed, so the
        // animation does not keep running after the dialog is gone.
        builder.dismissListener(dialogInterface -> {
            dialogIconDrawable.stop();
            dialogIconDrawable.clearAnimationCallbacks();
            handler = null;
        });

        scanGenerateDialog = builder.build();

        ViewGroup viewGroup = (ViewGroup) scanGenerateDialog.getCustomView();

        if (viewGroup != null) {
            TextView textView = viewGroup.findViewById(R.id.textViewTitle);
            // The title and the animated icon are set only when the custom view was inflated.
            textView.setText(titleRes);

            final ImageView imageView = viewGroup.findViewById(R.id.imageView);
            dialogIconDrawable = AnimatedVectorDrawableCompat.create(this, drawableRes);
            imageView.setImageDrawable(dialogIconDrawable);

            handler = new Handler(Looper.getMainLooper());

            if (dialogIconDrawable != null) {
                // The callback is registered before start so it receives the first animation
                // cycle. It receives this activity.
                dialogIconDrawable.registerAnimationCallback(new DialogIconAnimationCallback(this));
                dialogIconDrawable.start();
            }
        }

        scanGenerateDialog.show();
        dialogs.add(scanGenerateDialog);
    }

    @Override
    public void onFiltersChosen(boolean nearbyEnabled, boolean pinnedEnabled, boolean compactEnabled) {
        // A scroll to the top is queued only when nearby or pinned changes from off to on. Turning
        // nearby on from off scrolls; turning it off, or changing only compact, does not. The
        // stored preferences are compared before setFilters is called.
        if ((preferences.getShowNearby() != nearbyEnabled && nearbyEnabled) || (preferences.getShowPinned() != pinnedEnabled && pinnedEnabled)) {
            // Scroll to start
            scrollToTopPending = true;
        }

        cardViewModel.setFilters(nearbyEnabled, pinnedEnabled, compactEnabled);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The settings-screen codes 6767 and 6780 are handled before the RESULT_OK check, so they
        // run whatever result code the settings screen returns.
        if (requestCode == 6767) {
            cardViewModel.refreshCameraPermission();
        }

        if (requestCode == 6780) {
            cardViewModel.refreshLocationSettings();
        }

        if (resultCode == RESULT_OK) {
            if (requestCode == 577) {
                // Force reload when locations are managed
                if (data.hasExtra("barcode_id")) {
                    // A barcode id of 0, the default when the value is missing, triggers no
                    // reload.
                    long barcodeId = data.getLongExtra("barcode_id", 0);
                    if (barcodeId != 0)
                        cardViewModel.reloadBarcodeLocations(barcodeId);
                }
            }
            else if (requestCode == 6779) {
                Uri imageUri = data.getData();
                // The progress and result of the image scan come back through the scan-state
                // observer in onCreate.
                cardViewModel.scanImage(imageUri);
            }
            else if (requestCode == IntentIntegrator.REQUEST_CODE) {
                Crashlytics.log("CardListActivity:activity result returned from scan");
                // These are ZXing's result extras. The code and format go to BarcodeDialog in the
                // same order as in the image-scan path.
                String code = data.getStringExtra("SCAN_RESULT");
                String format = data.getStringExtra("SCAN_RESULT_FORMAT");
                BarcodeDialog.show(this, format, code);
            }
        }
    }

    @Override
    public void onColorSelection(ColorChooserDialog dialog, int selectedColor) {
        // The edit dialog is checked first. If both dialogs are open, only the edit dialog
        // receives the color, and the new-barcode dialog is used only when no edit dialog is
        // found.
        EditBarcodeDialogFragment editBarcodeDialogFragment = (EditBarcodeDialogFragment) getSupportFragmentManager().findFragmentByTag("dialog_edit_barcode");
        if (editBarcodeDialogFragment != null) {
            editBarcodeDialogFragment.setColor(selectedColor);
            return;
        }

        BarcodeDialog barcodeDialog = (BarcodeDialog) getSupportFragmentManager().findFragmentByTag("dialog_new_barcode");
        if (barcodeDialog != null) {
            barcodeDialog.setColor(selectedColor);
        }
    }

    @Override
    public void onColorChooserDismissed(ColorChooserDialog dialog) {

    }

    @Override
    public void onBarcodeSaved(long barcodeId, String name, int color) {
        // Forwards the saved id, name and color to the view model.
        cardViewModel.updateBarcode(barcodeId, name, color);
    }
}

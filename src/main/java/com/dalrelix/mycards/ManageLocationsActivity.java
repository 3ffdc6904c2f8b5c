/*
 * Lets the user edit the places saved for one barcode, whose id arrives in the "barcode_id" extra.
 * The list lives in LocationsViewModel. Adding (FAB) and editing (row tap) both open the place
 * picker, after the fine-location permission flow if needed, and the picked Place goes back to the
 * view model in onActivityResult. LiveData updates refresh the adapter and reveal the save action,
 * and the screen closes with RESULT_OK once the view model reports that saving succeeded. Code 656
 * is used for the permission request and the settings screen, and 565 for the picker.
 */
package com.dalrelix.mycards;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.transition.TransitionManager;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;

import com.dalrelix.mycards.barcode.BarcodeLocation;
import com.dalrelix.mycards.lists.LocationAdapter;
import com.dalrelix.mycards.viewmodels.LocationsViewModel;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.libraries.places.compat.Place;
import com.google.android.libraries.places.compat.ui.PlacePicker;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jakewharton.rxbinding2.view.RxView;


import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ManageLocationsActivity extends EmulatorCheckActivity implements LocationAdapter.LocationActionListener
{
    FloatingActionButton fab;
    RecyclerView recyclerView;
    View emptyState;
    ViewGroup parentLayout;
    Toolbar toolbar;
    private LocationsViewModel viewModel;
    private LocationAdapter adapter;
    /**
     * This is set by every locations update after the first, and it is kept across recreation
     * through the saved state. It decides whether the save menu item is visible.
     */
    private boolean changesMade;
    /**
     * Holds the adapter row that the next picker result replaces, or -1 when the result should be
     * appended. It is saved with the instance state, so a result arriving after recreation still
     * targets the same row.
     */
    private int editingPosition = -1;
    private List<MaterialDialog> pendingDialogs;

    private void requestLocationPermission()
    {
        // When the system asks for a rationale, an explanatory dialog comes first and the request
        // is made only if the user taps grant. Otherwise the request goes straight out. Either way
        // the answer comes back through onRequestPermissionsResult with code 656.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            pendingDialogs.add(new MaterialDialog.Builder(this)
                                   .title(R.string.location_permission)
                                   .content(R.string.manage_locations_permission_rationale)
                                   .positiveText(R.string.grant_permission)
                                   .negativeText(R.string.no_thanks)
                                   .onPositive((dialog, which)->
                                          ActivityCompat.requestPermissions(ManageLocationsActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                              656)).show());
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 656);
        }
    }

    @Override
    public void onView(RecyclerView.ViewHolder viewHolder)
    {
        // The row is remembered before the picker opens, so onActivityResult replaces that
        // location instead of adding one. The picker opens around the row's stored coordinates.
        editingPosition = viewHolder.getAdapterPosition();
        BarcodeLocation location = adapter.getLocation(editingPosition);
        launchPlacePickerAt(location.getLat(), location.getLng());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful picker result (565) is handled. A cancelled picker or a return from
        // the settings screen (656) is ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 565) {
            Place place = PlacePicker.getPlace(this, data);
            // Example: tapping row 2 sets editingPosition to 2, so the picked place replaces
            // location 2 and the position resets to -1. After a FAB click it is already -1, so the
            // place is appended.
            if (editingPosition >= 0) {
                viewModel.replaceLocation(editingPosition, place);
                editingPosition = -1;
            } else {
                viewModel.addLocation(place);
            }
        }
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_locations);
        // A missing extra reads as 0 and counts as no barcode, so the activity finishes before any
        // binding or view-model work.
        long id = getIntent().getLongExtra("barcode_id", 0L);
        if ( id == 0) {
            finish();
            return;
        }
        // This is restored before the observers are set up, so the save item and an in-flight edit
        // position survive rotation.
        if (savedInstanceState!=null) {
            changesMade = savedInstanceState.getBoolean("changes_made", false);
            editingPosition = savedInstanceState.getInt("current_editing_position", -1);
        }
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle(R.string.card_locations);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_24dp);
        }
        pendingDialogs = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        viewModel = ViewModelProviders.of(this).get(LocationsViewModel.class);
        viewModel.openBarcode(id);
        // The first non-null list creates the adapter and does not count as a change. Every later
        // one (add, replace, remove) sets changesMade, rebuilds the menu and pushes the list into
        // the adapter. After recreation the adapter is null again, so the first emission is again
        // the initial load, while changesMade keeps its restored value.
        viewModel.getLocationsLiveData().observe(this, locations->{
            // This stays true for a null list, so a null list shows the empty state just as an
            // empty one does.
            boolean empty = true;
            if (locations != null) {
                if (adapter == null) {
                    adapter = new LocationAdapter(locations, ManageLocationsActivity.this);
                    adapter.setHasStableIds(false);
                    recyclerView.setAdapter(adapter);
                } else {
                    changesMade = true;
                    invalidateOptionsMenu();
                    adapter.updateLocations(locations);
                }
                empty = locations.isEmpty();
            }
            TransitionManager.beginDelayedTransition(parentLayout);
            emptyState.setVisibility(empty ? View.VISIBLE : View.GONE);
        });
        // Only a true result closes the screen, returning the same barcode id. A false or null
        // result leaves the user here.
        viewModel.getSaveResult().observe(this, result->{
            if (result != null) {
                if (result) {
                    Intent intent = new Intent();
                    intent.putExtra("barcode_id", id);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        });
        // throttleFirst passes the first click and drops any others within 350 ms, so a double tap
        // opens one picker. Each accepted click resets editingPosition so that the result is
        // appended.
        RxView.clicks(fab)
            .throttleFirst(350L, TimeUnit.MILLISECONDS)
            .subscribe(o->{ editingPosition = -1; launchPlacePicker(); });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_manage_locations, menu);
        // invalidateOptionsMenu in the locations observer re-runs this method, which is what makes
        // the save item appear after the first change.
        if (changesMade) {
            menu.findItem(R.id.action_save).setVisible(true);
        } else {
            menu.findItem(R.id.action_save).setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == android.R.id.home) {
            // Closing returns RESULT_CANCELED without calling saveLocations, so any edits that
            // were not saved are dropped.
            setResult(Activity.RESULT_CANCELED);
            finish();
        } else if (item.getItemId() == R.id.action_save) {
            // This only asks the view model to save. The screen closes later, when the saveResult
            // observer receives true.
            viewModel.saveLocations();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Dismisses every dialog collected so far, so none stays attached to a paused activity.
        for (MaterialDialog pendingDialog : pendingDialogs) {
            pendingDialog.dismiss();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults)
    {
        if (requestCode==656) {
            // Exactly one granted result is required, and an empty result array counts as a
            // denial. On grant the picker opens without bounds. An editingPosition set by onView
            // is kept, so that result still replaces that row.
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                launchPlacePicker();
            } else {
                // After a denial, a false rationale check means further prompts are blocked, so
                // the dialog offers the app's system settings page instead. If a rationale would
                // still be shown, nothing more happens until the next attempt.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    pendingDialogs.add(new MaterialDialog.Builder(this)
                                           .title(R.string.location_permission)
                                           .content(R.string.location_permission_rationale_goto_settings)
                                           .positiveText(R.string.take_me_to_settings)
                                           .negativeText(R.string.no_thanks)
                                           .onPositive((dialog, which)->{
                                               Intent intent = new Intent();
                                               intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                               Uri uri = Uri.fromParts("package", getPackageName(), null);
                                               intent.setData(uri);
                                               startActivityForResult(intent, 656);
                                           }).show());
                }
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putBoolean("changes_made", changesMade);
        outState.putInt("current_editing_position", editingPosition);
    }

    private void launchPlacePicker()
    {
        // Both picker launchers check the permission first and fall back to the request flow, so
        // the picker starts only when fine location is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestLocationPermission();
        } else {
            PlacePicker.IntentBuilder builder = new PlacePicker.IntentBuilder();
            try {
                startActivityForResult(builder.build(this), 565);
            } catch (GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDelete(RecyclerView.ViewHolder viewHolder)
    {
        // Removal goes through the view model, and the resulting LiveData update refreshes the
        // list and marks changesMade.
        viewModel.removeLocation(viewHolder.getAdapterPosition());
    }

    private void launchPlacePickerAt(double lat, double lon)
    {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestLocationPermission();
        } else {
            try {
                PlacePicker.IntentBuilder builder = new PlacePicker.IntentBuilder();
                LatLngBounds.Builder boundsBuilder = LatLngBounds.builder();
                // Bounds built from a single point have zero area, so a row at 51.5, -0.1 opens
                // the picker on exactly that spot.
                builder.setLatLngBounds(boundsBuilder.include(new LatLng(lat, lon)).build());
                startActivityForResult(builder.build(this), 565);
            } catch (GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException e) {
                e.printStackTrace();
            }
        }
    }
}

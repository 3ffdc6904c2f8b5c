package com.dalrelix.mycards.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

/**
 * Loads location updates only while there are active observers
 */
public class LocationLiveData extends MutableLiveData<Location> {

  private FusedLocationProviderClient locationClient;
  private LocationCallback locationCallback;
  private Context context;


  public LocationLiveData(Context context) {
    this.context = context;
    // The client uses the application context. The given context is kept for the permission
    // checks.
    locationClient = LocationServices.getFusedLocationProviderClient(context.getApplicationContext());
    locationCallback = new LocationCallbackRelay(this);
  }


  private void startLocationUpdates() {
    // Requests updates only if fine or coarse location is granted. Without either, nothing is
    // requested and no value is set.
    if ((ContextCompat.checkSelfPermission(context,
            Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
            || (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.ACCESS_COARSE_LOCATION)
            == PackageManager.PERMISSION_GRANTED)) {

      LocationRequest locationRequest = new LocationRequest();
      locationRequest.setInterval(1);
      locationRequest.setFastestInterval(0);
      locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
      locationClient.requestLocationUpdates(locationRequest, locationCallback, null);
    }
  }

  private void stopLocationUpdates() {
    locationClient.removeLocationUpdates(locationCallback);
  }

  @Override
  protected void onActive() {
    // Called when the number of active observers change to 1 from 0.
    startLocationUpdates();
  }

  /**
   * Stops the updates started in onActive(), using the same callback instance that was registered.
   */
  @Override
  protected void onInactive() {
    stopLocationUpdates();
  }

  public void refresh() {
    // Calls startLocationUpdates again, with the same callback, only while it has active observers.
    if (hasActiveObservers()) startLocationUpdates();
  }
}

/*
 * Forwards fused location results to a LocationLiveData, posting the newest location from each
 * batch.
 */
package com.dalrelix.mycards.location;

import android.location.Location;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

class LocationCallbackRelay extends LocationCallback {

  final LocationLiveData owner;

  LocationCallbackRelay(LocationLiveData owner) {
    this.owner = owner;
  }

  @Override
  public void onLocationResult(LocationResult result) {
    super.onLocationResult(result);
    // A null result is dropped without posting anything.
    if (result == null) {
      return;
    }
    // Pick the newest location of the result
    Location location = result.getLocations().get(0);
    // Keeps the location with the largest timestamp; on a tie the earlier entry in the list wins.
    for (Location loc: result.getLocations()) {
      if (loc.getTime() > location.getTime()) {
        location = loc;
      }
    }
    // postValue delivers the value to observers on the main thread.
    owner.postValue(location);
  }
}

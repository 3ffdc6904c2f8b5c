package com.google.android.libraries.places.compat;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Stand-in for the Places SDK compatibility library's PlaceDetectionClient. Telling the places
 * around the device takes Google's places service, which this stand-in lacks, so the lookup
 * fails with an ApiException (API_NOT_CONNECTED).
 */
public class PlaceDetectionClient {

    PlaceDetectionClient() {
    }

    public Task<PlaceLikelihoodBufferResponse> getCurrentPlace(Object filter) {
        TaskCompletionSource<PlaceLikelihoodBufferResponse> source = new TaskCompletionSource<>();
        source.setException(new ApiException(new Status(CommonStatusCodes.API_NOT_CONNECTED,
                "the places service is not available")));
        return source.getTask();
    }
}

package com.google.android.gms.common.api;

/**
 * Stand-in for Play services' Api: one API a GoogleApiClient is built with, told apart by identity.
 */
public final class Api<O> {
}

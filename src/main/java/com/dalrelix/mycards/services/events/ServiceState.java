package com.dalrelix.mycards.services.events;

/**
 * Lifecycle states that a StatusEvent can report, each paired there with a SyncType.
 */
public enum ServiceState {
    SUCCESS,
    ERRORING,
    ERROR,
    RUNNING,
    STARTING,
    FINISHING
}

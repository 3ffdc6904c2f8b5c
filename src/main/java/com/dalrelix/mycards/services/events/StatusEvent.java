/*
 * Status report that pairs a ServiceState with the kind of sync work it refers to. The constructor
 * is private, so every instance comes from one of six factories, one per ServiceState value. Each
 * factory fixes the state and takes the sync type from the caller unchecked, so null passes
 * through to getSyncType(). Both fields are set only in the constructor and have no setters.
 */
package com.dalrelix.mycards.services.events;

public class StatusEvent {

    public enum SyncType {
        TYPE_PUSH,
        TYPE_DELETE,
        TYPE_FULL,
        TYPE_CONNECTION,
        TYPE_API_NOT_SUPPORTED
    }

    private ServiceState state;
    /**
     * Holds a SyncType rather than text. getSyncType() returns it unchanged.
     */
    private SyncType syncType;

    private StatusEvent(ServiceState state, SyncType syncType) {
        this.state = state;
        this.syncType = syncType;
    }

    public static StatusEvent error(SyncType syncType) {
        return new StatusEvent(ServiceState.ERROR, syncType);
    }

    public static StatusEvent erroring(SyncType syncType) {
        return new StatusEvent(ServiceState.ERRORING, syncType);
    }

    public static StatusEvent finishing(SyncType syncType) {
        return new StatusEvent(ServiceState.FINISHING, syncType);
    }

    public static StatusEvent running(SyncType syncType) {
        return new StatusEvent(ServiceState.RUNNING, syncType);
    }

    public static StatusEvent starting(SyncType syncType) {
        return new StatusEvent(ServiceState.STARTING, syncType);
    }

    public static StatusEvent success(SyncType syncType) {
        return new StatusEvent(ServiceState.SUCCESS, syncType);
    }

    public ServiceState getState() {
        return state;
    }

    public SyncType getSyncType() {
        return syncType;
    }

}

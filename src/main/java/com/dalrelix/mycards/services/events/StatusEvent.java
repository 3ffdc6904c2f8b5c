package com.dalrelix.mycards.services.events;

/**
 * Built only through the factories, one per ServiceState. Each event therefore pairs a state with
 * the sync type it concerns.
 */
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
     * Holds a SyncType rather than text. getMessage() returns it unchanged.
     */
    private SyncType msg;

    private StatusEvent(ServiceState state, SyncType msg) {
        this.state = state;
        this.msg = msg;
    }

    public static StatusEvent error(SyncType msg) {
        return new StatusEvent(ServiceState.ERROR, msg);
    }

    public static StatusEvent erroring(SyncType msg) {
        return new StatusEvent(ServiceState.ERRORING, msg);
    }

    public static StatusEvent finishing(SyncType msg) {
        return new StatusEvent(ServiceState.FINISHING, msg);
    }

    public static StatusEvent running(SyncType msg) {
        return new StatusEvent(ServiceState.RUNNING, msg);
    }

    public static StatusEvent starting(SyncType msg) {
        return new StatusEvent(ServiceState.STARTING, msg);
    }

    public static StatusEvent success(SyncType msg) {
        return new StatusEvent(ServiceState.SUCCESS, msg);
    }

    public ServiceState getState() {
        return state;
    }

    public SyncType getMessage() {
        return msg;
    }

}

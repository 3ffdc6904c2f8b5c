/*
 * Carries one barcode generation outcome over the EventBus: a type code from the constants below
 * and, for the exiting event, the id of the saved record.
 */
package com.dalrelix.mycards.services.events;

public class BarcodeEvent {

    public static final int BARCODE_ERROR = 1001;
    public static final int BARCODE_UNSUPPORTED_FORMAT = 1002;
    public static final int BARCODE_GENERATION_EXITING = 0;
    public static final int BARCODE_GENERATION_STARTED = 1;

    /**
     * Stays 0 when the one-argument constructor is used, as it is for started and error events.
     */
    private long recordId;
    private int type;

    public BarcodeEvent(int type) {
        this.type = type;
    }

    public long getRecordId() {
        return recordId;
    }

    public int getType() {
        return type;
    }

    public BarcodeEvent(int type, long recordId) {
        this.type = type;
        this.recordId = recordId;
    }

}

/*
 * Lookup array, indexed by ServiceState ordinal, that gives the case numbers 1 to 6 for the six
 * listed constants. Any other constant keeps the array default, 0.
 */
package com.dalrelix.mycards.viewmodels;

import com.dalrelix.mycards.services.events.ServiceState;

// Maps ServiceState constants to switch case numbers.
class ServiceStateSwitchMap {
    /**
     * Each assignment has its own try, so a NoSuchFieldError for one constant leaves the others
     * set.
     */
    static final int[] caseByState = new int[ServiceState.values().length];

    static {
        try {
            caseByState[ServiceState.STARTING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            caseByState[ServiceState.FINISHING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            caseByState[ServiceState.RUNNING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            caseByState[ServiceState.ERRORING.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            caseByState[ServiceState.ERROR.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            caseByState[ServiceState.SUCCESS.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
    }
}

/*
 * Rx completion action that marks a finished location save by posting true to its
 * LocationsViewModel's save result.
 */
package com.dalrelix.mycards.viewmodels;

import io.reactivex.functions.Action;

class SaveCompleteAction implements Action {
    final LocationsViewModel owner;

    SaveCompleteAction(LocationsViewModel owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.saveResultLiveData.setValue(true);
    }
}

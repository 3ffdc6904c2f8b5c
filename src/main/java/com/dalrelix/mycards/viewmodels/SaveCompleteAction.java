package com.dalrelix.mycards.viewmodels;

import f.a.c.a_2;

/**
 * Signals only success; this action holds no failure path.
 */
class SaveCompleteAction implements a_2 {
    final LocationsViewModel owner;

    SaveCompleteAction(LocationsViewModel owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.saveResultLiveData.b(true);
    }
}

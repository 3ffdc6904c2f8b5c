/*
 * Database transaction that sets order 0 on each given barcode entity and saves it.
 * executeTransaction runs execute inside one database transaction.
 */
package com.dalrelix.mycards.tasks;

import com.dalrelix.mycards.barcode.BarcodeEntity;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;

import java.util.Iterator;
import java.util.List;

class ResetOrdersTransaction implements ITransaction {
    final ResetOrderTask owner;
    final List barcodes;

    ResetOrdersTransaction(ResetOrderTask resetOrderTask, List list) {
        owner = resetOrderTask;
        barcodes = list;
    }

    @Override
    public void execute(DatabaseWrapper databaseWrapper) {
        Iterator it = barcodes.iterator();
        while (it.hasNext()) {
            BarcodeEntity barcodeEntity = (BarcodeEntity) it.next();
            barcodeEntity.setOrder(0);
            // Each entity is written one by one, but inside the surrounding transaction.
            barcodeEntity.update();
        }
    }
}

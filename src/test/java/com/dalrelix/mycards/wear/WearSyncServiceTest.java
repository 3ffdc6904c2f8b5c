/*
 * Checks that WearSyncService puts a card on the wearable data layer and removes it again. The
 * card is saved with a real generated EAN-13 image, and settings with wear sync turned on are set
 * on the service through its MembersInjector. Each request helper only queues an intent, which
 * onHandleIntent then runs. Presence is probed with deleteDataItems, whose count is 1 if the item
 * was there and 0 if not. Because the probe itself removes the item, the card is added again
 * before the delete request is tested.
 */
package com.dalrelix.mycards.wear;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;

import com.dalrelix.mycards.barcode.BarcodeEntity;
import com.dalrelix.mycards.helpers.BarcodeImageGenerator;
import com.dalrelix.mycards.preferences.SharedPreferencesStore;
import com.dalrelix.mycards.settings.AppPreferences;
import com.google.android.gms.wearable.DataClient;
import com.google.android.gms.wearable.Wearable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WearSyncServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void putsACardOnTheWatchAndDeletesIt() throws Exception {
        AppPreferences settings = new AppPreferences(new SharedPreferencesStore(app));
        // Wear sync is turned on, which the service's settings check is expected to honour before
        // it syncs.
        settings.setWearSync(true);
        BarcodeEntity card = new BarcodeEntity();
        card.setName("Library");
        card.setCode("4006381333931");
        card.setType("EAN_13");
        // saveBitmap writes the generated image and returns the filename stored on the card.
        card.setFilename(BarcodeImageGenerator.saveBitmap(app,
                BarcodeImageGenerator.generate(app, "EAN_13", "4006381333931", 600, 300), "library"));
        card.setOrder(2);
        card.save();
        WearSyncService service = Robolectric.buildService(WearSyncService.class).get();
        WearSyncService_MembersInjector.injectSyncSettings(service, settings);
        DataClient dataLayer = Wearable.getDataClient(app, new Wearable.WearableOptions.Builder().build());

        WearSyncService.requestAddBarcode(app, card.getId());
        service.onHandleIntent(shadowOf(app).getNextStartedService());
        // The data item path ends with the card's id, so each card has its own item.
        Uri item = Uri.parse("wear:/barcodes/barcode/" + card.getId());
        // Filter 0 matches the URI literally. A count of 1 shows that the add request created
        // exactly this item, and the call also deletes it.
        assertEquals(1, (int) dataLayer.deleteDataItems(item, 0).getResult());

        // The card is added again because the probe above removed it.
        WearSyncService.requestAddBarcode(app, card.getId());
        service.onHandleIntent(shadowOf(app).getNextStartedService());
        WearSyncService.requestDeleteBarcode(app, card.getId());
        service.onHandleIntent(shadowOf(app).getNextStartedService());
        // Nothing is left to delete, so the delete request removed the item.
        assertEquals(0, (int) dataLayer.deleteDataItems(item, 0).getResult());
    }
}

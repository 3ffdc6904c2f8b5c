/*
 * Runs FirebaseSyncService against FirebaseDatabase with a freshly created user, to check that
 * cards travel both ways. Each test seeds the remote tree with write() and local cards with
 * card(), starts the service, and then reads both sides back with remote() and read().
 * runStartedService takes the intent queued by a start method, injects prefs and calls
 * onStartCommand directly; signIn points the Rx io and main-thread schedulers at trampoline, which
 * runs Rx work inline on the calling thread. The remote tree keeps each card under Barcodes/<key>
 * and lists the card's key under Users/<uid>/Barcodes.
 */
package com.dalrelix.mycards.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.location.Location;

import com.dalrelix.mycards.barcode.BarcodeEntity;
import com.dalrelix.mycards.preferences.SharedPreferencesStore;
import com.dalrelix.mycards.services.events.EventBus;
import com.dalrelix.mycards.services.events.ServiceState;
import com.dalrelix.mycards.services.events.StatusEvent;
import com.dalrelix.mycards.settings.AppPreferences;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.observers.TestObserver;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FirebaseSyncServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final FirebaseDatabase database = FirebaseDatabase.getInstance();
    private AppPreferences prefs;
    private String uid;

    @Before
    public void signIn() {
        // Trampoline runs scheduled Rx work inline, so a sync started in onStartCommand finishes
        // before the asserts read anything.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        prefs = new AppPreferences(new SharedPreferencesStore(app));
        // The nanoTime address makes a new user, and so a new uid and an empty user index, in each
        // test.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(System.nanoTime() + "@example.com", "secret");
        uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
    }

    @After
    public void tearDown() {
        // Restores the default schedulers so other tests are not left running on trampoline.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    @Test
    public void uploadsNewCardsAndDownloadsRemoteOnes() {
        BarcodeEntity library = card("Library", null, BarcodeEntity.STATE_ACTIVE);
        Map<String, Object> location = new HashMap<>();
        location.put("lat", 51.5);
        location.put("lng", -0.12);
        location.put("name", "High St");
        Map<String, Object> bakery = remoteCard("Bakery");
        bakery.put("locations", single("0", location));
        // Bakery exists only remotely, with one location under key "0" and no image file; Library
        // exists only locally, with no remote id.
        write("Barcodes/bakery-key", bakery);
        write("Users/" + uid + "/Barcodes/bakery-key", true);

        sync();

        // Library had no remote id, so the sync created a key for it and indexed that key under
        // the user.
        String key = read(library).getRemoteID();
        assertEquals(true, remote("Users/" + uid + "/Barcodes/" + key));
        assertEquals("Library", ((Map<?, ?>) remote("Barcodes/" + key)).get("name"));
        assertEquals(prefs.getLastServerSync(), remote("Users/" + uid + "/LastUpdate"));
        BarcodeEntity downloaded = BarcodeEntity.getAllBarcodes(
                new Location(BarcodeEntity.LAST_LOCATION_STUB), null, "Bakery").blockingGet().get(0);
        assertEquals("bakery-key", downloaded.getRemoteID());
        // The remote card carried no file, yet the downloaded card gets one.
        assertNotNull(downloaded.getFilename());
        assertEquals("High St", read(downloaded).getLocations().get(0).getName());
    }

    @Test
    public void deletionsAreCarriedBothWays() {
        // Deleted here while still present remotely; the sync must remove both remote entries and
        // clear the local remote id.
        BarcodeEntity deletedHere = card("Old gym", "gym-key", BarcodeEntity.STATE_DELETED);
        write("Barcodes/gym-key", BarcodeEntity.toMap(deletedHere, uid));
        write("Users/" + uid + "/Barcodes/gym-key", true);
        write("Barcodes/other-key", remoteCard("Kept"));
        write("Users/" + uid + "/Barcodes/other-key", true);
        // Active locally under a key that is absent from the user's remote index, so the sync
        // marks it deleted here.
        BarcodeEntity deletedThere = card("Cinema", "cinema-key", BarcodeEntity.STATE_ACTIVE);

        sync();

        assertNull(remote("Barcodes/gym-key"));
        assertNull(remote("Users/" + uid + "/Barcodes/gym-key"));
        assertNull(read(deletedHere).getRemoteID());
        assertEquals(BarcodeEntity.STATE_DELETED, read(deletedThere).getState());
        assertNotNull(remote("Barcodes/other-key"));
    }

    @Test
    public void aCardWithAnEmptyRemoteIdIsPushedAndDeletedOnItsOwnPaths() {
        write("Barcodes/other-key", remoteCard("Kept"));
        write("Users/" + uid + "/Barcodes/other-key", true);
        // An empty remote id is treated like no id: the push creates a real key for it.
        BarcodeEntity pushed = card("Pool", "", BarcodeEntity.STATE_ACTIVE);

        FirebaseSyncService.startPush(app, pushed.getId());
        runStartedService();
        // Deleting with an empty key must leave the other card and its index entry untouched, not
        // the tree above them.
        FirebaseSyncService.startDelete(app, "");
        runStartedService();

        String key = read(pushed).getRemoteID();
        assertEquals("Pool", ((Map<?, ?>) remote("Barcodes/" + key)).get("name"));
        assertNotNull(remote("Barcodes/other-key"));
        assertEquals(true, remote("Users/" + uid + "/Barcodes/other-key"));
    }

    @Test
    public void unsupportedDatabaseVersionIsReported() {
        TestObserver<StatusEvent> events = EventBus.getInstance().observe(StatusEvent.class).test();
        // Marks remote version entry 4 as unsupported for the length of this sync.
        write("SupportedDBVersions/4", false);
        try {
            sync();
        } finally {
            // Resets the flag even when sync throws, so it does not stay false for code that reads
            // it later.
            write("SupportedDBVersions/4", true);
        }
        StatusEvent last = events.values().get(events.values().size() - 1);
        assertEquals(ServiceState.ERROR, last.getState());
        assertEquals(StatusEvent.SyncType.TYPE_API_NOT_SUPPORTED, last.getSyncType());
        // Exactly one sync ran, so the stored error count is 1.
        assertEquals(1, prefs.getSyncErrorCount());
    }

    private void sync() {
        FirebaseSyncService.start(app);
        runStartedService();
    }

    private void runStartedService() {
        // Robolectric records startService instead of running it; this takes the oldest recorded
        // intent.
        Intent intent = shadowOf(app).getNextStartedService();
        FirebaseSyncService service = Robolectric.buildService(FirebaseSyncService.class, intent).get();
        // The Dagger members injector sets prefs directly, so the service uses the test's
        // AppPreferences without the app's injection.
        FirebaseSyncService_MembersInjector.injectPrefs(service, prefs);
        service.onStartCommand(intent, 0, 1);
        service.onDestroy();
    }

    private BarcodeEntity card(String name, String remoteId, int state) {
        BarcodeEntity card = new BarcodeEntity();
        card.setName(name);
        card.setCode("4006381333931");
        card.setType("EAN_13");
        card.setFilename(name + ".png");
        card.setState(state);
        card.setRemoteID(remoteId);
        // A fixed modified time, the same one remoteCard uses, so local and remote timestamps are
        // equal.
        card.setModified(1000L);
        card.save();
        return card;
    }

    /** A card as another device stored it remotely. */
    private Map<String, Object> remoteCard(String name) {
        BarcodeEntity card = new BarcodeEntity();
        card.setName(name);
        card.setCode("4006381333931");
        card.setType("EAN_13");
        card.setModified(1000L);
        // Copied into a HashMap so the caller can add entries such as locations.
        return new HashMap<>(BarcodeEntity.toMap(card, uid));
    }

    private static BarcodeEntity read(BarcodeEntity card) {
        return BarcodeEntity.getBarcode(card.getId()).blockingGet();
    }

    private void write(String path, Object value) {
        // updateChildren treats the key as a path, so only that node is written and its siblings
        // stay as they are.
        database.getReference().updateChildren(single(path, value));
    }

    private Object remote(String path) {
        // The array lets the listener lambda pass the snapshot's value out; value[0] is read as
        // soon as the listener has been added.
        Object[] value = new Object[1];
        database.getReference(path).addListenerForSingleValueEvent(snapshot -> value[0] = snapshot.getValue());
        return value[0];
    }

    /**
     * Builds a map with one entry, used both for update paths and for the location list keyed "0".
     */
    private static Map<String, Object> single(String key, Object value) {
        Map<String, Object> map = new HashMap<>();
        map.put(key, value);
        return map;
    }
}

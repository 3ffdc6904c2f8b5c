/*
 * Checks the card list end to end. A ListTestSupport view model builds a config from saved cards
 * and settings, show() hands that config to a BarcodeListAdapter inside a laid-out RecyclerView,
 * and rows() flattens the adapter into strings so each test can compare the whole list at once.
 * Pin clicks and drag calls go back through PinListener to the view model, which stores the pinned
 * order on the cards that list.read reloads. The adapter is built on the first show() and updated
 * on later calls, so every test calls show() after a view-model change and before it asserts.
 */
package com.dalrelix.mycards.adapters.barcode;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrelix.mycards.R;
import com.dalrelix.mycards.barcode.BarcodeEntity;
import com.dalrelix.mycards.viewmodels.ListTestSupport;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.android.schedulers.AndroidSchedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The card list as MainActivity shows it: the view model's configs through the adapter's rows. */
@RunWith(RobolectricTestRunner.class)
public class BarcodeListAdapterTest {
    /**
     * Holds the view model, settings and app for one test; tearDown releases it after each test.
     */
    private ListTestSupport list;
    /**
     * Stays null until the first show(), which tells show() whether to build the adapter or update
     * it.
     */
    private BarcodeListAdapter adapter;
    private RecyclerView recyclerView;

    @Before
    public void setUp() {
        list = new ListTestSupport();
    }

    @After
    public void tearDown() {
        list.tearDown();
    }

    @Test
    public void cardsAndPinnedCardsMakeSectionsAndRows() {
        BarcodeEntity zoo = ListTestSupport.card("Zoo", 1);
        ListTestSupport.card("Bakery", 0);
        // Dismissing the camera tile keeps it out of the rows.
        list.viewModel.dismissCameraPermission();
        show();
        assertEquals(Arrays.asList("Pinned cards", "chip Zoo", "All cards", "card Bakery", "card Zoo"), rows());
        // Rows are 0 Pinned header, 1 chip Zoo, 2 All header, 3 card Bakery, 4 card Zoo, so
        // position 4 is Zoo's full card with its barcode image, and its pin button shows as
        // selected.
        View zooRow = recyclerView.findViewHolderForAdapterPosition(4).itemView;
        assertEquals(View.VISIBLE, zooRow.findViewById(R.id.imageViewBarCode).getVisibility());
        assertEquals(true, zooRow.findViewById(R.id.buttonPinCard).isSelected());
        // getCard also resolves chip rows, so position 1 gives the pinned Zoo card.
        assertEquals(zoo.getId(), adapter.getCard(1).getId());
    }

    @Test
    public void promptTilesShowTheirButtonsAndGoWhenDismissed() {
        list.settings.setShowWhatsNew(true);
        list.settings.setShowRateApp(true);
        list.viewModel.initialize();
        // The arguments are nearby, pinned and compact, in the order the filters dialog reports
        // them, so this turns on the Nearby and Pinned sections with full-size rows.
        list.viewModel.setFilters(true, true, false);
        show();
        assertEquals(Arrays.asList("Get started", "What's new", "Camera permission", "Enjoying My cards?",
                "Nearby", "Location permission", "Pinned cards", "pinned-empty"), rows());
        // Position 1 is the What's new tile; its negative button is visible and reads Dismiss.
        TextView dismiss = recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.buttonNegative);
        assertEquals(Arrays.asList(View.VISIBLE, "Dismiss"), Arrays.asList(dismiss.getVisibility(), dismiss.getText().toString()));

        // Each dismiss takes away its own tile only; the other tiles and sections stay in place.
        list.viewModel.dismissRating();
        show();
        assertEquals(Arrays.asList("Get started", "What's new", "Camera permission",
                "Nearby", "Location permission", "Pinned cards", "pinned-empty"), rows());
        list.viewModel.dismissGetStarted();
        list.viewModel.dismissReleaseNotes();
        list.viewModel.dismissCameraPermission();
        list.viewModel.dismissLocationPermission();
        show();
        assertEquals(Arrays.asList("Pinned cards", "pinned-empty"), rows());
    }

    @Test
    public void searchNarrowsTheRowsToMatchingCards() {
        ListTestSupport.card("Zoo", 0);
        ListTestSupport.card("Bakery", 0);
        list.viewModel.dismissCameraPermission();
        show();

        // While a search is active, the section headers go and only matching cards show, as
        // compact rows; "bak" matches "Bakery" even though the case differs.
        list.viewModel.setSearchFilter("bak");
        show();
        assertEquals(Arrays.asList("compact Bakery"), rows());
        list.viewModel.setSearchFilter("tea");
        show();
        assertEquals(Arrays.asList("no-results"), rows());
        // An empty search brings back the sectioned list, so Pinned with its empty marker
        // reappears.
        list.viewModel.setSearchFilter("");
        show();
        assertEquals(Arrays.asList("Pinned cards", "pinned-empty", "All cards", "card Bakery", "card Zoo"), rows());
    }

    @Test
    public void filtersAndPinchSwitchNearbyPinnedAndCompact() {
        // Location permission is granted so the Nearby section appears without its permission
        // tile.
        Shadows.shadowOf(list.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ListTestSupport.card("Zoo", 1);
        list.viewModel.dismissCameraPermission();
        show();

        // Nearby on, pinned off, compact on: Zoo has no location and lands in nearby-empty, the
        // pinned section goes, and the choice is stored in settings.
        list.viewModel.setFilters(true, false, true);
        show();
        assertEquals(Arrays.asList("Nearby", "nearby-empty", "All cards", "compact Zoo"), rows());
        assertEquals(true, list.settings.getShowNearby());

        // Zooming back in is the pinch that turns compact off, so Zoo shows as a full card again.
        list.viewModel.setZoomedOut(false);
        show();
        assertEquals(Arrays.asList("Nearby", "nearby-empty", "All cards", "card Zoo"), rows());
    }

    @Test
    public void pinButtonAndDragSaveThePinnedOrder() {
        BarcodeEntity zoo = ListTestSupport.card("Zoo", 1);
        BarcodeEntity bakery = ListTestSupport.card("Bakery", 0);
        list.viewModel.dismissCameraPermission();
        show();

        // Position 3 is card Bakery; clicking its pin button calls onPinChanged, which pins Bakery
        // with order 1 and puts it ahead of Zoo's chip.
        recyclerView.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.buttonPinCard).performClick();
        show();
        assertEquals(Arrays.asList("Pinned cards", "chip Bakery", "chip Zoo", "All cards", "card Bakery", "card Zoo"), rows());
        assertEquals(1, list.read(bakery).getOrder());

        // Moves chip Zoo from position 2 to position 1; onDragFinished then saves the new order,
        // so Zoo becomes 1 and Bakery 2.
        adapter.moveItem(2, 1);
        adapter.onDragFinished();
        assertEquals(1, list.read(zoo).getOrder());
        assertEquals(2, list.read(bakery).getOrder());

        show();
        // After the reorder, position 5 is card Zoo; clicking its selected pin unpins it, which
        // sets order 0.
        recyclerView.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.buttonPinCard).performClick();
        assertEquals(0, list.read(zoo).getOrder());
    }

    @Test
    public void dragOverSeveralRowsShiftsThePinnedCards() {
        BarcodeEntity zoo = ListTestSupport.card("Zoo", 1);
        BarcodeEntity bakery = ListTestSupport.card("Bakery", 2);
        BarcodeEntity cafe = ListTestSupport.card("Cafe", 3);
        list.viewModel.dismissCameraPermission();
        show();

        // Moving the chip at 1 (Zoo) to 3 shifts Bakery and Cafe up one place each, which gives
        // Bakery 1, Cafe 2 and Zoo 3.
        adapter.moveItem(1, 3);
        adapter.onDragFinished();
        assertEquals(Arrays.asList(1, 2, 3), Arrays.asList(list.read(bakery).getOrder(), list.read(cafe).getOrder(), list.read(zoo).getOrder()));
    }

    @Test
    public void quickUpdatesEndOnTheLastList() {
        ListTestSupport.card("Zoo", 0);
        list.viewModel.dismissCameraPermission();
        show();
        ListTestSupport.card("Bakery", 0);
        // refreshLocationSettings makes the view model publish a new config into list.config,
        // which is captured here while it still lacks Cafe.
        list.viewModel.refreshLocationSettings();
        BarcodeListConfig withBakery = list.config;
        ListTestSupport.card("Cafe", 0);
        list.viewModel.refreshLocationSettings();

        // From here on, Rx main-thread work only runs when the main looper is idled, so the stale
        // update and the one in show() are both pending before either is applied.
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> AndroidSchedulers.from(Looper.getMainLooper()));
        // Hands over the older list first; show() then passes the latest one, and the list must
        // end on that.
        adapter.updateCards(withBakery);
        show();
        assertEquals(Arrays.asList("Pinned cards", "pinned-empty", "All cards", "card Bakery", "card Cafe", "card Zoo"), rows());
        // Six child views mean no view from the older list is left behind.
        assertEquals(6, recyclerView.getChildCount());
    }

    /** Hands the view model's latest config to the adapter as MainActivity does, and lays the list out. */
    private void show() {
        // The adapter and RecyclerView are built once and then only fed new configs, so the row
        // state stays on the same views between calls.
        if (adapter == null) {
            adapter = new BarcodeListAdapter(new ContextThemeWrapper(list.app, R.style.AppTheme), list.config, new PinListener());
            // Set before setAdapter, because RecyclerView refuses to change stable ids once the
            // adapter has an observer.
            adapter.setHasStableIds(true);
            recyclerView = new RecyclerView(new ContextThemeWrapper(list.app, R.style.AppTheme));
            recyclerView.setLayoutManager(new LinearLayoutManager(list.app));
            recyclerView.setAdapter(adapter);
            // Attaching the list to a running activity gives it a window, so it lays out and binds
            // view holders.
            Robolectric.buildActivity(Activity.class).setup().get().setContentView(recyclerView);
        } else {
            adapter.updateCards(list.config);
        }
        // Runs the main-thread work the update has posted before measuring.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // At 8000 px tall, every row in these tests gets a bound view holder, so
        // findViewHolderForAdapterPosition finds any position.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1080, 8000);
        // Runs any work the layout pass posted, such as diff results or animations.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Turns each row into a string by view type: headers and tiles give their label or title,
     * chips, cards and compact cards give their card name with a prefix, and empty or no-result
     * markers give a fixed word.
     */
    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            BarcodeListItem item = adapter.getItem(i);
            switch (adapter.getItemViewType(i)) {
                case 0: rows.add(((LabeledItem) item).getLabel()); break;
                case 1: rows.add(((DetailListItem) item).getTitle()); break;
                case 2: rows.add("chip " + adapter.getCard(i).getName()); break;
                case 4: rows.add("nearby-empty"); break;
                case 5: rows.add("no-results"); break;
                case 6: rows.add("pinned-empty"); break;
                case 11: rows.add("compact " + adapter.getCard(i).getName()); break;
                default: rows.add("card " + adapter.getCard(i).getName());
            }
        }
        return rows;
    }

    /** Forwards pin and order changes to the view model, as MainActivity does. */
    private class PinListener implements BarcodeListAdapter.ItemActionListener {
        /**
         * Only pin changes and order changes are forwarded; the tests never use the other actions,
         * so those do nothing.
         */
        public void onPinChanged(long id, boolean pinned) {
            list.viewModel.setBarcodePinned(id, pinned);
        }
        public void onPinnedOrderChanged() {
            list.viewModel.savePinnedOrder();
        }
        public void onManageLocations(RecyclerView.ViewHolder holder) { }
        public void onDelete(RecyclerView.ViewHolder holder) { }
        public void onCardClicked(RecyclerView.ViewHolder holder) { }
        public void onEdit(RecyclerView.ViewHolder holder) { }
        public void onAddToHomeScreen(RecyclerView.ViewHolder holder) { }
        public void onActionItemClicked(RecyclerView.ViewHolder holder, int actionId) { }
    }
}

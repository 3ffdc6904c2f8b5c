/*
 * Opens each dialog fragment on Host, a test activity that implements the same listener interfaces
 * as MainActivity, and then presses the dialog's buttons. Each result the dialogs hand back is
 * stored in Host.calls as a list of a tag and its arguments, so one assertEquals can check both
 * what was handed back and how often. dialog() idles the looper so the fragment transaction
 * commits, and then returns the newest fragment's MaterialDialog. The account dialog needs Dagger
 * injection, which Host.supportFragmentInjector provides from the viewModel and settings that the
 * test puts on Host first.
 */
package com.dalrelix.mycards.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dalrelix.mycards.R;
import com.dalrelix.mycards.barcode.BarcodeEntity;
import com.dalrelix.mycards.viewmodels.BarcodeListViewModel;
import com.dalrelix.mycards.viewmodels.ListTestSupport;
import com.dalrelix.mycards.viewmodels.MapViewModelFactory;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.FirebaseAuth;

import dagger.android.AndroidInjector;
import dagger.android.support.HasSupportFragmentInjector;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The display-options, edit-card and account dialogs as MainActivity opens them, and what they hand back. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    /**
     * Built anew for each test; its view model and settings feed the account dialog.
     */
    private final ListTestSupport list = new ListTestSupport();
    /**
     * setup() runs the activity through create, start and resume, so fragments can be shown at
     * once.
     */
    private final Host host = Robolectric.buildActivity(Host.class).setup().get();

    @After
    public void tearDown() {
        list.tearDown();
    }

    @Test
    public void displayOptionsReportTheSwitchedFilters() {
        // The three flags are nearby, pinned and compact as they start; only pinned begins on.
        CardFiltersDialogFragment.show(host, false, true, false);
        MaterialDialog dialog = dialog();
        dialog.getCustomView().findViewById(R.id.switchNearby).performClick();
        dialog.getCustomView().findViewById(R.id.switchCompact).performClick();
        dialog.getActionButton(DialogAction.POSITIVE).performClick();

        // Compact and comfortable switches are exclusive, so checking compact unchecks
        // comfortable.
        assertEquals(false, ((android.widget.Checkable) dialog.getCustomView().findViewById(R.id.switchComfortable)).isChecked());
        // Nearby and compact were flipped on and pinned stayed on, so all three come back true.
        assertEquals(Arrays.asList("filters", true, true, true), host.calls.get(0));
    }

    @Test
    public void editCardNeedsANameAndHandsBackNameAndColour() {
        BarcodeEntity bakery = ListTestSupport.card("Bakery", 0);
        EditBarcodeDialogFragment.show(host, bakery.getId());
        MaterialDialog dialog = dialog();
        EditText name = dialog.getCustomView().findViewById(R.id.editTextName);
        assertEquals("Bakery", name.getText().toString());

        // With an empty name the positive button only sets an error; nothing is handed back, which
        // the single entry in calls confirms later.
        name.setText("");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        TextInputLayout nameLayout = dialog.getCustomView().findViewById(R.id.textInputLayoutName);
        assertEquals("A name is required", nameLayout.getError().toString());
        name.setText("corner bakery");
        assertNull(nameLayout.getError());
        // The letter on the colour button follows the typed name: "corner bakery" gives "C".
        assertEquals("C", ((TextView) dialog.getCustomView().findViewById(R.id.buttonChooseColor)).getText().toString());

        ((EditBarcodeDialogFragment) host.getSupportFragmentManager().findFragmentByTag("dialog_edit_barcode")).setColor(0xFFC62828);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // One save, with the card's id, the new name and the colour set on the fragment.
        assertEquals(Collections.singletonList(Arrays.asList("saved", bakery.getId(), "corner bakery", 0xFFC62828)), host.calls);
    }

    @Test
    public void accountDialogShowsTheUserAndAsksToSignOut() {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("ann@example.com", "secret12");
        // Must be set before show, since the injector reads these fields when the fragment asks
        // for injection.
        host.viewModel = list.viewModel;
        host.settings = list.settings;
        SyncStatusDialogFragment.show(host);
        MaterialDialog dialog = dialog();

        assertEquals("ann@example.com", ((TextView) dialog.getCustomView().findViewById(R.id.textViewEmail)).getText().toString());
        assertEquals("A", ((TextView) dialog.getCustomView().findViewById(R.id.textViewAvatar)).getText().toString());
        assertEquals("Last synced never", ((TextView) dialog.getCustomView().findViewById(R.id.textViewSync)).getText().toString());
        dialog.getActionButton(DialogAction.NEUTRAL).performClick();
        assertEquals(Collections.singletonList(Collections.singletonList("sign out")), host.calls);
    }

    /**
     * Takes the last fragment in the manager as the dialog just shown; the idle call first commits
     * the show transaction.
     */
    private MaterialDialog dialog() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> fragments = host.getSupportFragmentManager().getFragments();
        return (MaterialDialog) ((DialogFragment) fragments.get(fragments.size() - 1)).getDialog();
    }

    /** Stands where MainActivity stands: records what the dialogs hand back and injects the account dialog. */
    public static class Host extends AppCompatActivity implements CardFiltersDialogFragment.OnFiltersCompleteListener,
            EditBarcodeDialogFragment.OnBarcodeSavedListener, SyncStatusDialogFragment.OnSignOutRequestedListener,
            HasSupportFragmentInjector {
        final List<List<Object>> calls = new ArrayList<>();
        BarcodeListViewModel viewModel;
        com.dalrelix.mycards.settings.AppPreferences settings;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate, because the MaterialDialog and AppCompat
            // views inflate against it.
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }

        public void onFiltersChosen(boolean nearby, boolean pinned, boolean compact) {
            calls.add(Arrays.asList("filters", nearby, pinned, compact));
        }

        public void onBarcodeSaved(long barcodeId, String name, int color) {
            calls.add(Arrays.asList("saved", barcodeId, name, color));
        }

        public void onSignOut() {
            calls.add(Collections.singletonList("sign out"));
        }

        /**
         * Every fragment that asks is cast to SyncStatusDialogFragment, so only that dialog may
         * request injection here. Its view-model factory maps BarcodeListViewModel to a provider
         * that returns Host.viewModel at the time it is called.
         */
        public AndroidInjector<Fragment> supportFragmentInjector() {
            return fragment -> {
                SyncStatusDialogFragment_MembersInjector.injectPreferences((SyncStatusDialogFragment) fragment, settings);
                SyncStatusDialogFragment_MembersInjector.injectViewModelFactory((SyncStatusDialogFragment) fragment,
                        new MapViewModelFactory(Collections.<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>>singletonMap(
                                BarcodeListViewModel.class, () -> viewModel)));
            };
        }
    }
}

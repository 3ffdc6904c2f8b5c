/*
 * Shows the signed-in account and its sync status, with buttons to dismiss, sync now or sign out.
 * onAttach injects dependencies, gets the activity-scoped BarcodeListViewModel and observes its
 * user and sync-state LiveData. onCreateDialog builds the dialog and binds the views those
 * observers write to. The last-synced line is rebuilt from the view model's settings on each user
 * update and whenever a sync reaches a finishing, success or error state. The error row shows
 * whenever the preferences report a sync error count above zero.
 */
package com.dalrelix.mycards.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import com.afollestad.materialdialogs.MaterialDialog;

import com.dalrelix.mycards.R;
import com.dalrelix.mycards.helpers.CircleTransform;
import com.dalrelix.mycards.settings.AppPreferences;
import com.dalrelix.mycards.viewmodels.BarcodeListViewModel;
import com.dalrelix.mycards.viewmodels.MapViewModelFactory;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.AndroidSupportInjection;
import dagger.android.support.HasSupportFragmentInjector;

import java.util.Locale;

public class SyncStatusDialogFragment extends DialogFragment
        implements HasSupportFragmentInjector {

    /**
     * These package-private fields are written by the static methods of
     * SyncStatusDialogFragment_MembersInjector.
     */
    DispatchingAndroidInjector<Fragment> childInjector;
    MapViewModelFactory viewModelFactory;
    AppPreferences preferences;

    private OnSignOutRequestedListener listener;
    private ImageView photoView;
    private ImageView providerIconView;
    private TextView emailView;
    private TextView avatarView;
    private TextView syncStatusView;
    private TextView errorView;
    private ImageView errorIconView;

    /**
     * Scoped to the activity, so this dialog shares the activity's instance rather than owning
     * one.
     */
    private BarcodeListViewModel viewModel;

    public interface OnSignOutRequestedListener {
        void onSignOut();
    }

    public static void show(AppCompatActivity activity) {
        SyncStatusDialogFragment dialog = SyncStatusDialogFragment.createInstance();
        FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(dialog, null);
        // Added without a tag through commit, which throws if the activity has already saved its
        // state.
        fragmentTransaction.commit();
    }

    private static SyncStatusDialogFragment createInstance() {
        return new SyncStatusDialogFragment();
    }

    @Override
    public void onAttach(Context context) {
        // Injected first: viewModelFactory and preferences are read below.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
        try {
            listener = (OnSignOutRequestedListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement OnSignOutRequestedListener callback");
        }
        if (getActivity() == null) {
            throw new IllegalStateException();
        }
        viewModel = ViewModelProviders.of(getActivity(), viewModelFactory).get(BarcodeListViewModel.class);
        // Observers registered in onAttach deliver only after the fragment starts, by which point
        // onCreateDialog has bound the views they write.
        viewModel.getUser().observe(this, user -> {
            // Only a user with an email is displayed. Otherwise the views keep their layout
            // defaults.
            if (user != null && user.hasEmail()) {
                emailView.setText(user.getEmail());
                long synced = viewModel.getSettings().getLastSynced();
                syncStatusView.setText(formatSyncedText(synced));
                if (user.isGoogleProvider())
                    providerIconView.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_google_signin_color_24dp));
                else
                    providerIconView.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_email_24dp));
                // A photo is loaded, cropped by CircleTransform, only for Google sign-in with a
                // photo URI. Otherwise the email's first letter stands in, so an email starting
                // with m shows M. INVISIBLE keeps the hidden view's space in the layout.
                if (user.getPhotoUri() != null && user.isGoogleProvider()) {
                    avatarView.setVisibility(View.INVISIBLE);
                    photoView.setVisibility(View.VISIBLE);
                    RequestCreator creator = Picasso.with(getActivity()).load(user.getPhotoUri());
                    creator.transform(new CircleTransform());
                    creator.into(photoView);
                }
                else {
                    avatarView.setVisibility(View.VISIBLE);
                    photoView.setVisibility(View.INVISIBLE);
                    avatarView.setText(String
                            .valueOf(user.getEmail().charAt(0)).toUpperCase());
                }
            }
        });

        viewModel.getSyncState().observe(this, event -> {
            // Error visibility is re-read from preferences on every sync event, including null
            // ones, so it follows the count as syncs end.
            if (preferences.getSyncErrorCount() > 0) {
                errorView.setVisibility(View.VISIBLE);
                errorIconView.setVisibility(View.VISIBLE);
            }
            else {
                errorView.setVisibility(View.GONE);
                errorIconView.setVisibility(View.GONE);
            }
            if (event != null)
                switch (event.getState()) {
                    // Starting and running states show the syncing label. Finishing, success and
                    // error redraw the last-synced time, and any other state leaves the text as it
                    // is.
                    case STARTING:
                    case RUNNING:
                        syncStatusView.setText(getString(R.string.syncing_cards));
                        break;
                    case FINISHING:
                    case SUCCESS:
                    case ERROR:
                        long synced = viewModel.getSettings().getLastSynced();
                        syncStatusView.setText(formatSyncedText(synced));
                        break;
                    default:
                        break;
                }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public AndroidInjector<Fragment> supportFragmentInjector() {
        return childInjector;
    }

    private String formatSyncedText(long millis) {
        String timeDiff;
        // A value of 0 means never synced. Any other value becomes a span relative to now, such as
        // 5 minutes ago, placed after the last-synced label with one space between them.
        if (millis == 0) {
            timeDiff = getString(R.string.never);
        }
        else {
            timeDiff = DateUtils.getRelativeTimeSpanString(getActivity(), millis).toString();
        }
        return String.format(Locale.CANADA, "%s %s", getString(R.string.last_synced), timeDiff);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (getActivity() == null) {
            throw new IllegalStateException();
        }
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        builder.customView(R.layout.dialog_app_user, false);
        builder.positiveText(R.string.dismiss);
        builder.title(R.string.sync);
        builder.titleColorRes(R.color.colorPrimaryText);
        builder.neutralText(R.string.sign_out);
        builder.negativeText(R.string.sync_now);
        // autoDismiss is off, so each handler dismisses itself. Sign-out closes the dialog only
        // when a listener is set.
        builder.autoDismiss(false);
        builder.onNeutral((dialog, which) -> {
            if (listener != null) {
                listener.onSignOut();
                dialog.dismiss();
            }
        });
        builder.onNegative((dialog, which) -> {
            viewModel.manualSync();
            dialog.dismiss();
        });
        builder.onPositive((dialog, which) ->
                dialog.dismiss());

        MaterialDialog dialog = builder.build();

        View view = dialog.getCustomView();
        if (view == null)
            throw new RuntimeException("Dialog app user view CANNOT be null!!");
        photoView = view.findViewById(R.id.imageViewPhoto);
        providerIconView = view.findViewById(R.id.imageViewAuthProvider);
        emailView = view.findViewById(R.id.textViewEmail);
        avatarView = view.findViewById(R.id.textViewAvatar);
        syncStatusView = view.findViewById(R.id.textViewSync);
        errorView = view.findViewById(R.id.textViewError);
        errorIconView = view.findViewById(R.id.imageViewError);

        // This repeats the sync-state observer's check, so the error row is right before any sync
        // event arrives.
        if (preferences.getSyncErrorCount() > 0) {
            errorView.setVisibility(View.VISIBLE);
            errorIconView.setVisibility(View.VISIBLE);
        }
        else {
            errorView.setVisibility(View.GONE);
            errorIconView.setVisibility(View.GONE);
        }
        return dialog;
    }
}

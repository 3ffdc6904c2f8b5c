/*
 * Shows the open-source acknowledgements screen as a vertical list with dividers, one row per
 * entry of libraryNames, drawn by OpenSourceAdapter. Row taps go to a KudosItemClickListener built
 * with this activity, and the toolbar's up arrow closes the screen.
 */
package com.dalrelix.mycards;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrelix.mycards.helpers.DividerItemDecoration;
import com.dalrelix.mycards.lists.OpenSourceAdapter;

public class KudosActivity extends AppCompatActivity
{
    /**
     * Each URL pairs with the name at the same index in libraryNames. Both hold 13 entries, so add or
     * remove entries in both at the same position.
     */
    static final String[] licenseUrls = {
        "https://raw.githubusercontent.com/Raizlabs/DBFlow/master/LICENSE",
        "https://raw.githubusercontent.com/afollestad/material-dialogs/master/LICENSE.txt",
        "https://raw.githubusercontent.com/square/picasso/master/LICENSE.txt",
        "https://raw.githubusercontent.com/zxing/zxing/master/LICENSE",
        "https://raw.githubusercontent.com/facebook/stetho/master/LICENSE",
        "https://raw.githubusercontent.com/ReactiveX/RxJava/2.x/LICENSE",
        "https://raw.githubusercontent.com/JakeWharton/RxBinding/master/LICENSE.txt",
        "https://raw.githubusercontent.com/JakeWharton/RxRelay/master/LICENSE.txt",
        "https://raw.githubusercontent.com/google/dagger/master/LICENSE.txt",
        "https://raw.githubusercontent.com/airbnb/lottie-android/master/LICENSE",
        "https://raw.githubusercontent.com/bumptech/glide/master/LICENSE",
        "https://raw.githubusercontent.com/square/leakcanary/master/LICENSE.txt",
        "https://animator.example/profile"
    };
    /**
     * The adapter is given this array directly, so its order is the order the rows receive the
     * names in, and index n here lines up with index n in licenseUrls.
     */
    private static final String[] libraryNames = new String[]{"DB Flow", "Material Dialogs", "Picasso", "ZXing", "Stetho", "RXJava2", "RxBinding", "RxRelay", "Dagger2",
        "Lottie", "Glide", "Leak Canary", "Empty Whale - Sam Rivers"};

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_source_kudos);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar can return null when no action bar is installed, so the title and up
        // arrow are only set when one exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getString(R.string.title_activity_open_source_kudos));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // This DividerItemDecoration is the app's own helper class, not the AndroidX one used in
        // ManageLocationsActivity, and VERTICAL matches the layout manager's orientation.
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        OpenSourceAdapter adapter = new OpenSourceAdapter(libraryNames, new KudosItemClickListener(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The up arrow only finishes this activity, which returns to whichever screen opened it
        // rather than to a declared parent. Returning true marks the event as handled.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

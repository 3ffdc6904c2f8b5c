/*
 * Turns a BarcodeListConfig into a flat list of rows for a RecyclerView: hint tiles, section
 * headers, placeholders, nearby and pinned cards wrapped as CardListItem, and plain BarcodeEntity
 * cards. getItemViewType maps each row to a holder type, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder fills each holder according to its class. updateCards rebuilds the
 * rows from a new config, diffs them against the current rows on a computation thread, and swaps
 * items and state together on the main thread. Holders report taps, menu choices and pin toggles
 * to ItemActionListener. moveItem reorders rows during a drag, and onDragFinished renumbers the
 * pinned cards afterwards.
 */
package com.dalrelix.mycards.adapters.barcode;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.jakewharton.rxbinding2.view.RxView;
import com.dalrelix.mycards.R;
import com.dalrelix.mycards.barcode.BarcodeEntity;
import com.dalrelix.mycards.helpers.BarcodeFormatNames;
import com.dalrelix.mycards.helpers.FileNameUtils;
import com.google.zxing.BarcodeFormat;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BarcodeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Rows in display order. Positions passed to getItem, getCard and the holders index into this
     * list; updateCards replaces it whole, and moveItem changes it in place.
     */
    private List<BarcodeListItem> items;
    /**
     * Used for strings, drawables, resource dimensions and Glide; its application context supplies
     * the barcode image directory.
     */
    private Context context;
    /**
     * May be null; every call into it in this class is guarded by a null check.
     */
    private ItemActionListener listener;
    /**
     * Holds the subscription of a pending diff. updateCards clears it before adding a new one, so
     * at most one diff is pending at a time.
     */
    private CompositeDisposable disposables;
    /**
     * Set while a card's popup menu is open, and cleared by that menu's dismiss listener.
     * isTouchEnabled reads it, so list touches are held back while a menu is open.
     */
    private boolean popupShowing = false;
    /**
     * The config that the current items were built from. updateCards replaces it together with
     * items.
     */
    private BarcodeListConfig state;

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // The row's int id becomes the item id. Headers, tiles and placeholders use the fixed
        // negative ids set in buildItems and NoResultsItem.
        return items.get(position).getItemID();
    }

    // Maps the item's view type to the holder type built in onCreateViewHolder
    @Override
    public int getItemViewType(int position) {

        switch (items.get(position).getViewType()) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            // Item type 3 becomes holder type 4, the nearby info holder; holder type 3 is never
            // returned.
            case 3:
                return 4;
            case 5:
                return 5;
            case 6:
                return 6;
            case 10:
                // Type 10 uses the compact layout (11) while a search query is set or the compact flag is
                // on. Otherwise it uses the comfortable layout (12).
                if(!TextUtils.isEmpty(state.getSearchQuery())) {
                    return 11;
                } else {
                    // Example: a type-10 row with an empty query and compact view off gets 12, the
                    // ComfortableViewHolder with the barcode image. With compact view on it gets
                    // 11.
                    return state.isCompactView() ? 11 : 12;
                }
            // Every other item type also falls back to the compact card holder.
            default:
                return 11;

        }


    }

    /**
     * Holder for holder type 2, whose rows must be CardListItem entries; a tap on its chip is
     * reported through onCardClicked.
     */
    class BarcodeStubViewHolder extends RecyclerView.ViewHolder {
        TextView textViewName;

        TextView textViewAvatar;

        ViewGroup chip;

        GradientDrawable avatarBackground;
        GradientDrawable chipBackground;

        @SuppressLint("CheckResult")
        BarcodeStubViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // mutate() gives this row its own drawable state, so a later setColor does not
            // recolour other rows that share the same background resource.
            avatarBackground = (GradientDrawable) textViewAvatar.getBackground().mutate();
            chipBackground = (GradientDrawable) chip.getBackground().mutate();

            // throttleFirst passes the first tap and drops further taps for 350 ms, so a double
            // tap reports one click.
            RxView.clicks(chip)
                    .throttleFirst(350L, TimeUnit.MILLISECONDS)
                    .subscribe(v -> {
                        if(listener != null) {
                            listener.onCardClicked(this);
                        }
                    });
        }
    }

    /**
     * Dispatches on the holder's class, not on the view type. Branches that end in return skip the
     * checks below them. ComfortableViewHolder also passes the CardViewHolder check, and its extra
     * views are set inside that branch.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {

        if(viewHolder instanceof NoResultsViewHolder) {
            NoResultsViewHolder holder = (NoResultsViewHolder) viewHolder;
            // Each bind restarts the animation, which plays once and then repeats three more
            // times.
            holder.animationView.setRepeatCount(3);
            holder.animationView.playAnimation();
            return;
        }

        if(viewHolder instanceof ActionItemViewHolder) {
            ActionItemViewHolder holder = (ActionItemViewHolder) viewHolder;
            // This cast needs every row mapped to holder type 1 to be a DetailListItem.
            DetailListItem item = (DetailListItem) items.get(position);

            holder.textViewTitle.setText(item.getTitle());
            holder.textViewTeaser.setText(item.getSubtitle());

            if(!TextUtils.isEmpty(item.getNegativeText())) {
                holder.buttonNegative.setText(item.getNegativeText());
                holder.buttonNegative.setVisibility(View.VISIBLE);
            } else {
                holder.buttonNegative.setVisibility(View.GONE);
            }

            // The positive button is shown only when the item has positive text.
            if(!TextUtils.isEmpty(item.getPositiveText())) {
                holder.buttonPositive.setText(item.getPositiveText());
                holder.buttonPositive.setVisibility(View.VISIBLE);
            } else {
                holder.buttonPositive.setVisibility(View.GONE);
            }

            // The sort order set in buildItems picks the icon: 1 what's new, 2 rating, 3 getting
            // started, 4 camera, 5 location permission, 6 location services. Any other value
            // leaves whatever drawable the recycled view last showed.
            switch (item.getSortOrder()) {
                case 1:
                    holder.imageViewIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_new_releases_72dp));
                    break;
                case 2:
                    holder.imageViewIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_stars_black_24dp));
                    break;
                case 3:
                    holder.imageViewIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_my_cards_get_started_72dp));
                    break;
                case 4:
                    holder.imageViewIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_camera_dark_24dp));
                    break;
                case 5:
                case 6:
                    holder.imageViewIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_location_accent_24dp));
                    break;
            }

            return;
        }

        if(viewHolder instanceof NearbyInfoViewHolder) {
            NearbyInfoViewHolder holder = (NearbyInfoViewHolder)viewHolder;
            NearbyInfoItem info = (NearbyInfoItem)items.get(position);

            // -2147483643 is the row buildItems adds when state.isNearbyLoading() is true. That row
            // shows the progress bar instead of the title.
            if(info.getItemID() == -2147483643) {
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.textViewTitle.setVisibility(View.GONE);
            } else {
                // Any other id, such as the -2147483642 placeholder for an empty nearby list,
                // shows the title and hides the progress bar.
                holder.progressBar.setVisibility(View.GONE);
                holder.textViewTitle.setVisibility(View.VISIBLE);
            }

        }

        if (viewHolder instanceof SectionHeaderViewHolder) {
            SectionHeaderViewHolder holder = (SectionHeaderViewHolder) viewHolder;
            // The row must be a LabeledItem; its label becomes the section title.
            holder.textViewTitle.setText(((LabeledItem) items.get(position)).getLabel());
            // Header ids from buildItems pick the icon: -2147483647 pinned, -2147483646 all cards,
            // -2147483645 nearby. Any other id keeps the previous image.
            switch (((LabeledItem) items.get(position)).getItemID()) {
                case -2147483647:
                    holder.imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_pin_checked_24dp));
                    break;
                case -2147483646:
                    holder.imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_card_24dp));
                    break;
                case -2147483645:
                    holder.imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_nearby_24dp));
                    break;
            }

            return;
        }


        if(viewHolder instanceof BarcodeStubViewHolder) {
            BarcodeStubViewHolder holder = (BarcodeStubViewHolder) viewHolder;
            // The stub row must be a CardListItem; its wrapped card supplies the name, the avatar
            // and the colour.
            CardListItem cardItem = (CardListItem) items.get(position);

            holder.textViewName.setText(cardItem.getCard().getName());
            // A leading symbol or emoji is preferred over the first letter as avatar
            String avatarChar = cardItem.getCard().getName().substring(0, 1);
            // When the pattern matches at the start of the name, the whole match replaces the
            // one-character default taken above. An empty name makes substring throw before this
            // point.
            Pattern pattern = Pattern.compile("^[\\u20a0-\\u32ff\\ud83c\\udc00-\\ud83d\\udeff\\udbb9\\udce5-\\udbb9\\udcee]");
            Matcher matcher = pattern.matcher(cardItem.getCard().getName());

            if (matcher.find()) {
                avatarChar = matcher.group();
            }

            holder.textViewAvatar.setText(avatarChar.toUpperCase());
            // The stub colours both the chip background and the avatar letter with the card
            // colour.
            holder.chipBackground.setColor(cardItem.getCard().getColor());
            holder.textViewAvatar.setTextColor(cardItem.getCard().getColor());

            ViewCompat.setElevation(holder.chip, context.getResources().getDimension(R.dimen.chip_elevation));
        }

        if(viewHolder instanceof CardViewHolder) {
            // Card holders need the row at the holder's current adapter position to be a
            // BarcodeEntity itself, not a CardListItem wrapper.
            BarcodeEntity card = (BarcodeEntity) items.get(viewHolder.getAdapterPosition());

            CardViewHolder holder = (CardViewHolder) viewHolder;

            holder.textViewName.setText(card.getName());
            // A leading symbol or emoji is preferred over the first letter as avatar
            String avatarChar = card.getName().substring(0, 1);
            Pattern pattern = Pattern.compile("^[\\u20a0-\\u32ff\\ud83c\\udc00-\\ud83d\\udeff\\udbb9\\udce5-\\udbb9\\udcee]");
            Matcher matcher = pattern.matcher(card.getName());

            if (matcher.find()) {
                avatarChar = matcher.group();
            }

            // Only the avatar circle takes the card colour here; the letter colour is not set in
            // this branch.
            holder.avatarBackground.setColor(card.getColor());

            holder.textViewAvatar.setText(avatarChar.toUpperCase());

            // The badge shows only for a card with at least one location. INVISIBLE keeps its
            // space in the layout otherwise.
            if(card.getLocations().size() > 0) {
                holder.imageViewLocationBadge.setVisibility(View.VISIBLE);
            } else {
                holder.imageViewLocationBadge.setVisibility(View.INVISIBLE);
            }

            // A non-zero order marks the card as pinned and selects the pin button. pin() flips
            // this state locally right after a tap.
            holder.buttonPin.setSelected(card.getOrder() != 0);

            if(card.getLocations().size() > 0) {
                holder.imageViewLocationBadge.setVisibility(View.VISIBLE);
            } else {
                holder.imageViewLocationBadge.setVisibility(View.INVISIBLE);
            }

            // The home-screen entry is shown from API 26 (O) up. onMenuItemClick checks the same
            // level with > N_MR1.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                holder.popupMenu.getMenu().findItem(R.id.action_add_to_home_screen).setVisible(true);
            } else {
                holder.popupMenu.getMenu().findItem(R.id.action_add_to_home_screen).setVisible(false);
            }

            // BarcodeFormat.valueOf needs card.getType() to be the exact name of a ZXing
            // BarcodeFormat constant; any other string throws IllegalArgumentException.
            String formatLabel = BarcodeFormatNames.getFormatLabel(BarcodeFormat.valueOf(card.getType()));

            if(viewHolder instanceof ComfortableViewHolder) {
                ComfortableViewHolder comfortableHolder = (ComfortableViewHolder) viewHolder;

                // Transition names include the position, so each row's views get distinct names:
                // position 4 gives VIEW_CODE_4 and VIEW_BARCODE_4. getCodeView and getBarcodeView
                // expose these views.
                ViewCompat.setTransitionName(comfortableHolder.textViewCode, "VIEW_CODE_" + position);
                ViewCompat.setTransitionName(comfortableHolder.imageViewBarCode, "VIEW_BARCODE_" + position);

                comfortableHolder.textViewType.setText(formatLabel);

                if(BarcodeEntity.is2DBarcode(card)) {
                    comfortableHolder.textViewCode.setText(null);
                } else {
                    comfortableHolder.textViewCode.setText(card.getCode());
                }

                comfortableHolder.imageViewBarCode.setVisibility(View.VISIBLE);

                // The barcode image is read from the app-private BarCodes directory, under the
                // card's filename as passed through FileNameUtils.toSafeFileName.
                File directory = new ContextWrapper(context.getApplicationContext()).getDir("BarCodes", Context.MODE_PRIVATE);
                File img = new File(directory, FileNameUtils.toSafeFileName(card.getFilename()));

                // The old image is cleared first, so a recycled row does not show another card's
                // barcode while Glide loads this one.
                comfortableHolder.imageViewBarCode.setImageDrawable(null);
                Glide.with(context).load(img).into(comfortableHolder.imageViewBarCode);

            } else {
                if(BarcodeEntity.is2DBarcode(card)) {
                    holder.textViewType.setText(formatLabel);
                } else {
                    // Compact rows put the code after the format label: label L and code 123 give
                    // "L | 123". 2D codes get the label alone.
                    holder.textViewType.setText(formatLabel.concat(" | ".concat(card.getCode())));
                }

            }

        }

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {

        final RecyclerView.ViewHolder viewHolder;

        // Holder types come from getItemViewType: 0 header, 1 action tile, 2 card stub, 4 nearby
        // info, 5 no results, 6 pinned info, 11 compact card, 12 comfortable card.
        switch (viewType) {
            case 0:
                viewHolder = new SectionHeaderViewHolder(inflateView(parent, R.layout.listitem_section_header));
                break;
            case 1:
                viewHolder = new ActionItemViewHolder(inflateView(parent, R.layout.listitem_action_item));
                break;
            case 2:
                viewHolder = new BarcodeStubViewHolder(inflateView(parent, R.layout.listitem_barcode_stub));
                break;
            case 4:
                viewHolder = new NearbyInfoViewHolder(inflateView(parent, R.layout.listitem_nearby_info));
                break;
            case 5:
                viewHolder = new NoResultsViewHolder(inflateView(parent, R.layout.listitem_no_results));
                break;
            case 6:
                viewHolder = new PinnedInfoViewHolder(inflateView(parent, R.layout.listitem_pinned_info));
                break;
            case 11:
                viewHolder = new CardViewHolder(inflateView(parent, R.layout.listitem_card_compact));
                break;
            case 12:
                viewHolder = new ComfortableViewHolder(inflateView(parent, R.layout.listitem_card));
                break;
            default:
                // Any other type throws here, including 3, which getItemViewType never returns.
                throw new RuntimeException("Unsupported view type");
        }

        return viewHolder;
    }

    /**
     * Header row with a title and an icon, which onBindViewHolder chooses from the header id.
     */
    class SectionHeaderViewHolder extends RecyclerView.ViewHolder {
        TextView textViewTitle;
        ImageView imageView;

        SectionHeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Tile with a title, a teaser, an icon and two buttons. A tap reports actionId 1 for the
     * negative button and 2 for the positive one, each throttled to one tap per 350 ms.
     */
    class ActionItemViewHolder extends RecyclerView.ViewHolder {
        TextView textViewTitle;

        TextView textViewTeaser;

        Button buttonNegative;

        Button buttonPositive;

        ImageView imageViewIcon;

        @SuppressLint("CheckResult")
        ActionItemViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind must run first, because the click streams below need the bound
            // buttons.
            ButterKnife.bind(this, itemView);

            RxView.clicks(buttonNegative)
                    .throttleFirst(350L, TimeUnit.MILLISECONDS)
                    .subscribe(v -> {
                        if(listener != null) {
                            listener.onActionItemClicked(this, 1);
                        }
                    });

            RxView.clicks(buttonPositive)
                    .throttleFirst(350L, TimeUnit.MILLISECONDS)
                    .subscribe(v -> {
                        if(listener != null) {
                            listener.onActionItemClicked(this, 2);
                        }
                    });

        }
    }


    class NoResultsViewHolder extends RecyclerView.ViewHolder {
        LottieAnimationView animationView;

        NoResultsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The pinned info row has no bound views, and onBindViewHolder sets nothing on it; it shows
     * its layout as inflated.
     */
    class PinnedInfoViewHolder extends RecyclerView.ViewHolder {
        PinnedInfoViewHolder(View itemView) {
            super(itemView);
        }
    }

    class NearbyInfoViewHolder extends RecyclerView.ViewHolder {
        TextView textViewTitle;

        ProgressBar progressBar;

        NearbyInfoViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Full card row. Its popup menu is built once per holder and reused on every bind, and menu
     * choices come back to onMenuItemClick.
     */
    public class CardViewHolder extends RecyclerView.ViewHolder implements PopupMenu.OnMenuItemClickListener {
        TextView textViewName;

        TextView textViewType;

        TextView textViewAvatar;

        ImageView buttonPin;

        ImageView buttonMenu;

        ImageView imageViewLocationBadge;

        CardView cardView;

        GradientDrawable avatarBackground;

        PopupMenu popupMenu;

        @SuppressLint("CheckResult")
        CardViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // The badge ends up with the cardview_default_elevation_my_cards elevation set below;
            // the translationZ set here stays.
            ViewCompat.setElevation(textViewAvatar, imageViewLocationBadge.getContext().getResources().getDimension(R.dimen.card_elements_elevation));
            ViewCompat.setElevation(imageViewLocationBadge, imageViewLocationBadge.getContext().getResources().getDimension(R.dimen.card_elements_elevation));
            ViewCompat.setTranslationZ(imageViewLocationBadge, imageViewLocationBadge.getContext().getResources().getDimension(R.dimen.card_elements_elevation));

            // Gives this row its own drawable state, so onBindViewHolder can recolour one avatar
            // without touching other rows.
            avatarBackground = (GradientDrawable) textViewAvatar.getBackground().mutate();

            ViewCompat.setElevation(imageViewLocationBadge, context.getResources().getDimension(R.dimen.cardview_default_elevation_my_cards));
            // The menu is anchored to the menu button and inflated once; onBindViewHolder only
            // toggles the home-screen entry's visibility.
            popupMenu = new PopupMenu(itemView.getContext(), buttonMenu);
            // Dismissing the menu, whether by a choice or by a tap outside it, clears popupShowing
            // so isTouchEnabled returns true again.
            popupMenu.setOnDismissListener(menu -> BarcodeListAdapter.this.popupShowing = false);
            popupMenu.getMenuInflater().inflate(R.menu.menu_card, popupMenu.getMenu());
            popupMenu.setOnMenuItemClickListener(this);


            // onErrorResumeNext ends the stream quietly instead of passing an error to a
            // subscriber that has no error handler. A tap is reported only while the holder still
            // has a position and that row yields a card.
            RxView.clicks(cardView)
                    .throttleFirst(350L, TimeUnit.MILLISECONDS)
                    .onErrorResumeNext(Observable.<Object>empty())
                    .subscribe(o -> {
                        if(listener != null && getAdapterPosition() >= 0 && getCard(getAdapterPosition()) != null) {
                            listener.onCardClicked(this);
                        }
                    });
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {

            // A holder already removed from the list (NO_POSITION, -1) ignores the choice but
            // still returns true, so the menu treats the click as handled.
            if(getAdapterPosition() < 0) return true;

            if(item.getItemId() == R.id.action_add_to_home_screen) {
                if (listener != null && Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
                    listener.onAddToHomeScreen(this);
                }
            } else if(item.getItemId() == R.id.action_delete) {
                if(listener != null) {
                    listener.onDelete(this);
                }
            } else if(item.getItemId() == R.id.action_edit) {
                if(listener != null) {
                    listener.onEdit(this);
                }
            } else if(item.getItemId() == R.id.action_manage_locations) {
                if(listener != null) {
                    listener.onManageLocations(this);
                }
            }


            return true;
        }

        /**
         * Tells the listener the opposite of the button's current state, then flips the button at
         * once. For example, a selected button sends onPinChanged(id, false) and becomes
         * unselected. Rows change sections only when a later updateCards rebuilds them.
         */
        void pin() {
            if(getAdapterPosition() < 0) return;

            BarcodeEntity card = getCard(getAdapterPosition());

            if(buttonPin.isSelected()) {
                unpinCard(card);
            } else {
                pinCard(card);
            }

            buttonPin.setSelected(!buttonPin.isSelected());
        }

        /**
         * The flag is set after show(); the dismiss listener set in the constructor resets it.
         */
        void showPopup() {
            popupMenu.show();
            popupShowing = true;
        }
    }

    /**
     * Comfortable layout variant that adds the barcode image and the code text. Its binding sets
     * these two fields after the card fields.
     */
    public class ComfortableViewHolder extends CardViewHolder {

        ImageView imageViewBarCode;

        TextView textViewCode;

        ComfortableViewHolder(View itemView) {
            super(itemView);
        }

        public View getBarcodeView() {
            return imageViewBarCode;
        }

        public View getCodeView() {
            return textViewCode;
        }
    }

    public boolean isTouchEnabled() {
        return !popupShowing;
    }

    /**
     * context must be assigned before buildItems runs, because buildItems reads strings from it.
     * disposables starts empty, so the first updateCards has nothing to clear.
     */
    public BarcodeListAdapter(Context context, BarcodeListConfig state, ItemActionListener listener) {
        this.context = context;
        this.listener = listener;
        this.state = state;
        this.items = buildItems(state);
        disposables = new CompositeDisposable();
    }

    /**
     * Called when the host saves its state: drops any diff still pending, since the next config
     * rebuilds the rows in full from the view model's list.
     */
    public void saveState() {
        disposables.clear();
    }

    /**
     * Both pin helpers only forward the card id and the new state; the list itself is not changed
     * here.
     */
    private void unpinCard(BarcodeEntity card) {
        if(listener != null) {
            listener.onPinChanged(card.getId(), false);
        }
    }

    private void pinCard(BarcodeEntity card) {
        if(listener != null) {
            listener.onPinChanged(card.getId(), true);
        }
    }

    /**
     * Moves the entry and shifts the rows between, as notifyItemMoved tells the list; a jump over
     * several rows, such as a drag to the next row of the grid, keeps their order.
     */
    public void moveItem(int from, int to) {
        // The removal shifts later rows down by one before the insertion, so the entry lands
        // exactly at index to. For example, moving 2 to 5 on A B C D E F gives A B D E F C.
        items.add(to, items.remove(from));
        notifyItemMoved(from, to);
    }

    /**
     * Gives pinned type-2 rows consecutive orders from 1, in their current list order. For
     * example, pinned rows at positions 5, 6 and 7 get orders 1, 2 and 3. Only the cards are
     * changed; the listener is told afterwards.
     */
    public void onDragFinished() {
        // Numbering restarts from 1 on every call, so the orders stay contiguous after each drag.
        int order = 1;
        for(BarcodeListItem item : items) {
            if(item.getViewType() == 2) {
                // Only type-2 rows are cast, and they must be CardListItem. buildItems never flags
                // nearby rows as pinned, so only rows from the pinned section get numbers.
                CardListItem cardListItem = (CardListItem) item;
                if(cardListItem.isPinned()) {
                    cardListItem.getCard().setOrder(order);
                    order++;
                }
            }
        }

        if(listener != null) {
            listener.onPinnedOrderChanged();
        }
    }

    public void updateCards(BarcodeListConfig newListState) {

        // The new rows are built on the calling thread from the new config, using context strings;
        // only the diff itself runs off the main thread.
        List<BarcodeListItem> newItems = buildItems(newListState);

        // The new items are built up front. items and state are replaced only when the diff result
        // arrives, so the adapter keeps serving the old list until then. A diff still pending is
        // dropped, since its result would be dispatched to rows it was not computed from.
        disposables.clear();
        List<BarcodeListItem> oldItems = new ArrayList<>(items);
        // The diff runs on a computation thread, where DiffCallback reads the adapter's current
        // items as the old side and its state for the compact flag. The result arrives on the main
        // thread, where items and state change.
        disposables.add(Single.fromCallable(() -> DiffUtil.calculateDiff(new DiffCallback(newListState, newItems)))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(diffResult -> {
                    // Clearing the search query switches from the search results back to the full sectioned
                    // list. That change is redrawn in full rather than diffed.
                    boolean searchCleared = TextUtils.isEmpty(newListState.getSearchQuery()) &&
                            !TextUtils.isEmpty(state.getSearchQuery());
                    // Rows moved by a drag while the diff ran no longer match its old side, so
                    // they are redrawn in full too.
                    boolean moved = !items.equals(oldItems);

                    items = newItems;
                    state = newListState;

                    // Otherwise the diff's inserts, removals, moves and changes are dispatched row
                    // by row.
                    if(searchCleared || moved) {
                        notifyDataSetChanged();
                    } else {
                        diffResult.dispatchUpdatesTo(this);
                    }
                }));


    }

    /**
     * No bounds check is made; a stale position throws IndexOutOfBoundsException.
     */
    public BarcodeListItem getItem(int position) {
        return items.get(position);
    }

    /**
     * Build order: get started, no results, what's new, camera, rating, nearby section with its
     * location tile, pinned section, all cards. With a search query set, only the no-results row and the
     * plain cards are added.
     */
    private List<BarcodeListItem> buildItems(BarcodeListConfig state) {
        boolean searching = !TextUtils.isEmpty(state.getSearchQuery());

        List<BarcodeListItem> list = new ArrayList<>();

        if(!searching) {


            if (state.getShowGettingStarted()) {
                // Each tile is built with the same steps: a fixed negative id for diffing, a
                // title, a subtitle, two button labels, and a sort order that onBindViewHolder
                // turns into an icon.
                DetailListItem.DetailListItemBuilder builder = new DetailListItem.DetailListItemBuilder();
                builder.setItemId(-2147483639);
                builder.setTitle(context.getString(R.string.get_started));
                builder.setSubtitle(context.getString(R.string.get_started_rationale));
                builder.setNegativeText(context.getString(R.string.dismiss));
                builder.setPositiveText(context.getString(R.string.learn_more));
                builder.setSortOrder(3);
                list.add(builder.build());
            }


        }

        // The no-results row appears only when a search query is set and the card list is empty.
        if(searching && state.getCards().isEmpty()) {
            // NoResultsItem has the fixed id -2147483641, so across searches areItemsTheSame
            // treats it as the same row.
            list.add(new NoResultsItem());
        }

        // The what's new tile uses sort order 1, which gives it the new-releases icon.
        if(state.getShowWhatsNew() && !searching) {
            DetailListItem.DetailListItemBuilder builder = new DetailListItem.DetailListItemBuilder();
            builder.setItemId(-2147483644);
            builder.setTitle(context.getString(R.string.whats_new));
            builder.setSubtitle(context.getString(R.string.whats_new_content));
            builder.setNegativeText(context.getString(R.string.dismiss));
            builder.setPositiveText(context.getString(R.string.release_notes));
            builder.setSortOrder(1);
            list.add(builder.build());
        }

        if(!searching && state.getShowCameraHint()) {
            DetailListItem.DetailListItemBuilder builder = new DetailListItem.DetailListItemBuilder();
            builder.setItemId(-2147483638);
            builder.setTitle(context.getString(R.string.camera_permission));
            builder.setSubtitle(context.getString(R.string.camera_permission_rationale));
            builder.setNegativeText(context.getString(R.string.not_now));
            builder.setPositiveText(context.getString(R.string.grant_permission));
            builder.setSortOrder(4);
            list.add(builder.build());
        }


        if(state.getShowRateApp() && !searching) {
            DetailListItem.DetailListItemBuilder builder = new DetailListItem.DetailListItemBuilder();
            builder.setItemId(-2147483635);
            builder.setTitle(context.getString(R.string.rate_app_title));
            builder.setSubtitle(context.getString(R.string.rate_app_teaser));
            builder.setNegativeText(context.getString(R.string.dismiss));
            builder.setPositiveText(context.getString(R.string.rate_app));
            builder.setSortOrder(2);
            list.add(builder.build());
        }




        if(state.getShowNearby() && !searching) {

            // With the location hint or the offline flag set, only the nearby header is added
            // here, and the tile added below takes the place of the card rows.
            if(state.getShowLocationHint() || state.isOffline()) {
                list.add(new LabeledItem(context.getString(R.string.nearby), -2147483645));
            } else {

                List<CardListItem> nearbyCards = new ArrayList<>();
                for(BarcodeEntity card : state.getCards()) {
                    // Nearby rows are wrappers marked as nearby and never as pinned, so
                    // onDragFinished skips them.
                    if(card.isNearby()) {
                        CardListItem cardListItem = new CardListItem(card);
                        cardListItem.setNearby(true);
                        cardListItem.setPinned(false);

                        nearbyCards.add(cardListItem);
                    }
                }

                // Sorted by order, highest first: orders 0, 2 and 1 come out as 2, 1, 0.
                Collections.sort(nearbyCards, (first, second) -> Integer.compare(second.getCard().getOrder(), first.getCard().getOrder()));

                list.add(new LabeledItem(context.getString(R.string.nearby), -2147483645));

                // isNearbyLoading adds the progress row. Otherwise an empty nearby list gets the
                // -2147483642 placeholder instead.
                if(state.isNearbyLoading()) {
                    list.add(new NearbyInfoItem(-2147483643));
                } else {
                    if (nearbyCards.isEmpty()) {
                        list.add(new NearbyInfoItem(-2147483642));
                    }
                }
                // While loading, any nearby cards already found still follow the progress row.
                list.addAll(nearbyCards);
            }


            // isOffline takes precedence over getShowLocationHint, so at most one location tile is added.
            if(state.isOffline()) {
                // Offline adds the location-services tile with sort order 6; the hint adds the
                // permission tile with sort order 5. Both get the location icon on bind.
                DetailListItem.DetailListItemBuilder builder = new DetailListItem.DetailListItemBuilder();
                builder.setItemId(-2147483636);
                builder.setTitle(context.getString(R.string.location_services));
                builder.setSubtitle(context.getString(R.string.location_services_rationale));
                builder.setNegativeText(context.getString(R.string.not_now));
                builder.setPositiveText(context.getString(R.string.take_me_to_settings));
                builder.setSortOrder(6);
                list.add(builder.build());
            } else if(state.getShowLocationHint()) {
                DetailListItem.DetailListItemBuilder builder = new DetailListItem.DetailListItemBuilder();
                builder.setItemId(-2147483637);
                builder.setTitle(context.getString(R.string.location_permission));
                builder.setSubtitle(context.getString(R.string.location_permission_rationale));
                builder.setNegativeText(context.getString(R.string.not_now));
                builder.setPositiveText(context.getString(R.string.grant_permission));
                builder.setSortOrder(5);
                list.add(builder.build());
            }
        }


        if(state.getShowPinned() && !searching) {
            List<CardListItem> pinnedCards = new ArrayList<>();
            for(BarcodeEntity card : state.getCards()) {
                // Any card with a positive order counts as pinned; the same card is added again in
                // the all-cards section below.
                if(card.getOrder() > 0) {
                    CardListItem cardListItem = new CardListItem(card);
                    cardListItem.setPinned(true);
                    cardListItem.setNearby(false);

                    pinnedCards.add(cardListItem);
                }
            }

            list.add(new LabeledItem(context.getString(R.string.pinned_cards), -2147483647));

            if(pinnedCards.size()> 0) {
                // Sorted by order, lowest first: orders 3, 1 and 2 come out as 1, 2, 3.
                Collections.sort(pinnedCards, (first, second) -> Integer.compare(first.getCard().getOrder(), second.getCard().getOrder()));
                list.addAll(pinnedCards);
            } else {
                // With no pinned cards, the pinned header is followed by a placeholder with id
                // -2147483640.
                list.add(new FooterItem(-2147483640));
            }

        }

        boolean allCardsSectionAdded = false;

        // The all-cards header is added only before the first card, so an empty card list gets no
        // header. With a search query set, cards are added without any header.
        for(BarcodeEntity card : state.getCards()) {

            if(!allCardsSectionAdded && !searching) {
                list.add(new LabeledItem(context.getString(R.string.all_cards), -2147483646));
                allCardsSectionAdded = true;
            }

            // Plain cards are added as the BarcodeEntity objects themselves, which is the form the
            // card holders and getCard expect.
            list.add(card);
        }

        return list;
    }

    private View inflateView(final ViewGroup parent, final int layoutId) {
        // The parent supplies the layout params, and attachToRoot is false because RecyclerView
        // attaches the view itself.
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    /**
     * Returns the card of a BarcodeEntity row or of a CardListItem wrapper. Any other row,
     * NO_POSITION or an out-of-range position ends in an exception, so this never returns null.
     */
    public BarcodeEntity getCard(int position) {
        if(position != RecyclerView.NO_POSITION && position < items.size() ) {

            if(items.get(position)  instanceof BarcodeEntity) {
                return (BarcodeEntity) items.get(position);
            } else if(items.get(position) instanceof CardListItem) {
                return ((CardListItem)items.get(position)).getCard();
            }

        }

        throw new RuntimeException("Unable to find barcode for view type: " + items.get(position).getViewType());
    }

    /**
     * Shown when a search query is set and no cards match. Its fixed id is -2147483641.
     */
    class NoResultsItem implements BarcodeListItem {

        /**
         * Type 5 maps to the no-results holder, which starts its animation on bind.
         */
        @Override
        public int getViewType() {
            return 5;
        }

        @Override
        public int getItemID() {
            return -2147483641;
        }
    }

    /**
     * Compares the adapter's items, as they are when DiffUtil calls it, against the new rows built
     * in advance. Identity is the item id; contents depend on the kind of row.
     */
    private class DiffCallback extends DiffUtil.Callback {

        BarcodeListConfig newState;
        List<BarcodeListItem> newItems;

        DiffCallback(BarcodeListConfig newState, List<BarcodeListItem> newItems) {
            this.newState = newState;
            this.newItems = newItems;
        }

        @Override
        public int getNewListSize() {
            return newItems.size();
        }

        @Override
        public int getOldListSize() {
            // The old side is the adapter's live items, not the copy that updateCards keeps for
            // its move check.
            return items.size();
        }

        @Override
        public Object getChangePayload(int oldPosition, int newPosition) {
            // The default payload is null, so each changed row is rebound in full.
            return super.getChangePayload(oldPosition, newPosition);
        }


        @Override
        public boolean areContentsTheSame(int oldPosition, int newPosition) {

            // DiffUtil asks this only after areItemsTheSame has matched the ids, so the new row is
            // cast to CardListItem as well; the modified values of the two cards decide.
            if(items.get(oldPosition).getViewType() == 2) {
                CardListItem oldItem = (CardListItem) items.get(oldPosition);
                CardListItem newItem = (CardListItem) newItems.get(newPosition);

                return oldItem.getModified() == newItem.getModified();
            }

            // Plain cards also count as changed when the compact flag flips, since that flag feeds
            // getItemViewType.
            if(items.get(oldPosition) instanceof BarcodeEntity && newItems.get(newPosition) instanceof  BarcodeEntity) {

                // Example: switching compact view on makes every plain card differ, so each row is
                // rebound and, with no search query set, getItemViewType moves it from 12 to 11.
                return newState.isCompactView() == BarcodeListAdapter.this.state.isCompactView() &&
                        ((BarcodeEntity) items.get(oldPosition)).getModified() == ((BarcodeEntity) newItems.get(newPosition)).getModified();

            }

            // For all other rows this repeats the id test, so the diff never rebinds a matched
            // header or tile.
            return items.get(oldPosition).getItemID() == newItems.get(newPosition).getItemID();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            // Identity rests on the id alone, whatever the kind of row.
            return items.get(oldItemPosition).getItemID() == newItems.get(newItemPosition).getItemID();
        }
    }

    /**
     * Receives the rows' actions. Most methods get the holder, whose adapter position the host can
     * pass to getCard or getItem; onActionItemClicked gets 1 for the negative button and 2 for the
     * positive one, and onPinChanged gets the card id and the new pinned state.
     */
    public interface ItemActionListener {
        void onPinChanged(long id, boolean pinned);
        void onPinnedOrderChanged();
        void onManageLocations(RecyclerView.ViewHolder viewHolder);
        void onDelete(RecyclerView.ViewHolder viewHolder);
        void onCardClicked(RecyclerView.ViewHolder viewHolder);
        void onEdit(RecyclerView.ViewHolder viewHolder);
        void onAddToHomeScreen(RecyclerView.ViewHolder viewHolder);
        void onActionItemClicked(RecyclerView.ViewHolder viewHolder, int actionId);

    }
}

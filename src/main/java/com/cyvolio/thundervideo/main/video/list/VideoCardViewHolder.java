/*
 * View holder for one video card in the grid. bind fills the title, duration, source, size and
 * thumbnail from the CardItem's VideoRecord and stores the item. The click, long-press and
 * option-button listeners all act on whichever item was bound most recently. A tap launches the
 * player and reports the open. A long press hands the item to the adapter. The option button opens
 * a VideoOptionsPopup, and its choice is carried out through a VideoActionHandler built from the
 * host: share, rename, details, private-folder moves or delete. pageTag picks the popup variant,
 * while adapter.tag picks the statistics source.
 */
package com.cyvolio.thundervideo.main.video.list;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.n0909.watchnowpro.R;
import com.cyvolio.thumbnail.ThumbnailLoader;
import com.cyvolio.share.ShareTracker;
import com.cyvolio.share.XLShareActivity;
import com.cyvolio.thunder.common.database.model.VideoRecord;
import com.cyvolio.thunder.common.format.SizeFormatter;
import com.cyvolio.thunder.common.util.FileUtils;
import com.cyvolio.thundervideo.main.video.adapter.CardItem;
import com.cyvolio.thundervideo.main.video.adapter.VideoDetailDialog;
import com.cyvolio.thundervideo.main.video.adapter.VideoOptionsPopup;
import com.cyvolio.thundervideo.main.video.edit.RenameListener;
import com.cyvolio.thundervideo.main.video.edit.VideoActionHandler;
import com.cyvolio.thundervideo.main.video.manager.FileOrderSettings;
import com.cyvolio.thundervideo.util.TimeFormatter;
import com.cyvolio.vodplayer.PlayerLauncher;
import com.cyvolio.vodplayer.ReportHelper;

import java.util.Arrays;

final class VideoCardViewHolder extends com.cyvolio.thundervideo.main.video.adapter.VideoCardViewHolder<CardItem> {

    /**
     * Assigned after construction. The tap and long-press paths check it for null, but the
     * option-button handler reads adapter.tag directly, so it must be set before that button is
     * used.
     */
    @Nullable
    VideoListAdapter adapter;

    ImageView optionButton;

    /**
     * Null until bind runs. It is replaced on every bind, so the listeners always target the
     * current card.
     */
    private CardItem item;

    /**
     * Fixed at creation. The value "private_file_list" selects the private-list variant of the
     * options popup.
     */
    private String pageTag;

    /**
     * Built from the host in the constructor and reused for every confirm-delete, private and
     * rename action on this card.
     */
    private VideoActionHandler operator;

    // Maps the adapter's page tag to the source name used in statistics.
    private static String getTag(String tag) {
        // For example, "VideoListActivity" maps to "folders", and an unknown tag maps to "". The
        // tag must be non-null because equals is called on it.
        return tag.equals("VideoListPageFragment") ? "recent"
                : tag.equals("VideoListActivity") ? "folders" : tag.equals("private_file_list") ? "private" : "";
    }

    /**
     * Inflates with no parent, so layout params from the XML root are only applied once
     * RecyclerView attaches the view.
     */
    static VideoCardViewHolder create(Context context, VideoActionHandler.VideoActionHost host , String tag) {
        View root = View.inflate(context, R.layout.layout_video_card_grid_view, null);
        return new VideoCardViewHolder(root , host , tag);
    }

    private VideoCardViewHolder(final View root, VideoActionHandler.VideoActionHost host, String tag) {
        super(root);
        pageTag = tag;
        operator = new VideoActionHandler(host);
        // These assignments go into listener fields inherited from the base holder.
        clickListener = new OnItemClickListener() {
            @Override
            public void onItemClick() {
                if (item != null && item.getVideoRecord() != null) {
                    VideoRecord record = item.getVideoRecord();
                    if (adapter != null) {
                        String fromFolder = "";
                        // The recent-videos page sends "2" and every other page sends "1". The
                        // same value goes to both the player launch and the open report, along
                        // with the current sort order.
                        if (adapter.tag.equals("VideoListPageFragment")) {
                            fromFolder = "2";
                        } else {
                            fromFolder = "1";
                        }
                        PlayerLauncher.launch(itemView.getContext(), record, fromFolder, FileOrderSettings.getInstance().fileOrder);
                        // The file extension reported is taken from the title.
                        ReportHelper.reportFilmOpen(record.getSourceTag(), record.getUri(), record.getTitle(),
                                FileUtils.extensionWithoutDot(record.getTitle()), fromFolder);
                    }
                }
            }
        };
        longClickListener = new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick() {
                // Returning true consumes the long press even when there is no item or adapter
                // yet.
                if (item != null && adapter != null) {
                    adapter.onItemClick(item);
                }
                return true;
            }
        };

        optionButton = (ImageView) itemView.findViewById(R.id.iv_option);
        optionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The horizontal offset is the card width plus the grid margin, minus the button
                // width applied below. For example, a 300px card, a 20px margin and a 40px button
                // give an x offset of -280, so the popup opens 280px to the left of the button's
                // left edge.
                int w = root.getWidth();
                int offsetX = w +
                        (int) v.getContext().getResources().getDimension(R.dimen.video_card_grid_left_margin);
                v.getContext().getResources().getDimension(R.dimen.video_card_option_y_offset);
                VideoOptionsPopup popup = null;
                // The private list uses the popup constructor with the extra argument 2. All other
                // pages use the shorter constructor.
                if ("private_file_list".equals(pageTag)) {
                    popup = new VideoOptionsPopup(itemView.getContext() , item.getVideoRecord() , 2 , getTag(adapter.tag));
                }else {
                    popup = new VideoOptionsPopup(itemView.getContext() , item.getVideoRecord() , getTag(adapter.tag));
                }

                popup.showAsDropDown(optionButton, -offsetX + optionButton.getWidth(), 0);

                // The listener is attached right after showing. This works because options are
                // only chosen by the user after the popup is on screen.
                popup.listener = new VideoOptionsPopup.OnOptionSelectedListener() {
                    @Override
                    public void onOptionSelected(final Context context, int option, final VideoRecord vinfo) {
                        // The code numbers map to actions: 1 share, 2 rename, 5 details, 3 add to
                        // private, 6 delete, 4 remove from private. Any other code is ignored.
                        switch (option) {
                            case 1:
                                String tag = getTag(adapter.tag);
                                XLShareActivity.startVideoShare(context, vinfo.getUri(), vinfo.getTitle(), vinfo.getSize(), tag, vinfo.getDuration());
                                ShareTracker.trackShow(1, "video", tag);
                                break;
                            case 2: {
                                final VideoActionHandler handler = operator;
                                // Captures the item at selection time, so the rename applies to
                                // that record even if the holder is rebound while the dialog is
                                // open.
                                final CardItem renameItem = item;
                                final EditText text = new EditText(handler.host.getActivity());
                                int color = handler.host.getActivity().getResources().getColor(R.color.commonui_text_color_accent);
                                text.setText(renameItem.getVideoRecord().getTitle());
                                text.setSingleLine(true);
                                text.setFocusable(true);
                                // Preselect the name without its extension.
                                int lastIndexOf = renameItem.getVideoRecord().getTitle().lastIndexOf(".");
                                if (lastIndexOf > 0) {
                                    text.setSelection(0, lastIndexOf);
                                } else {
                                    text.setSelection(0, renameItem.getVideoRecord().getTitle().length());
                                }
                                // Adds 70px of horizontal padding and keeps the field's existing
                                // top and bottom padding.
                                text.setPadding(70, text.getPaddingTop(), 70, text.getPaddingBottom());
                                text.setHighlightColor(color);
                                AlertDialog.Builder builder = new AlertDialog.Builder(handler.host.getActivity());
                                // OK hands the field text and the item to RenameListener. Cancel
                                // has no listener and only closes the dialog.
                                builder.setTitle(R.string.video_rename_dialog_title).setView(text)
                                        .setPositiveButton(R.string.dialog_button_text_ok,
                                                new RenameListener(handler, text, renameItem))
                                        .setNegativeButton(R.string.dialog_button_text_cancel, null);
                                AlertDialog renameDialog = builder.create();
                                // The window is adjusted after show. y moves the dialog up 150,
                                // and the always-visible soft input mode opens the keyboard with
                                // it.
                                renameDialog.show();
                                if (renameDialog.getWindow() != null) {
                                    renameDialog.getWindow().getAttributes().y -= 150;
                                    renameDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                                }
                                // getButton only returns buttons after show().
                                renameDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(color);
                                renameDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(color);
                                break;
                            }
                            case 5:
                                VideoDetailDialog dialog = new VideoDetailDialog(context , vinfo);
                                dialog.show();
                                break;
                            case 3:
                                // Wraps the single card in a list. The mode argument here is 1,
                                // while the activity's bulk path passes 2.
                                operator.confirmAddToPrivate(
                                        Arrays.asList(item) , 1 , getTag(adapter.tag) , null);
                                break;
                            case 6:
                                operator.confirmDelete(Arrays.asList(item));
                                break;
                            case 4:
                                operator.confirmRemoveFromPrivate(Arrays.asList(item) , 1);
                                break;
                            default:
                                break;
                        }
                    }
                };
            }
        });
    }

    /**
     * The item and its VideoRecord must be non-null. The item is stored first so the listeners and
     * onCheckChanged see the new card.
     */
    public void bind(CardItem item) {
        this.item = item;
        this.setSelected(this.item.selected, false);
        titleView.setText(this.item.getVideoRecord().getTitle());
        durationView.setText(TimeFormatter.formatDuration(itemView.getContext(), this.item.getVideoRecord().getDuration()));
        String src = this.item.getVideoRecord().getSourceTag();
        // Falls back to the folder name when the record has no source tag.
        src = TextUtils.isEmpty(src) ? this.item.getVideoRecord().getFolderName() : src;
        sourceView.setText(src);
        String size = SizeFormatter.format(this.item.getVideoRecord().getSize());
        sizeView.setText("" + size);
        ThumbnailLoader.loadThumbnail(this.item.getVideoRecord(), poster, R.drawable.video_default_poster);
    }

    /**
     * Writes the new check state back into the bound item, then lets the adapter recount the
     * selection. It requires bind to have run first.
     */
    @Override
    public void onCheckChanged(boolean isSelected) {
        super.onCheckChanged(isSelected);
        this.item.selected = isSelected;
        if (adapter != null) {
            adapter.notifySelectionChanged();
        }
    }
}

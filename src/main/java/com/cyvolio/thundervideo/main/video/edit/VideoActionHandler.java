/*
 * Turns list actions into confirmation dialogs and follow-up work: deleting items, moving video
 * records into or out of the private space, and opening a tapped item. Every UI effect goes
 * through the VideoActionHost, which supplies the activity and performs deletion, renaming,
 * refresh and the loading display. The private-space flows register a completion listener on the
 * shared VideoRecordManager's privacyManager, then queue an encrypt or decrypt task on
 * TaskExecutor. When that listener fires, it refreshes the host list and shows a toast on success.
 * Nothing runs until the user presses a dialog's positive button.
 */
package com.cyvolio.thundervideo.main.video.edit;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;

import com.n0909.watchnowpro.R;
import com.cyvolio.thunder.common.database.model.VideoRecord;
import com.cyvolio.thunder.common.format.SizeFormatter;
import com.cyvolio.thunder.common.stat.report.StatEvent;
import com.cyvolio.thunder.common.stat.report.StatEventFactory;
import com.cyvolio.thunder.common.stat.report.StatReporter;
import com.cyvolio.thunder.common.task.TaskExecutor;
import com.cyvolio.thunder.commonui.dialog.CommonDialog;
import com.cyvolio.thunder.commonui.widget.Toaster;
import com.cyvolio.thundervideo.main.privacy.DecryptCallback;
import com.cyvolio.thundervideo.main.privacy.DecryptTask;
import com.cyvolio.thundervideo.main.privacy.EncryptCallback;
import com.cyvolio.thundervideo.main.privacy.EncryptTask;
import com.cyvolio.thundervideo.main.privacy.PasswordStore;
import com.cyvolio.thundervideo.main.privacy.PrivacyFileManager;
import com.cyvolio.thundervideo.main.privacy.PrivacyGuide;
import com.cyvolio.thundervideo.main.privacy.PrivacyRecordWriter;
import com.cyvolio.thundervideo.main.video.adapter.CardItem;
import com.cyvolio.thundervideo.main.video.manager.VideoRecordManager;

import java.util.Arrays;
import java.util.List;

public final class VideoActionHandler implements ItemActionListener {
    /**
     * The anonymous listeners read this field when they run, so reassigning it redirects callbacks
     * still pending.
     */
    @NonNull
    public VideoActionHost host;

    /**
     * Implemented by the screen showing the list; RenameListener also calls onVisibleToUser and
     * renameItem through it.
     */
    public interface VideoActionHost {
        Activity getActivity();

        void openItem(@Nullable CardItem cardItem);

        void deleteItems(List<CardItem> items);

        void onVisibleToUser();

        void refreshList();

        void renameItem(CardItem cardItem, String newName);

        void showLoading();
    }

    public VideoActionHandler(@NonNull VideoActionHost host) {
        this.host = host;
    }

    /**
     * Sums record sizes for the title. For example, records of 300 and 200 bytes show
     * SizeFormatter's text for 500. An empty list gives 0 and the singular wording.
     */
    public final void confirmDelete(@NonNull List<CardItem> items) {
        long size = 0;
        for (CardItem item : items) {
            size += item.getVideoRecord().getSize();
        }
        CommonDialog dialog = CommonDialog.create(this.host.getActivity());
        dialog.positiveListener = new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.dismiss();
                // Deletion itself is left to the host and runs only after the positive button.
                host.deleteItems(items);
            }
        };
        if (items.size() > 1) {
            dialog.setTitle(this.host.getActivity().getString(R.string.video_delete_dialog_title_plural) + " (" + SizeFormatter.format(size) + ")");
            dialog.setMessage(R.string.video_delete_dialog_msg_plural);
        } else {
            dialog.setTitle(this.host.getActivity().getString(R.string.video_delete_dialog_title) + " (" + SizeFormatter.format(size) + ")");
            dialog.setMessage(R.string.video_delete_dialog_msg);
        }
        dialog.show();
    }

    /**
     * Asks before moving records out of the private space; from goes unchanged into the stat
     * event.
     */
    public final void confirmRemoveFromPrivate(final List<CardItem> items, final int from) {
        CommonDialog dialog = CommonDialog.create(this.host.getActivity());
        dialog.positiveListener = new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int which) {
                StatEvent event = StatEventFactory.create("overseas_player_private", "private_remove");
                event.add("from", from);
                event.add("filecnt", items.size());
                StatReporter.report(event);
                dialogInterface.dismiss();
                // Loading is shown before the work starts; the listener below calls
                // onVisibleToUser and refreshList once the privacy manager reports back.
                host.showLoading();
                // Records are copied out of the items, so the task handles VideoRecord objects
                // only.
                VideoRecord[] videoRecords = new VideoRecord[items.size()];
                for (int i = 0; i < items.size(); i++) {
                    videoRecords[i] = items.get(i).getVideoRecord();
                }
                VideoRecordManager manager = VideoRecordManager.getInstance();
                VideoRecordManager.DeleteListener listener = new VideoRecordManager.DeleteListener() {
                    @Override
                    public final void onDeleted(boolean success) {
                        // Runs on success and failure alike, so the list always refreshes; only
                        // success shows the toast.
                        VideoActionHandler.this.host.onVisibleToUser();
                        VideoActionHandler.this.host.refreshList();
                        if (success) {
                            Toaster.show(VideoActionHandler.this.host.getActivity(), R.string.private_space_remove_success_toast);
                        }
                    }
                };
                new StringBuilder("decryptFile--listener=").append(listener).append("|videoRecords=").append(videoRecords);
                // This adds a listener on the shared privacyManager. It must happen before
                // the task is queued so that completion reaches this listener and refreshes the
                // list.
                manager.privacyManager.addListener(manager.new PrivacyCallback(listener));
                PrivacyFileManager privacyManager = manager.privacyManager;
                List<VideoRecord> recordList = Arrays.asList(videoRecords);
                PrivacyRecordWriter recordWriter = privacyManager.recordWriter;
                DecryptCallback decryptCallback = new DecryptCallback(privacyManager);
                // Decrypt the selected records in the background
                if (recordList != null && recordList.size() > 0) {
                    TaskExecutor.instance.execute(new DecryptTask(recordWriter, recordList, decryptCallback));
                }
            }
        };
        dialog.setTitle(R.string.private_space_remove_title);
        dialog.setMessage(items.size() > 1 ? R.string.private_space_remove_prompt_plural : R.string.private_space_remove_prompt);
        dialog.show();
    }

    /**
     * Without a stored password it launches the privacy guide instead, and neither the dialog nor
     * the callback runs. Otherwise it mirrors confirmRemoveFromPrivate with encryption, and also
     * adds pageId to the stat event.
     */
    public final void confirmAddToPrivate(final List<CardItem> items, final int from, final String pageId, final VideoRecordManager.DeleteListener callback) {
        if (!PasswordStore.hasPassword()) {
            PrivacyGuide.launch(this.host.getActivity());
            return;
        }
        CommonDialog dialog = CommonDialog.create(this.host.getActivity());
        dialog.positiveListener = new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int which) {
                StatEvent event = StatEventFactory.create("overseas_player_private", "private_add");
                event.add("from", from);
                event.add("filecnt", items.size());
                event.add("pageid", pageId);
                StatReporter.report(event);
                dialogInterface.dismiss();
                host.showLoading();
                VideoRecord[] videoRecords = new VideoRecord[items.size()];
                for (int i = 0; i < items.size(); i++) {
                    videoRecords[i] = items.get(i).getVideoRecord();
                }
                VideoRecordManager manager = VideoRecordManager.getInstance();
                VideoRecordManager.DeleteListener listener = new VideoRecordManager.DeleteListener() {
                    @Override
                    public final void onDeleted(boolean success) {
                        VideoActionHandler.this.host.onVisibleToUser();
                        VideoActionHandler.this.host.refreshList();
                        if (success) {
                            Toaster.show(VideoActionHandler.this.host.getActivity(), R.string.private_space_add_success_toast);
                        }
                        // The optional callback gets the same success flag after the host has
                        // refreshed.
                        if (callback != null) {
                            callback.onDeleted(success);
                        }
                    }
                };
                new StringBuilder("encryptFile--listener=").append(listener).append("|videoRecords=").append(videoRecords);
                manager.privacyManager.addListener(manager.new PrivacyCallback(listener));
                PrivacyFileManager privacyManager = manager.privacyManager;
                List<VideoRecord> recordList = Arrays.asList(videoRecords);
                // Time of the confirmation, handed to EncryptCallback.
                long currentTimeMillis = System.currentTimeMillis();
                PrivacyRecordWriter recordWriter = privacyManager.recordWriter;
                EncryptCallback encryptCallback = new EncryptCallback(privacyManager, currentTimeMillis);
                // Encrypt the selected records in the background
                if (recordList != null && recordList.size() > 0) {
                    TaskExecutor.instance.execute(new EncryptTask(recordWriter, recordList, encryptCallback));
                }
                // Sent right after queuing, before encryption finishes, and also when no task was
                // queued.
                LocalBroadcastManager.getInstance(host.getActivity()).sendBroadcast(new Intent("action_add_to_private_space"));
            }
        };
        dialog.setTitle(R.string.private_space_add_title);
        dialog.setMessage(items.size() > 1 ? R.string.private_space_add_prompt_plural : R.string.private_space_add_prompt);
        dialog.show();
    }

    @Override
    public final void onItemClick(CardItem item) {
        if (item != null) {
            this.host.openItem(item);
        }
    }
}

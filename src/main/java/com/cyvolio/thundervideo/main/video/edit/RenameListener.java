/*
 * Handles the positive button of a rename dialog. It checks the typed name, then looks for an
 * existing file with that name in the item's folder, and only then asks the handler's host to
 * rename the item.
 */
package com.cyvolio.thundervideo.main.video.edit;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.n0909.watchnowpro.R;
import com.cyvolio.thunder.common.util.FileUtils;
import com.cyvolio.thundervideo.main.video.adapter.CardItem;

import java.io.File;

public final class RenameListener implements DialogInterface.OnClickListener {
    final VideoActionHandler handler;
    final EditText nameInput;
    final CardItem item;

    public RenameListener(VideoActionHandler videoActionHandler, EditText editText, CardItem cardItem) {
        this.handler = videoActionHandler;
        this.nameInput = editText;
        this.item = cardItem;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Leading and trailing spaces are trimmed before any check.
        String newName = nameInput.getText().toString().trim();
        // The limit counts bytes in the default charset, not characters, so multi-byte characters
        // reach 255 sooner.
        int length = newName.getBytes().length;
        // Runs on every click, before validation, whatever the outcome.
        handler.host.onVisibleToUser();
        // Reject names that are too long, hidden, or not valid as a file name
        if (newName != null && length <= 255 ? newName.startsWith(".") || !newName.matches("[^\\s\\\\/:\\*\\?\\\"<>\\|](\\x20|[^\\s\\\\/:\\*\\?\\\"<>\\|])*[^\\s\\\\/:\\*\\?\\\"<>\\|\\.]$") : true) {
            Toast.makeText(handler.host.getActivity(), R.string.video_rename_dialog_invalid, Toast.LENGTH_SHORT).show();
        } else if (!newName.equals(item.getVideoRecord().getTitle())) {
            // Encrypted records are stored with the .wnow suffix. For example, parent /sdcard/v
            // and name clip are checked as /sdcard/v/clip.wnow. A name equal to the current title
            // skips this check and the rename.
            String filePath = item.getVideoRecord().isHasEncrypt() ? item.getParentPath() + File.separator + newName + ".wnow" : item.getParentPath() + File.separator + newName;
            if (FileUtils.isFilePath(filePath)) {
                Toast.makeText(handler.host.getActivity(), R.string.video_rename_already_exists, Toast.LENGTH_SHORT).show();
                return;
            }
            handler.host.renameItem(item, newName);
        }
    }
}

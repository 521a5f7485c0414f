/*
 * Fills a storage usage row inside the given view with the used and available sizes and a bar for
 * the used share. The constructor finds the bar and the two texts, zeroes the bar when it exists,
 * and calls refresh once. refresh can be called again later to redraw with current numbers.
 */
package com.cyvolio.thundervideo.main.view;

import android.content.res.Resources;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.n0909.watchnowpro.R;
import com.cyvolio.thunder.common.format.SizeFormatter;
import com.cyvolio.thundervideo.util.StorageSpace;

public final class StorageInfoHolder
{
    private View      rootView;
    private TextView  usedText;
    private TextView  availableText;
    private ProgressBar storageProgress;

    /**
     * The view must contain the textViewLeft and textViewRight ids, because refresh calls methods
     * on both texts.
     */
    public StorageInfoHolder(
        View view )
    {
        this.rootView = view;
        storageProgress = (ProgressBar)rootView.findViewById( R.id.progressBar );
        usedText = (TextView)rootView.findViewById( R.id.textViewLeft );
        availableText = (TextView)rootView.findViewById( R.id.textViewRight );
        if( storageProgress != null )
        {
            storageProgress.setProgress( 0 );
        }
        refresh();
    }

    public final void refresh()
    {
        // Refreshes the shared StorageSpace instance before reading its fields, so the sizes shown
        // are current.
        StorageSpace.getInstance().refresh();
        long availableBytes = StorageSpace.getInstance().availableSize;
        long usedBytes = StorageSpace.getInstance().usedSize;
        Resources resources = usedText.getResources();
        usedText.setText( resources.getString( R.string.main_page_storage_used, SizeFormatter.format(
            usedBytes ) ) );
        availableText.setText( resources.getString( R.string.main_page_storage_available, SizeFormatter.format(
            availableBytes ) ) );
        // Percent = usedBytes * 100 / sum, in long math. For example, 30 and 70 give 30. A sum
        // of 0 or less shows 0 instead of dividing by zero.
        long totalBytes = availableBytes + usedBytes;
        storageProgress.setProgress( (int)( totalBytes > 0 ? usedBytes * 100 / totalBytes : 0 ) );
    }

}

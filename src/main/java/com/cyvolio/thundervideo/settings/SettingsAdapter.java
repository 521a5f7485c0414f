/*
 * RecyclerView adapter that turns each SettingItem into a row. getItemViewType returns the item's
 * own type, and onCreateViewHolder uses that number to pick a layout and a BaseSettingHolder
 * subclass. onBindViewHolder then attaches a click handler and lets the holder bind the item.
 * Supported types are 1, 3, 4, 5, 6, 8 and 9; any other type throws when its row is created. Taps
 * go to the one listener set through setOnItemClickListener.
 */
package com.cyvolio.thundervideo.settings;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.n0909.watchnowpro.R;
import com.cyvolio.thundervideo.settings.holder.AboutSettingHolder;
import com.cyvolio.thundervideo.settings.holder.AccountSettingHolder;
import com.cyvolio.thundervideo.settings.holder.BaseSettingHolder;
import com.cyvolio.thundervideo.settings.holder.CacheSettingHolder;
import com.cyvolio.thundervideo.settings.holder.FeedbackSettingHolder;
import com.cyvolio.thundervideo.settings.holder.LanguageSettingHolder;
import com.cyvolio.thundervideo.settings.holder.ShareSettingHolder;
import com.cyvolio.thundervideo.settings.holder.UpgradeSettingHolder;
import com.cyvolio.thundervideo.settings.item.SettingItem;

import java.util.List;

public final class SettingsAdapter extends RecyclerView.Adapter
{
    /**
     * Holds the same list that was passed in, so changes to it show up after a
     * notifyDataSetChanged call.
     */
    private List<SettingItem>                      items             = null;
    protected OnItemClickListener<SettingItem> itemClickListener = null;
    /**
     * The activity given at construction, passed on to the holders that need it.
     */
    private Activity context;

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        BaseSettingHolder itemHolder = (BaseSettingHolder)holder;
        View itemView = itemHolder.itemView;
        final SettingItem item = items.get( position );
        // A new handler is set on each bind, so a recycled row reports its current item. The
        // listener field is read at tap time: a listener set after binding still gets taps, and
        // with none set, taps are ignored.
        itemView.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public final void onClick(View v)
            {
                if( itemClickListener != null )
                {
                    itemClickListener.onItemClick( item );
                }
            }
        } );
        itemHolder.bind( items.get( position ) );
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType )
    {
        BaseSettingHolder holder;
        LayoutInflater inflater = LayoutInflater.from( parent.getContext() );

        switch( viewType )
        {
            case 1:
            {
                // Types 1, 3, 4, 5, 6 and 8 share the normal row layout; only type 9 uses a
                // different one.
                View view = inflater.inflate( R.layout.settings_item_style_normal, parent, false );
                holder = new LanguageSettingHolder( context, view );
                break;
            }

            case 3:
            {
                View view = inflater.inflate( R.layout.settings_item_style_normal, parent, false );
                holder = new AboutSettingHolder( view );
                break;
            }

            case 4:
            {
                View view = inflater.inflate( R.layout.settings_item_style_normal, parent, false );
                // Unlike the other holders, the cache holder also receives this adapter.
                holder = new CacheSettingHolder( this, context, view );
                break;
            }

            case 5:
            {
                View view = inflater.inflate( R.layout.settings_item_style_normal, parent, false );
                holder = new UpgradeSettingHolder( view );
                break;
            }

            case 6:
            {
                View view = inflater.inflate( R.layout.settings_item_style_normal, parent, false );
                holder = new FeedbackSettingHolder( view );
                break;
            }

            case 8:
            {
                View view = inflater.inflate( R.layout.settings_item_style_normal, parent, false );
                holder = new ShareSettingHolder( view );
                break;
            }

            case 9:
            {
                View view = inflater.inflate( R.layout.settings_item_me, parent, false );
                holder = new AccountSettingHolder( view );
                break;
            }

            default:
                // Reached for any item type not listed above, for example 2 or 7.
                throw new IllegalArgumentException( "unSupport viewType: " +
                                                    viewType );
        }
        return holder;
    }

    public SettingsAdapter( Activity context, List<SettingItem> items )
    {
        this.items = items;
        this.context = context;
    }

    @Override
    public final int getItemViewType( int position )
    {
        // The item's type doubles as the view type, so the cases in onCreateViewHolder must cover
        // every type in the list.
        SettingItem item = items.get( position );
        return item.getType();
    }

    @Override
    public final int getItemCount()
    {
        return items.size();
    }

    public final void setOnItemClickListener(
        OnItemClickListener<SettingItem> itemClickListener )
    {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener<ItemInfo>
    {
        void onItemClick( ItemInfo item );
    }
}

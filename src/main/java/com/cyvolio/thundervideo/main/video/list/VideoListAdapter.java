/*
 * Turns a list of video records into card items and binds them to view holders that follow the
 * adapter's edit mode. Each setRecords call rebuilds the item list and reuses the old card item
 * for any record whose uri is still present. It then diffs the old list against the new one, so
 * RecyclerView gets range notifications instead of a full reload. The diff matches items by object
 * identity, which works only because of that reuse. Contents are compared against copies of the
 * old records taken before reuse overwrote them.
 */
package com.cyvolio.thundervideo.main.video.list;

import android.support.v7.util.DiffUtil;
import android.support.v7.util.ListUpdateCallback;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.cyvolio.thunder.common.database.model.VideoRecord;
import com.cyvolio.thunder.common.collection.ListUtils;
import com.cyvolio.thundervideo.main.video.adapter.CardItem;
import com.cyvolio.thundervideo.main.video.adapter.CardItemFactory;
import com.cyvolio.thundervideo.main.video.adapter.VideoCardAdapter;
import com.cyvolio.thundervideo.main.video.edit.VideoActionHandler.VideoActionHost;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class VideoListAdapter extends VideoCardAdapter<VideoCardViewHolder>
  implements CardItemFactory
{
  /**
   * Passed, together with the tag, to every view holder this adapter creates.
   */
  private VideoActionHost host;
  String tag;
  RecyclerView recyclerView;
  /**
   * A uri-keyed lookup that lives only inside setRecords: it is filled from the current items,
   * read by createItem and then cleared, so it holds no items between calls.
   */
  private HashMap<String, CardItem> itemCache = new HashMap<>();

  public VideoListAdapter(VideoActionHost host, String tag)
  {
    this.host = host;
    this.tag = tag;
  }

  @Override
  public final VideoCardViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    VideoCardViewHolder holder = VideoCardViewHolder.create(parent.getContext(), this.host, this.tag);
    holder.adapter = this;
    return holder;
  }

  @Override
  public final void onBindViewHolder(VideoCardViewHolder holder, int position)
  {
    // Every rebind copies the adapter's edit-mode flag into the holder, so visible cards pick up a
    // mode change when they are rebound.
    holder.setEditMode(this.editMode);
    holder.bind(getItem(position));
    // Only for the "private_file_selector" tag is the action view hidden. Other tags keep
    // whatever bind() set.
    if ((!"private_file_selector".equals(this.tag)) || 
      (holder.optionButton == null))
      return;
    holder.optionButton.setVisibility(View.GONE);
  }

  @Override
  public final long getItemId(int position)
  {
    // Stable ids come from the record's database id, which the fragment depends on when it calls
    // setHasStableIds(true); every record with a null id reports -1.
    Long id = this.items.get(position).getVideoRecord().getId();
    return id == null ? -1L : id.longValue();
  }

  public final void setRecords(List<VideoRecord> records)
  {
    // Current items are cached by uri before the rebuild, so createItem hands back the same
    // instance for every uri that is still present. The old records are kept apart, because
    // createItem gives a reused item the new record.
    ArrayList<VideoRecord> oldRecords = new ArrayList<>();
    if (!ListUtils.isEmpty(this.items))
    {
      Iterator<CardItem> itemIterator = this.items.iterator();
      while (itemIterator.hasNext())
      {
        CardItem item = itemIterator.next();
        this.itemCache.put(item.getVideoRecord().getUri(), item);
        oldRecords.add(item.getVideoRecord());
      }
    }
    // Copied before the clear so the diff still sees the previous order; a reused item is the same
    // object in this list and in the new one.
    ArrayList<CardItem> oldItems = new ArrayList<>(this.items);
    this.items.clear();
    // An empty records list leaves the adapter empty, and the diff then reports all old items as
    // removed.
    if (!ListUtils.isEmpty(records))
    {
      Iterator<VideoRecord> recordIterator = records.iterator();
      while (recordIterator.hasNext())
      {
        VideoRecord record = recordIterator.next();
        CardItem item = createItem(record);
        this.items.add(item);
      }
    }
    // Cleared here so that a uri missing from this list cannot bring back its old item on a later
    // call.
    this.itemCache.clear();
    // Example: old items A (uri a) and B (uri b), new records b and c. B is reused and C is new,
    // so the diff matches B by identity, reports A removed and C inserted. B counts as changed
    // only if title, uri, source tag, size or duration differ from its old record.
    DiffUtil.calculateDiff(new DiffCallback(oldItems, oldRecords, this.items)).dispatchUpdatesTo(new ListUpdateCallback()
    {
      @Override
      public final void onInserted(int position, int count)
      {
        new StringBuilder("onInserted--position=").append(position).append("|count=").append(count);
        VideoListAdapter.this.notifyDataSetChanged();
      }

      @Override
      public final void onRemoved(int position, int count)
      {
        new StringBuilder("onRemoved--position=").append(position).append("|count=").append(count);
        VideoListAdapter.this.notifyItemRangeRemoved(position, count);
      }

      @Override
      public final void onMoved(int fromPosition, int toPosition)
      {
        new StringBuilder("onMoved--fromPosition=").append(fromPosition).append("|toPosition=").append(toPosition);
        VideoListAdapter.this.notifyItemMoved(fromPosition, toPosition);
      }

      @Override
      public final void onChanged(int position, int count, Object payload)
      {
        new StringBuilder("onChanged--position=").append(position).append("|count=").append(count)
          .append("|payload=").append(payload);
        VideoListAdapter.this.notifyItemRangeChanged(position, count, payload);
      }
    });
  }

  /** Reuses the cached item for the record's uri, so unchanged records keep their item instance. */
  @Override
  public final CardItem createItem(VideoRecord record)
  {
    // Within one records list, duplicate uris resolve to the same item instance, which keeps the
    // last record it was given.
    CardItem item = this.itemCache.get(record.getUri());
    if (item == null)
    {
      // A uri not seen before gets a fresh item, which is also cached so that a repeat of that uri
      // in the same list reuses it.
      item = new CardItem();
      this.itemCache.put(record.getUri(), item);
    }
    item.data = record;
    return item;
  }

  /**
   * oldRecords lines up index by index with oldList, because setRecords filled both in the same
   * loop.
   */
  private final class DiffCallback extends DiffUtil.Callback
  {
    private List<CardItem> oldList;
    private List<VideoRecord> oldRecords;
    private List<CardItem> newList;

    public DiffCallback(List<CardItem> oldList, List<VideoRecord> oldRecords, List<CardItem> newList)
    {
      this.oldList = oldList;
      this.oldRecords = oldRecords;
      this.newList = newList;
    }

    @Override
    public final int getOldListSize()
    {
      return this.oldList.size();
    }

    @Override
    public final int getNewListSize()
    {
      return this.newList.size();
    }

    @Override
    public final boolean areItemsTheSame(int oldPosition, int newPosition)
    {
      // Reference equality: a card is the same item only when createItem reused it, which means
      // its uri was in both lists.
      return this.oldList.get(oldPosition) == this.newList.get(newPosition);
    }

    @Override
    public final boolean areContentsTheSame(int oldPosition, int newPosition)
    {
      CardItem oldItem = this.oldList.get(oldPosition);
      CardItem newItem = this.newList.get(newPosition);
      // The old record is taken from the copy and not from oldItem, because a reused oldItem is
      // the same object as newItem and already carries the new record.
      VideoRecord oldRecord = this.oldRecords.get(oldPosition);
      new StringBuilder("areContentsTheSame--old=").append(oldItem).append("|new=").append(newItem);
      // For a reused item, oldItem and newItem are one object, so the selected check always passes
      // and the record fields decide the result.
      return TextUtils.equals(oldRecord.getTitle(), newItem.getVideoRecord().getTitle())
        && TextUtils.equals(oldRecord.getUri(), newItem.getVideoRecord().getUri())
        && oldItem.selected == newItem.selected
        && TextUtils.equals(oldRecord.getSourceTag(), newItem.getVideoRecord().getSourceTag())
        && oldRecord.getSize() == newItem.getVideoRecord().getSize()
        && oldRecord.getDuration() == newItem.getVideoRecord().getDuration();
    }
  }
}

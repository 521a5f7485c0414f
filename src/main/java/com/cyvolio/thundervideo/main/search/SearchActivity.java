/*
 * Searches the video library by title as the user types and shows the matches in a two-column
 * grid. Each text change calls refreshList, which filters VideoRecordManager's sorted records and
 * hands the matches to the adapter. Deletes and renames made from the list go through
 * VideoRecordManager with refreshListener. That listener reruns the search when they finish, so
 * the grid reflects the change.
 */
package com.cyvolio.thundervideo.main.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.n0909.watchnowpro.R;
import com.cyvolio.thunder.common.database.model.VideoRecord;
import com.cyvolio.thundervideo.main.video.adapter.CardItem;
import com.cyvolio.thundervideo.main.video.edit.VideoActionHandler;
import com.cyvolio.thundervideo.main.video.list.GridSpacingItemDecoration;
import com.cyvolio.thundervideo.main.video.list.VideoListAdapter;
import com.cyvolio.thundervideo.main.video.manager.VideoRecordManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Lists the videos whose titles contain the typed query, ignoring case; a tap on a card plays it.
 */
public class SearchActivity extends AppCompatActivity implements VideoActionHandler.VideoActionHost {

    private EditText queryView;
    VideoListAdapter adapter;
    /**
     * Ignores the success flag, so the list is rebuilt after a failed delete or rename too.
     */
    private final VideoRecordManager.DeleteListener refreshListener = new VideoRecordManager.DeleteListener() {
        @Override
        public void onDeleted(boolean success) {
            refreshList();
        }
    };

    public static void start(Context context) {
        context.startActivity(new Intent(context, SearchActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        adapter = new VideoListAdapter(this, "SearchActivity");
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Two cards per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(this));
        recyclerView.setAdapter(adapter);
        queryView = (EditText) findViewById(R.id.search_query);
        queryView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, so each keystroke filters the whole record list again.
                refreshList();
            }
        });
    }

    /** Runs the query again over the current records; an empty query lists nothing. */
    @Override
    public void refreshList() {
        // Trimmed and lower-cased with the default locale, the same locale used for titles below,
        // so "Cat" matches "my cat video".
        String query = queryView.getText().toString().trim().toLowerCase(Locale.getDefault());
        List<VideoRecord> found = new ArrayList<>();
        if (query.length() > 0) {
            // Iterates in sorted order, so the matches keep the library's order.
            for (VideoRecord record : VideoRecordManager.getInstance().records.getSortedRecords()) {
                String title = record.getTitle();
                // Records without a title are never matched.
                if (title != null && title.toLowerCase(Locale.getDefault()).contains(query)) {
                    found.add(record);
                }
            }
        }
        // An empty list is passed too, so clearing the query empties the grid.
        adapter.setRecords(found);
    }

    @Override
    public Activity getActivity() {
        // Lets VideoActionHandler reach this screen as its Activity.
        return this;
    }

    @Override
    public void openItem(@Nullable CardItem cardItem) {
    }

    @Override
    public void deleteItems(List<CardItem> items) {
        VideoRecordManager.getInstance().deleteItems(items, refreshListener);
    }

    @Override
    public void onVisibleToUser() {
    }

    /**
     * Fires refreshListener when done, so the match list is rebuilt with the new name.
     */
    @Override
    public void renameItem(CardItem cardItem, String name) {
        VideoRecordManager.getInstance().renameRecord(cardItem, name, refreshListener);
    }

    @Override
    public void showLoading() {
    }
}

/*
 * Runs the player's subtitle panel: a list of subtitle records for the current video, a button to
 * pick a local file, one to search online, and an adjust button that calls adjustListener. On each
 * view creation, and each time the fragment is shown again, registerAndLoad registers one receiver
 * for two subtitle broadcasts and starts a background load of stored records for the video name in
 * the arguments. A non-empty load fills the list in reverse of the loaded order and enables the
 * adjust button. An empty load shows the no-subtitle label and greys the button out. Hiding the
 * fragment or destroying its view unregisters the receiver.
 */
package com.cyvolio.vodplayer.subtitle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvolio.thunder.common.task.TaskExecutor;
import com.cyvolio.vodplayer.R;
import com.cyvolio.vodplayer.ReportHelper;
import com.cyvolio.vodplayer.VodPlayerHolder;
import com.cyvolio.vodplayer.subtitle.storage.LoadRecordsTask;
import com.cyvolio.vodplayer.subtitle.storage.SubtitleRecordManager;
import com.cyvolio.vodplayer.subtitle.download.OnlineSubtitleDialog;
import com.cyvolio.vodplayer.subtitle.record.RecordSubtitle;
import com.cyvolio.vodplayer.subtitle.record.RecordSubtitleAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SubtitleFragment extends Fragment {

    /**
     * The host implements this to react to the adjust button; it runs from that button's click
     * handler on the main thread.
     */
    public interface AdjustListener {
        /**
         * when adjust view clicked
         */
        void onAdjust();
    }

    /**
     * Set by the host; while it is null, a tap on the adjust button does nothing.
     */
    public AdjustListener adjustListener;

    /**
     * Read from the arguments in each registerAndLoad call and handed to the online search dialog.
     * Without a name, no stored records are loaded.
     */
    String videoName;
    private TextView noSubtitleView;
    private TextView adjustView;

    /**
     * Each onCreateView creates a new one; the load callback and the receiver both edit its items
     * list directly and then ask it to redraw.
     */
    private RecordSubtitleAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_subtitle, container, false);
        noSubtitleView = (TextView) view.findViewById(R.id.tv_no_sub_matched);
        RecyclerView subtitleList = (RecyclerView) view.findViewById(R.id.rv_subtitle);
        TextView openFileView = (TextView) view.findViewById(R.id.tv_open_file);
        TextView searchView = (TextView) view.findViewById(R.id.tv_search);

        // Because the adapter is new for each view, records are loaded again rather than kept when
        // the view is rebuilt.
        adapter = new RecordSubtitleAdapter();
        subtitleList.setLayoutManager(new LinearLayoutManager(getActivity()));
        subtitleList.setAdapter(adapter);

        openFileView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shared holder's listener is told before the chooser opens over the player.
                VodPlayerHolder.getInstance().listener.markSwitchedToBackground();
                // Any openable local file of any type can be picked. The chooser is started from
                // the activity, so the result with request code 1001 goes to the activity's
                // onActivityResult, not to this fragment.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");
                intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                String subtitleText = (getResources().getString(R.string.sub_subtitle_file_title));
                Intent chooseIntent = Intent.createChooser(intent, subtitleText);
                getActivity().startActivityForResult(chooseIntent, 1001);
                // false reports the local-file path; the search button reports true.
                ReportHelper.reportSubtitleChoose(false);
            }
        });
        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnlineSubtitleDialog onlineSubtitleDialog = new OnlineSubtitleDialog();
                // The dialog gets the video name as its single argument, under the same key this
                // fragment reads it from.
                Bundle arguments = new Bundle(1);
                arguments.putString("key_video_name", videoName);
                onlineSubtitleDialog.setArguments(arguments);
                onlineSubtitleDialog.show(getFragmentManager(), "TAG");
                ReportHelper.reportSubtitleChoose(true);
            }
        });

        adjustView = (TextView) view.findViewById(R.id.tv_subtitle_adjust);
        adjustView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adjustListener != null) {
                    adjustListener.onAdjust();
                }
            }
        });

        registerAndLoad();
        return view;
    }

    private void registerAndLoad() {
        // Resets the shared current subtitle each time the panel is set up or shown again.
        SubtitleBroadcasts.currentSubtitle = "";
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_update_subtitle");
        intentFilter.addAction("action_subtitle_load_result");
        // One receiver serves both actions. It stays registered until the fragment is hidden or
        // its view is destroyed.
        localBroadcastManager.registerReceiver(updateReceiver, intentFilter);

        // getArguments must be non-null here. With an empty or missing name, nothing loads and the
        // list keeps whatever it already held.
        videoName = getArguments().getString("key_video_name");
        if (!TextUtils.isEmpty(videoName)) {
            SubtitleRecordManager instance = SubtitleRecordManager.SingletonHolder.getInstance();
            SubtitleRecordManager.OnRecordsLoadedListener onRecordsLoadedListener = new SubtitleRecordManager.OnRecordsLoadedListener() {
                @Override
                public void onRecordsLoaded(final List<RecordSubtitle> recordSubtitles) {
                    // The callback can arrive off the main thread, so view changes are moved to
                    // it. A fragment left meanwhile has no activity and shows nothing.
                    if (getActivity() == null) {
                        return;
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Clearing before adding makes every load replace the list rather than
                            // extend it.
                            List<RecordSubtitle> adapterList = adapter.items;
                            if (adapterList != null) {
                                adapterList.clear();
                            }
                            // Any record found hides the empty label and turns on the adjust
                            // button.
                            if (recordSubtitles.size() > 0) {
                                Boolean onlineSubMatched = true;
                                if (onlineSubMatched && getContext() != null) {
                                    // Enabled look: clickable, with a selector icon and a selector
                                    // text colour from resources.
                                    adjustView.setClickable(true);
                                    Drawable drawableStart = ContextCompat.getDrawable(getContext(), R.drawable.vod_sub_adjust_selector);
                                    if (drawableStart != null) {
                                        // setCompoundDrawables draws with the drawable's own
                                        // bounds, so they are set to its minimum size first;
                                        // without this the icon would not show.
                                        drawableStart.setBounds(0, 0, drawableStart.getMinimumWidth(), drawableStart.getMinimumHeight());
                                        adjustView.setCompoundDrawables(drawableStart, null, null, null);
                                    }
                                    ColorStateList colorStateList = getResources().getColorStateList(R.color.vod_player_text_color_selector);
                                    adjustView.setTextColor(colorStateList);
                                } else {
                                    adjustView.setClickable(false);
                                    Drawable drawableStart = ResourcesCompat.getDrawable(getResources(), R.drawable.vod_sub_adjust_pressed, null);
                                    if (drawableStart != null) {
                                        drawableStart.setBounds(0, 0, drawableStart.getMinimumWidth(), drawableStart.getMinimumHeight());
                                        adjustView.setCompoundDrawables(drawableStart, null, null, null);
                                    }
                                    adjustView.setTextColor(Color.parseColor("#aaaaaa"));
                                }
                                noSubtitleView.setVisibility(View.GONE);
                                RecordSubtitleAdapter recordAdapter = adapter;
                                List<RecordSubtitle> loaded = recordSubtitles;
                                if (loaded != null && loaded.size() > 0) {
                                    // Reverses the loaded list in place before adding it. For
                                    // example, loaded a, b, c appears as c, b, a.
                                    Collections.reverse(loaded);

                                    recordAdapter.items.addAll(loaded);

                                    recordAdapter.notifyDataSetChanged();
                                }
                            } else {
                                // With no records the empty label shows. Because the items were
                                // cleared above, the redraw below leaves the list blank.
                                noSubtitleView.setVisibility(View.VISIBLE);
                                Boolean onlineSubMatched = false;
                                if (onlineSubMatched && getContext() != null) {
                                    adjustView.setClickable(true);
                                    Drawable drawableStart = ContextCompat.getDrawable(getContext(), R.drawable.vod_sub_adjust_selector);
                                    if (drawableStart != null) {
                                        drawableStart.setBounds(0, 0, drawableStart.getMinimumWidth(), drawableStart.getMinimumHeight());
                                        adjustView.setCompoundDrawables(drawableStart, null, null, null);
                                    }
                                    ColorStateList colorStateList = getResources().getColorStateList(R.color.vod_player_text_color_selector);
                                    adjustView.setTextColor(colorStateList);
                                } else {
                                    // Disabled look: not clickable, with the pressed-state icon
                                    // and grey text.
                                    adjustView.setClickable(false);
                                    Drawable drawableStart = ResourcesCompat.getDrawable(getResources(), R.drawable.vod_sub_adjust_pressed, null);
                                    if (drawableStart != null) {
                                        drawableStart.setBounds(0, 0, drawableStart.getMinimumWidth(), drawableStart.getMinimumHeight());
                                        adjustView.setCompoundDrawables(drawableStart, null, null, null);
                                    }
                                    adjustView.setTextColor(Color.parseColor("#aaaaaa"));
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }
                    });
                }
            };
            // Runs the lookup for videoName through TaskExecutor; its result arrives in
            // onRecordsLoaded above.
            LoadRecordsTask loadRecordsTask = new LoadRecordsTask(instance, onRecordsLoadedListener, videoName);
            TaskExecutor.execute(loadRecordsTask);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // When shown again, the fragment registers and reloads from scratch. When hidden, it stops
        // receiving subtitle broadcasts until it is shown again.
        if (!hidden) {
            registerAndLoad();
        } else {
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
            localBroadcastManager.unregisterReceiver(updateReceiver);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Registered in onCreateView, so a fragment removed while shown stops hearing broadcasts.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(updateReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * LocalBroadcastManager delivers on the main thread, so this receiver edits the views and the
     * adapter directly.
     */
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("action_update_subtitle".equals(action)) {
                String subFileName = intent.getStringExtra("key_sub_file_name");
                String downloadLink = intent.getStringExtra("key_sub_file_path");
                String videoName = intent.getStringExtra("key_video_name");
                RecordSubtitle recordSubtitle = new RecordSubtitle();
                recordSubtitle.subFileName = subFileName;
                recordSubtitle.downloadLink = downloadLink;
                // The video-name extra carries the subtitle id sent by
                // SubtitleBroadcasts.sendSubtitleUpdate.
                recordSubtitle.subId = videoName;

                {
                    RecordSubtitleAdapter recordSubtitleAdapter = adapter;
                    RecordSubtitle r = recordSubtitle;
                    // Scans a copy of the items for the same non-empty file name. A new name goes
                    // to the top: for example, a.srt, b.srt plus c.srt gives c.srt, a.srt, b.srt,
                    // while b.srt again adds nothing. An empty or null name never matches, so such
                    // an entry is added every time.
                    List<RecordSubtitle> recordSubtitles = new ArrayList<>(recordSubtitleAdapter.items);
                    String name = r.subFileName;
                    boolean containCurrent = false;
                    for (RecordSubtitle recordSubtitle1 : recordSubtitles) {
                        String fileName = recordSubtitle1.subFileName;
                        if (!TextUtils.isEmpty(name) && name.equals(fileName)) {
                            containCurrent = true;
                            break;
                        }
                    }
                    if (!containCurrent) {
                        recordSubtitleAdapter.items.add(0, r);
                        recordSubtitleAdapter.notifyDataSetChanged();

                    }
                }
                // Every update, even a duplicate one, hides the empty label and enables the adjust
                // button.
                noSubtitleView.setVisibility(View.GONE);
                Boolean onlineSubMatched = true;
                if (onlineSubMatched && getContext() != null) {
                    adjustView.setClickable(true);
                    Drawable drawableStart = ContextCompat.getDrawable(getContext(), R.drawable.vod_sub_adjust_selector);
                    if (drawableStart != null) {
                        drawableStart.setBounds(0, 0, drawableStart.getMinimumWidth(), drawableStart.getMinimumHeight());
                        adjustView.setCompoundDrawables(drawableStart, null, null, null);
                    }
                    ColorStateList colorStateList = getResources().getColorStateList(R.color.vod_player_text_color_selector);
                    adjustView.setTextColor(colorStateList);
                } else {
                    adjustView.setClickable(false);
                    Drawable drawableStart = ResourcesCompat.getDrawable(getResources(), R.drawable.vod_sub_adjust_pressed, null);
                    if (drawableStart != null) {
                        drawableStart.setBounds(0, 0, drawableStart.getMinimumWidth(), drawableStart.getMinimumHeight());
                        adjustView.setCompoundDrawables(drawableStart, null, null, null);
                    }
                    adjustView.setTextColor(Color.parseColor("#aaaaaa"));
                }
            } else if ("action_subtitle_load_result".equals(action)) {
                // A load-result broadcast only redraws the list from the items it already holds.
                adapter.notifyDataSetChanged();
            }
        }
    };

}

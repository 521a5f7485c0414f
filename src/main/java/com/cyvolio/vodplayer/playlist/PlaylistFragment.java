/*
 * Shows the playlist for one video source, taken from the fragment arguments: the source key
 * label, the record list and the uri now playing. Each onCreateView fills a fresh adapter and
 * switches between the list and an empty label. It then scrolls to the playing record, and scrolls
 * again every time the fragment is shown after being hidden.
 */
package com.cyvolio.vodplayer.playlist;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvolio.thunder.common.database.model.VideoRecord;
import com.cyvolio.vodplayer.R;

import java.util.ArrayList;

public final class PlaylistFragment extends Fragment {

	private PlaylistAdapter adapter;

	private RecyclerView recyclerView;

	private String sourceKey;

	private View emptyView;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_playlist, container, false);
		emptyView = view.findViewById(R.id.tv_empty);

		// Arguments must be set before the view is created, or this call fails.
		Bundle arguments = getArguments();
		sourceKey = arguments.getString("key_video_source_key");
		TextView textView = (TextView) view.findViewById(R.id.tv_source_key);
		textView.setText(sourceKey);

		recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
		adapter = new PlaylistAdapter();
		// Stable ids come from PlaylistAdapter.getItemId.
		adapter.setHasStableIds(true);

		recyclerView.setHasFixedSize(true);
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		recyclerView.setAdapter(adapter);

		ArrayList<VideoRecord> records = arguments.getParcelableArrayList("video_record_list");

		adapter.records.clear();
		if (records != null) {
			adapter.records.addAll(records);
		}
		adapter.notifyDataSetChanged();
		if (records == null || records.isEmpty()) {
			emptyView.setVisibility(View.VISIBLE);
			recyclerView.setVisibility(View.GONE);
		} else {
			emptyView.setVisibility(View.GONE);
			recyclerView.setVisibility(View.VISIBLE);
		}

		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				scrollToCurrentPlaying();
			}
		});

		return view;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);

		if (!hidden) {
			scrollToCurrentPlaying();
		}
	}

	/**
	 * Scrolls only when findPosition reports a match. findPosition returns -1 for a uri that is
	 * already current, so a second call with the same argument does not scroll again.
	 */
	void scrollToCurrentPlaying() {
		Bundle arguments = getArguments();
		String url = arguments.getString("key_current_playing_url");
		if (adapter != null) {
			int position = adapter.findPosition(url);
			if (position >= 0) {
				recyclerView.scrollToPosition(position);
			}
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

}

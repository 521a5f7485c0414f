/*
 * Lets the user type a video name and choose a language, search online subtitles, pick a result
 * and download it. onCreateView inflates the layout and wires every listener. It fills the input
 * from the "key_video_name" argument with the last extension cut off, and copies the saved
 * language from LanguagePreferences into the shared LanguageLoader singleton. Search hides the
 * input, shows loading and asks OnlineSubtitleClient for results, which fill OnlineSubtitleAdapter
 * with the first row preselected. Download passes the selected entry to SubtitleDownloadTask and
 * dismisses at once, so its callbacks use the application context to broadcast the new subtitle
 * and save a record.
 */
package com.cyvolio.vodplayer.subtitle.download;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvolio.thunder.common.app.AppContextHolder;
import com.cyvolio.thunder.common.database.model.SubtitleRecordInfo;
import com.cyvolio.thunder.common.request.BaseRequestHelper;
import com.cyvolio.thunder.common.util.DeviceUtils;
import com.cyvolio.thunder.common.util.NetworkUtils;
import com.cyvolio.thunder.commonui.widget.Toaster;
import com.cyvolio.vodplayer.R;
import com.cyvolio.vodplayer.subtitle.SubtitleBroadcasts;
import com.cyvolio.vodplayer.subtitle.download.adapter.OnlineSubtitleAdapter;
import com.cyvolio.vodplayer.subtitle.download.data.OnlineSubtitle;
import com.cyvolio.vodplayer.subtitle.download.data.OnlineSubtitleClient;
import com.cyvolio.vodplayer.subtitle.language.LanguageAdapter;
import com.cyvolio.vodplayer.subtitle.language.LanguageItem;
import com.cyvolio.vodplayer.subtitle.language.LanguageLoader;
import com.cyvolio.vodplayer.subtitle.storage.LanguagePreferences;
import com.cyvolio.vodplayer.subtitle.storage.SubtitleRecordManager;
import com.cyvolio.vodplayer.subtitle.util.SubtitleFileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * * 线上字幕搜索下载窗口
 */
public class OnlineSubtitleDialog extends DialogFragment {

	public static final String TAG = OnlineSubtitleDialog.class.getSimpleName();

	View searchContainer;

	View subtitleListView;

	View noResultView;

	View languageListView;

	View clearButton;

	TextView countText;

	TextView languageText;

	View loadingView;

	EditText nameInput;

	OnlineSubtitleAdapter resultAdapter;

	LanguageAdapter languageAdapter;

	List<LanguageItem> languages;

	/**
	 * Shared LanguageLoader singleton whose defaultLanguageName and defaultLanguageId are the
	 * language used for searches; cancelling the picker reloads them from LanguagePreferences and
	 * confirming persists them.
	 */
	LanguageLoader selectedLanguage;

	/**
	 * Raw argument value, extension included; the download callback stores it as the video name in
	 * the record and update broadcast, unlike the trimmed text shown in the input.
	 */
	String videoName;

	public OnlineSubtitleDialog() {
		selectedLanguage = LanguageLoader.SingletonHolder.getInstance();
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NO_FRAME, R.style.CommonDlgStyle);
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_subtitle_online, container, false);

		// 搜索输入层
		searchContainer = view.findViewById(R.id.ll_search_sub_container);
		// 加载中提示
		loadingView = view.findViewById(R.id.loading_sub);
		// 搜索成功时字幕列表
		subtitleListView = view.findViewById(R.id.ll_sub_online_list);
		// 未搜索到字幕时提示
		noResultView = view.findViewById(R.id.ll_search_no_found);
		// 语言选择列表
		languageListView = view.findViewById(R.id.ll_sub_language_list);
		TextView cancelLanguageTV = (TextView) view.findViewById(R.id.tv_cancel_check_language);
		TextView confirmLanguageTV = (TextView) view.findViewById(R.id.tv_confirm_check_language);
		RecyclerView languageRV = (RecyclerView) view.findViewById(R.id.rv_subtitle_language);
		languageRV.setLayoutManager(new LinearLayoutManager(getActivity()));
		languageAdapter = new LanguageAdapter();
		languageRV.setAdapter(languageAdapter);
		cancelLanguageTV.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				languageListView.setVisibility(View.GONE);

				// 恢复
				selectedLanguage.defaultLanguageName = LanguagePreferences.SingletonHolder.getInstance().getLanguageName();
				selectedLanguage.defaultLanguageId = LanguagePreferences.SingletonHolder.getInstance().getLanguageId();
			}
		});
		confirmLanguageTV.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				languageListView.setVisibility(View.GONE);
				languageText.setText(selectedLanguage.defaultLanguageName);

				// 保存所选语言
				LanguagePreferences pref = LanguagePreferences.SingletonHolder.getInstance();
				// Name and id are saved together so the stored pair always describes the same
				// language.
				pref.saveString("key_sub_language_name", selectedLanguage.defaultLanguageName);
				pref.saveString("key_sub_language_id", selectedLanguage.defaultLanguageId);
			}
		});
		// 搜索输入层取消
		View cancelSearchTV = view.findViewById(R.id.tv_cancel_download);
		// 搜索输入层下载
		View downloadTV = view.findViewById(R.id.tv_download);
		// 输入框的清除
		clearButton = view.findViewById(R.id.iv_sub_clear_title);
		clearButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Emptying the text also fires afterTextChanged, which hides the button; the
				// explicit hide below gives the same result.
				nameInput.setText("");
				clearButton.setVisibility(View.GONE);

			}
		});
		// 输入框
		nameInput = (EditText) view.findViewById(R.id.et_video_name);
		nameInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				// The clear button is shown only while the input holds at least one character,
				// including after programmatic setText calls.
				clearButton.setVisibility(nameInput.length() > 0 ? View.VISIBLE : View.GONE);

			}
		});
		// 没有搜索到字幕
		View failOkTV = view.findViewById(R.id.tv_no_found_ok);
		// 选择语言
		languageText = (TextView) view.findViewById(R.id.tv_sub_language);
		languageText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		languageText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				languageListView.setVisibility(View.VISIBLE);

				// The language list is loaded on the first open only and kept in languages for
				// later opens.
				if (languages == null) {
					languages = LanguageLoader.SingletonHolder.getInstance().loadLanguages(getActivity());
				}
				// The adapter is refilled on each open; a null or empty list leaves its previous
				// items in place.
				if (languages != null && languages.size() > 0) {
					languageAdapter.items.clear();
					languageAdapter.items.addAll(languages);
					languageAdapter.notifyDataSetChanged();
				}
			}
		});

		// 搜索到的字幕数量
		countText = (TextView) view.findViewById(R.id.tv_subtitle_count);
		// recycleView展示字幕
		RecyclerView subList = (RecyclerView) view.findViewById(R.id.rv_subtitle_online);
		// 取消搜索
		TextView cancelTV = (TextView) view.findViewById(R.id.tv_cancel_search);
		// 查找字幕
		TextView searchTV = (TextView) view.findViewById(R.id.tv_search);
		resultAdapter = new OnlineSubtitleAdapter();
		subList.setLayoutManager(new LinearLayoutManager(getActivity()));
		subList.setAdapter(resultAdapter);
		// 事件处理
		cancelTV.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		searchTV.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The network check comes first, so nothing in the layout changes when offline.
				if (!NetworkUtils.isNetworkAvailable(getContext())) {
					Toaster.show(getContext(), getString(R.string.network_unavailable_tips));
					return;
				}

				// An empty input only shows a toast; text made only of spaces is not empty and is
				// searched.
				if (!TextUtils.isEmpty(nameInput.getText().toString())) {

					// 隐藏输入模块
					searchContainer.setVisibility(View.GONE);
					searchContainer.setAlpha(0);
					// loading
					loadingView.setVisibility(View.VISIBLE);

					// 查询
					String language = selectedLanguage.defaultLanguageId;
					// This local shadows the videoName field, so the field keeps the raw argument
					// value that the download callback records.
					String videoName = nameInput.getText().toString();
					OnlineSubtitleClient.getInstance().searchSubtitles(language, videoName, new BaseRequestHelper.ResultCallback<List<OnlineSubtitle>>() {
						@Override
						public void onResult(List<OnlineSubtitle> result) {

							// 处理字幕数据
							subtitleListView.setVisibility(View.VISIBLE);
							loadingView.setVisibility(View.INVISIBLE);

							if (result != null && result.size() > 0) {

								// The loop walks a copy because removing from the list being
								// iterated would throw ConcurrentModificationException; results
								// [x, y, z] where y fails isSubtitleFile become [x, z] and the
								// count shows 2.
								List<OnlineSubtitle> temp = new ArrayList<OnlineSubtitle>(result);
								for (OnlineSubtitle subtitle : temp) {
									if (!SubtitleFileUtils.isSubtitleFile(subtitle.fileName)) {
										result.remove(subtitle);
									}
								}

								// The first item is preselected, so download works without the
								// user tapping a row; with none left nothing is selected.
								resultAdapter.selectedPosition = result.size() > 0 ? 0 : -1;

								// The view's resources, since the dialog may have been closed meanwhile.
								String countStr = countText.getResources().getString(R.string.sub_subtitle_search_found,
										String.valueOf(result.size()));
								countText.setText(countStr);
								if (result != null && result.size() > 0) {
									resultAdapter.data.addAll(result);
									resultAdapter.notifyDataSetChanged();
								}
							} else {
								// A null or empty result shows the no-result panel over the list,
								// and the count text is left unchanged.
								noResultView.setVisibility(View.VISIBLE);
							}
						}

						@Override
						public void onMessage(String msg) {
							// Only the "volley_error" message closes the dialog and shows the
							// offline toast through the application context; any other message is
							// treated as no result.
							if ("volley_error".equals(msg)) {
								dismiss();
								Toaster.show(AppContextHolder.getContext(), AppContextHolder.getContext().getString(R.string.network_unavailable_tips));
							} else {
								loadingView.setVisibility(View.INVISIBLE);
								noResultView.setVisibility(View.VISIBLE);
							}
						}
					});

					// The keyboard is hidden after the request is sent, using the input's own
					// context and window token.
					DeviceUtils.hideKeyboard(nameInput.getContext(), nameInput.getWindowToken());
				} else {
					Toaster.show(getContext(), getString(R.string.sub_subtitle_search_empty));
				}
			}
		});

		failOkTV.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		// 取消下载
		cancelSearchTV.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		// 下载
		downloadTV.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The application context is captured because the download callbacks run after
				// this dialog is dismissed below.
				final Context context = getActivity().getApplicationContext();
				if (!NetworkUtils.isNetworkAvailable(context)) {
					Toaster.show(context, context.getString(R.string.network_unavailable_tips));
					return;
				}

				OnlineSubtitle subtitle;
				// -1 means nothing is selected, which is the case when filtering left no results.
				if (resultAdapter.selectedPosition != -1) {
					subtitle = resultAdapter.data.get(resultAdapter.selectedPosition);
				} else {
					subtitle = null;
				}
				if (subtitle != null) {
					File subDir = SubtitleFileUtils.getSubtitleDir(getActivity());
					// extraLink carries the target directory to the task, which reads it back as
					// its download directory.
					subtitle.extraLink = subDir.getPath();
					SubtitleDownloadTask.execute(subtitle, new SubtitleDownloader.DownloadCallback() {

						@Override
						public void onSuccess(String path, OnlineSubtitle params) {
							// 通知外挂
							SubtitleBroadcasts.SingletonHolder.getInstance().sendSubtitleChange(context, path, params.fileName, true);

							// The record stores the downloaded file name, the raw video name, the
							// local path and the online flag.
							SubtitleRecordInfo record = new SubtitleRecordInfo();
							record.setSubFileName(params.fileName);
							record.setVideoName(videoName);
							record.setSubFilePath(path);
							record.setIsOnlineSubtitle(true);
							SubtitleRecordManager.SingletonHolder.getInstance().saveRecord(record);

							// The update broadcast is sent only after the record has been saved.
							SubtitleBroadcasts.SingletonHolder.getInstance().sendSubtitleUpdate(context, params.fileName, path, videoName);
						}

						@Override
						public void onFailure() {
							Toaster.show(context, context.getString(R.string.sub_download_failed));
						}
					});
				} else {
					Toaster.show(context, context.getString(R.string.sub_download_failed));
				}

				// The dialog is dismissed whether or not a download started, without waiting for
				// it to finish.
				dismiss();
			}
		});

		// 配置默认语言
		Bundle bundle = getArguments();
		if (bundle != null) {
			videoName = bundle.getString("key_video_name");
		}
		String name = videoName;
		if (!TextUtils.isEmpty(name)) {
			// Only the last extension is cut off: "Show.S01E02.mkv" becomes "Show.S01E02".
			if (name.contains(".")) {
				name = name.substring(0, name.lastIndexOf("."));
			}
			nameInput.setText(name);
			// The cursor is placed after the prefilled text so typing appends to it.
			nameInput.setSelection(name.length());
			clearButton.setVisibility(View.VISIBLE);
		} else {
			clearButton.setVisibility(View.GONE);
		}
		// The saved language is copied into the singleton on each view creation, replacing any
		// unconfirmed choice.
		selectedLanguage.defaultLanguageName = LanguagePreferences.SingletonHolder.getInstance().getLanguageName();
		selectedLanguage.defaultLanguageId = LanguagePreferences.SingletonHolder.getInstance().getLanguageId();
		languageText.setText(selectedLanguage.defaultLanguageName);

		return view;
	}
}

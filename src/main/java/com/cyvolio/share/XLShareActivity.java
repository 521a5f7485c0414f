/*
 * Displays a share panel whose mode depends on whether the start intent carries a "uri" extra,
 * which only startVideoShare sets. onCreate picks the target list for that mode and fills the
 * header, and the grid adapter and onItemClick both index into that same list. Each target value
 * is an index into ICONS and NAMES, and onItemClick switches on it to pick the share route. In
 * video mode the file path goes to the share helpers; in app mode the store link is sent.
 */
package com.cyvolio.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvolio.thumbnail.ThumbnailLoader;
import com.cyvolio.thunder.commonui.widget.Toaster;

/**
 * The share panel: a video (poster, title, size) or the app, over a dimmed mask, with the targets it can be
 * shared to. A tap on a target starts that share; a tap on the mask closes the panel.
 */
public final class XLShareActivity extends Activity implements AdapterView.OnItemClickListener {
    /**
     * The store link used in app mode, and by the Twitter and Facebook routes when no video is
     * shared.
     */
    private static final String APP_LINK = "https://play.google.com/store/apps/details?id=com.n0909.watchnowpro";

    /**
     * These values index ICONS and NAMES, so the entries of both arrays must stay in this order.
     */
    private static final int FACEBOOK = 0;
    private static final int MESSENGER = 1;
    private static final int WHATSAPP = 2;
    private static final int TWITTER = 3;
    private static final int SHAREIT = 4;
    private static final int MORE = 5;
    /**
     * Slot n holds the icon of the target whose constant is n, e.g. SHAREIT (4) shows
     * icon_shareit.
     */
    private static final int[] ICONS = {R.drawable.icon_facebook, R.drawable.icon_messenger,
            R.drawable.icon_whatsapp, R.drawable.icon_twitter, R.drawable.icon_shareit, R.drawable.icon_more};
    private static final int[] NAMES = {R.string.facebook, R.string.messenger, R.string.whatsup,
            R.string.twitter, R.string.shareit_name, R.string.more};
    /** A video file goes to the targets that take a file; the app link to those that take text. */
    private static final int[] VIDEO_TARGETS = {FACEBOOK, SHAREIT, MORE};
    /**
     * Text targets for the app link; SHAREIT is left out since its route takes a file path.
     */
    private static final int[] APP_TARGETS = {FACEBOOK, MESSENGER, WHATSAPP, TWITTER, MORE};

    /**
     * Non-null only in video mode; onItemClick uses it to tell the modes apart.
     */
    private String path;
    /**
     * Either VIDEO_TARGETS or APP_TARGETS; grid position i shows target targets[i].
     */
    private int[] targets;

    /**
     * The "uri" extra is what onCreate reads as the path, so a null uri opens the panel in app
     * mode.
     */
    public static void startVideoShare(Context context, String uri, String title, long size, String tag,
                                       long duration) {
        Intent intent = new Intent(context, XLShareActivity.class);
        intent.putExtra("uri", uri);
        intent.putExtra("title", title);
        intent.putExtra("size", size);
        intent.putExtra("duration", duration);
        context.startActivity(intent);
    }

    /**
     * Sets no "uri" extra, so onCreate chooses app mode.
     */
    public static void startAppShare(Context context, String appName, String tag) {
        Intent intent = new Intent(context, XLShareActivity.class);
        intent.putExtra("title", appName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_layout);
        Intent intent = getIntent();
        path = intent.getStringExtra("uri");
        // Example: a video share yields {FACEBOOK, SHAREIT, MORE}, three cells; an app share
        // yields five.
        targets = path != null ? VIDEO_TARGETS : APP_TARGETS;
        ((TextView) findViewById(R.id.tv_share_mode)).setText(path != null ? R.string.share_video_to : R.string.share_app_to);
        ((TextView) findViewById(R.id.tv_title)).setText(intent.getStringExtra("title"));
        TextView sizeView = (TextView) findViewById(R.id.tv_size);
        ImageView poster = (ImageView) findViewById(R.id.iv_poster);
        if (path != null) {
            // A missing duration or size falls back to 0, so the size reads as zero bytes.
            long duration = intent.getLongExtra("duration", 0);
            sizeView.setText(Formatter.formatFileSize(this, intent.getLongExtra("size", 0)));
            // The poster is a snapshot taken from the video at the given duration, sized to the
            // poster dimensions, with the default poster used as a placeholder.
            ThumbnailLoader.loadSnapshot(ThumbnailLoader.buildSnapshotUri(path, duration), poster,
                    R.drawable.video_default_poster,
                    getResources().getDimensionPixelSize(R.dimen.share_video_poster_width),
                    getResources().getDimensionPixelSize(R.dimen.share_video_poster_height), duration);
        } else {
            sizeView.setVisibility(View.GONE);
            poster.setImageResource(R.drawable.ic_watchnow_logo);
        }
        GridView grid = (GridView) findViewById(R.id.gv);
        // The adapter reads targets, so targets has to be assigned before this.
        grid.setAdapter(new TargetAdapter());
        grid.setOnItemClickListener(this);
        findViewById(R.id.mask).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Runs after finish so the panel leaves with the hide animation rather than the
                // default one.
                overridePendingTransition(0, R.anim.pophide_anim);
            }
        });
        // The slide-in animation plays on the panel only, not on the mask.
        findViewById(R.id.share_container).startAnimation(AnimationUtils.loadAnimation(this, R.anim.popshow_anim));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Maps the grid position back to a target, e.g. position 1 in video mode is SHAREIT.
        switch (targets[position]) {
            case FACEBOOK:
                // The second argument tells the helper whether a file is shared; in app mode the
                // store link is passed in place of a path.
                ShareIntents.shareToFacebook(this, path != null, path != null ? path : APP_LINK);
                break;
            case MESSENGER:
                shareLink("com.facebook.orca");
                break;
            case WHATSAPP:
                shareLink("com.whatsapp");
                break;
            case TWITTER:
                // TWITTER appears only in APP_TARGETS, so this case always shares the link.
                ShareIntents.shareToTwitter(this, APP_LINK);
                break;
            case SHAREIT:
                // SHAREIT appears only in VIDEO_TARGETS, so path is non-null here.
                ShareIntents.shareToLenovo(this, path);
                break;
            // Only MORE reaches this case, since every other constant has its own case.
            default:
                if (path != null) {
                    ShareIntents.shareToSystemChooser(this, path);
                } else {
                    Intent send = new Intent(Intent.ACTION_SEND);
                    send.setType("text/plain");
                    send.putExtra(Intent.EXTRA_TEXT, APP_LINK);
                    startActivity(Intent.createChooser(send, getString(R.string.share_app_title)));
                }
                break;
        }
    }

    private void shareLink(String packageName) {
        // Sends the link only when the target package is installed; otherwise the user just gets a
        // toast and the panel stays open.
        if (AppUtils.isAppInstalled(this, packageName)) {
            AppUtils.shareToPackage(this, APP_LINK, packageName);
        } else {
            Toaster.show(this, R.string.share_tips_incompatible);
        }
    }

    /**
     * Builds one grid cell per entry of targets, with the icon and name stored at that target's
     * index.
     */
    private final class TargetAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // 3 in video mode, 5 in app mode.
            return targets.length;
        }

        @Override
        public Object getItem(int position) {
            return targets[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled cell keeps its layout and gets a new icon and title below.
            View view = convertView != null ? convertView
                    : getLayoutInflater().inflate(R.layout.share_item, parent, false);
            ((ImageView) view.findViewById(R.id.iv_share_item_icon)).setImageResource(ICONS[targets[position]]);
            ((TextView) view.findViewById(R.id.tv_share_item_title)).setText(NAMES[targets[position]]);
            return view;
        }
    }
}

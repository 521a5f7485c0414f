/*
 * Builds a navigation bar for a CustomWebView from styled attributes and an inflated layout. It
 * holds a back button that walks web history or closes the host Activity, a cancel button that
 * closes it directly, a title, a progress bar and an optional status-bar placeholder. The owner
 * must assign the webView field before any button click or page-end callback runs.
 * TitleBarPageLoadListener drives the progress bar and the cancel button's visibility from page
 * loads.
 */
package com.cyvolio.thundervideo.web.custom.webview;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.n0909.watchnowpro.R;
import com.cyvolio.thunder.commonui.widget.TranslucentStatusPlaceholder;

public class WebTitleBar extends FrameLayout {

    private String title;
    private TextView titleView;
    private ImageView backButton;
    /**
     * Shown only while history allows going back; clicking it finishes the host Activity.
     */
    View cancelButton;
    /**
     * Assigned directly by the owning activity; ensureBound throws until it is set.
     */
    public CustomWebView webView;
    private QuitListener quitListener = null;
    private boolean translucent = false;
    /**
     * Package-visible so that TitleBarPageLoadListener can start and finish it.
     */
    WebpageProgressBar progressBar;

    public WebTitleBar(@NonNull Context context) {
        this(context, null);
    }

    public WebTitleBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebTitleBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr, 0);
    }

    @RequiresApi
    public WebTitleBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs, defStyleAttr, defStyleRes);
    }

    private void initView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // The attributes are read into locals, and the TypedArray is recycled before any view
        // work.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NavigationTitleBar, defStyleAttr, defStyleRes);
        translucent = a.getBoolean(R.styleable.NavigationTitleBar_navTranslucent, false);
        Drawable leftArrowDrawable = a.getDrawable(R.styleable.NavigationTitleBar_navBackIcon);
        ColorStateList titleColor = a.getColorStateList(R.styleable.NavigationTitleBar_navTitleColor);
        Drawable statusBg = a.getDrawable(R.styleable.NavigationTitleBar_navStatusBarBackground);
        a.recycle();
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.web_title_bar, this, true);
        // goback
        backButton = (ImageView) rootView.findViewById(R.id.goback_btn);
        backButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Back first steps through web history, then sets the cancel button's visibility
                // from the new canGoBack state. With no history, it finishes the context, which
                // must be an Activity.
                ensureBound();
                if (webView.canGoBack()) {
                    webView.goBack();
                    ensureBound();
                    if (webView.canGoBack()) {
                        cancelButton.setVisibility(View.VISIBLE);
                    } else {
                        cancelButton.setVisibility(View.GONE);
                    }
                } else {
                    // close current activity
                    ((Activity) getContext()).finish();
                    // The web view is destroyed right after the finish request, without waiting
                    // for the activity's onDestroy.
                    webView.destroyWebView();
                }
            }
        });
        // Without a navBackIcon attribute, the white arrow selector is used; the title likewise
        // defaults to the white text color below.
        if (null == leftArrowDrawable) {
            backButton.setImageResource(R.drawable.commonui_arrow_back_white_selector);
        } else {
            backButton.setImageDrawable(leftArrowDrawable);
        }
        cancelButton = rootView.findViewById(R.id.cancel_btn);
        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) getContext()).finish();
            }
        });

        // title
        titleView = (TextView) rootView.findViewById(R.id.nav_title);
        if (titleColor == null) {
            titleView.setTextColor(getResources().getColor(R.color.commonui_text_color_white));
        } else {
            titleView.setTextColor(titleColor);
        }

        //progressBar
        progressBar = (WebpageProgressBar) rootView.findViewById(R.id.web_progress_bar);
        // The bar starts animating at construction, before any page has reported a start.
        progressBar.startProgress();
        // With navTranslucent set, a status-bar placeholder is pinned to the top, and onMeasure
        // makes the bar taller to fit it.
        if (translucent) {
            TranslucentStatusPlaceholder statusView = new TranslucentStatusPlaceholder(getContext());
            if (statusBg != null) {
                statusView.setBackgroundDrawable(statusBg);
            }
            LayoutParams flp = new LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT,
                    Gravity.TOP
            );
            statusView.setLayoutParams(flp);
            addView(statusView, flp);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (translucent) {
            int statusBarHeight = TranslucentStatusPlaceholder.getStatusBarHeight(getContext());
            // Example: a 48 px bar with a 24 px status bar measures 72 px tall.
            int height = getMeasuredHeight() + statusBarHeight;
            setMeasuredDimension(getMeasuredWidth(), height);
        }
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        // The title is kept for getTitle, and the view shows the same text.
        titleView.setText(title);
    }

    /**
     * Throws UnsupportedOperationException while webView is unassigned, so misuse fails at the
     * click or page end that needs it.
     */
    final void ensureBound() {
        if (webView == null) {
            throw new UnsupportedOperationException("should call bindWebView() method");
        }
    }

    // Show the cancel button only while the web view can still go back
    void updateCancelButton() {
        ensureBound();
        if (webView.canGoBack()) {
            cancelButton.setVisibility(View.VISIBLE);
        } else {
            cancelButton.setVisibility(View.GONE);
        }
    }

    public void setOnQuitListener(QuitListener quitListener) {
        this.quitListener = quitListener;
    }

    public interface QuitListener {
    }

}

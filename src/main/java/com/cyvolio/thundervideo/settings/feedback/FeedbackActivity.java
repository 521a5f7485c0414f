/*
 * Lets the user type feedback text and an email, shows a live character count, and submits both
 * through FeedbackRepository. A submit click trims the inputs into a FeedbackForm, reports a stat
 * event and shows a non-cancelable loading dialog. It then either fails local validation or waits
 * for the network callback. Both paths funnel into handleSubmitResult, which dismisses the dialog,
 * toasts the message, and then finishes or refocuses a field by result code. The loading dialog
 * and the main-thread handler are the shared state that onDestroy cleans up.
 */
package com.cyvolio.thundervideo.settings.feedback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.n0909.watchnowpro.R;
import com.cyvolio.thunder.common.stat.report.StatEvent;
import com.cyvolio.thunder.common.stat.report.StatEventFactory;
import com.cyvolio.thunder.common.stat.report.StatReporter;
import com.cyvolio.thunder.commonui.dialog.LoadingDialog;
import com.cyvolio.thunder.commonui.widget.NavigationTitleBar;
import com.cyvolio.thunder.commonui.widget.Toaster;
import com.cyvolio.thundervideo.app.ThunderApplication;
import com.cyvolio.thundervideo.settings.RequestCallback;
import com.cyvolio.thundervideo.util.KeyboardPaddingHelper;

public class FeedbackActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Read once when the class loads, from the application context, so ThunderApplication must
     * already hold its context; this class only displays it and does not cut input to it.
     */
    private static final int maxContentCount = ThunderApplication.getAppContext().getResources().getInteger(R.integer.feedback_content_count);

    EditText contentInput = null;
    private EditText emailInput = null;
    private TextView submitButton = null;
    private TextView contentCountView = null;

    private FeedbackCallbacks submitter = null;
    private NavigationTitleBar titleBar = null;
    private LoadingDialog loadingDialog = null;
    /**
     * Bound to the main looper so the delayed keyboard task runs on the UI thread; onDestroy
     * clears its pending work.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public static void start(Context context) {
        context.startActivity(new Intent(context, FeedbackActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        View rootView = findViewById(R.id.content_view);
        new KeyboardPaddingHelper(this, rootView);
        submitter = new FeedbackCallbacks();
        contentInput = (EditText) findViewById(R.id.et_content);
        emailInput = (EditText) findViewById(R.id.et_email);
        submitButton = (TextView) findViewById(R.id.btn_submit);
        titleBar = (NavigationTitleBar) findViewById(R.id.header_feedback);
        titleBar.setTitle(R.string.feedback_title);
        contentCountView = (TextView) findViewById(R.id.tv_content_count);
        // Shows 0 out of the maximum before any typing, since the watcher only fires on later
        // changes.
        updateContentCount(0);
        // Asks for the keyboard on the content field 500 ms after creation; the null check covers
        // a missing input service.
        handler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                InputMethodManager inputManager = (InputMethodManager) FeedbackActivity.this.getSystemService(Context
                        .INPUT_METHOD_SERVICE);
                if (inputManager != null) {
                    inputManager.showSoftInput(contentInput, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        }, 500);
        submitButton.setOnClickListener(this);
        titleBar.setOnBackClick(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                FeedbackActivity.this.onBackPressed();
            }
        });
        contentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public final void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public final void afterTextChanged(Editable s) {
                // Counts the raw untrimmed length, so spaces count toward the shown figure even
                // though submission trims them.
                updateContentCount(s.toString().length());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a still-open loading dialog so it is not left on a destroyed window, and drops
        // the pending keyboard task so it cannot run after destruction.
        dismissLoading();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                // Both values are trimmed by FeedbackForm, so whitespace-only content becomes
                // empty and fails the check below.
                FeedbackForm submitForm = new FeedbackForm(
                        emailInput.getText().toString(), // email
                        contentInput.getText().toString() // content
                );
                // 反馈提交点击上报
                StatEvent event = StatEventFactory.create("overseas_player_set", "feedback_submit");
                // The event is reported before validation, so empty submissions are counted too.
                event.append("content", submitForm.content);
                StatReporter.report(event);
                // Not cancelable, so the dialog stays until handleSubmitResult or onDestroy
                // dismisses it; each click creates a new one.
                loadingDialog = new LoadingDialog(this);
                loadingDialog.setLoadingText(getString(R.string.feedback_submitting_tips));
                loadingDialog.setCancelable(false);
                loadingDialog.show();
                final FeedbackCallbacks.ResultCallback resultCallback = new FeedbackCallbacks.ResultCallback() {
                    @Override
                    public final void onResult(FeedbackSubmitResult result) {
                        handleSubmitResult(result); // 统一处理不管什么情况都截到这里
                    }
                };
                // 提交前先校验反馈内容
                FeedbackSubmitResult checkResult;
                // The local check uses code 2, which handleSubmitResult maps to focusing the
                // content field; code 0 means the check passed.
                if (TextUtils.isEmpty(submitForm.content)) {
                    checkResult = FeedbackSubmitResult.create(2, ThunderApplication.getAppContext().getString(R.string.feedback_toast_content_empty));
                } else {
                    checkResult = FeedbackSubmitResult.create(0, "");
                }
                // A failed check goes through the same callback as a server result, which
                // dismisses the dialog, and no request is sent.
                if (!checkResult.isSuccess()) {
                    resultCallback.onResult(checkResult);
                    break;
                }
                FeedbackRepository.submit(submitForm, new RequestCallback<FeedbackSubmitResult>() {
                    @Override
                    public final void onSuccess(FeedbackSubmitResult result) {
                        resultCallback.onResult(result);
                    }

                    @Override
                    public final void onError(RequestCallback.ErrorInfo error) {
                        // Errors become results with the error's code and message; an empty
                        // message is replaced with the generic failure text by
                        // FeedbackSubmitResult.
                        resultCallback.onResult(FeedbackSubmitResult.create(error.errorCode, error.errorMsg));
                    }
                });
                break;
            default:
                break;
        }
    }

    private void updateContentCount(int length) {
        // Formats feedback_content_count with the current length and maxContentCount as its two
        // arguments, e.g. 12 after typing twelve characters.
        contentCountView.setText(getString(R.string.feedback_content_count, length, maxContentCount));
    }

    private void handleSubmitResult(FeedbackSubmitResult result) {
        new StringBuilder("handleSubmitResult: ").append(result.toString());
        dismissLoading();
        // Every result is toasted; retMsg is always set because FeedbackSubmitResult fills in
        // success or failure text.
        Toaster.show(FeedbackActivity.this, result.retMsg); // 统一行为
        // Code 0 closes the screen; 1 and 2 return focus to the email or content field so the user
        // can correct it; other codes leave the screen as it is.
        switch (result.retCode) {
            case 0: // 成功
                finish();
                break;
            case 1:
                emailInput.requestFocus();
                break;
            case 2:
                contentInput.requestFocus();
                break;
            default:
                break;
        }
    }

    private void dismissLoading() {
        // Guards against a dialog that was never created or was already dismissed.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}

/*
 * Carries a submission's result code and the message to show, choosing the message in the
 * constructor.
 */
package com.cyvolio.thundervideo.settings.feedback;

import android.text.TextUtils;

import com.n0909.watchnowpro.R;
import com.cyvolio.thundervideo.app.ThunderApplication;

/**
 * @功能描述: 问题反馈提交结果信息
 */
public final class FeedbackSubmitResult {

    /** 反馈提交结果码 0:成功 */
    int retCode = 0;

    /** 反馈提交结果Msg */
    String retMsg = null;

    private FeedbackSubmitResult(int code, String msg) {
        // retCode is set first because isSuccess reads it. Code 0 always gets the success text;
        // other codes keep their message unless it is null or empty, e.g. create(5, "") gets the
        // failure text while create(2, "x") keeps "x".
        retCode = code;
        if (isSuccess()) {
            msg = ThunderApplication.getAppContext().getString(R.string.feedback_submit_success);
        } else if (TextUtils.isEmpty(msg)) {
            msg = ThunderApplication.getAppContext().getString(R.string.feedback_submit_failed);
        }
        this.retMsg = msg;
    }

    public static FeedbackSubmitResult create(int code, String msg) {
        return new FeedbackSubmitResult(code, msg);
    }

    public final boolean isSuccess() {
        return retCode == 0;
    }

    @Override
    public final String toString() {
        return "FeedbackSubmitResultInfo{" + "retCode=" + retCode + ", retMsg='" + retMsg + '\'' + '}';
    }
}

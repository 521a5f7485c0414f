/*
 * Holds one submission's trimmed email and content; both constructor arguments are dereferenced by
 * trim, so neither may be null.
 */
package com.cyvolio.thundervideo.settings.feedback;

/**
 * @功能描述: 反馈表单
 */
public final class FeedbackForm {

    /** 邮箱 */
    String email = null;

    /** 反馈的内容 */
    public String content = null;

    public FeedbackForm(String email, String content) {
        this.email = email.trim();
        this.content = content.trim();
    }
}

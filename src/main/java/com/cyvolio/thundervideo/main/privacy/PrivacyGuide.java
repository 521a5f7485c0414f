/*
 * Chooses the first page of the private space: with a stored password the user goes to
 * PasswordAuthActivity, marked as not returning from the background, otherwise to
 * PasswordNewActivity. Both get password_operation 1 and the new-task flag.
 */
package com.cyvolio.thundervideo.main.privacy;

import android.app.Activity;
import android.content.Intent;

/**
 * 该类负责发起进入私密空间的页面跳转，处理的逻辑如下：
 * 1. 进入私密空间，若没有设置密码，去新建密码页
 * 2. 若设置了密码，去鉴权页
 */
public final class PrivacyGuide {

    /**
     * 解锁或者初始化私密空间密码
     */
    public static void launch(Activity context) {
        Intent intent;
        if (PasswordStore.hasPassword()) {
            intent = new Intent(context, PasswordAuthActivity.class);
            intent.putExtra("is_from_background", false);
        } else {
            intent = new Intent(context, PasswordNewActivity.class);
        }
        intent.putExtra("password_operation", 1);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}

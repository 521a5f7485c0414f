/*
 * Full PIN screen that ties a CustomKeyboard to a CustomPasswordWidget and passes the finished PIN
 * to an OnInputCompleteListener. Key presses edit the widget's text here; once it reaches the
 * widget's passwordLength, the widget's completeListener, which onFinishInflate sets to this
 * layout, is called and onPasswordComplete forwards the PIN. Children are looked up in
 * onFinishInflate, so the setters that touch them work only after inflation.
 */
package com.cyvolio.thundervideo.main.privacy.widget;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.n0909.watchnowpro.R;
import com.cyvolio.thunder.commonui.widget.NavigationTitleBar;

/**
 * 该类想要做到的就是一个相对于模块的一个相对独立的界面的展示，
 * 里面有输入框、有数字键盘（才是主角）
 */
public class PrivateSpacePasswordLayout extends RelativeLayout
        implements CustomKeyboard.OnKeyboardClickListener, CustomPasswordWidget
        .OnPasswordCompleteListener {

    private TextView promptText;
    private OnInputCompleteListener inputCompleteListener;
    private CustomPasswordWidget passwordWidget;
    private CustomKeyboard keyboard;
    private NavigationTitleBar titleBar;

    /**
     * 数字键盘的点击回调
     *
     * @param num 按钮的内容
     */
    @Override
    public final void onKeyClick(String num) {
        CustomPasswordWidget widget = passwordWidget;
        if (!TextUtils.isEmpty(num)) {
            // Appends and clips to passwordLength: with length 4 and "123", key "4" gives "1234"
            // and completes; a further "5" is clipped back to "1234" and completes again.
            String password = widget.getText().toString().trim() + num;
            if (password.length() > widget.passwordLength) {
                password = password.substring(0, widget.passwordLength);
            }
            widget.setText(password);
            if (password.length() >= widget.passwordLength && widget.completeListener != null) {
                widget.completeListener.onPasswordComplete(password);
            }
        }
    }

    /**
     * 删除按钮的点击回调
     */
    @Override
    public final void onDeleteClick() {
        CustomPasswordWidget widget = passwordWidget;
        String password = widget.getText().toString().trim();
        // Removes the last digit; on an empty field the press does nothing.
        if (!TextUtils.isEmpty(password)) {
            widget.setText(password.substring(0, password.length() - 1));
        }
    }

    public void setInputCompleteListener(OnInputCompleteListener inputCompleteListener) {
        this.inputCompleteListener = inputCompleteListener;
    }

    public PrivateSpacePasswordLayout(Context context) {
        super(context);
    }

    public PrivateSpacePasswordLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PrivateSpacePasswordLayout(Context context, @Nullable AttributeSet attrs,
                                      int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The inflated layout must contain pwdEdit, custom_keyboard, pin_prompt and
        // private_space_header of these types, or a cast or a call on null throws here.
        passwordWidget = (CustomPasswordWidget) findViewById(R.id.pwdEdit);
        passwordWidget.setPasswordCompleteListener(this);
        keyboard = (CustomKeyboard) findViewById(R.id.custom_keyboard);
        keyboard.setOnCustomerKeyboardClickListener(this);
        promptText = (TextView) findViewById(R.id.pin_prompt);
        titleBar = (NavigationTitleBar) findViewById(R.id.private_space_header);
        titleBar.setTitle(R.string.private_space_header);
        // By default back finishes the host, which assumes the context is an Activity;
        // setBackClickListener replaces this handler.
        titleBar.setOnBackClick(new OnClickListener() {
            @Override
            public final void onClick(View v) {
                ((Activity) getContext()).finish();
            }
        });
    }

    public void setBackClickListener(OnClickListener listener) {
        titleBar.setOnBackClick(listener);
    }

    public void setPromptText(int resId) {
        promptText.setText(resId);
    }

    @Override
    public final void onPasswordComplete(String password) {
        // With no input listener set nothing happens, though the widget already shows the full
        // PIN.
        if (inputCompleteListener != null) {
            inputCompleteListener.onInputComplete(password);
        }
    }

    public final void showPasswordError() {
        final CustomPasswordWidget widget = passwordWidget;
        widget.setPasswordError(true);
        // The text is cleared while the error flag is set, so every circle shows the error color
        // during the shake.
        widget.setText("");
        Animation shake = AnimationUtils
                .loadAnimation(widget.getContext(), R.anim.private_space_password_shake);
        shake.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public final void onAnimationStart(Animation animation) {

            }

            @Override
            public final void onAnimationEnd(Animation animation) {
                // The error color lasts only until the shake ends, then the empty circles return.
                widget.setPasswordError(false);
            }

            @Override
            public final void onAnimationRepeat(Animation animation) {

            }
        });
        widget.startAnimation(shake);
    }

    /**
     * 密码输入完成的回调
     */
    public interface OnInputCompleteListener {
        void onInputComplete(String password);
    }

}

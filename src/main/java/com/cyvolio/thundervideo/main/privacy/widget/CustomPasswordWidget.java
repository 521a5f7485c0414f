/*
 * PIN entry field that keeps the digits as EditText text but draws only a row of passwordLength
 * circles. The text length decides how many circles show the filled color, and setPasswordError
 * turns every circle to the error color until it is cleared. The widget never fires
 * completeListener itself; PrivateSpacePasswordLayout reads passwordLength and completeListener
 * directly, which is why both are package-visible.
 */
package com.cyvolio.thundervideo.main.privacy.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.n0909.watchnowpro.R;

/**
 * 自定义的位数固定的PIN码输入框
 */
public class CustomPasswordWidget extends AppCompatEditText {

    private static final int WHITE_COLOR = 0XFFFFFFFF;
    private static final int GREEN_COLOR = 0XFF40D17A;
    private static final int RED_COLOR = 0XFFFA5107;
    private Paint paint = new Paint();
    /**
     * 密码的个数
     */
    int passwordLength;
    /**
     * 密码输入完成的回调
     */
    OnPasswordCompleteListener completeListener;
    private int emptyColor;
    /**
     * 圆圈之间的距离
     */
    private int circleSpacing;
    private int filledColor;
    private boolean passwordError;
    private int circleRadius;

    private int errorColor;

    public CustomPasswordWidget(Context context) {
        this(context, null);
    }

    public CustomPasswordWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);
        paint.setDither(true);
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.CustomPasswordWidget);
        passwordLength = typedArray.getInt(R.styleable.CustomPasswordWidget_pwdLength, 4);
        filledColor = typedArray.getColor(R.styleable.CustomPasswordWidget_pwdFilledColor, GREEN_COLOR);
        emptyColor = typedArray.getColor(R.styleable.CustomPasswordWidget_pwdEmptyColor, WHITE_COLOR);
        errorColor = typedArray.getColor(R.styleable.CustomPasswordWidget_pwdErrorColor, RED_COLOR);
        // pwdRadius and pwdGap are read as plain integers and used as pixels; only the defaults
        // are converted from dp.
        circleRadius = typedArray.getInt(R.styleable.CustomPasswordWidget_pwdRadius, dpToPx(5));
        circleSpacing = typedArray.getInt(R.styleable.CustomPasswordWidget_pwdGap, dpToPx(33));
        typedArray.recycle();

        //必须设定为数字类型，否则编辑出来的回调不是数字
        setInputType(InputType.TYPE_CLASS_NUMBER);
        //隐藏密码光标
        setCursorVisible(false);
        //必须设定Focusable为false，否则点击密码编辑框会弹出系统键盘
        setFocusable(false);
        setFocusableInTouchMode(false);
        setBackgroundDrawable(null);
    }

    private int dpToPx(int dp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources()
                .getDisplayMetrics()));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For passwordLength 4, radius 10 px, gap 66 px and no padding the width is 4*20 + 3*66 =
        // 278; the height is the diameter plus vertical padding but at least 30 dp.
        int maxWidth = circleRadius * 2 * passwordLength + getPaddingLeft() + getPaddingRight();

        int width = maxWidth + circleSpacing * (passwordLength - 1);
        int height = circleRadius * 2 + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(Math.max(height, dpToPx(30)), MeasureSpec.AT_MOST));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // This local counts the typed digits and shadows the field, which is copied to end as the
        // number of slots to draw.
        int passwordLength = getText().toString().length();
        int end = this.passwordLength;
        Paint paint = this.paint;
        paint.setStyle(Paint.Style.FILL);
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        for (int i = 0; i < end; i++) {
            // The error state wins over the fill state, so all circles share errorColor while it
            // is set.
            if (passwordError) {
                paint.setColor(errorColor);
            } else {
                if (i < passwordLength) {
                    paint.setColor(filledColor);

                } else {
                    paint.setColor(emptyColor);
                }
            }
            // The centre of circle i is i*(2r + gap) + r + paddingLeft; with r=10, gap=66 and i=2
            // that is 162 px. onDraw never calls super, so the text itself is never drawn.
            canvas.drawCircle(circleRadius * 2 * i + i * circleSpacing + circleRadius + paddingLeft,
                    paddingTop + getHeight() / 2, circleRadius, paint);
        }
    }

    /**
     * 设置密码输入完成的回调
     */
    public void setPasswordCompleteListener(OnPasswordCompleteListener completeListener) {
        this.completeListener = completeListener;
    }

    public void setPasswordError(boolean passwordError) {
        this.passwordError = passwordError;
        // postInvalidate queues a redraw and may be called from a non-UI thread.
        postInvalidate();
    }

    /**
     * 密码输入完成
     */
    public interface OnPasswordCompleteListener {
        void onPasswordComplete(String password);
    }

}

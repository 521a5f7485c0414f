/*
 * Login button view based on IconTextButton. Each constructor applies the login background, and
 * once the button is given a provider type it shows that provider's icon and label.
 */
package com.cyvolio.login.view;

import android.content.Context;
import android.util.AttributeSet;

import com.cyvolio.login.ResourceIds;
import com.cyvolio.thunder.commonui.widget.IconTextButton;

public class LoginButton extends IconTextButton {

    private String thirdLoginType = null;

    public LoginButton(Context context) {
        super(context);
        setBackgroundResource(ResourceIds.Drawable.login_btn_bg_selector);
    }

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundResource(ResourceIds.Drawable.login_btn_bg_selector);
    }

    public LoginButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setBackgroundResource(ResourceIds.Drawable.login_btn_bg_selector);
    }

    /**
     * type must not be null, since switching on a null String throws NullPointerException.
     * Unlisted types are stored but leave the icon and label unchanged.
     */
    public void setThirdLoginType(String type) {
        thirdLoginType = type;
        switch (type) {
            case "facebook":
                setIcon(ResourceIds.Drawable.login_ic_facebook);
                setDesc(ResourceIds.String.login_activity_login_facebook_btn);
                break;

            case "google":
                setIcon(ResourceIds.Drawable.login_ic_google);
                setDesc(ResourceIds.String.login_activity_login_google_btn);
                break;

            default:
                // DO NOTHING
                break;
        }
    }

    /**
     * Supplies LoginButtonStyle to the parent class as the default style, alongside the
     * layout_login_btn layout below.
     */
    @Override
    protected int getDefaultStyleResource() {
        return ResourceIds.Style.LoginButtonStyle;
    }

    @Override
    protected int getLayoutResId() {
        return ResourceIds.Layout.layout_login_btn;
    }
}

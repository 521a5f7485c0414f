package com.cyvolio.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.cyvolio.login.view.LoginButton;

/**
 * The login screen: a Google and a Facebook button start the third-party sign-in, whose result
 * XunleiLoginManager turns into the account login. A completed sign-in closes the screen; the close
 * button ends the attempt silently (code 3, no toast).
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    private ThirdLoginManager thirdLoginManager = null;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.Layout.activity_login);
        thirdLoginManager = XunleiLoginManager.getInstance().thirdLoginManager;
        LoginButton googleButton = (LoginButton) findViewById(ResourceIds.Id.btn_google_login);
        LoginButton facebookButton = (LoginButton) findViewById(ResourceIds.Id.btn_facebook_login);
        googleButton.setThirdLoginType("google");
        facebookButton.setThirdLoginType("facebook");
        googleButton.setOnClickListener(this);
        facebookButton.setOnClickListener(this);
        findViewById(ResourceIds.Id.btn_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceIds.Id.btn_google_login) {
            thirdLoginManager.loginWithGoogle(this);
        } else if (id == ResourceIds.Id.btn_facebook_login) {
            thirdLoginManager.loginWithFacebook(this);
        } else if (id == ResourceIds.Id.btn_close) {
            thirdLoginManager.thirdLoginListener.onThirdLoginFail(3, "");
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        thirdLoginManager.onActivityResult(requestCode, resultCode, data);
        // A failed or cancelled sign-in keeps the screen for another try.
        if (resultCode == RESULT_OK) {
            finish();
        }
    }
}

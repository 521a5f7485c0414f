/*
 * Asks for the private-space password and, when the digest of the typed value matches the stored
 * one, carries out the operation passed in the "password_operation" extra. Operation 1 opens
 * PrivateSpaceActivity, 2 starts PasswordNewActivity to choose a new password, and 3 only closes
 * the page. On a match it first sets PrivacyState's finishOnResume to true, while cancelling
 * operation 3 sets it back to false. A local broadcast with action "action_finish_self_activity"
 * closes this page, as it does PasswordConfirmActivity and PasswordNewActivity.
 */
package com.cyvolio.thundervideo.main.privacy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;

import com.n0909.watchnowpro.R;
import com.cyvolio.thunder.common.util.DigestUtil;
import com.cyvolio.thunder.commonui.widget.Toaster;
import com.cyvolio.thundervideo.main.privacy.widget.PrivateSpacePasswordLayout;

public class PasswordAuthActivity extends AppCompatActivity {

    private static final int OPERATION_INVALID = -1;
    /**
     * Read from the launching intent in onCreate; any value other than 1, 2 or 3 makes onCreate
     * throw.
     */
    private int operation = OPERATION_INVALID;
    /**
     * Read from the "is_from_background" extra, false when absent, and passed unchanged to
     * PrivateSpaceActivity.launch for operation 1.
     */
    private boolean fromBackground;
    private PrivateSpacePasswordLayout passwordLayout;
    /**
     * Cache of the stored digest, filled from PasswordStore on the first completed input and
     * reused after that; while it stays empty it is fetched again on each attempt.
     */
    private String password;

    /**
     * Registered in onCreate and unregistered in onDestroy so the page can be closed from
     * elsewhere; the isFinishing check avoids calling finish a second time.
     */
    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!isFinishing()) {
                finish();
            }
        }
    };

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        fromBackground = intent.getBooleanExtra("is_from_background", false);
        operation = intent.getIntExtra("password_operation", OPERATION_INVALID);
        if (operation == 1
                || operation == 2
                || operation == 3) {

            setContentView(R.layout.activity_private_space_password);

            passwordLayout = (PrivateSpacePasswordLayout) findViewById(R.id.password_layout);
            passwordLayout.setPromptText(R.string.private_space_auth_password_tips);
            passwordLayout.setInputCompleteListener(new PrivateSpacePasswordLayout.OnInputCompleteListener() {
                @Override public void onInputComplete(String password) {
                    if (TextUtils.isEmpty(PasswordAuthActivity.this.password)) {
                        PasswordAuthActivity.this.password = PasswordStore.getPassword();
                    }

                    // The typed text is turned to bytes with the platform default charset and
                    // digested, so the stored value only matches if it was made by the same digest
                    // of the same bytes.
                    String md5Password = DigestUtil.digest(password.getBytes());
                    if (md5Password.equals(PasswordAuthActivity.this.password)) {
                        PrivacyState.getInstance().finishOnResume = true;
                        if (operation == 1) {
                            PrivateSpaceActivity.launch(PasswordAuthActivity.this, fromBackground);
                        } else if (operation == 2) {
                            PasswordNewActivity.start(PasswordAuthActivity.this);
                        }
                        // Operation 3 starts nothing, so a match just closes the page with
                        // finishOnResume left true.
                        finish();
                    } else {
                        Toaster.show(PasswordAuthActivity.this, R.string.private_space_auth_password_wrong);
                        // On a mismatch the page stays open so the user can try again.
                        passwordLayout.showPasswordError();
                    }
                }
            });
            passwordLayout.setBackClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    cancelAuth();
                }
            });

            IntentFilter filter = new IntentFilter("action_finish_self_activity");
            LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver, filter);
        } else {
            throw new IllegalArgumentException("Password auth page ,operation is don't " + operation);
        }
    }

    /**
     * Shared by the back key and the layout's back button; only operation 3 clears finishOnResume,
     * the other operations leave it as it was.
     */
    private void cancelAuth() {
        finish();
        if (operation == 3) {
            PrivacyState.getInstance().finishOnResume = false;
        }
    }

    @Override public void onBackPressed() {
        cancelAuth();
    }

    @Override protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
        super.onDestroy();
    }
}

/*
 * Second step of choosing a password: compares the value typed here with the "new_password" extra
 * set by PasswordNewActivity and saves it through PasswordStore only when both are equal.
 * Operation 1 saves, shows a PromptDialog and opens PrivateSpaceActivity when its right button is
 * clicked; operation 2 shows a success toast, saves and opens PrivateSpaceActivity at once. Any
 * other operation makes onCreate throw. The page finishes in onStop and on the shared
 * "action_finish_self_activity" local broadcast, so leaving it drops the flow and the user must
 * start again.
 */
package com.cyvolio.thundervideo.main.privacy;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.n0909.watchnowpro.R;
import com.cyvolio.thunder.commonui.dialog.PromptDialog;
import com.cyvolio.thunder.commonui.widget.Toaster;
import com.cyvolio.thundervideo.main.privacy.widget.PrivateSpacePasswordLayout;

public class PasswordConfirmActivity extends AppCompatActivity {

    private static final int OPERATION_INVALID = -1;
    private int operation = OPERATION_INVALID;
    private PrivateSpacePasswordLayout passwordLayout;
    /**
     * Same close-on-broadcast receiver as the other password pages; isFinishing guards against
     * finishing twice.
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

        operation = getIntent().getIntExtra("password_operation", OPERATION_INVALID);
        if (operation == 1
                || operation == 2) {

            setContentView(R.layout.activity_private_space_password);

            passwordLayout = (PrivateSpacePasswordLayout) findViewById(R.id.password_layout);
            passwordLayout.setPromptText(R.string.private_space_confirm_password_tips);
            passwordLayout.setInputCompleteListener(new PrivateSpacePasswordLayout.OnInputCompleteListener() {
                @Override public void onInputComplete(String password) {
                    Intent intent = getIntent();
                    // Read from the intent on every attempt instead of being kept in a field; if
                    // the extra is absent it is null, equals returns false, and every attempt
                    // counts as a mismatch.
                    String newPassword = intent.getStringExtra("new_password");
                    if (password.equals(newPassword)) {
                        if (operation == 1) {
                            // Saved as soon as the two values match, before the dialog appears.
                            PasswordStore.setPassword(password);
                            PromptDialog dialog = new PromptDialog(PasswordConfirmActivity.this);
                            dialog.messageView.setText(R.string.private_space_new_password_prompt);
                            dialog.rightClickListener = new View.OnClickListener() {
                                @Override public void onClick(View v) {
                                    // finish is called before the launch, but the launch still
                                    // uses this activity as its context.
                                    finish();
                                    PrivateSpaceActivity.launch(PasswordConfirmActivity.this);
                                }
                            };
                            dialog.show();
                        } else {
                            Toaster.show(PasswordConfirmActivity.this, R.string.private_space_password_modify_success_toast);
                            PasswordStore.setPassword(password);
                            PrivateSpaceActivity.launch(PasswordConfirmActivity.this);
                            finish();
                        }
                    } else {
                        Toaster.show(PasswordConfirmActivity.this, R.string.private_space_confirm_password_wrong);
                        // A mismatch keeps the page open and the expected value stays the one from
                        // the extra, so the user retries only the confirmation.
                        passwordLayout.showPasswordError();
                    }
                }
            });

            IntentFilter filter = new IntentFilter("action_finish_self_activity");
            LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver, filter);
        } else {
            throw new IllegalArgumentException("Password auth page ,operation is don't " + operation);
        }

    }

    @Override protected void onStop() {
        super.onStop();
        // Finishing whenever the page is no longer visible means a half-confirmed password is
        // never resumed later.
        finish();
    }

    @Override protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
        super.onDestroy();
    }

    /**
     * Builds the intent carrying both extras that onCreate reads and adds FLAG_ACTIVITY_NEW_TASK;
     * operation must be 1 or 2 or the new page throws in onCreate.
     */
    static void start(Activity activity, int operation, String newPassword) {
        Intent intent = new Intent(activity, PasswordConfirmActivity.class);
        intent.putExtra("password_operation", operation);
        intent.putExtra("new_password", newPassword);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}

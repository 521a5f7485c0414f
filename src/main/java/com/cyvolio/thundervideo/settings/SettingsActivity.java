/*
 * Settings screen that lists the ItemList items in a RecyclerView through SettingsAdapter and
 * sends each tap to onItemClick, which acts by item type. onCreate builds the list, wires the back
 * button, registers as an UnreadManager observer, and creates the UpgradeChecker the upgrade item
 * needs. onDestroy dismisses any loading dialog and removes the observer, so registration and
 * removal come in pairs. The list redraws on UnreadManager notices and on login or logout
 * callbacks.
 */
package com.cyvolio.thundervideo.settings;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.facebook.login.LoginManager;
import com.n0909.watchnowpro.R;
import com.cyvolio.login.LoginListeners;
import com.cyvolio.login.ThirdLoginManager;
import com.cyvolio.login.XunleiLoginManager;
import com.cyvolio.login.model.LogoutResult;
import com.cyvolio.login.model.UserInfo;
import com.cyvolio.share.ShareTracker;
import com.cyvolio.share.XLShareActivity;
import com.cyvolio.thunder.common.request.BaseRequestHelper;
import com.cyvolio.thunder.common.stat.report.StatEventFactory;
import com.cyvolio.thunder.common.stat.report.StatReporter;
import com.cyvolio.thunder.commonui.dialog.CommonDialog;
import com.cyvolio.thunder.commonui.dialog.LoadingDialog;
import com.cyvolio.thunder.commonui.widget.NavigationTitleBar;
import com.cyvolio.thunder.commonui.widget.Toaster;
import com.cyvolio.thundervideo.settings.about.AboutActivity;
import com.cyvolio.thundervideo.settings.feedback.FeedbackActivity;
import com.cyvolio.thundervideo.settings.item.SettingItem;
import com.cyvolio.thundervideo.settings.menu.ItemList;
import com.cyvolio.thundervideo.settings.menu.UnreadManager;
import com.cyvolio.thundervideo.settings.overseas.OverseasPlayerReporter;
import com.cyvolio.upgrade.ResourceIds;
import com.cyvolio.upgrade.UpgradeInfo;
import com.cyvolio.upgrade.UpgradeChecker;

import java.util.Observable;
import java.util.Observer;

public class SettingsActivity extends AppCompatActivity implements Observer,SettingsAdapter.OnItemClickListener<SettingItem>
{
    private RecyclerView recyclerView=null;
    SettingsAdapter adapter = null;
    private ItemList settingsModel = null;
    private NavigationTitleBar titleBar = null;
    UpgradeChecker updateChecker = null;
    private LoadingDialog loadingDialog=null;
    @Override
    public final void onItemClick(final SettingItem settingItem){
        // Every tap is reported with the item key before anything else, even for types without a
        // case below.
        StatReporter.report(StatEventFactory.create("overseas_player_set", "set_func_click").put("clickid",settingItem.getKey()));
        switch(settingItem.getType()){
            // Type 3 opens the about screen, 6 the feedback screen and 8 the app share screen. Any
            // type not listed here does nothing beyond the report.
            case 3:
                AboutActivity.start(this);
                break;
            case 5:
                // The unread count is cleared as soon as the check starts, before its result is
                // known.
                UnreadManager.getInstance().setUnreadCount(0);
                // A new dialog is made on each tap and replaces the field, so dismissLoading only
                // reaches the most recent one.
                loadingDialog = new LoadingDialog(this);
                loadingDialog.setMessage(getString(R.string.upgrade_loading_tips));
                loadingDialog.setCancelable(true);
                loadingDialog.show();
                // updateChecker is created in onCreate, so this step needs onCreate to have run
                // first.
                updateChecker.checkUpgrade(new BaseRequestHelper.ResponseCallback<UpgradeInfo>(){
                    public void onSuccess(final UpgradeInfo upgradeInfo){
                        // The loading dialog is closed on both success and error before anything
                        // else is shown.
                        dismissLoading();
                        updateChecker.showUpgradeDialog(SettingsActivity.this, upgradeInfo, new UpgradeChecker.UpgradeCallback(){
                            @Override
                            public void onDialogShown() {
                                OverseasPlayerReporter.reportPlayerUpdate("update_show", upgradeInfo);
                            }

                            @Override
                            public void onUpgradeResult(boolean upgrade) {
                                OverseasPlayerReporter.reportPlayerUpdate("update_click", upgradeInfo);
                                // If the user declines and the landing type is "download", the
                                // whole screen closes.
                                if(!upgrade && "download".equals(upgradeInfo.landingType)) {
                                    finish();
                                }
                            }
                        });
                    }
                    public void onError(BaseRequestHelper.ErrorInfo errorInfo){
                        dismissLoading();
                        Context context = SettingsActivity.this;
                        // Falls back to the generic upgrade-failed string when the error has no
                        // message.
                        if (TextUtils.isEmpty( errorInfo.message )) {
                            Toaster.show( context, context.getString( ResourceIds.StringIds.upgrade_check_failed ) );
                        } else {
                            Toaster.show( context, errorInfo.message );
                        }
                    }
                });
                break;
            case 6:
                FeedbackActivity.start(this);
                break;
            case 8:
                XLShareActivity.startAppShare(this, this.getString(R.string.app_name), "settings");
                ShareTracker.trackShow(2, "app", "settings");
                break;
            case 9:
                // A logged-in user gets a logout confirmation dialog; anyone else is sent to login
                // with the source "settings".
                if(XunleiLoginManager.getInstance().userSession.isLoggedIn()){
                    CommonDialog logoutDialog = CommonDialog.create(this);
                    logoutDialog.setTitle(R.string.account_logout_confirm_dialog_title);
                    logoutDialog.confirmListener = new DialogInterface.OnClickListener() {
                        public final void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            XunleiLoginManager loginManager = XunleiLoginManager.getInstance();
                            // Set before the logout steps so the list can redraw when the result
                            // arrives.
                            loginManager.logoutCallback = new LoginListeners.OnLogout() {
                                public final void onLogout(LogoutResult result) {
                                    if(SettingsActivity.this.adapter != null) {
                                        SettingsActivity.this.adapter.notifyDataSetChanged();
                                    }
                                }
                            };
                            loginManager.loginStatusHolder.setLoginStatusCode(2);
                            // If the session no longer reports a login after the status change, a
                            // logout result is sent at once.
                            if (!loginManager.userSession.isLoggedIn()) {
                                loginManager.notifyLogoutResult(new LogoutResult(false, 1));
                            }
                            // The third-party sign-out is chosen by the stored login type,
                            // compared without regard to case. When there is no user info, this
                            // step is skipped.
                            UserInfo userInfo = loginManager.userSession.userInfo;
                            if (userInfo != null) {
                                ThirdLoginManager thirdLoginManager = loginManager.thirdLoginManager;
                                String loginType = userInfo.thirdLoginType;
                                if ("google".equalsIgnoreCase(loginType)) {
                                    // For Google, the sign-out of the client from
                                    // getGoogleSignInClient reports to this manager's listener.
                                    ThirdLoginManager.getGoogleSignInClient(SettingsActivity.this).signOut()
                                            .addOnCompleteListener(SettingsActivity.this, new ThirdLoginManager.GoogleLogoutListener(thirdLoginManager));
                                } else if ("facebook".equalsIgnoreCase(loginType)) {
                                    // Ends the session held by the Facebook SDK.
                                    LoginManager.getInstance().logOut();
                                    // For Facebook, the callback is told LogoutResult(true, 1) only
                                    // when one is set.
                                    if (thirdLoginManager.logoutListener != null) {
                                        thirdLoginManager.logoutListener.onLogout(new LogoutResult(true, 1));
                                    }
                                } else {
                                    thirdLoginManager.logoutListener.onLogout(new LogoutResult(false, 1));
                                }
                            }
                        }
                    };
                    logoutDialog.show();
                }else{
                    XunleiLoginManager.getInstance().login(this,"settings", new LoginListeners.OnLogin() {
                        public final void onLoginResult(boolean success, int code) {
                            // Redraws whether or not the login succeeded, so the list reflects the
                            // current state.
                            if (SettingsActivity.this.adapter != null) {
                                SettingsActivity.this.adapter.notifyDataSetChanged();
                            }
                        }
                    });
                }
                break;
        }
    }

    /**
     * Reports the open event, then starts this screen from the given context.
     */
    public static void start(Context context)
    {
        StatReporter.report(StatEventFactory.create("overseas_player_set", "set_click"));
        Intent intent = new Intent( context, SettingsActivity.class );
        context.startActivity( intent );
    }

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_settings );
        settingsModel = new ItemList();
        titleBar = findViewById(R.id.header_settings);
        recyclerView =  findViewById(R.id.recyclerView_settings);
        adapter = new SettingsAdapter( this, settingsModel.items );
        adapter.setOnItemClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager( this );
        recyclerView.setLayoutManager( linearLayoutManager );
        recyclerView.setAdapter( adapter );

        titleBar.setTitle( R.string.settings_title );
        titleBar.setOnBackClick(new View.OnClickListener(){
            @Override
            public final void onClick(View view) {
                SettingsActivity.this.onBackPressed();
            }
        });

        UnreadManager.getInstance().addObserver(this);
        UnreadManager.getInstance().clearUnread();

        updateChecker = new UpgradeChecker(this, "https://api.videoapp.example", true);

        // The two checks read different sources. User info is refreshed only when the session
        // reports a login while the manager does not.
        if ( (XunleiLoginManager.getInstance().userSession.isLoggedIn()) && (!XunleiLoginManager.getInstance().isLoggedIn()) ) {
            XunleiLoginManager.getInstance().refreshUserInfo();
        }
    }
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a loading dialog from outliving the activity window.
        this.dismissLoading();
        UnreadManager.getInstance().deleteObserver(this);
        UnreadManager.getInstance().clearUnread();
    }
    final void dismissLoading()
    {
        // Does nothing when no dialog was made or when it is already closed.
        if( loadingDialog!=null&&loadingDialog.isShowing() )
        {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void update( Observable o, Object arg)
    {
        // Skips redraws once the screen is finishing, and ignores any observable other than
        // UnreadManager.
        if(!isFinishing() && (o instanceof UnreadManager)){
            adapter.notifyDataSetChanged();
        }
    }
}

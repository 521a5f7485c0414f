/*
 * Binds the account row from the current login session rather than from the passed item, switching
 * between a signed-in and a signed-out look.
 */
package com.cyvolio.thundervideo.settings.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.n0909.watchnowpro.R;
import com.cyvolio.login.XunleiLoginManager;
import com.cyvolio.login.model.UserInfo;
import com.cyvolio.thunder.common.image.transform.AvatarTransformation;
import com.cyvolio.thundervideo.settings.item.SettingItem;

public final class AccountSettingHolder extends BaseSettingHolder {

    private TextView accountName;
    private ImageView accountPhoto;
    private TextView accountDesc;

    public AccountSettingHolder(View itemView) {
        super(itemView);
        accountName = (TextView) itemView.findViewById(R.id.account_name);
        accountPhoto = (ImageView) itemView.findViewById(R.id.account_photo);
        accountDesc = (TextView) itemView.findViewById(R.id.account_desc);
    }

    @Override
    public final void bind(SettingItem info) {
        // The info argument is ignored; the row reflects XunleiLoginManager's session at bind
        // time.
        UserInfo userInfo = XunleiLoginManager.getInstance().userSession.userInfo;
        // The signed-in display needs both a logged-in session and non-null user info; otherwise
        // the signed-out branch runs.
        if (XunleiLoginManager.getInstance().userSession.isLoggedIn() && userInfo != null) {
            accountDesc.setText(R.string.settings_me_logout);
            accountName.setVisibility(View.VISIBLE);
            accountName.setText(userInfo.userName);
            // An empty avatar URL falls back to the default photo; a non-empty one is loaded as a
            // bitmap and shaped by AvatarTransformation.
            if (TextUtils.isEmpty(userInfo.avatarUrl)) {
                accountPhoto.setImageResource(R.drawable.settings_account_logout_photo);
            } else {
                Glide.with(itemView.getContext()).load(userInfo.avatarUrl)
                        .asBitmap().transform(new AvatarTransformation(itemView.getContext()))
                        .into(accountPhoto);
            }
        } else {
            // Each branch sets the photo and the name visibility, so a recycled holder never keeps
            // a previous user's avatar or name.
            accountDesc.setText(R.string.settings_me_login);
            accountName.setVisibility(View.GONE);
            accountPhoto.setImageResource(R.drawable.settings_account_logout_photo);
        }
    }
}

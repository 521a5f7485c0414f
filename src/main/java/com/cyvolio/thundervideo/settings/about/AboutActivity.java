/*
 * Shows a titled header and a version line built from a string resource filled with
 * AppContextHolder.version.
 */
package com.cyvolio.thundervideo.settings.about;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.n0909.watchnowpro.R;
import com.cyvolio.thunder.common.app.AppContextHolder;
import com.cyvolio.thunder.commonui.widget.NavigationTitleBar;

/**
 * Shows the app's name and version.
 */
public class AboutActivity extends AppCompatActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, AboutActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain header_about and tv_version, since both are looked up and used
        // without a null check.
        setContentView(R.layout.activity_about);
        NavigationTitleBar header = (NavigationTitleBar) findViewById(R.id.header_about);
        header.setTitle(R.string.settings_about_title);
        header.setOnBackClick(new View.OnClickListener() {
            @Override
            public final void onClick(final View v) {
                // Calls onBackPressed instead of finish, so the back arrow follows the same path
                // as the system back key.
                onBackPressed();
            }
        });
        ((TextView) findViewById(R.id.tv_version)).setText(getString(R.string.about_version, AppContextHolder.version));
    }
}

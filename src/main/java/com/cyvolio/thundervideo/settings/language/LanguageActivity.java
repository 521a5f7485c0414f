/*
 * Lets the user pick an app language from a list and apply it. On creation the stored choice is
 * read and copied into the adapter's static selection, which row clicks then change. The finish
 * button applies the selection; going back applies it only if it changed. Applying updates the
 * locale, saves the choice, reports it and restarts the main screen in a fresh task.
 */
package com.cyvolio.thundervideo.settings.language;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.n0909.watchnowpro.R;
import com.cyvolio.thunder.commonui.widget.NavigationTitleBar;
import com.cyvolio.thundervideo.main.MainActivity;
import com.cyvolio.thundervideo.settings.language.a.LanguageAdapter;
import com.cyvolio.thundervideo.settings.overseas.OverseasPlayerReporter;

public class LanguageActivity extends AppCompatActivity {
    /**
     * Language stored when the screen opened. The back handler compares against it to tell whether
     * the user changed the selection.
     */
    private String currentLanguage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);

        currentLanguage = LanguageCache.LanguageCacheHolder.getInstance().getCheckedLanguage();
        // Seeds the static selection so the stored language's row shows as checked. It must be set
        // before the adapter binds, because binding reads this value.
        LanguageAdapter.selectedLanguage = currentLanguage;

        NavigationTitleBar header = (NavigationTitleBar) findViewById(R.id.header_language);
        header.setTitle(R.string.settings_language_title);
        header.setOnBackClick(new View.OnClickListener() {
            @Override
            public final void onClick(final View v) {
                onBackPressed();
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_language);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new LanguageAdapter());
        // The finish button applies the selection even when it equals the stored language.
        findViewById(R.id.btn_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View v) {
                switchLanguage(LanguageAdapter.selectedLanguage);
                LanguageCache.LanguageCacheHolder.getInstance().setCheckedLanguage(LanguageAdapter.selectedLanguage);
                OverseasPlayerReporter.reportLanguageChoose(LanguageAdapter.selectedLanguage);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back only applies a changed selection. For example, with "English" stored and still
        // selected, it just closes the screen.
        if (!TextUtils.equals(currentLanguage, LanguageAdapter.selectedLanguage)) {
            switchLanguage(LanguageAdapter.selectedLanguage);
            LanguageCache.LanguageCacheHolder.getInstance().setCheckedLanguage(LanguageAdapter.selectedLanguage);
            OverseasPlayerReporter.reportLanguageChoose(LanguageAdapter.selectedLanguage);
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, LanguageActivity.class);
        context.startActivity(intent);
    }

    /**
     * Updates the app resources' locale, then clears the task and relaunches the main screen so
     * its views are rebuilt with the new strings.
     */
    private void switchLanguage(String newChoose) {
        LocaleManager.LocaleManagerHolder.getInstance().applyLanguage(this, newChoose);
        finish();
        Intent launchMainActivity = new Intent(this, MainActivity.class);
        launchMainActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(launchMainActivity);
    }
}

/*
 * Builds the language list from the bundled sub_lang.json asset and keeps the current selection in
 * one process-wide instance. loadLanguages reads the whole asset as text, parses it as a JSON
 * array of objects, and maps each object to a LanguageItem. It then sorts the items by name with
 * an English collator. The instance fields start as English/eng and are overwritten when a row is
 * clicked.
 */
package com.cyvolio.vodplayer.subtitle.language;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LanguageLoader {

    /**
     * Current selection. LanguageViewHolder compares row names against this field to choose the
     * checked icon.
     */
    public String defaultLanguageName = "English";
    public String defaultLanguageId = "eng";

    private LanguageLoader() {
    }

    /**
     * If the asset cannot be read, the text is empty and new JSONArray throws JSONException. The
     * empty list created before the try is then returned; a malformed file gives the same result.
     */
    public static List<LanguageItem> loadLanguages(Context context) {
        String json = readAssetJson(context);
        List<LanguageItem> languageItems = new ArrayList<>();
        try {
            JSONArray languageArray = new JSONArray(json);//数组
            languageItems = parseLanguages(languageArray);
            //排序
            Collections.sort(languageItems, new LanguageNameComparator());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return languageItems;
    }

    private static List<LanguageItem> parseLanguages(JSONArray languageArray) {
        List<LanguageItem> languageItems = new ArrayList<>();
        for (int i = 0; i < languageArray.length(); i++) {
            LanguageItem item = new LanguageItem();
            JSONObject languageObj = languageArray.optJSONObject(i);
            // optString returns an empty string for a missing key instead of throwing, so items
            // always get non-null name and id strings.
            item.languageId = languageObj.optString("SubLanguageID");
            item.languageName = languageObj.optString("LanguageName");
            languageItems.add(item);
        }
        return languageItems;
    }

    private static String readAssetJson(Context context) {
        StringBuilder builder = new StringBuilder();
        try {
            InputStream inputStream = context.getAssets().open("sub_lang.json");
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            String line = reader.readLine();
            while (line != null) {
                // Line breaks are appended back so the parser sees the file's text with its lines
                // intact.
                builder.append(line).append("\n");
                line = reader.readLine();
            }
            reader.close();
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return builder.toString();
    }

    public static final class SingletonHolder {

        private static LanguageLoader instance = new LanguageLoader();

        public static LanguageLoader getInstance() {
            return instance;
        }
    }
}

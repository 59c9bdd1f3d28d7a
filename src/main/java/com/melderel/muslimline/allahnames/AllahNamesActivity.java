/*
 * Shows the numbered list of names. onCreate reads Arabic forms and transliterations from a
 * bundled JSON asset and pairs each, by position, with a localized meaning from a string array.
 * The result goes into a static list that the adapter reads. Page start and end are reported to
 * analytics as the activity resumes and pauses.
 */
package com.melderel.muslimline.allahnames;

import android.os.Bundle;
import android.widget.ListView;

import com.melderel.muslimline.Base.BaseActivity;
import com.melderel.muslimline.R;
import com.umeng.analytics.MobclickAgent;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AllahNamesActivity extends BaseActivity {
    private final String pageName = "真主尊名";
    /**
     * Shared with AllahNamesAdapter, which reads it directly. It must be assigned before the
     * adapter is attached.
     */
    static List<AllahName> allahNames;

    private List<AllahName> loadAllahNames() {
        List<AllahName> allahNames = new ArrayList<>();

        try {
            InputStream is = getAssets().open("allahnames.json");
            // Sizes the buffer from available() so the whole asset is read in one call.
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            is.close();
            JSONArray array = new JSONArray(new String(buffer));
            // Meanings are matched to JSON entries by index, so the string array must have at
            // least as many items as the JSON array.
            String[] meanings = getResources().getStringArray(R.array.allah_names);

            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                String arabic = obj.getString("arabic");
                String transliteration = obj.getString("transliteration");
                String meaning = meanings[i];
                // replace letters with dots below by their plain ASCII forms
                transliteration = transliteration.replace('ḥ', 'h').replace('ṣ', 's')
                        .replace('Ḥ', 'H').replace('Ṣ', 'S').replace('ḍ', 'd').replace('Ḍ', 'D')
                        .replace('ṭ', 't').replace('ẓ', 'z').replace('Ẓ', 'Z');
                // Rank is 1-based: the first JSON entry gets rank 1.
                AllahName allah = new AllahName(this, i + 1, arabic, transliteration, meaning);
                allahNames.add(allah);
            }


        }catch (Exception e){

        }
        return allahNames;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_names);

        setTitle(R.string.main_names_label);
        setupBackButton();
        setupSettingButton();
        // Loaded before the adapter is created, because getCount and getView read this static
        // field.
        allahNames = loadAllahNames();

        ListView lv = (ListView) findViewById(R.id.allah_names_lv);
        lv.setAdapter(new AllahNamesAdapter(this, this));
        lv.setOnItemClickListener(null);
        lv.setOnLongClickListener(null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume so each visit is counted as one page view.
        MobclickAgent.onPageEnd(pageName);
    }

    @Override
    protected void onResume() {
        MobclickAgent.onPageStart(pageName);
        super.onResume();
    }

}

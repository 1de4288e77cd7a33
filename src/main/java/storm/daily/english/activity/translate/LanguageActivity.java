/*
 * Lets the user pick a translation language from those whose code has a language_ entry in
 * exitsLanguage, then stores the pick and returns. Names and codes come from
 * ConfigTranslateActivity's static strings, so the filter can only narrow that list. A tap writes
 * PREF_TRANSLATE_CODE and PREF_TRANSLATE_LANGUAGE, sets RESULT_OK and leaves through
 * onBackPressed, which refuses to close the screen while no code is stored.
 */
package storm.daily.english.activity.translate;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import storm.daily.english.R;
import storm.daily.english.activity.BaseActivity;
import storm.daily.english.adapter.LanguageAdapter;
import storm.daily.english.model.ItemLanguage;
import storm.daily.english.utils.Pref;

public class LanguageActivity extends BaseActivity {
    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.recyclerLanguage)
    RecyclerView recyclerLanguage;
    LanguageAdapter adapter;
    List<ItemLanguage> languageList = new ArrayList<>();
    /**
     * Filter list of quoted language_ tokens, one per line; only codes found here appear on
     * screen. Matching is a plain substring search over the whole string, not a per-line
     * comparison.
     */
    String exitsLanguage = "\"language_ar\"\n" +
            "\"language_bg\"\n" +
            "\"language_da\"\n" +
            "\"language_de\"\n" +
            "\"language_el\"\n" +
            "\"language_en\"\n" +
            "\"language_es\"\n" +
            "\"language_et\"\n" +
            "\"language_fa\"\n" +
            "\"language_fi\"\n" +
            "\"language_fr\"\n" +
            "\"language_gu\"\n" +
            "\"language_hi\"\n" +
            "\"language_hr\"\n" +
            "\"language_hu\"\n" +
            "\"language_it\"\n" +
            "\"language_ja\"\n" +
            "\"language_ko\"\n" +
            "\"language_lt\"\n" +
            "\"language_lv\"\n" +
            "\"language_nl\"\n" +
            "\"language_no\"\n" +
            "\"language_pl\"\n" +
            "\"language_pt\"\n" +
            "\"language_ro\"\n" +
            "\"language_ru\"\n" +
            "\"language_sv\"\n" +
            "\"language_th\"\n" +
            "\"language_tr\"\n" +
            "\"language_uk\"\n" +
            "\"language_vi\"\n";


    /**
     * Appends one entry carrying a flag value; it does not check for duplicates already in the
     * list.
     */
    void addLanguage(String name, String code, String flag) {
        ItemLanguage itemLanguage = new ItemLanguage();
        itemLanguage.setCode(code);
        itemLanguage.setName(name);
        itemLanguage.setFlag(flag);
        languageList.add(itemLanguage);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
        ButterKnife.bind(this);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // With no stored code the back arrow is hidden, in line with onBackPressed, which would
        // ignore it anyway.
        if (Pref.getString("PREF_TRANSLATE_CODE", "").isEmpty()) {
            imgBack.setVisibility(View.INVISIBLE);
        } else {
            try {
                imgBack.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                imgBack.setVisibility(View.INVISIBLE);
            }
        }
        tvTitle.setText(R.string.select_language);
        // Reuses the other screen's name and code strings, so both screens pair names and codes
        // identically.
        String[] arrLanguage = ConfigTranslateActivity.language.split("\n");
        String[] arrCode = ConfigTranslateActivity.code.split("\n");
        for (int i = 0; i < arrLanguage.length; i++) {
            ItemLanguage itemLanguage = new ItemLanguage();
            itemLanguage.setCode(arrCode[i]);
            itemLanguage.setName(arrLanguage[i]);
            // Example: code ar builds language_ar, which occurs in exitsLanguage, so Arabic is
            // kept; code af builds language_af, which does not, so Afrikaans is skipped.
            if (exitsLanguage.contains("language_" + itemLanguage.getCode())) {
                languageList.add(itemLanguage);
            }
        }
        adapter = new LanguageAdapter(this, languageList);
        recyclerLanguage.setLayoutManager(new LinearLayoutManager(this));
        recyclerLanguage.setAdapter(adapter);
        adapter.setOnItemClickListener(new LanguageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, ItemLanguage itemGame) {
                // The code is stored before leaving so that the empty check in onBackPressed
                // passes for this call.
                Pref.putString("PREF_TRANSLATE_CODE", itemGame.getCode());
                Pref.putString("PREF_TRANSLATE_LANGUAGE", itemGame.getName());
                // The result is set before closing so the calling activity receives RESULT_OK.
                setResult(RESULT_OK);
                onBackPressed();
            }

            @Override
            public void onMenuClick(int position, ItemLanguage itemGame) {
            }

            @Override
            public void onShareClick(int position, ItemLanguage itemGame) {
            }
        });

    }

    // Back is blocked until a translate language has been chosen
    @Override
    public void onBackPressed() {
        // An empty stored string counts as no choice; the back arrow's click handler also routes
        // through here.
        if(!Pref.getString("PREF_TRANSLATE_CODE","").isEmpty()){
            super.onBackPressed();
        }
    }
}

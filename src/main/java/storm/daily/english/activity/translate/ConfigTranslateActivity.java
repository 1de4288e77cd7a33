/*
 * Shows a list of translation target languages, marks the one whose code is saved in preferences,
 * and saves a new name and code pair when the user taps a row. Two newline-separated static
 * strings hold the names and the codes, and onCreate splits both and pairs them by index into
 * ItemLanguage objects handed to LanguageAdapterTranslate. The tap handler writes
 * PREF_TRANSLATE_LANGUAGE and PREF_TRANSLATE_CODE, moves the selected flag to the tapped item, and
 * refreshes the list after a delay. LanguageActivity splits the same two static strings, so their
 * line order is shared by both screens.
 */
package storm.daily.english.activity.translate;

import android.os.Bundle;
import android.os.Handler;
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
import storm.daily.english.adapter.LanguageAdapterTranslate;
import storm.daily.english.model.ItemLanguage;
import storm.daily.english.utils.LogUtils;
import storm.daily.english.utils.Pref;

public class ConfigTranslateActivity extends BaseActivity {
    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.recyclerLanguage)
    RecyclerView recyclerLanguage;
    /**
     * Kept as a field rather than a local because the click listener indexes it by adapter
     * position long after onCreate returns.
     */
    String[] arrLanguage;
    /**
     * Filled once in onCreate in the same order as the two strings, so list index, string line and
     * array index all refer to the same language.
     */
    List<ItemLanguage> languageList = new ArrayList<>();
    /**
     * One name per line; line i must describe the same language as line i of code, since entries
     * are paired only by position. Example: the first line here, Afrikaans, pairs with the first
     * code line, af.
     */
    static String language = "Afrikaans\n" +
            "Albanian\n" +
            "Amharic\n" +
            "Arabic\n" +
            "Armenian\n" +
            "Azeerbaijani\n" +
            "Basque\n" +
            "Belarusian\n" +
            "Bengali\n" +
            "Bosnian\n" +
            "Bulgarian\n" +
            "Catalan\n" +
            "Cebuano\n" +
            "Chinese\n" +
            "Corsican\n" +
            "Croatian\n" +
            "Czech\n" +
            "Danish\n" +
            "Dutch\n" +
            "English\n" +
            "Esperanto\n" +
            "Estonian\n" +
            "Finnish\n" +
            "French\n" +
            "Frisian\n" +
            "Galician\n" +
            "Georgian\n" +
            "German\n" +
            "Greek\n" +
            "Gujarati\n" +
            "Haitian Creole\n" +
            "Hausa\n" +
            "Hawaiian\n" +
            "Hebrew\n" +
            "Hindi\n" +
            "Hmong\n" +
            "Hungarian\n" +
            "Icelandic\n" +
            "Igbo\n" +
            "Indonesian\n" +
            "Irish\n" +
            "Italian\n" +
            "Japanese\n" +
            "Javanese\n" +
            "Kannada\n" +
            "Kazakh\n" +
            "Khmer\n" +
            "Korean\n" +
            "Kurdish\n" +
            "Kyrgyz\n" +
            "Lao\n" +
            "Latin\n" +
            "Latvian\n" +
            "Lithuanian\n" +
            "Luxembourgish\n" +
            "Macedonian\n" +
            "Malagasy\n" +
            "Malay\n" +
            "Malayalam\n" +
            "Maltese\n" +
            "Maori\n" +
            "Marathi\n" +
            "Mongolian\n" +
            "Myanmar (Burmese)\n" +
            "Nepali\n" +
            "Norwegian\n" +
            "Nyanja (Chichewa)\n" +
            "Pashto\n" +
            "Persian\n" +
            "Polish\n" +
            "Portuguese (Portugal, Brazil)\n" +
            "Punjabi\n" +
            "Romanian\n" +
            "Russian\n" +
            "Samoan\n" +
            "Scots Gaelic\n" +
            "Serbian\n" +
            "Sesotho\n" +
            "Shona\n" +
            "Sindhi\n" +
            "Sinhala (Sinhalese)\n" +
            "Slovak\n" +
            "Slovenian\n" +
            "Somali\n" +
            "Spanish\n" +
            "Sundanese\n" +
            "Swahili\n" +
            "Swedish\n" +
            "Tagalog (Filipino)\n" +
            "Tajik\n" +
            "Tamil\n" +
            "Telugu\n" +
            "Thai\n" +
            "Turkish\n" +
            "Ukrainian\n" +
            "Urdu\n" +
            "Uzbek\n" +
            "Vietnamese\n" +
            "Welsh\n" +
            "Xhosa\n" +
            "Yiddish\n" +
            "Yoruba\n" +
            "Zulu";
    //Show all language with name and code can translate in the app
    static String code = "af\n" +
            "sq\n" +
            "am\n" +
            "ar\n" +
            "hy\n" +
            "az\n" +
            "eu\n" +
            "be\n" +
            "bn\n" +
            "bs\n" +
            "bg\n" +
            "ca\n" +
            "ceb\n" +
            "zh\n" +
            "co\n" +
            "hr\n" +
            "cs\n" +
            "da\n" +
            "nl\n" +
            "en\n" +
            "eo\n" +
            "et\n" +
            "fi\n" +
            "fr\n" +
            "fy\n" +
            "gl\n" +
            "ka\n" +
            "de\n" +
            "el\n" +
            "gu\n" +
            "ht\n" +
            "ha\n" +
            "haw\n" +
            "he\n" +
            "hi\n" +
            "hmn\n" +
            "hu\n" +
            "is\n" +
            "ig\n" +
            "id\n" +
            "ga\n" +
            "it\n" +
            "ja\n" +
            "jw\n" +
            "kn\n" +
            "kk\n" +
            "km\n" +
            "ko\n" +
            "ku\n" +
            "ky\n" +
            "lo\n" +
            "la\n" +
            "lv\n" +
            "lt\n" +
            "lb\n" +
            "mk\n" +
            "mg\n" +
            "ms\n" +
            "ml\n" +
            "mt\n" +
            "mi\n" +
            "mr\n" +
            "mn\n" +
            "my\n" +
            "ne\n" +
            "no\n" +
            "ny\n" +
            "ps\n" +
            "fa\n" +
            "pl\n" +
            "pt\n" +
            "pa\n" +
            "ro\n" +
            "ru\n" +
            "sm\n" +
            "gd\n" +
            "sr\n" +
            "st\n" +
            "sn\n" +
            "sd\n" +
            "si\n" +
            "sk\n" +
            "sl\n" +
            "so\n" +
            "es\n" +
            "su\n" +
            "sw\n" +
            "sv\n" +
            "tl\n" +
            "tg\n" +
            "ta\n" +
            "te\n" +
            "th\n" +
            "tr\n" +
            "uk\n" +
            "ur\n" +
            "uz\n" +
            "vi\n" +
            "cy\n" +
            "xh\n" +
            "yi\n" +
            "yo\n" +
            "zu";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config_translate);
        // Fills the three @BindView fields; they stay null until this runs, so the listener, title
        // and adapter setup must come after it.
        ButterKnife.bind(this);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        tvTitle.setText("Language");
        arrLanguage = language.split("\n");
        // Splitting on newline gives one array entry per line; there must be at least as many
        // codes as names, or arrCode[i] throws ArrayIndexOutOfBoundsException in the loop below.
        final String[] arrCode = code.split("\n");
        // Driven by the name count, so any code lines beyond the last name are ignored.
        for (int i = 0; i < arrLanguage.length; i++) {
            ItemLanguage itemLanguage = new ItemLanguage();
            itemLanguage.setCode(arrCode[i]);
            itemLanguage.setName(arrLanguage[i]);
            languageList.add(itemLanguage);
        }
        final LanguageAdapterTranslate adapter = new LanguageAdapterTranslate(this, languageList);
        recyclerLanguage.setLayoutManager(new LinearLayoutManager(this));
        recyclerLanguage.setAdapter(adapter);
        // Marks the stored code as selected; with nothing stored the default hi makes Hindi the
        // selected row. The comparison ignores case, and every matching code gets the flag.
        for (int i = 0; i < arrCode.length; i++) {
            if (arrCode[i].equalsIgnoreCase(Pref.getString("PREF_TRANSLATE_CODE", "hi"))) {
                languageList.get(i).setSelected(true);
            }
        }
        adapter.setOnItemClickListener(new LanguageAdapterTranslate.OnItemClickListener() {
            @Override
            public void onItemClick(int position, ItemLanguage itemGame) {
                // Position indexes this activity's own arrays, so it relies on the adapter listing
                // languageList in its original order; for example, position 0 stores Afrikaans as
                // the language and af as the code.
                Pref.putString("PREF_TRANSLATE_LANGUAGE", arrLanguage[position]);
                Pref.putString("PREF_TRANSLATE_CODE", arrCode[position]);

                // Clears every entry first so that only the tapped item carries the flag
                // afterwards.
                for (ItemLanguage i : languageList) {
                    i.setSelected(false);
                }
                itemGame.setSelected(true);
                // A fresh item built from the same position and used only for the log line below;
                // it is not added to the list.
                ItemLanguage itemLanguage = new ItemLanguage();
                itemLanguage.setCode(arrCode[position]);
                itemLanguage.setName(arrLanguage[position]);
                LogUtils.e("jdoe", itemLanguage.toString());
                // The redraw runs 600 ms later through a Handler bound to the calling thread's
                // looper; until then the rows still show the old selection, although both
                // preferences are already written.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                    }
                }, 600);
            }
            // Menu and share callbacks are required by the listener interface and do nothing on
            // this screen.
            @Override
            public void onMenuClick(int position, ItemLanguage itemGame) {
            }
            @Override
            public void onShareClick(int position, ItemLanguage itemGame) {
            }
        });


    }
}

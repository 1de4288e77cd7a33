/*
 * Builds a contribution form for a new posting and sends it through a presenter. Text fields,
 * three spinners (category, posting type, posting user) and a list of questions or vocabulary
 * entries all write into one shared ItemPosting. The type spinner decides which list and add
 * button are shown, and which fields the Preview and Submit buttons require. Preview opens a web
 * view or the listening screen with the filled posting. Submit hands it to ContributionPresent,
 * which reports back through onLoading, onSuccess and onError.
 */
package storm.daily.english.activity.contribution;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import storm.daily.english.R;
import storm.daily.english.activity.server.DailyListeningActivity;
import storm.daily.english.activity.webview.ActivityWebview;
import storm.daily.english.model.ItemPosting;
import storm.daily.english.model.PostingType;
import storm.daily.english.model.server.ItemCategory;
import storm.daily.english.model.server.ItemQuestionServer;
import storm.daily.english.model.server.ItemUser;
import storm.daily.english.model.server.ItemVocabulary;
import storm.daily.english.network.ItemError;
import storm.daily.english.utils.ClipboardUtils;
import storm.daily.english.utils.DialogUtils;
import storm.daily.english.utils.HttpUtils;
import storm.daily.english.utils.ICustomDialog;

/**
 * Implements ContributionContract so the presenter created in a field initializer can call back
 * into this screen. Implements View.OnClickListener so one switch on view id handles every button
 * and clear/paste label.
 */
public class ContributionActivity extends AppCompatActivity implements View.OnClickListener, ContributionContract {

    @BindView(R.id.edtTitle)
    EditText edtTitle;
    @BindView(R.id.edtPhoto)
    EditText edtPhoto;
    @BindView(R.id.edtVideo)
    EditText edtVideo;
    @BindView(R.id.edtSound)
    EditText edtSound;
    @BindView(R.id.edtContent)
    EditText edtContent;
    @BindView(R.id.edtLink)
    EditText edtLink;
    @BindView(R.id.edtExample)
    EditText edtExample;
    @BindView(R.id.edtNote)
    EditText edtNote;
    @BindView(R.id.edtHashtag)
    EditText edtHashtag;
    @BindView(R.id.edtDuration)
    EditText edtDuration;
    /**
     * Each input has a Clear label and a Paste label. Both are routed through onClick by view id.
     */
    @BindView(R.id.tvClearTitle)
    TextView tvClearTitle;
    @BindView(R.id.tvPasteTitle)
    TextView tvPasteTitle;
    @BindView(R.id.tvClearPhoto)
    TextView tvClearPhoto;
    @BindView(R.id.tvPastePhoto)
    TextView tvPastePhoto;
    @BindView(R.id.tvClearVideo)
    TextView tvClearVideo;
    @BindView(R.id.tvPasteVideo)
    TextView tvPasteVideo;
    @BindView(R.id.tvClearSound)
    TextView tvClearSound;
    @BindView(R.id.tvPasteSound)
    TextView tvPasteSound;
    @BindView(R.id.tvClearContent)
    TextView tvClearContent;
    @BindView(R.id.tvPasteContent)
    TextView tvPasteContent;
    @BindView(R.id.tvClearLink)
    TextView tvClearLink;
    @BindView(R.id.tvPasteLink)
    TextView tvPasteLink;
    @BindView(R.id.tvClearExample)
    TextView tvClearExample;
    @BindView(R.id.tvPasteExample)
    TextView tvPasteExample;
    @BindView(R.id.tvClearNote)
    TextView tvClearNote;
    @BindView(R.id.tvPasteNote)
    TextView tvPasteNote;
    @BindView(R.id.tvClearHashtag)
    TextView tvClearHashtag;
    @BindView(R.id.tvPasteHashtag)
    TextView tvPasteHashtag;
    /**
     * The action label is reused for adding either a question or a vocabulary entry. Its text and
     * visibility are set by the type spinner.
     */
    @BindView(R.id.tvActionMore)
    TextView tvActionMore;
    /**
     * Spinner positions index straight into listCategory, listType and listUser, because each
     * adapter is built from the same list.
     */
    @BindView(R.id.spinnerCategory)
    Spinner spinnerCategory;
    @BindView(R.id.spinnerType)
    Spinner spinnerType;
    @BindView(R.id.spinnerUser)
    Spinner spinnerUser;
    /**
     * Shows either the question adapter or the vocabulary adapter. Which one depends on the last
     * type chosen.
     */
    @BindView(R.id.recyclerData)
    RecyclerView recyclerData;
    @BindView(R.id.btnPreview)
    Button btnPreview;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;
    @BindView(R.id.imgBack)
    ImageView imgBack;
    PostingTypeAdapter postingTypeAdapter;
    PostingUserAdapter postingUserAdapter;
    CategoryAdapter categoryAdapter;

    /**
     * Both lists are created with the field and never replaced, so they are never null. Adapters,
     * dialogs and itemPosting all share these same instances.
     */
    List<ItemQuestionServer> listQuestion = new ArrayList<>();
    List<ItemVocabulary> listVocabulary = new ArrayList<>();

    /**
     * Holds the outer instance so code inside anonymous listeners can pass the activity as a
     * Context, where a bare this would be the listener.
     */
    ContributionActivity activity = this;
    /**
     * A single posting object is reused for every Preview and Submit press. Each press overwrites
     * its fields, but a field that is skipped keeps its earlier value.
     */
    ItemPosting itemPosting = new ItemPosting();
    /**
     * Starts as an empty ItemUser and is replaced by whatever the user spinner reports as
     * selected.
     */
    ItemUser itemUser = new ItemUser();
    List<ItemUser> listUser;
    /**
     * Created during construction, before onCreate. It only keeps a reference to this contract
     * until insertPosting is called.
     */
    ContributionPresent contributionPresent = new ContributionPresent(this);
    /**
     * Created lazily by onLoading on the first loading call, then shown and dismissed again on
     * later calls.
     */
    AlertDialog alertDialog;

    /**
     * The order matters. The layout must be inflated before ButterKnife.bind can find the views,
     * and the views must be bound before initData attaches listeners and adapters to them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contribution);
        ButterKnife.bind(this);
        initData();


    }

    /**
     * Wires every spinner, adapter and click listener and fills the fixed type and user lists.
     * listCategory is already parsed at this point, because field initializers run before
     * onCreate.
     */
    private void initData() {
        imgBack.setOnClickListener(this);
        spinnerCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position maps to listCategory because categoryAdapter is built from that
                // same list just below.
                itemPosting.setItemCategory(listCategory.get(position));
                Toast.makeText(activity, listCategory.get(position).getName(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Android spinners report their initial selection once laid out. So the first category,
        // type and user get stored without any user action.
        categoryAdapter = new CategoryAdapter(activity, listCategory);
        spinnerCategory.setAdapter(categoryAdapter);

        // Each ItemType pairs a PostingType value with a label. Insertion order here is the order
        // shown in the type spinner.
        listType = new ArrayList<>();
        listType.add(new ItemType(PostingType.VOCABULARY.getValues(), "VOCABULARY"));
        listType.add(new ItemType(PostingType.READING.getValues(), "READING"));
        listType.add(new ItemType(PostingType.COMMON_WEB.getValues(), "COMMON_WEB"));
        listType.add(new ItemType(PostingType.LISTENING.getValues(), "LISTENING"));
        listType.add(new ItemType(PostingType.VIDEO.getValues(), "VIDEO"));

        // Both adapters are created up front, but neither is attached yet. The type listener picks
        // one of them later.
        recyclerData.setLayoutManager(new LinearLayoutManager(activity));
        questionContributionAdapter = new QuestionContributionAdapter(activity, listQuestion);
        vocabularyContributionAdapter = new VocabularyContributionAdapter(activity, listVocabulary);
        vocabularyContributionAdapter.setOnItemClickListener(new VocabularyContributionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, ItemVocabulary item) {
                // An existing entry opens the dialog with the item, its position and the current
                // title text. When the dialog returns, its new entry replaces the one at position.
                DialogVocabularyQuestion.dialogAddFavorite(item, position, activity
                        , edtTitle.getText().toString().trim(), new DialogVocabularyQuestion.OnQuestionListener() {
                            @Override
                            public void onAddVocabulary(ItemVocabulary item, int position) {
                                // Replaces the entry in place at the position the dialog returns,
                                // so the list's size and order stay the same.
                                listVocabulary.set(position, item);
                                vocabularyContributionAdapter.notifyDataSetChanged();

                            }
                        });
            }

            @Override
            public void onChecked(int position, ItemVocabulary item) {

            }

            @Override
            public void onRemove(int position, ItemVocabulary item) {
                // Removes by object, not by position, so it drops the first entry equal to item.
                listVocabulary.remove(item);
                vocabularyContributionAdapter.notifyDataSetChanged();
            }
        });
        questionContributionAdapter.setOnItemClickListener(new QuestionContributionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, ItemQuestionServer item) {
                // Mirrors the vocabulary case: an existing question opens the dialog with its
                // position, and the result overwrites that slot.
                DialogAddQuestion.dialogAddFavorite(item, position, activity
                        , edtTitle.getText().toString().trim(), new DialogAddQuestion.OnQuestionListener() {
                            @Override
                            public void onAddQuestion(ItemQuestionServer itemQuestion, int position) {
                                listQuestion.set(position, itemQuestion);
                                questionContributionAdapter.notifyDataSetChanged();

                            }
                        });
            }

            @Override
            public void onChecked(int position, ItemQuestionServer item) {

            }

            @Override
            public void onRemove(int position, ItemQuestionServer item) {
                // As with vocabulary, removal matches by object, so the first equal question is
                // removed.
                listQuestion.remove(item);
                questionContributionAdapter.notifyDataSetChanged();
            }
        });

        // Stores the chosen type in itemPosting. That stored type later drives the add button and
        // the Preview/Submit checks.
        spinnerType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                itemPosting.setType(listType.get(position).getType());
                Toast.makeText(activity, listType.get(position).getName() + "", Toast.LENGTH_SHORT).show();
                tvActionMore.setVisibility(View.VISIBLE);
                // LISTENING and READING share the question list, and VOCABULARY uses the
                // vocabulary list. For COMMON_WEB or VIDEO the add button is hidden, but
                // recyclerData keeps whichever adapter it had. Choosing READING and then VIDEO
                // still shows the question list.
                if (listType.get(position).getType() == PostingType.LISTENING.getValues() || listType.get(position).getType() == PostingType.READING.getValues()) {
                    tvActionMore.setText("ADD QUESTION");
                    recyclerData.setAdapter(questionContributionAdapter);
                } else if (listType.get(position).getType() == PostingType.VOCABULARY.getValues()) {
                    tvActionMore.setText("ADD VOCABULARY");
                    recyclerData.setAdapter(vocabularyContributionAdapter);

                } else {
                    tvActionMore.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // The adapter is set after the listener, so the first selection event reaches a listener
        // that is already in place.
        postingTypeAdapter = new PostingTypeAdapter(activity, listType);
        spinnerType.setAdapter(postingTypeAdapter);
        btnPreview.setOnClickListener(this);
        tvPasteSound.setOnClickListener(this);
        tvClearSound.setOnClickListener(this);
        tvClearTitle.setOnClickListener(this);
        tvClearPhoto.setOnClickListener(this);
        tvClearVideo.setOnClickListener(this);
        tvClearContent.setOnClickListener(this);
        tvClearLink.setOnClickListener(this);
        tvClearExample.setOnClickListener(this);
        tvClearNote.setOnClickListener(this);

        tvPasteTitle.setOnClickListener(this);
        tvPastePhoto.setOnClickListener(this);
        tvPasteVideo.setOnClickListener(this);
        tvPasteContent.setOnClickListener(this);
        tvPasteLink.setOnClickListener(this);
        tvPasteExample.setOnClickListener(this);
        tvPasteNote.setOnClickListener(this);
        tvActionMore.setOnClickListener(this);

        btnSubmit.setOnClickListener(this);
        recyclerData.hasFixedSize();
        // Turns off the list's own nested scrolling, so the list does not take nested scroll
        // gestures itself.
        recyclerData.setNestedScrollingEnabled(false);
        tvClearHashtag.setOnClickListener(this);
        tvPasteHashtag.setOnClickListener(this);
        // Fixed list of posting users, each with a hard-coded id. Spinner positions follow
        // insertion order, not id order. For example, position 0 is id 2 and position 3 is id 1.
        listUser = new ArrayList<>();
        ItemUser itemUser0 = new ItemUser();
        itemUser0.setId(2l);
        itemUser0.setFullname("News in English");
        listUser.add(itemUser0);

        ItemUser itemUser1 = new ItemUser();
        itemUser1.setId(3l);
        itemUser1.setFullname("Vocabulary");
        listUser.add(itemUser1);

        ItemUser itemUser2 = new ItemUser();
        itemUser2.setId(4l);
        itemUser2.setFullname("Everyday Grammar");
        listUser.add(itemUser2);
        ItemUser itemUser3 = new ItemUser();
        itemUser3.setId(1l);
        itemUser3.setFullname("Easy English");
        listUser.add(itemUser3);

        ItemUser itemUser4 = new ItemUser();
        itemUser4.setId(431l);
        itemUser4.setFullname("English Video");
        listUser.add(itemUser4);
        ItemUser itemUser5 = new ItemUser();
        itemUser5.setId(9007l);
        itemUser5.setFullname("Beginner grammar 1");
        listUser.add(itemUser5);
        ItemUser itemUser6 = new ItemUser();
        itemUser6.setId(12562l);
        itemUser6.setFullname("High Intermediate");
        listUser.add(itemUser6);
        ItemUser itemUser7 = new ItemUser();
        itemUser7.setId(12557l);
        itemUser7.setFullname("Intermediate");
        listUser.add(itemUser7);
        ItemUser itemUser8 = new ItemUser();
        itemUser8.setId(12556l);
        itemUser8.setFullname("Low Intermediate");
        listUser.add(itemUser8);

        ItemUser itemUser9 = new ItemUser();
        itemUser9.setId(12555l);
        itemUser9.setFullname("High Beginner");
        listUser.add(itemUser9);
        // The adapter shares listUser, so the position reported below can be looked up directly in
        // it.
        postingUserAdapter = new PostingUserAdapter(activity, listUser);
        spinnerUser.setAdapter(postingUserAdapter);
        spinnerUser.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Keeps the chosen user. It is copied into itemPosting only when Preview or Submit
                // passes validation.
                itemUser = listUser.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /**
     * One handler for every clickable view, dispatched on view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack:
                onBackPressed();
                break;
            // Each Clear case empties its field. The matching Paste case appends the clipboard
            // text to what is already there rather than replacing it.
            case R.id.tvClearTitle:
                edtTitle.setText("");
                break;
            case R.id.tvPasteTitle:
                // Concatenating with an empty string turns whatever ClipboardUtils.getText returns
                // into a String for append.
                edtTitle.append(ClipboardUtils.getText(activity) + "");
                break;
            case R.id.tvClearPhoto:
                edtPhoto.setText("");
                break;
            case R.id.tvPastePhoto:
                edtPhoto.append(ClipboardUtils.getText(activity) + "");
                break;
            case R.id.tvClearVideo:
                edtVideo.setText("");
                break;
            case R.id.tvPasteVideo:
                edtVideo.append(ClipboardUtils.getText(activity) + "");
                break;
            case R.id.tvClearSound:
                edtSound.setText("");
                break;
            case R.id.tvPasteSound:
                edtSound.append(ClipboardUtils.getText(activity) + "");
                break;
            case R.id.tvClearContent:
                edtContent.setText("");
                break;
            case R.id.tvPasteContent:
                edtContent.append(ClipboardUtils.getText(activity) + "");
                break;
            case R.id.tvClearLink:
                edtLink.setText("");
                break;
            case R.id.tvPasteLink:
                edtLink.append(ClipboardUtils.getText(activity) + "");
                break;
            case R.id.tvClearExample:
                edtExample.setText("");
                break;
            case R.id.tvPasteExample:
                edtExample.append(ClipboardUtils.getText(activity) + "");
                break;
            case R.id.tvClearNote:
                edtNote.setText("");
                break;
            case R.id.tvPasteNote:
                edtNote.append(ClipboardUtils.getText(activity) + "");
                break;
            case R.id.tvClearHashtag:
                edtHashtag.setText("");
                break;
            case R.id.tvPasteHashtag:
                edtHashtag.append(ClipboardUtils.getText(activity) + "");
                break;
            // Adding a new entry depends on the type already stored in itemPosting. For COMMON_WEB
            // or VIDEO nothing happens, which matches the label being hidden for those types.
            case R.id.tvActionMore:
                if (itemPosting.getType() == PostingType.VOCABULARY.getValues()) {
                    // A null item with position -1 opens the dialog for a new entry. The callback
                    // ignores the returned position and appends to the end of the list.
                    DialogVocabularyQuestion.dialogAddFavorite(null, -1, activity
                            , edtTitle.getText().toString().trim(), new DialogVocabularyQuestion.OnQuestionListener() {
                                @Override
                                public void onAddVocabulary(ItemVocabulary item, int position) {
                                    listVocabulary.add(item);
                                    vocabularyContributionAdapter.notifyDataSetChanged();

                                }
                            });
                } else if (itemPosting.getType() == PostingType.READING.getValues() || itemPosting.getType() == PostingType.LISTENING.getValues()) {
                    // Same pattern for questions: the dialog starts empty, and the result is
                    // appended to listQuestion.
                    DialogAddQuestion.dialogAddFavorite(null, -1, activity
                            , edtTitle.getText().toString().trim(), new DialogAddQuestion.OnQuestionListener() {
                                @Override
                                public void onAddQuestion(ItemQuestionServer itemQuestion, int position) {
                                    listQuestion.add(itemQuestion);
                                    questionContributionAdapter.notifyDataSetChanged();

                                }
                            });
                }
                break;
            // Attaches both lists, validates the fields required by the current type, fills
            // itemPosting, then opens a preview screen chosen by type. Any failed check shows a
            // toast and returns before anything else happens.
            case R.id.btnPreview:
                // The lists are attached by reference, so later edits to listQuestion or
                // listVocabulary also show up in itemPosting.
                itemPosting.setListQuestion(listQuestion);
                itemPosting.setListVocabulary(listVocabulary);
                // A title is required for every type. Whitespace-only input counts as empty
                // because it is trimmed first.
                if (edtTitle.getText().toString().trim().isEmpty()) {
                    Toast.makeText(activity, "Title is Empty", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Checks run in a fixed order, and only the first missing field is reported. A
                // LISTENING posting with no photo and no sound shows only the photo toast.
                if (PostingType.LISTENING.getValues() == itemPosting.getType()) {
                    if (edtPhoto.getText().toString().trim().isEmpty()) {
                        Toast.makeText(activity, "Photo is Empty", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (edtContent.getText().toString().trim().isEmpty()) {
                        Toast.makeText(activity, "Content is Empty", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (edtSound.getText().toString().trim().isEmpty()) {
                        Toast.makeText(activity, "Sound is Empty", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // READING checks content before photo, so an empty content field is reported
                // first.
                if (PostingType.READING.getValues() == itemPosting.getType()) {

                    if (edtContent.getText().toString().trim().isEmpty()) {
                        Toast.makeText(activity, "Content is Empty", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (edtPhoto.getText().toString().trim().isEmpty()) {
                        Toast.makeText(activity, "Photo is Empty", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // COMMON_WEB needs a photo and a link. The link is also what the preview below
                // opens.
                if (PostingType.COMMON_WEB.getValues() == itemPosting.getType()) {

                    if (edtPhoto.getText().toString().trim().isEmpty()) {
                        Toast.makeText(activity, "Photo is Empty", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (edtLink.getText().toString().trim().isEmpty()) {
                        Toast.makeText(activity, "Link is Empty", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // VOCABULARY needs at least one vocabulary entry. Since listVocabulary is attached
                // just above, this amounts to checking that it is not empty.
                if (PostingType.VOCABULARY.getValues() == itemPosting.getType()) {

                    if (itemPosting.getListVocabulary() == null) {
                        Toast.makeText(activity, "List Vocabulary is Empty", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (itemPosting.getListVocabulary() != null) {
                        if (itemPosting.getListVocabulary().isEmpty()) {
                            Toast.makeText(activity, "List Vocabulary is Empty", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }
                // VIDEO needs a photo and a video. The video value is what the preview opens.
                if (PostingType.VIDEO.getValues() == itemPosting.getType()) {

                    if (edtPhoto.getText().toString().trim().isEmpty()) {
                        Toast.makeText(activity, "Photo is Empty", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (edtVideo.getText().toString().trim().isEmpty()) {
                        Toast.makeText(activity, "Video is Empty", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // Only reached after validation. Plain text fields are trimmed, while link fields
                // are passed untrimmed to HttpUtils.convertLink.
                itemPosting.setItemUser(itemUser);
                itemPosting.setTitle(edtTitle.getText().toString().trim());
                itemPosting.setImage(HttpUtils.convertLink(edtPhoto.getText().toString()));
                itemPosting.setVideo(HttpUtils.convertLink(edtVideo.getText().toString()));
                itemPosting.setSound(HttpUtils.convertLink(edtSound.getText().toString()));
                itemPosting.setContent(edtContent.getText().toString().trim());
                itemPosting.setLink(HttpUtils.convertLink(edtLink.getText().toString()));
                itemPosting.setExample(edtExample.getText().toString().trim());
                itemPosting.setNote(edtNote.getText().toString().trim());
                itemPosting.setHashTag(edtHashtag.getText().toString().trim());
                // An empty or non-numeric duration throws NumberFormatException, which is
                // swallowed. itemPosting then keeps whatever duration it already had.
                try {
                    itemPosting.setDuration(Integer.parseInt(edtDuration.getText().toString().trim()));
                } catch (Exception e) {

                }
                // VIDEO and COMMON_WEB open ActivityWebview with the title and the converted video
                // or link. LISTENING and READING open DailyListeningActivity with the whole
                // posting. A VOCABULARY posting is filled in but no screen is started from here.
                if (itemPosting.getType() == PostingType.VIDEO.getValues()) {
                    Intent intent = new Intent(activity, ActivityWebview.class);
                    intent.putExtra("TITLE", itemPosting.getTitle());
                    intent.putExtra("URL", itemPosting.getVideo());
                    startActivity(intent);
                } else if (itemPosting.getType() == PostingType.COMMON_WEB.getValues()) {
                    Intent intent = new Intent(activity, ActivityWebview.class);
                    intent.putExtra("TITLE", itemPosting.getTitle());
                    intent.putExtra("URL", itemPosting.getLink());
                    startActivity(intent);
                } else if (itemPosting.getType() == PostingType.LISTENING.getValues()) {
                    Intent intent = new Intent(activity, DailyListeningActivity.class);
                    // Putting itemPosting into an Intent extra requires ItemPosting to be
                    // Serializable or Parcelable. The receiver reads it under the key
                    // PREF_ITEM_POSTING.
                    intent.putExtra("PREF_ITEM_POSTING", itemPosting);
                    startActivity(intent);
                } else if (itemPosting.getType() == PostingType.READING.getValues()) {
                    Intent intent = new Intent(activity, DailyListeningActivity.class);
                    intent.putExtra("PREF_ITEM_POSTING", itemPosting);
                    startActivity(intent);
                }
                break;
            // Runs the same attach, validate and fill steps as Preview. Instead of opening a
            // screen, it ends by handing the posting to the presenter.
            case R.id.btnSubmit:
                itemPosting.setListQuestion(listQuestion);
                itemPosting.setListVocabulary(listVocabulary);
                if (edtTitle.getText().toString().trim().isEmpty()) {
                    Toast.makeText(activity, "Title is Empty", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (PostingType.LISTENING.getValues() == itemPosting.getType()) {
                    if (edtPhoto.getText().toString().trim().isEmpty()) {
                        Toast.makeText(activity, "Photo is Empty", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (edtContent.getText().toString().trim().isEmpty()) {
                        Toast.makeText(activity, "Content is Empty", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (edtSound.getText().toString().trim().isEmpty()) {
                        Toast.makeText(activity, "Sound is Empty", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                if (PostingType.READING.getValues() == itemPosting.getType()) {

                    if (edtContent.getText().toString().trim().isEmpty()) {
                        Toast.makeText(activity, "Content is Empty", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (edtPhoto.getText().toString().trim().isEmpty()) {
                        Toast.makeText(activity, "Photo is Empty", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                if (PostingType.COMMON_WEB.getValues() == itemPosting.getType()) {

                    if (edtPhoto.getText().toString().trim().isEmpty()) {
                        Toast.makeText(activity, "Photo is Empty", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (edtLink.getText().toString().trim().isEmpty()) {
                        Toast.makeText(activity, "Link is Empty", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                if (PostingType.VOCABULARY.getValues() == itemPosting.getType()) {

                    if (itemPosting.getListVocabulary() == null) {
                        Toast.makeText(activity, "List Vocabulary is Empty", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (itemPosting.getListVocabulary() != null) {
                        if (itemPosting.getListVocabulary().isEmpty()) {
                            Toast.makeText(activity, "List Vocabulary is Empty", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }
                if (PostingType.VIDEO.getValues() == itemPosting.getType()) {

                    if (edtPhoto.getText().toString().trim().isEmpty()) {
                        Toast.makeText(activity, "Photo is Empty", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (edtVideo.getText().toString().trim().isEmpty()) {
                        Toast.makeText(activity, "Video is Empty", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                itemPosting.setItemUser(itemUser);
                itemPosting.setTitle(edtTitle.getText().toString().trim());
                itemPosting.setImage(HttpUtils.convertLink(edtPhoto.getText().toString()));
                itemPosting.setVideo(HttpUtils.convertLink(edtVideo.getText().toString()));
                itemPosting.setSound(HttpUtils.convertLink(edtSound.getText().toString()));
                itemPosting.setContent(edtContent.getText().toString().trim());
                itemPosting.setLink(HttpUtils.convertLink(edtLink.getText().toString()));
                itemPosting.setExample(edtExample.getText().toString().trim());
                itemPosting.setNote(edtNote.getText().toString().trim());
                itemPosting.setHashTag(edtHashtag.getText().toString().trim());
                try {
                    itemPosting.setDuration(Integer.parseInt(edtDuration.getText().toString().trim()));
                } catch (Exception e) {

                }
                // Only reached when every check for the current type has passed.
                submit();
                break;

        }
    }

    /**
     * Assigned in initData. The listeners only use them after onCreate.
     */
    QuestionContributionAdapter questionContributionAdapter;
    VocabularyContributionAdapter vocabularyContributionAdapter;
    /**
     * Parsed once from an embedded JSON array while the activity is being constructed. The
     * TypeToken supplies the generic List of ItemCategory type that Gson needs to build typed
     * elements. The order of array elements becomes the spinner order.
     */
    public List<ItemCategory> listCategory = new Gson().fromJson("[{\"id\":\"1\",\"name\":\"Animal\",\"user_id\":\"1\",\"status\":\"1\",\"create_date\":\"1541576876000\",\"modify_date\":\"1541576876000\",\"delete_date\":\"1541576876000\"}, {\"id\":\"2\",\"name\":\"Travel\",\"user_id\":\"1\",\"status\":\"1\",\"create_date\":\"1541576876000\",\"modify_date\":\"1541576876000\",\"delete_date\":\"1541576876000\"}, {\"id\":\"3\",\"name\":\"People\",\"user_id\":\"1\",\"status\":\"1\",\"create_date\":\"1541576876000\",\"modify_date\":\"1541576876000\",\"delete_date\":\"1541576876000\"}, {\"id\":\"4\",\"name\":\"Appearance\",\"user_id\":\"1\",\"status\":\"1\",\"create_date\":\"1541576876000\",\"modify_date\":\"1541576876000\",\"delete_date\":\"1541576876000\"}, {\"id\":\"5\",\"name\":\"Health\",\"user_id\":\"1\",\"status\":\"1\",\"create_date\":\"1541576876000\",\"modify_date\":\"1541576876000\",\"delete_date\":\"1541576876000\"}, {\"id\":\"6\",\"name\":\"Home\",\"user_id\":\"1\",\"status\":\"1\",\"create_date\":\"1541576876000\",\"modify_date\":\"1541576876000\",\"delete_date\":\"1541576876000\"}, {\"id\":\"7\",\"name\":\"Services\",\"user_id\":\"1\",\"status\":\"1\",\"create_date\":\"1541576876000\",\"modify_date\":\"1541576876000\",\"delete_date\":\"1541576876000\"}, {\"id\":\"8\",\"name\":\"Shopping\",\"user_id\":\"1\",\"status\":\"1\",\"create_date\":\"1541576876000\",\"modify_date\":\"1541576876000\",\"delete_date\":\"1541576876000\"}, {\"id\":\"9\",\"name\":\"Food\",\"user_id\":\"1\",\"status\":\"1\",\"create_date\":\"1541576876000\",\"modify_date\":\"1541576876000\",\"delete_date\":\"1541576876000\"}, {\"id\":\"10\",\"name\":\"Eating out\",\"user_id\":\"1\",\"status\":\"1\",\"create_date\":\"1541576876000\",\"modify_date\":\"1541576876000\",\"delete_date\":\"1541576876000\"}, {\"id\":\"11\",\"name\":\"Study\",\"user_id\":\"1\",\"status\":\"1\",\"create_date\":\"1541576876000\",\"modify_date\":\"1541576876000\",\"delete_date\":\"1541576876000\"}, {\"id\":\"12\",\"name\":\"Work\",\"user_id\":\"1\",\"status\":\"1\",\"create_date\":\"1541576876000\",\"modify_date\":\"1541576876000\",\"delete_date\":\"1541576876000\"}, {\"id\":\"13\",\"name\":\"Transport\",\"user_id\":\"1\",\"status\":\"1\",\"create_date\":\"1541576876000\",\"modify_date\":\"1541576876000\",\"delete_date\":\"1541576876000\"}, {\"id\":\"14\",\"name\":\"Sport\",\"user_id\":\"1\",\"status\":\"1\",\"create_date\":\"1541576876000\",\"modify_date\":\"1541576876000\",\"delete_date\":\"1541576876000\"}, {\"id\":\"15\",\"name\":\"Leisure\",\"user_id\":\"1\",\"status\":\"1\",\"create_date\":\"1541576876000\",\"modify_date\":\"1541576876000\",\"delete_date\":\"1541576876000\"}, {\"id\":\"16\",\"name\":\"Environment\",\"user_id\":\"1\",\"status\":\"1\",\"create_date\":\"1541576876000\",\"modify_date\":\"1541576876000\",\"delete_date\":\"1541576876000\"}, {\"id\":\"17\",\"name\":\"Reference\",\"user_id\":\"1\",\"status\":\"1\",\"create_date\":\"1541576876000\",\"modify_date\":\"1541576876000\",\"delete_date\":\"1541576876000\"}, {\"id\":\"18\",\"name\":\"Family\",\"user_id\":\"1\",\"status\":\"1\",\"create_date\":\"1541576876000\",\"modify_date\":\"1541576876000\",\"delete_date\":\"1541576876000\"}]"
            , new TypeToken<List<ItemCategory>>() {
            }.getType());
    /**
     * Filled in initData. Spinner positions index into it.
     */
    List<ItemType> listType;

    /**
     * Sends the filled posting to the presenter. The result arrives later through onLoading,
     * onSuccess or onError.
     */
    void submit() {
        contributionPresent.insertPosting(itemPosting);
    }

    /**
     * Shows a confirmation titled with the posting's title. Its onClickOther callback finishes the
     * activity and returns to the previous screen.
     */
    @Override
    public void onSuccess() {
        DialogUtils.dialogComfirm(activity, true, itemPosting.getTitle(), "Insert success", "OK", "", new ICustomDialog() {
            @Override
            public void onClickOther() {
                finish();
            }
        });
    }

    /**
     * Shows the error's toString text as a short toast and leaves the form as it is, so the user
     * can submit again.
     */
    @Override
    public void onError(ItemError itemError) {
        Toast.makeText(activity, itemError.toString(), Toast.LENGTH_SHORT).show();
    }

    /**
     * The first true call creates the wait dialog through DialogUtils.dialogWait, and later true
     * calls show the same dialog again. A false call dismisses it, so it expects an earlier true
     * call to have created the dialog.
     */
    @Override
    public void onLoading(boolean loading) {
        if (loading) {
            if (alertDialog == null) {
                alertDialog = DialogUtils.dialogWait(activity, "");
            } else {
                alertDialog.show();
            }
        } else {
            alertDialog.dismiss();
        }
    }
}

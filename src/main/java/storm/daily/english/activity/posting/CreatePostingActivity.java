/*
 * Serves both creating and editing from one form. onCreate reads an optional ItemPosting extra
 * and, when present, fills the fields, spinner and photo from it. An image goes from the bottom
 * sheet to the system content picker, then through onActivityResult into uploadImage, which copies
 * it to a cache file, uploads it with ImageAPIUtils and hands the returned URL to showImage.
 * submit checks login and title, then fill copies the form into a new question or the edited
 * posting, which is sent to ContributionPresent or DailyLessonsPresent. Those presenters answer
 * through the contract callbacks here: onLoading, onSuccess, onEditPosting and onError; the list
 * and suggestion callbacks are left empty.
 */
package storm.daily.english.activity.posting;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.flipboard.bottomsheet.BottomSheetLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import storm.daily.english.R;
import storm.daily.english.activity.BaseActivity;
import storm.daily.english.activity.contribution.CategoryAdapter;
import storm.daily.english.activity.contribution.ContributionActivity;
import storm.daily.english.activity.contribution.ContributionContract;
import storm.daily.english.activity.contribution.ContributionPresent;
import storm.daily.english.activity.dailylesson.DailyLessonsContract;
import storm.daily.english.activity.dailylesson.DailyLessonsPresent;
import storm.daily.english.activity.login.LoginActivity;
import storm.daily.english.model.ItemImageServer;
import storm.daily.english.model.ItemPosting;
import storm.daily.english.model.ItemSetting;
import storm.daily.english.model.MessageEvent;
import storm.daily.english.model.MessageTypeEvent;
import storm.daily.english.model.PostingType;
import storm.daily.english.model.server.ItemCategory;
import storm.daily.english.model.server.ItemUser;
import storm.daily.english.network.ItemError;
import storm.daily.english.network.posting.upload.ImageAPIUtils;
import storm.daily.english.network.posting.upload.ProgressRequestBody;
import storm.daily.english.utils.DeviceUtils;
import storm.daily.english.utils.ErrorCode;
import storm.daily.english.utils.LogUtils;
import storm.daily.english.view.hashtag.views.HashTagEditText;

/**
 * Writes a question (no extras) or edits one ("ITEM_POSTING"): title and content with hashtag
 * colouring and live lengths, a category, and an optional image picked from the bottom sheet and
 * uploaded at once. An edit is broadcast as ITEM_POSTING so that every list copies it.
 */
public class CreatePostingActivity extends BaseActivity implements ContributionContract, DailyLessonsContract {
    /**
     * Request code that onActivityResult matches to tell the gallery pick apart from other
     * results.
     */
    static final int REQUEST_PICK_IMAGE = 1;

    @BindView(R.id.tvSubmit)
    TextView tvSubmit;
    @BindView(R.id.edtContent)
    HashTagEditText edtContent;
    @BindView(R.id.edtTitle)
    HashTagEditText edtTitle;
    @BindView(R.id.tvLengthContent)
    TextView tvLengthContent;
    @BindView(R.id.tvLengthTitle)
    TextView tvLengthTitle;
    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.tvTitleBar)
    TextView tvTitleBar;
    @BindView(R.id.spinnerCategory)
    Spinner spinnerCategory;
    @BindView(R.id.tvUploadImage)
    TextView tvUploadImage;
    @BindView(R.id.bottomsheet)
    BottomSheetLayout bottomSheetLayout;
    @BindView(R.id.fmPhoto)
    FrameLayout fmPhoto;
    @BindView(R.id.imgPhoto)
    ImageView imgPhoto;
    @BindView(R.id.imgClose)
    ImageView imgClose;

    /**
     * Null when writing a new question.
     */
    ItemPosting itemPosting;
    /**
     * URL of the attached image, or empty for none. showImage is its only writer, and fill copies
     * it into the posting on submit.
     */
    String image = "";
    /**
     * The categories live only in ContributionActivity's field initializer.
     */
    List<ItemCategory> listCategory = new ContributionActivity().listCategory;

    /**
     * Entry point for editing. A null posting opens the form in create mode, because onCreate then
     * reads a null extra.
     */
    public static void startActivity(Context context, ItemPosting itemPosting) {
        Intent intent = new Intent(context, CreatePostingActivity.class);
        intent.putExtra("ITEM_POSTING", itemPosting);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_posting);
        ButterKnife.bind(this);
        // Read before any view is filled, because both the create/edit branch below and submit
        // depend on it.
        itemPosting = (ItemPosting) getIntent().getSerializableExtra("ITEM_POSTING");

        // Spinner positions line up with listCategory indexes, and fill relies on this to map the
        // selection back to a category.
        spinnerCategory.setAdapter(new CategoryAdapter(this, listCategory));
        // The watchers are added before the text is set below, so the labels also show the initial
        // length. For example, a loaded title of 20 characters shows 20.
        edtTitle.addTextChangedListener(new LengthWatcher(tvLengthTitle));
        edtContent.addTextChangedListener(new LengthWatcher(tvLengthContent));
        if (itemPosting == null) {
            tvTitleBar.setText(R.string.ask_a_question);
            // Setting empty text still fires the watchers, so both labels start at 0.
            edtTitle.setText("");
            edtContent.setText("");
        } else {
            tvTitleBar.setText("Edit");
            edtTitle.setText(itemPosting.getTitle());
            edtContent.setText(itemPosting.getContent());
            // Matches the posting's category by id. The loop does not break, so with duplicate ids
            // the last match wins; with no match, the spinner keeps its default selection.
            for (int i = 0; i < listCategory.size(); i++) {
                if (itemPosting.getItemCategory() != null && listCategory.get(i).getId() == itemPosting.getItemCategory().getId()) {
                    spinnerCategory.setSelection(i);
                }
            }
            // Only a non-null image is shown; a null one leaves image at its empty default.
            if (itemPosting.getImage() != null) {
                showImage(itemPosting.getImage());
            }
        }

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tvUploadImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceUtils.hiddenKeyboard(CreatePostingActivity.this);
                showImageSheet();
            }
        });
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the image here means fill writes an empty image into the posting on the
                // next submit.
                showImage("");
            }
        });
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    void showImageSheet() {
        // Inflated with the sheet layout as parent but not attached, so its layout params suit the
        // sheet; showWithSheetView adds it.
        View sheet = LayoutInflater.from(this).inflate(R.layout.sheet_upload_image, bottomSheetLayout, false);
        sheet.findViewById(R.id.tvGallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetLayout.dismissSheet();
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                // Any image MIME type is accepted. uploadImage chooses the file suffix later from
                // the resolved type.
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_PICK_IMAGE);
            }
        });
        sheet.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetLayout.dismissSheet();
            }
        });
        bottomSheetLayout.showWithSheetView(sheet);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, other request codes and results without a content URI are ignored, so
        // uploadImage always receives a non-null Uri.
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            uploadImage(data.getData());
        }
    }

    /**
     * Copies the picked image into the cache folder, then uploads it; the returned URL becomes the
     * posting's image.
     */
    void uploadImage(Uri uri) {
        // The name is made unique with the current millisecond. The suffix is .png only for
        // image/png; any other or unknown type, such as image/webp or null, gets .jpg.
        File file = new File(getCacheDir(), "upload_" + System.currentTimeMillis()
                + ("image/png".equals(getContentResolver().getType(uri)) ? ".png" : ".jpg"));
        // Try-with-resources closes both streams even when the copy fails. Any exception leaves
        // the form unchanged and skips the upload.
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            // Copies in 4096-byte chunks and writes only the bytes each read returned. For
            // example, a 10000-byte image is written as 4096, 4096 and 1808 bytes.
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (Exception e) {
            LogUtils.e("CreatePosting", e.toString());
            Toast.makeText(this, "Can not read this image", Toast.LENGTH_SHORT).show();
            return;
        }
        // Loading starts only after the local copy succeeds, and both upload callbacks turn it
        // off.
        onLoading(true);
        // A final reference lets both callbacks delete the cache file once the upload ends,
        // whether it succeeds or fails.
        final File uploadFile = file;
        ImageAPIUtils.sendImage(file, new ProgressRequestBody.UploadCallbacks() {
        }, new ImageAPIUtils.ImageListener() {
            @Override
            public void onResponse(ItemImageServer itemImage) {
                onLoading(false);
                uploadFile.delete();
                // The server URL replaces any earlier image and makes the photo frame visible.
                showImage(itemImage.getUrl());
            }

            @Override
            public void onFailure(Throwable t) {
                onLoading(false);
                uploadFile.delete();
                // On failure, image and the shown photo stay as they were.
                Toast.makeText(CreatePostingActivity.this, "Upload failed", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * An empty url removes the image.
     */
    void showImage(String url) {
        image = url;
        if (url.isEmpty()) {
            fmPhoto.setVisibility(View.GONE);
        } else {
            fmPhoto.setVisibility(View.VISIBLE);
            Glide.with(this).load(url).placeholder(R.mipmap.ic_place_holder_square).into(imgPhoto);
        }
    }

    void submit() {
        DeviceUtils.hiddenKeyboard(this);
        // A null settings object and a null user both count as logged out; either one opens login
        // without saving anything.
        ItemUser itemUser = ItemSetting.getInstance(this) == null ? null : ItemSetting.getInstance(this).getItemUser();
        if (itemUser == null) {
            LoginActivity.startActivity(this);
        } else if (edtTitle.getText().toString().trim().isEmpty()) {
            edtTitle.setError(getString(R.string.error_field_required));
        } else if (itemPosting == null) {
            ItemPosting newPosting = new ItemPosting();
            // A new posting is always created as a question owned by the logged-in user.
            newPosting.setType(PostingType.QUESTION.getValues());
            newPosting.setItemUser(itemUser);
            fill(newPosting);
            // A successful insert is answered through onSuccess(), which closes this screen.
            new ContributionPresent(this).insertPosting(newPosting);
        } else {
            fill(itemPosting);
            // Edits go through the lessons presenter with position 0, which onEditPosting here
            // does not read.
            new DailyLessonsPresent(this).editPosting(0, itemPosting);
        }
    }

    void fill(ItemPosting posting) {
        // Both fields are trimmed, so the saved text can be shorter than the watcher's count. For
        // example, "  hi " shows 5 but saves "hi".
        posting.setTitle(edtTitle.getText().toString().trim());
        posting.setContent(edtContent.getText().toString().trim());
        posting.setImage(image);
        // Uses the spinner's selected index directly as an index into listCategory, the same list
        // the spinner's adapter was built from in onCreate.
        posting.setItemCategory(listCategory.get(spinnerCategory.getSelectedItemPosition()));
    }

    @Override
    public void onLoading(boolean isLoad) {
        showLoading(isLoad);
    }

    /**
     * The question was inserted.
     */
    @Override
    public void onSuccess() {
        Toast.makeText(this, "Posted", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onEditPosting(int position, ItemPosting itemPosting) {
        // The edited posting is posted on the default EventBus before finish, so subscribers
        // receive it as this screen closes.
        MessageEvent messageEvent = new MessageEvent();
        messageEvent.setType(MessageTypeEvent.ITEM_POSTING.getValues());
        messageEvent.setItemPosting(itemPosting);
        EventBus.getDefault().post(messageEvent);
        Toast.makeText(this, "Saved", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onError(ItemError itemError) {
        // A not-authenticated error opens login and closes the form; any other error only shows
        // its message.
        if (itemError.getCode() == ErrorCode.NOT_AUTHENTICATION.getValues()) {
            // editPosting reports a 401 twice; one login screen is enough.
            if (!isFinishing()) {
                LoginActivity.startActivity(this);
                finish();
            }
        } else {
            Toast.makeText(this, itemError.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSuccess(boolean isEmpty, List<ItemPosting> itemPostings) {
    }

    @Override
    public void onDeletePosting(int position, ItemPosting itemPosting) {
    }

    @Override
    public void onGetSuggestUserSuccess(List<ItemUser> data) {
    }

    @Override
    public void onGetSuggestLessonSuccess(List<ItemUser> data) {
    }

    /**
     * Shows the length of the text as it is typed.
     */
    static class LengthWatcher implements TextWatcher {
        TextView tvLength;

        LengthWatcher(TextView tvLength) {
            this.tvLength = tvLength;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Counts every character, including the leading and trailing spaces that fill later
            // trims.
            tvLength.setText(String.valueOf(s.length()));
        }
    }
}

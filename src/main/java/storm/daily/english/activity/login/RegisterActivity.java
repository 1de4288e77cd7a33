/*
 * Collects a full name, email, password and chosen avatar, checks them on the device and hands a
 * registration request to LoginPresent, which is built with this activity as its LoginContract.
 * The activity implements that contract's onLoading, onSuccess and onError to show a wait dialog,
 * errors and the result. onCreate must call ButterKnife.bind before touching any bound view. It
 * then wires the sign-up button, two HTML link texts routed through MutableLinkMovementMethod, and
 * a horizontal avatar list whose selection sets the profile file name. On success it resets stored
 * user data and the service token, then starts MainActivity over a cleared stack.
 */
package storm.daily.english.activity.login;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import storm.daily.english.R;
import storm.daily.english.activity.BaseActivity;
import storm.daily.english.activity.MainActivity;
import storm.daily.english.activity.webview.ActivityWebview;
import storm.daily.english.adapter.ProfileAdapter;
import storm.daily.english.model.ItemImage;
import storm.daily.english.model.ItemSetting;
import storm.daily.english.model.profile.LoginType;
import storm.daily.english.model.server.ItemUser;
import storm.daily.english.network.BaseService;
import storm.daily.english.network.ItemError;
import storm.daily.english.network.user.ItemUserRequest;
import storm.daily.english.utils.AES256Cipher;
import storm.daily.english.utils.DeviceInfo;
import storm.daily.english.utils.DeviceUtils;
import storm.daily.english.utils.DialogUtils;
import storm.daily.english.utils.ErrorCode;
import storm.daily.english.utils.MutableLinkMovementMethod;
import storm.daily.english.utils.Pref;
import storm.daily.english.utils.StringUtils;

public class RegisterActivity extends BaseActivity implements LoginContract {
    @BindView(R.id.edtEmail)
    EditText edtEmail;
    @BindView(R.id.edtPassword)
    EditText edtPassword;
    @BindView(R.id.tvRegister)
    TextView tvRegister;
    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.edtFullName)
    EditText edtFullName;
    @BindView(R.id.recyclerProfile)
    RecyclerView recyclerProfile;
    @BindView(R.id.tvTerm)
    TextView tvTermsofUse;
    @BindView(R.id.tvLogin)
    TextView tvLogin;

    /**
     * Created in onCreate with this activity passed in; every register request goes through it.
     */
    LoginPresent loginPresent;
    /**
     * Created lazily by the first onLoading(true) and reused by later calls.
     */
    AlertDialog alertDialog;
    /**
     * File name sent as the request's profile. It starts as the first avatar, so a user who taps
     * nothing still sends "profile_1.png".
     */
    String profile = "profile_1.png";
    /**
     * Shared by reference with ProfileAdapter, so check flags changed here show after
     * notifyDataSetChanged.
     */
    List<ItemImage> imageList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Posted on this thread's looper, so the keyboard is hidden 200 ms after onCreate rather
        // than at once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                DeviceUtils.hiddenKeyboard(RegisterActivity.this);
            }
        }, 200);
        // The @BindView fields stay null until this runs, so no bound view may be used above it.
        ButterKnife.bind(this);
        loginPresent = new LoginPresent(RegisterActivity.this);
        tvTitle.setText(R.string.signUp);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        tvRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DeviceUtils.hiddenKeyboard(RegisterActivity.this);
                // Checks run in this order and stop at the first failure, so each tap shows only
                // one error. Example: an empty name and a bad email show only the name error.
                if (!(DeviceInfo.isInternetAviable(RegisterActivity.this))) {
                    Toast.makeText(RegisterActivity.this, RegisterActivity.this.getResources().getString(R.string.nonetwork), Toast.LENGTH_SHORT).show();
                } else if (edtFullName.getText().toString().trim().isEmpty()) {
                    edtFullName.setError(getString(R.string.error_field_required));
                } else if (!StringUtils.checkEmailForm(edtEmail.getText().toString().trim())) {
                    edtEmail.setError(getString(R.string.error_invalid_email));
                } else if (edtPassword.getText().toString().trim().isEmpty()) {
                    edtPassword.setError(getString(R.string.error_field_required));
                } else {
                    ItemUserRequest itemUserRequest = new ItemUserRequest();
                    itemUserRequest.setLoginType(LoginType.EMAIL.getValues());
                    itemUserRequest.setEmail(edtEmail.getText().toString().trim());
                    itemUserRequest.setFullname(edtFullName.getText().toString().trim());
                    itemUserRequest.setProfile(profile);
                    itemUserRequest.setDeviceType(1);
                    // Falls back to an empty token when none has been saved under this key.
                    itemUserRequest.setDeviceToken(Pref.getString("PREF_DEVICE_TOKEN", ""));
                    // The password is trimmed before AES256Cipher.encodeMD5, so leading or
                    // trailing spaces never count.
                    itemUserRequest.setPassword(AES256Cipher.encodeMD5(edtPassword.getText().toString().trim()));
                    loginPresent.register(itemUserRequest);
                }
            }
        });
        // Both anchors carry the same href. The listener below forwards whichever URL was tapped.
        tvTermsofUse.setText(Html.fromHtml(getString(R.string.agree_signup)+" <font color =\"#FF9900\"><a href=\"https://app.example/legal.html\">"
                +getString(R.string.terms_or_use)+"</a></font>"+" & <font color =\"#FF9900\"><a href=\"https://app.example/legal.html\">"
                +getString(R.string.pravicy)+"</a></font>"));
        MutableLinkMovementMethod mutableLinkMovementMethod = MutableLinkMovementMethod.getInstance(this);
        tvTermsofUse.setMovementMethod(mutableLinkMovementMethod);
        // A tapped link opens ActivityWebview with the legal title and the clicked URL as extras.
        mutableLinkMovementMethod.setOnUrlClickListener(new MutableLinkMovementMethod.OnUrlClickListener() {
            @Override
            public void onUrlClick(TextView view, Uri url) {
                Intent intent = new Intent(RegisterActivity.this, ActivityWebview.class);
                intent.putExtra("TITLE", getString(R.string.setting_legal_title));
                intent.putExtra("URL", url.toString());
                startActivity(intent);
            }
        });

        // Builds avatars with ids 1 to 149. Each id matches the number in the file name that the
        // click handler later writes into profile.
        for (int i = 1; i < 150; i++) {
            ItemImage itemImage = new ItemImage();
            itemImage.setImageId(i);
            itemImage.setImage(storm.daily.english.utils.Constants.rewriteUrl("http://images.app.example//profile/profile_" + i + ".png"));
            imageList.add(itemImage);
        }
        final ProfileAdapter profileAdapter = new ProfileAdapter(this, imageList);
        recyclerProfile.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerProfile.setAdapter(profileAdapter);
        // Single selection: every flag is cleared, the tapped item is set and the whole list is
        // redrawn. Tapping id 7 makes profile "profile_7.png".
        profileAdapter.setOnItemClickListener(new ProfileAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, ItemImage imageId) {
                for (int i = 0; i < imageList.size(); i++) {
                    imageList.get(i).setCheck(false);
                }
                imageId.setCheck(true);
                profileAdapter.notifyDataSetChanged();
                profile = "profile_" + imageId.getImageId() + ".png";
            }

            // Share and menu clicks do nothing on this screen.
            @Override
            public void onShareClick(int position, ItemImage imageId) {

            }

            @Override
            public void onMenuClick(int position, ItemImage imageId) {

            }
        });
        // Closes this screen and returns to whatever started it.
        tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvLogin.setText(Html.fromHtml(getString(R.string.allready_have_an_account)+" <font color =\"#FF9900\"><a href=\"https://app.example/legal.html\">"
                +getString(R.string.signIn)+"</a></font>"));
        // The variable is reassigned, so the listener below belongs to tvLogin's movement method.
        // Its anchor's href is never opened: a tap calls performClick, which runs the finish
        // listener above.
        tvLogin.setMovementMethod(mutableLinkMovementMethod = MutableLinkMovementMethod.getInstance(this));
        mutableLinkMovementMethod.setOnUrlClickListener(new MutableLinkMovementMethod.OnUrlClickListener() {
            @Override
            public void onUrlClick(TextView view, Uri url) {

                tvLogin.performClick();
            }
        });

    }

    /**
     * setResult comes before finish so the caller receives RESULT_OK. NEW_TASK with CLEAR_TOP
     * brings up MainActivity on a stack cleared above any existing instance.
     */
    @Override
    public void onSuccess(ItemUser itemUser) {
        Toast.makeText(this, "Success", Toast.LENGTH_SHORT).show();
        ItemSetting.getInstance(this).resetUserData();
        BaseService.resetToken();
        setResult(RESULT_OK);
        finish();
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onError(ItemError itemError) {
        // A duplicate email gets the app's own string. Any other error shows the message from the
        // server. The empty OK action only gives the Snackbar a button, and tapping it dismisses
        // the bar.
        if (itemError.getCode() == ErrorCode.DUPLICATE_EMAIL.getValues()) {
            Snackbar.make(tvRegister, R.string.email_exists, Snackbar.LENGTH_SHORT)
                    .setAction(android.R.string.ok, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }).show();
        } else {
            Snackbar.make(tvRegister, itemError.getMessage(), Snackbar.LENGTH_SHORT)
                    .setAction(android.R.string.ok, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }).show();
        }

    }

    /**
     * The first true call creates the dialog through DialogUtils.dialogWait, and later true calls
     * re-show that same instance. False dismisses only a dialog that exists and is showing, so a
     * false before any true does nothing.
     */
    @Override
    public void onLoading(boolean loading) {
        if (loading) {
            if (alertDialog == null) {
                alertDialog = DialogUtils.dialogWait(this, "");
            } else {
                alertDialog.show();
            }
        } else {
            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
        }

    }
}

/*
 * Collects e-mail and password, checks them locally and passes a login request to LoginPresent,
 * which reports back through the LoginContract methods here. Success clears the stored per-user
 * settings and the network token before restarting the main screen; errors appear as a Snackbar,
 * and the presenter's loading flag drives the wait dialog of BaseActivity.
 */
package storm.daily.english.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import storm.daily.english.R;
import storm.daily.english.activity.BaseActivity;
import storm.daily.english.activity.MainActivity;
import storm.daily.english.model.ItemSetting;
import storm.daily.english.model.profile.LoginType;
import storm.daily.english.model.server.ItemUser;
import storm.daily.english.network.BaseService;
import storm.daily.english.network.ItemError;
import storm.daily.english.network.user.ItemUserRequest;
import storm.daily.english.utils.AES256Cipher;
import storm.daily.english.utils.DeviceInfo;
import storm.daily.english.utils.DeviceUtils;
import storm.daily.english.utils.Pref;
import storm.daily.english.utils.StringUtils;

/**
 * E-mail sign-in, opened by every login-only action and on HTTP 401. On success the user is cached
 * by LoginPresent and the main screen restarts, as after a sign-up.
 */
public class LoginActivity extends BaseActivity implements LoginContract {
    EditText edtEmail;
    EditText edtPassword;
    TextView tvLogin;
    LoginPresent loginPresent;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        edtEmail = (EditText) findViewById(R.id.edtEmail);
        edtPassword = (EditText) findViewById(R.id.edtPassword);
        tvLogin = (TextView) findViewById(R.id.tvLogin);
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.signIn);
        // The presenter keeps this activity as its contract, so callbacks land on this screen.
        loginPresent = new LoginPresent(this);
        ((ImageView) findViewById(R.id.imgBack)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyboard is hidden first so it does not cover the toast, field error or wait
                // dialog that follows.
                DeviceUtils.hiddenKeyboard(LoginActivity.this);
                // Checks run in order and stop at the first failure: network, e-mail format, then
                // an empty password; only when all pass is a request sent.
                if (!DeviceInfo.isInternetAviable(LoginActivity.this)) {
                    Toast.makeText(LoginActivity.this, getString(R.string.nonetwork), Toast.LENGTH_SHORT).show();
                } else if (!StringUtils.checkEmailForm(edtEmail.getText().toString().trim())) {
                    edtEmail.setError(getString(R.string.error_invalid_email));
                } else if (edtPassword.getText().toString().trim().isEmpty()) {
                    edtPassword.setError(getString(R.string.error_field_required));
                } else {
                    ItemUserRequest itemUserRequest = new ItemUserRequest();
                    itemUserRequest.setLoginType(LoginType.EMAIL.getValues());
                    itemUserRequest.setEmail(edtEmail.getText().toString().trim());
                    itemUserRequest.setDeviceType(1);
                    // An empty token is sent when none has been stored under PREF_DEVICE_TOKEN.
                    itemUserRequest.setDeviceToken(Pref.getString("PREF_DEVICE_TOKEN", ""));
                    // The trimmed password is sent only as the result of encodeMD5, never as
                    // typed; the register screen has to hash it the same way for the two to match.
                    itemUserRequest.setPassword(AES256Cipher.encodeMD5(edtPassword.getText().toString().trim()));
                    loginPresent.login(itemUserRequest);
                }
            }
        });
        findViewById(R.id.tvRegister).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
            }
        });
    }

    @Override
    public void onSuccess(ItemUser itemUser) {
        // Settings kept from a previous user are reset so the new account starts from its own
        // data.
        if (ItemSetting.getInstance(this) != null) {
            ItemSetting.getInstance(this).resetUserData();
        }
        // The service's token is reset so later calls pick up the one of the user just cached.
        BaseService.resetToken();
        // This screen closes before the main screen starts, so back does not return to the login
        // form.
        finish();
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP removes screens above an existing main screen, and NEW_TASK lets the start run
        // from this context; together the app restarts on a fresh main screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onError(ItemError itemError) {
        // The message comes from ItemError, mapped from the server or failure code by the
        // presenter.
        Snackbar.make(tvLogin, itemError.getMessage(), Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void onLoading(boolean loading) {
        // The presenter turns loading on before each call and off in every callback, so the dialog
        // never stays up.
        showLoading(loading);
    }
}

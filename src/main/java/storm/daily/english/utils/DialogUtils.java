/*
 * Builds the app's custom alert dialogs. Each factory creates an AlertDialog, shows it, makes its
 * window background transparent, swaps in a layout and then wires the layout's buttons. Clicks go
 * back to the caller through an ICustomDialog: onClickOther receives the positive action and
 * onClickCancel the negative one, and most handlers dismiss the dialog before calling back. Each
 * method except dialogReport returns the dialog already showing, so the caller can dismiss it or
 * attach listeners. The report dialog checks for a signed-in user before building anything, and
 * the rating dialog keeps its two-step state in its button text and writes counters to Pref.
 */
package storm.daily.english.utils;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.support.v7.widget.AppCompatRatingBar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import storm.daily.english.R;
import storm.daily.english.activity.login.LoginActivity;
import storm.daily.english.model.ItemSetting;

/**
 * Stateless helper with only static factories; they create and show views, so they must be called
 * on the UI thread.
 */
public class DialogUtils {

    /**
     * Shows a title and an HTML-formatted message with two buttons whose labels come from the
     * caller. Either button closes the dialog before its callback runs, so the callback always
     * sees the dialog already dismissed.
     */
    public static AlertDialog dialogComfirm(Context activity, boolean isCancelAble, String title, String messager, String ok, String cancel, ICustomDialog iCustomDialog) {

        final AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
        alertDialog.setCancelable(isCancelAble);
        // show() has to come before window.setContentView. AlertDialog installs its own content
        // when it is first shown, so a layout set earlier would be overwritten.
        alertDialog.show();
        final Window window = alertDialog.getWindow();
        // The transparent background removes the default dialog frame, so only the inflated
        // layout's own drawing is visible.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        window.setContentView(R.layout.dialog_comfirm);
        Button btnOK = (Button) window.findViewById(R.id.btnOK);
        Button btnCancle = (Button) window.findViewById(R.id.btnCancel);
        btnOK.setText(ok);
        btnCancle.setText(cancel);
        TextView tvQuestion = (TextView) window.findViewById(R.id.tvQuestion);
        // The message goes through TextUtils.setTextHtml, so markup in messager is rendered, while
        // the title is set as plain text.
        TextUtils.setTextHtml(tvQuestion, messager);
        TextView tvTitle = (TextView) window.findViewById(R.id.txtdown);
        tvTitle.setText(title);

        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                iCustomDialog.onClickOther();
            }
        });
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                iCustomDialog.onClickCancel();
            }
        });
        return alertDialog;
    }

    /**
     * Uses the same layout, labels and callbacks as the overload above, but neither button
     * dismisses the dialog. The caller closes it through the returned reference, for example
     * inside onClickOther once its own check passes.
     */
    public static AlertDialog dialogComfirm(final boolean autoDismiss, Context activity, boolean isCancelAble, String title, String messager, String ok, String cancel, final ICustomDialog iCustomDialog) {
        final AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
        alertDialog.setCancelable(isCancelAble);
        alertDialog.show();
        final Window window = alertDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        window.setContentView(R.layout.dialog_comfirm);
        Button btnOK = (Button) window.findViewById(R.id.btnOK);
        Button btnCancle = (Button) window.findViewById(R.id.btnCancel);

        btnOK.setText(ok);
        btnCancle.setText(cancel);
        TextView tvQuestion = (TextView) window.findViewById(R.id.tvQuestion);
        TextUtils.setTextHtml(tvQuestion, messager);
        TextView tvTitle = (TextView) window.findViewById(R.id.txtdown);
        tvTitle.setText(title);

        // The dialog stays open; the caller decides when to dismiss it.
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iCustomDialog.onClickOther();
            }
        });
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iCustomDialog.onClickCancel();

            }
        });
        return alertDialog;
    }

    /**
     * Builds the same confirm layout and wiring as the first dialogComfirm overload. Each button
     * dismisses the dialog, then OK calls onClickOther and cancel calls onClickCancel.
     */
    public static AlertDialog dialogTranslate(Context activity, boolean isCancelAble, String title, String messager, String ok, String cancel, ICustomDialog iCustomDialog) {
        final AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
        alertDialog.setCancelable(isCancelAble);
        alertDialog.show();
        final Window window = alertDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        window.setContentView(R.layout.dialog_comfirm);
        Button btnOK = (Button) window.findViewById(R.id.btnOK);
        Button btnCancle = (Button) window.findViewById(R.id.btnCancel);
        btnOK.setText(ok);
        btnCancle.setText(cancel);
        TextView tvQuestion = (TextView) window.findViewById(R.id.tvQuestion);
        TextUtils.setTextHtml(tvQuestion, messager);
        TextView tvTitle = (TextView) window.findViewById(R.id.txtdown);
        tvTitle.setText(title);

        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                iCustomDialog.onClickOther();
            }
        });
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                iCustomDialog.onClickCancel();
            }
        });
        return alertDialog;
    }

    /**
     * Shows a promotion card with a remote image, an HTML subtitle and a learn-more action.
     * isCancelAble controls both back and outside-tap cancelling and whether the cancel text is
     * shown, so a non-cancelable promotion can only be left through learn more.
     */
    public static AlertDialog dialogPromotion(Context activity, boolean isCancelAble, String title, String messager, String image, ICustomDialog iCustomDialog) {
        final AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
        alertDialog.setCancelable(isCancelAble);
        alertDialog.show();
        final Window window = alertDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        window.setContentView(R.layout.dialog_promotion);
        TextView tvLearnMore = (TextView) window.findViewById(R.id.tvLearnMore);
        TextView tvCancel = (TextView) window.findViewById(R.id.tvCancel);
        tvCancel.setVisibility(isCancelAble ? View.VISIBLE : View.GONE);

        TextView tvSubTitle = (TextView) window.findViewById(R.id.tvSubTitle);
        TextUtils.setTextHtml(tvSubTitle, messager);
        TextView tvTitle = (TextView) window.findViewById(R.id.tvTitle);
        tvTitle.setText(title);
        ImageView imgPhoto = (ImageView) window.findViewById(R.id.imgPhoto);
        // Shows the square placeholder while the image string loads, and DiskCacheStrategy.ALL
        // keeps both the source and the resized version on disk, so a repeated promotion can reuse
        // them.
        Glide.with(activity)
                .load(image)
                .dontAnimate()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.ic_place_holder_square)
                .into(imgPhoto);
        tvLearnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                iCustomDialog.onClickOther();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                iCustomDialog.onClickCancel();
            }
        });
        return alertDialog;
    }

    /**
     * Shows the dmr_dialog layout as is. The caller keeps the returned dialog and dismisses it
     * when the work ends, and because it is cancelable the user can also back out of it.
     */
    public static AlertDialog dialogWait(Context context, String waitMessager) {
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.show();
        alertDialog.setCancelable(true);
        final Window window = alertDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setContentView(R.layout.dmr_dialog);
        return alertDialog;
    }

    /**
     * Shows a bottom-anchored report dialog about the user userId. Without an ItemSetting instance
     * or a signed-in user it opens LoginActivity and returns null, so callers must handle a null
     * result.
     */
    public static AlertDialog dialogReport(final Context activity, final String userId, final ICustomDialog iCustomDialog) {
        // isNullUser is true only when both the settings and its user are present, so the guard
        // below fires when either one is missing.
        boolean isNullUser = ItemSetting.getInstance(activity) == null || ItemSetting.getInstance(activity).getItemUser() == null ? false : true;
        if (!isNullUser) {
            LoginActivity.startActivity(activity);
            return null;
        }
        // Uses the DialogSlideAnim theme. After the layout is set, the window is stretched to full
        // width and pinned to the bottom of the screen.
        final AlertDialog alertDialog = new AlertDialog.Builder(activity, R.style.DialogSlideAnim).create();
        alertDialog.show();
        final Window window = alertDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        window.setContentView(R.layout.dialog_report);
        // The changed params are pushed back with setAttributes, because editing the returned
        // object alone does not update a window that is already attached.
        WindowManager.LayoutParams localLayoutParams = window.getAttributes();
        localLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        localLayoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(localLayoutParams);
        TextView tvLearnMore = (TextView) window.findViewById(R.id.tvLearnMore);
        TextView tvCancel = (TextView) window.findViewById(R.id.tvCancel);
        final RadioGroup radioGroup = (RadioGroup) window.findViewById(R.id.radioGroupReport);
        final AlertDialog dialogCopy = alertDialog;

        // Submit dismisses the dialog and calls back before it reads the selection, then acts on
        // the checked radio button. With nothing checked, getCheckedRadioButtonId returns -1, no
        // case matches, and only the thank-you toast appears.
        tvLearnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogCopy.dismiss();
                iCustomDialog.onClickOther();
                switch (radioGroup.getCheckedRadioButtonId()) {
                    case R.id.radio1:
                        // Options 1 to 3 only log a tracker event naming the option, the reporting
                        // user's id read again from ItemSetting at click time, and the target
                        // userId.
                        TrackerUtils.sendEvent("REPORT", "REPORT = radio1  == UserReport = " + ItemSetting.getInstance(activity).getItemUser().getId() + "  == UserTarget = " + userId);
                        break;
                    case R.id.radio2:
                        TrackerUtils.sendEvent("REPORT", "REPORT = radio2  == UserReport = " + ItemSetting.getInstance(activity).getItemUser().getId() + "  == UserTarget = " + userId);
                        break;
                    case R.id.radio3:
                        TrackerUtils.sendEvent("REPORT", "REPORT = radio3  == UserReport = " + ItemSetting.getInstance(activity).getItemUser().getId() + "  == UserTarget = " + userId);
                        break;
                    case R.id.radio4:
                        // Option 4 opens an email chooser. The subject carries the app name and
                        // DeviceInfo.getNameVersion, the body carries the target userId, and the
                        // message/rfc822 type asks for apps that handle email.
                        Intent email = new Intent(Intent.ACTION_SEND);
                        email.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
                        email.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name) + ": " + DeviceInfo.getNameVersion(activity));
                        email.putExtra(Intent.EXTRA_TEXT, "\n\nKeep this paragraph \n" + userId);
                        email.setType("message/rfc822");
                        activity.startActivity(Intent.createChooser(email, activity.getString(R.string.chooser_email)));
                        break;
                }
                // The toast appears on every submit, whichever option was chosen, or none.
                Toast.makeText(activity, "Thanks for your report", Toast.LENGTH_SHORT).show();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogCopy.dismiss();
                iCustomDialog.onClickCancel();
            }
        });
        return alertDialog;
    }

    /**
     * Shows a two-step rating prompt; the current step is read from the OK button's text, not from
     * a field. At first only the question and the stars show, and a rating made by the user
     * reveals submit and cancel. Submitting 5 stars opens the store listing and closes the dialog;
     * a lower rating turns the dialog into a feedback form.
     */
    public static AlertDialog dialogRateMe(final Context activity) {
        final AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
        alertDialog.setCancelable(true);
        alertDialog.show();
        final Window window = alertDialog.getWindow();
        // Clearing these two flags lets the feedback EditText take focus and receive the soft
        // keyboard inside the dialog, and SOFT_INPUT_STATE_VISIBLE asks for the keyboard to be
        // shown.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        window.setContentView(R.layout.dialog_rate_app);
        final Button btnOK = (Button) window.findViewById(R.id.btnOK);
        final Button btnCancel = (Button) window.findViewById(R.id.btnCancel);
        final AppCompatRatingBar ratingBar = (AppCompatRatingBar) window.findViewById(R.id.ratingBar);

        final EditText edtFeedback = (EditText) window.findViewById(R.id.edtFeedback);

        final TextView tvQuestion = (TextView) window.findViewById(R.id.tvQuestion);
        tvQuestion.setText(activity.getString(R.string.enjoying));
        // Starts with the feedback box hidden and both buttons hidden until a rating is made.
        edtFeedback.setVisibility(View.GONE);
        btnOK.setText(activity.getString(R.string._str_submit));
        btnCancel.setText(activity.getString(R.string.cancel));
        btnOK.setVisibility(View.GONE);
        btnCancel.setVisibility(View.GONE);

        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {

                // Only ratings set by touch reveal the buttons; programmatic changes (fromUser
                // false) leave them hidden. Once shown, the buttons are never hidden again.
                if (fromUser) {
                    btnOK.setVisibility(View.VISIBLE);
                    btnCancel.setVisibility(View.VISIBLE);
                }


            }
        });
        // Tints the star layers of the progress drawable with the rating_bar colour. Any exception
        // from the cast or from a layer index is swallowed, so the dialog still shows with
        // whatever tint was already applied.
        try {
            LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
            stars.getDrawable(1).setColorFilter(activity.getResources().getColor(R.color.rating_bar), PorterDuff.Mode.SRC_ATOP);
            stars.getDrawable(2).setColorFilter(activity.getResources().getColor(R.color.rating_bar), PorterDuff.Mode.SRC_ATOP);
            stars.getDrawable(3).setColorFilter(activity.getResources().getColor(R.color.rating_bar), PorterDuff.Mode.SRC_ATOP);
        } catch (Exception ex) {

        }
        edtFeedback.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // Once the feedback is longer than 5 characters, the cancel button reads discard.
                // For example, typing "great!" (6 characters) switches it, and deleting text does
                // not switch it back.
                if (edtFeedback.getText().toString().length() > 5) {
                    btnCancel.setText(activity.getString(R.string.discard));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This flag is set on every OK press, in either step.
                Pref.putBoolean("PREF_RATE_ME", true);
                // First step: the button still shows the submit label.
                if (btnOK.getText().toString().equalsIgnoreCase(activity.getString(R.string._str_submit))) {


                    if (ratingBar.getRating() == 5) {
                        TrackerUtils.sendEvent("RATING_" + ratingBar.getRating(), "RATING_" + ratingBar.getRating() + "feedback", "RATING_" + ratingBar.getRating() + " == " + edtFeedback.getText().toString());
                        try {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getApplicationContext().getPackageName())));
                        } catch (ActivityNotFoundException anfe) {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getApplicationContext().getPackageName())));
                        }
                        alertDialog.dismiss();

                    } else {
                        edtFeedback.setVisibility(View.VISIBLE);
                        tvQuestion.setText(activity.getString(R.string.experience_with_app));
                    }
                    // This runs in both branches, so any later OK press takes the second step,
                    // even after the 5-star path has dismissed the dialog.
                    btnOK.setText(activity.getString(R.string.send));
                } else {
                    // Second step: the feedback is logged only if the box is visible, and the
                    // store opens when the current rating is 5. For example, rate 3, submit, then
                    // change to 5 stars and press send: the feedback is logged and the store
                    // opens.
                    if (edtFeedback.getVisibility() == View.VISIBLE)
                        TrackerUtils.sendEvent("RATING_" + ratingBar.getRating(), edtFeedback.getText().toString(), "RATING_" + ratingBar.getRating() + " == " + edtFeedback.getText().toString());
                    alertDialog.dismiss();
                    if (ratingBar.getRating() == 5) {
                        try {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getApplicationContext().getPackageName())));
                        } catch (ActivityNotFoundException anfe) {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getApplicationContext().getPackageName())));
                        }
                    }


                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel or discard only closes the dialog; the dismiss listener still counts it.
                alertDialog.dismiss();

            }
        });

        // Every dismissal adds one to PREF_COUNTRATE_ME, whether it comes from back press, an
        // outside tap, cancel or either OK path. Because the default is 1, the first dismissal
        // stores 2.
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Pref.putInt("PREF_COUNTRATE_ME", Pref.getInt("PREF_COUNTRATE_ME", 1) + 1);
            }
        });
        return alertDialog;
    }

    /**
     * Shows the rewarded-video prompt with the layout's own text. OK dismisses and then calls
     * onClickOther, while cancel calls onClickCancel before dismiss is called.
     */
    public static AlertDialog dialogReward(final Context activity, final ICustomDialog iCustomDialog) {
        final AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
        alertDialog.setCancelable(true);
        alertDialog.show();
        final Window window = alertDialog.getWindow();
        // Uses the same focus and keyboard setup as the rating dialog.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        window.setContentView(R.layout.dialog_rewarded_video);
        final Button btnOK = (Button) window.findViewById(R.id.btnOK);
        final Button btnCancel = (Button) window.findViewById(R.id.btnCancel);
        final TextView tvQuestion = (TextView) window.findViewById(R.id.tvQuestion);
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                iCustomDialog.onClickOther();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iCustomDialog.onClickCancel();
                alertDialog.dismiss();

            }
        });

        return alertDialog;
    }


}

/*
 * Builds a custom confirmation dialog with a title, an HTML message, two buttons and progress
 * views, and lets callers switch it into a loading state. dialogComfirm must run first, since it
 * creates the dialog and fills every view field; setLoading then toggles the action row on those
 * same fields.
 */
package storm.daily.english.activity.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import storm.daily.english.R;
import storm.daily.english.utils.ICustomDialog;
import storm.daily.english.utils.TextUtils;

public class FetchDialog {

	/**
	 * Every view field is public and null until dialogComfirm runs, so callers can update progress
	 * and text directly afterwards.
	 */
	public AlertDialog alertDialog;
	public ProgressBar progressBar;
	public TextView tvProgressImage;
	public ProgressBar progressBarImage;
	public Button btnRetry;
	public Button btnOK;
	public TextView tvQuestion;
	public TextView tvTitle;
	public LinearLayout lnlAction;

	/**
	 * The lnlAction check keeps this from failing when it is called before dialogComfirm; once
	 * lnlAction is set, tvTitle is set too.
	 */
	public void setLoading(boolean isLoading) {
		if (isLoading) {
			if (lnlAction != null) {
				lnlAction.setVisibility(View.GONE);
				tvTitle.setText(R.string.downloading);
			}

		} else {
			if (lnlAction != null) {
				lnlAction.setVisibility(View.VISIBLE);
			}
		}
	}

	public AlertDialog dialogComfirm(Context activity, boolean isCancelAble, String title, String messager,
			final ICustomDialog iCustomDialog) {
		alertDialog = new AlertDialog.Builder(activity).create();
		alertDialog.setCancelable(isCancelAble);
		// show() comes before setContentView because AlertDialog builds its default content when
		// shown; setting the layout afterwards replaces that content.
		alertDialog.show();
		Window window = alertDialog.getWindow();
		window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		window.setContentView(R.layout.dialog_fetch);

		btnOK = (Button) window.findViewById(R.id.btnOK);
		// The cancel-id button is stored as btnRetry and reports onClickCancel, while btnOK
		// reports onClickOther.
		btnRetry = (Button) window.findViewById(R.id.btnCancel);
		tvQuestion = (TextView) window.findViewById(R.id.tvQuestion);
		TextUtils.setTextHtml(tvQuestion, messager);
		tvTitle = (TextView) window.findViewById(R.id.txtdown);

		tvTitle.setText(title);
		lnlAction = (LinearLayout) window.findViewById(R.id.lnlAction);

		progressBar = (ProgressBar) window.findViewById(R.id.progressBar);
		tvProgressImage = (TextView) window.findViewById(R.id.tvProgressImage);
		progressBarImage = (ProgressBar) window.findViewById(R.id.progressBarPhoto);

		btnOK.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				iCustomDialog.onClickOther();
			}
		});

		btnRetry.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				iCustomDialog.onClickCancel();
			}
		});

		return alertDialog;

	}

}

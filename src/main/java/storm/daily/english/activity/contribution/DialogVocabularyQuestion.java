/*
 * Shows a modal form for entering or editing one vocabulary item with five text fields: name,
 * pronunciation, audio, note and image. Each field has a clear control that empties it and a paste
 * control that adds clipboard text to it. When an existing item is passed in, its values fill the
 * fields first. On submit, every field must be non-blank. The trimmed values then pass through
 * HttpUtils.convertLink into a new ItemVocabulary, the dialog closes, and the listener's
 * onAddVocabulary receives that item together with the position argument, unchanged.
 */
package storm.daily.english.activity.contribution;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import storm.daily.english.R;
import storm.daily.english.model.server.ItemVocabulary;
import storm.daily.english.utils.ClipboardUtils;
import storm.daily.english.utils.HttpUtils;

public class DialogVocabularyQuestion {

    /**
     * position is not read here; it is only handed back to the listener. itemVocabulary may be
     * null, in which case the form starts with empty fields.
     */
    public static void dialogAddFavorite(final ItemVocabulary itemVocabulary, final int position, final Activity activity, final String name, final OnQuestionListener listener) {
        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
        // The dialog is not cancelable, so back presses and taps outside do not close it; only
        // Cancel or a submit that passes every check dismisses it.
        dialog.setCancelable(false);
        dialog.show();
        // This runs after show() so the window already exists. Clearing these two flags lets the
        // EditTexts in the layout set below take focus and use the soft keyboard, and the next
        // line asks for the keyboard to open.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        Window window = dialog.getWindow();
        // The transparent window background keeps the default dialog background from showing
        // around the custom layout.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // This replaces the dialog's content with the custom layout, and every findViewById below
        // depends on these ids existing in it.
        window.setContentView(R.layout.dialog_add_vocabulary);
        final TextView tvPosting = (TextView) window.findViewById(R.id.tvPosting);
        Button btnCancel = (Button) window.findViewById(R.id.btnCancel);
        Button btnSubmit = (Button) window.findViewById(R.id.btnSubmit);
        // tvPosting shows the name argument as given.
        tvPosting.setText(name);

        final TextView tvClearName = (TextView) window.findViewById(R.id.tvClearName);
        final TextView tvPasteName = (TextView) window.findViewById(R.id.tvPasteName);
        final EditText edtName = (EditText) window.findViewById(R.id.edtName);
        tvClearName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edtName.setText("");
            }
        });
        // Paste adds to what is already typed rather than replacing it. With "cat" in the field
        // and "s" on the clipboard, the result is "cats", so the user must clear first to replace
        // the whole value. The same clear and paste pair is repeated for each of the five fields
        // below.
        tvPasteName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edtName.append("" + ClipboardUtils.getText(activity));
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        final TextView tvClearPronunciation = (TextView) window.findViewById(R.id.tvClearPronunciation);
        final TextView tvPastePronunciation = (TextView) window.findViewById(R.id.tvPastePronunciation);
        final EditText edtPronunciation = (EditText) window.findViewById(R.id.edtPronunciation);
        tvClearPronunciation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edtPronunciation.setText("");
            }
        });
        tvPastePronunciation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edtPronunciation.append("" + ClipboardUtils.getText(activity));
            }
        });

        final TextView tvClearAudio = (TextView) window.findViewById(R.id.tvClearAudio);
        final TextView tvPasteAudio = (TextView) window.findViewById(R.id.tvPasteAudio);
        final EditText edtAudio = (EditText) window.findViewById(R.id.edtAudio);
        tvClearAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edtAudio.setText("");
            }
        });
        tvPasteAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edtAudio.append("" + ClipboardUtils.getText(activity));
            }
        });

        final TextView tvClearNote = (TextView) window.findViewById(R.id.tvClearNote);
        final TextView tvPasteNote = (TextView) window.findViewById(R.id.tvPasteNote);
        final EditText edtNote = (EditText) window.findViewById(R.id.edtNote);
        tvClearNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edtNote.setText("");
            }
        });
        tvPasteNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edtNote.append("" + ClipboardUtils.getText(activity));
            }
        });

        final TextView tvClearImage = (TextView) window.findViewById(R.id.tvClearImage);
        final TextView tvPasteImage = (TextView) window.findViewById(R.id.tvPasteImage);
        final EditText edtImage = (EditText) window.findViewById(R.id.edtImage);
        tvClearImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edtImage.setText("");
            }
        });
        tvPasteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edtImage.append("" + ClipboardUtils.getText(activity));
            }
        });

        // Fields are filled only when an existing item was passed; with null they stay empty. This
        // runs after the listeners are attached but before any submit can happen.
        if (itemVocabulary != null) {
            edtName.setText(itemVocabulary.getName());
            edtPronunciation.setText(itemVocabulary.getPronunciation());
            edtAudio.setText(itemVocabulary.getSound());
            edtNote.setText(itemVocabulary.getNote());
            edtImage.setText(itemVocabulary.getImage());
        }

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every field is required. Checks run in field order and stop at the first empty
                // one, showing a single toast. They test the trimmed text, so a field holding
                // only spaces counts as empty.
                if (edtName.getText().toString().trim().isEmpty()) {
                    Toast.makeText(activity, "edtName is empty", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (edtPronunciation.getText().toString().trim().isEmpty()) {
                    Toast.makeText(activity, "edtPronunciation is empty", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (edtAudio.getText().toString().trim().isEmpty()) {
                    Toast.makeText(activity, "edtAudio is empty", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (edtNote.getText().toString().trim().isEmpty()) {
                    Toast.makeText(activity, "edtNote is empty", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (edtImage.getText().toString().trim().isEmpty()) {
                    Toast.makeText(activity, "edtImage is empty", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A new object is built rather than writing into the itemVocabulary argument, so
                // the item passed in stays unchanged and the caller receives only this new one.
                ItemVocabulary itemVocabulary = new ItemVocabulary();
                // Each value is trimmed before HttpUtils.convertLink, so leading and trailing
                // spaces never reach the stored item.
                itemVocabulary.setName(HttpUtils.convertLink(edtName.getText().toString().trim()));
                itemVocabulary.setPronunciation(HttpUtils.convertLink(edtPronunciation.getText().toString().trim()));
                itemVocabulary.setSound(HttpUtils.convertLink(edtAudio.getText().toString().trim()));
                itemVocabulary.setNote(HttpUtils.convertLink(edtNote.getText().toString().trim()));
                itemVocabulary.setImage(HttpUtils.convertLink(edtImage.getText().toString().trim()));
                // The dialog closes before the callback runs; nothing after this point reads the
                // views again.
                dialog.dismiss();
                listener.onAddVocabulary(itemVocabulary, position);
            }
        });
    }

    /**
     * This callback is the only way a result leaves the dialog, and it fires only after a submit
     * passes every check; Cancel never calls it.
     */
    public interface OnQuestionListener {
        void onAddVocabulary(ItemVocabulary itemVocabulary, int position);
    }
}

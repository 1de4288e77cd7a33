/*
 * Shows a modal dialog for writing a multiple-choice question: a question field with clear and
 * paste labels, a list of answer rows, and add, cancel and submit buttons. When given an existing
 * question, it preloads copies of that question's answers and its text; otherwise it starts with
 * four empty answers. Answer rows edit the local list through AnswerContributionAdapter, and this
 * method's listener keeps at most one answer marked correct. Submit checks for a non-empty
 * question, at least two non-empty answers and a correct one among them, then dismisses and hands
 * a newly built question to the caller's listener.
 */
package storm.daily.english.activity.contribution;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import storm.daily.english.R;
import storm.daily.english.model.server.ItemAnswerServer;
import storm.daily.english.model.server.ItemQuestionServer;
import storm.daily.english.utils.ClipboardUtils;

public class DialogAddQuestion {

    /**
     * Receives the newly built question together with the position given when the dialog was
     * opened.
     */
    public interface OnQuestionListener {
        void onAddQuestion(ItemQuestionServer itemQuestionServer, int position);
    }
    /**
     * itemQuestionServer is null for a new question; name is shown as the dialog's heading text;
     * position is only passed back to the listener.
     */
    public static void
    dialogAddFavorite(ItemQuestionServer itemQuestionServer, final int position, final Activity activity, String name, final OnQuestionListener listener) {
        // Owned by the dialog and shared with the adapter, so row edits, additions and removals
        // all land in this list.
        final  List<ItemAnswerServer> listAnswer = new ArrayList<>();
        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
        // Not cancelable, so the back key and outside touches do not close it; only Cancel or a
        // valid Submit do.
        dialog.setCancelable(false);
        dialog.show();
        // Clearing these flags lets the dialog's EditTexts take focus and receive the soft
        // keyboard, which the next line asks to show.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The views exist only after this call, so every findViewById below must come after it.
        window.setContentView(R.layout.dialog_add_question);
        TextView tvPosting = (TextView) window.findViewById(R.id.tvPosting);
        Button btnCancel = (Button) window.findViewById(R.id.btnCancel);
        Button btnSubmit = (Button) window.findViewById(R.id.btnSubmit);
        Button btnAddAnswer = (Button) window.findViewById(R.id.btnAddAnswer);
        tvPosting.setText(name);
        final TextView tvClearQuestion = (TextView) window.findViewById(R.id.tvClearQuestion);
        final TextView tvPasteQuestion = (TextView) window.findViewById(R.id.tvPasteQuestion);
        final EditText edtQuestion = (EditText) window.findViewById(R.id.edtQuestion);

        tvClearQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                edtQuestion.setText("");
            }
        });
        tvPasteQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                edtQuestion.append("" + ClipboardUtils.getText(activity));
            }
        });
        if (itemQuestionServer != null) {
            // The dialog edits copies of the answers, so Cancel leaves the question as it was.
            for (ItemAnswerServer answer : itemQuestionServer.getListAnswer()) {
                ItemAnswerServer copy = new ItemAnswerServer();
                copy.setName(answer.getName());
                copy.setCorrect(answer.getCorrect());
                copy.setSelected(answer.isSelected());
                listAnswer.add(copy);
            }
            edtQuestion.setText("");
            edtQuestion.append(itemQuestionServer.getQuestion());
        }

        final RecyclerView recyclerAnswer = (RecyclerView) window.findViewById(R.id.recyclerAnswer);
        recyclerAnswer.setLayoutManager(new LinearLayoutManager(activity));
        final AnswerContributionAdapter adapter = new AnswerContributionAdapter(activity, listAnswer);
        recyclerAnswer.setAdapter(adapter);
        btnAddAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ItemAnswerServer itemAnswerServer = new ItemAnswerServer();
                itemAnswerServer.setName("");
                listAnswer.add(itemAnswerServer);
                // Adds an empty answer at the end of the list and redraws all rows.
                adapter.notifyDataSetChanged();
            }
        });
        // A new question starts with four empty answer rows.
        if (itemQuestionServer == null) {
            ItemAnswerServer itemAnswerServer = new ItemAnswerServer();
            itemAnswerServer.setName("");
            listAnswer.add(itemAnswerServer);
            ItemAnswerServer itemAnswerServer1 = new ItemAnswerServer();
            itemAnswerServer1.setName("");
            listAnswer.add(itemAnswerServer1);
            ItemAnswerServer itemAnswerServer2 = new ItemAnswerServer();
            itemAnswerServer2.setName("");
            listAnswer.add(itemAnswerServer2);
            ItemAnswerServer itemAnswerServer3 = new ItemAnswerServer();
            itemAnswerServer3.setName("");
            listAnswer.add(itemAnswerServer3);
            adapter.notifyDataSetChanged();
        }

        adapter.setOnItemClickListener(new AnswerContributionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, ItemAnswerServer itemGame) {

            }

            @Override
            public void onChecked(int position, ItemAnswerServer itemGame) {
                // Clears every answer's correct flag, then marks the tapped one. For example,
                // checking row 3 after row 1 leaves only row 3 with correct = 1.
                for (ItemAnswerServer itemAnswerServer : listAnswer) {
                    itemAnswerServer.setCorrect(0);
                }
                itemGame.setCorrect(1);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onRemove(int position, ItemAnswerServer itemGame) {
                // Removes the item the row was bound to; the full refresh then renumbers the
                // remaining rows.
                listAnswer.remove(itemGame);
                adapter.notifyDataSetChanged();
            }
        });


        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes without calling the listener, so nothing reaches the caller.
                dialog.dismiss();
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<ItemAnswerServer> listSubmit = new ArrayList<>();
                // The text is trimmed, so a question of only spaces is rejected.
                if (edtQuestion.getText().toString().trim().isEmpty()) {
                    Toast.makeText(activity, "Question is empty", Toast.LENGTH_SHORT).show();
                } else {
                    boolean isChecked = false;
                    for (ItemAnswerServer itemAnswerServer : listAnswer) {
                        // Answers with empty names are dropped. The adapter stores trimmed text,
                        // so rows holding only spaces count as empty too.
                        if (!itemAnswerServer.getName().isEmpty()) {
                            listSubmit.add(itemAnswerServer);
                        }
                    }
                    // For example, four rows with two filled in pass this check, but one filled
                    // row shows "Add more answer".
                    if (listSubmit.size() < 2) {
                        Toast.makeText(activity, "Add more answer", Toast.LENGTH_SHORT).show();
                    } else {
                        // Only kept answers are checked, so a correct mark on an empty row that
                        // was dropped still gives "Set Correct Answer".
                        for (ItemAnswerServer itemAnswerServer : listSubmit) {
                            if (itemAnswerServer.getCorrect() == 1) {
                                isChecked = true;
                            }
                        }
                        if (!isChecked) {
                            Toast.makeText(activity, "Set Correct Answer", Toast.LENGTH_SHORT).show();
                        } else {
                            // Builds a new question from just the kept answers, the trimmed text
                            // and an empty note, instead of changing the one passed in.
                            ItemQuestionServer itemQuestionServer = new ItemQuestionServer();
                            itemQuestionServer.setListAnswer(listSubmit);
                            itemQuestionServer.setQuestion(edtQuestion.getText().toString().trim());
                            itemQuestionServer.setNote("");
                            // The dialog closes before the listener runs, so the listener sees it
                            // already dismissed.
                            dialog.dismiss();
                            listener.onAddQuestion(itemQuestionServer,position);
                        }
                    }
                }
            }
        });
    }


}

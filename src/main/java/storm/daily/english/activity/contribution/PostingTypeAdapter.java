/*
 * Lists ItemType entries in a Spinner. ArrayAdapter does the inflating and view reuse with the
 * platform spinner layouts, and the two overrides overwrite the default toString text with the
 * type's label, so the code behind each label stays on the item for whoever reads the selection.
 */
package storm.daily.english.activity.contribution;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Spinner rows of the posting types, by name, in the order of the given list.
 */
public class PostingTypeAdapter extends ArrayAdapter<ItemType> {

    public PostingTypeAdapter(Context context, List<ItemType> items) {
        super(context, android.R.layout.simple_spinner_item, items);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The super call returns a recycled or new TextView; only its text is changed, and
        // position must be within the list.
        TextView textView = (TextView) super.getView(position, convertView, parent);
        textView.setText(getItem(position).getName());
        return textView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView textView = (TextView) super.getDropDownView(position, convertView, parent);
        textView.setText(getItem(position).getName());
        return textView;
    }
}

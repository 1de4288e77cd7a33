/*
 * Shows ItemUser entries in a Spinner by their full name. The base ArrayAdapter inflates or reuses
 * the platform spinner layouts and fills them from toString; getView and getDropDownView both
 * overwrite that with getFullname, so the collapsed spinner and the drop-down list agree.
 */
package storm.daily.english.activity.contribution;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import storm.daily.english.model.server.ItemUser;

/**
 * Spinner rows of the channel authors, by full name, in the order of the given list.
 */
public class PostingUserAdapter extends ArrayAdapter<ItemUser> {

    public PostingUserAdapter(Context context, List<ItemUser> items) {
        super(context, android.R.layout.simple_spinner_item, items);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A TextView cast is valid only while the constructor keeps the single-TextView platform
        // layouts.
        TextView textView = (TextView) super.getView(position, convertView, parent);
        textView.setText(getItem(position).getFullname());
        return textView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView textView = (TextView) super.getDropDownView(position, convertView, parent);
        textView.setText(getItem(position).getFullname());
        return textView;
    }
}

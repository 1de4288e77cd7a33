/*
 * Fills a Spinner with ItemCategory entries. The base ArrayAdapter inflates or reuses the
 * platform's single-TextView spinner layouts and writes each item's toString into them; both
 * overrides then replace that text with the category name, so the closed spinner and its open list
 * show the same label.
 */
package storm.daily.english.activity.contribution;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import storm.daily.english.model.server.ItemCategory;

/**
 * Spinner rows of the categories, by name, in the order of the given list.
 */
public class CategoryAdapter extends ArrayAdapter<ItemCategory> {

    public CategoryAdapter(Context context, List<ItemCategory> items) {
        super(context, android.R.layout.simple_spinner_item, items);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because both layouts set in the constructor are a bare TextView; another
        // layout there would fail here at runtime.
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

/*
 * Spinner adapter whose closed view and dropdown rows share one layout, showing the item text with
 * an icon.
 */
package app.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import evnotro.vip.android.R;

public class SpinnerAdapter extends ArrayAdapter<String> {

    Activity activity;
    public SpinnerAdapter(Activity context, int resource, String[] datas) {
        super(context, resource, datas);
        activity = context;
    }

    public View getRowView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on each call and convertView is not reused. The layout resource
        // given to the constructor only goes to the superclass.
        View row = activity.getLayoutInflater().inflate(R.layout.spinnerrow, parent, false);

        // Setting text title
        ((TextView) row.findViewById(R.id.itemTitle)).setText(getItem(position));

        // Setting icon
        ImageView imgIcon = (ImageView) row.findViewById(R.id.icon);
        // The first three positions get the time_24 icon; every later position gets ic_book.
        if (position < 3) {
            imgIcon.setImageResource(R.drawable.time_24);
        } else {
            imgIcon.setImageResource(R.drawable.ic_book);
        }

        return row;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getRowView(position, convertView, parent);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        return getRowView(position, convertView, parent);
    }
}

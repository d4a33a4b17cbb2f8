/*
 * Array adapter over strings that inflates the given row layout and shows each item in black text.
 */
package mobi.zendanix.integrate.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class ColoredTextAdapter extends ArrayAdapter<String> {

	Activity activity;
	int layoutResId;
	List items;

	public ColoredTextAdapter(Activity activity, int layoutResourceId,
			List items) {
		super(activity, layoutResourceId, items);
		this.activity = activity;
		this.layoutResId = layoutResourceId;
		this.items = items;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = activity.getLayoutInflater();
		View row = inflater.inflate(layoutResId, parent, false);
		// The layout must contain a TextView with the id android.R.id.text1, or label is null and
		// setText throws.
		TextView label = (TextView) row.findViewById(android.R.id.text1);
		label.setText(getItem(position));
		// Change color
		label.setTextColor(Color.parseColor("#000000"));
		return row;
	}
}

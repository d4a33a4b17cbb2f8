/*
 * Builds one list row in code: a full-width horizontal row holding an inner strip with the
 * line.png background. The strip contains a single-line title that takes all spare width and a 50
 * dp close image. The listener passed to the constructor is wired only to the close image. Both
 * child views are public fields that callers fill in after construction.
 */
package mobi.zendanix.integrate.layout;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import mobi.zendanix.integrate.support.DensityUtil;
import mobi.zendanix.integrate.support.ResourceLoader;

public class ListItemView extends LinearLayout {

	private View.OnClickListener clickListener;
	public TextView titleView;
	public ImageView closeButton;
	
	public ListItemView(Context context, View.OnClickListener clickListener) {
		super(context);
		this.clickListener = clickListener;
		// initView reads clickListener, so the field must be assigned before this call.
		this.initView();
	}

	private void initView() {
		int padding = DensityUtil.dpToPx(getContext(), 10);
		// AbsListView.LayoutParams are the params type an AbsListView parent expects for its item
		// views.
		AbsListView.LayoutParams itemViewLayoutParams = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT);
		this.setLayoutParams(itemViewLayoutParams);
		this.setOrientation(LinearLayout.HORIZONTAL);
		this.setGravity(Gravity.CENTER_VERTICAL);
		
		LinearLayout all = new LinearLayout(getContext());
		LinearLayout.LayoutParams textLayoutParm = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// padding is 10 dp, so the strip is inset 20 dp on both sides.
		textLayoutParm.setMargins(padding * 2, 0, padding * 2, 0);
		all.setBackground(ResourceLoader.loadBitmapDrawable("line.png"));
		all.setLayoutParams(textLayoutParm);
		all.setOrientation(LinearLayout.HORIZONTAL);
		all.setGravity(Gravity.CENTER_VERTICAL);
		
		titleView = new TextView(getContext());
		// A zero width with weight 1 makes the title take whatever the strip has left after the
		// close image and its 10 dp margin.
		LinearLayout.LayoutParams centerLp = new LinearLayout.LayoutParams(
				0,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		titleView.setLayoutParams(centerLp);
		titleView.setPadding(0, padding, 0, padding);
		titleView.setTextSize(18);
		titleView.setTextColor(Color.BLACK);
		titleView.setSingleLine();
		all.addView(titleView);
		
		closeButton = new ImageView(getContext());
		LinearLayout.LayoutParams closeLayoutParm = new LinearLayout.LayoutParams(
				DensityUtil.dpToPx(getContext(), 50),
				DensityUtil.dpToPx(getContext(), 50));
		closeLayoutParm.setMargins(DensityUtil.dpToPx(getContext(), 10),0,0,0);
		closeButton.setLayoutParams(closeLayoutParm);
		closeButton.setImageDrawable(ResourceLoader.loadBitmapDrawable("X.png"));
		closeButton.setOnClickListener(clickListener);
		all.addView(closeButton);
		addView(all);
	}
}

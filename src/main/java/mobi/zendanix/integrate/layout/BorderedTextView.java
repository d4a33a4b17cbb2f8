/*
 * Text view that paints a black rectangular outline around its bounds before the normal text
 * drawing, so the text renders on top of the border.
 */
package mobi.zendanix.integrate.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class BorderedTextView extends TextView {

	private int borderWidth = 1;

	public BorderedTextView(Context context) {
		super(context);
	}
	
	public BorderedTextView(Context context, AttributeSet attributeSet) {
	     super(context,attributeSet);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		Paint paint = new Paint();
		paint.setColor(Color.BLACK);
		// Right and bottom edges are pulled in by borderWidth so they land on the last pixel
		// column and row; a 100 px wide view draws its right edge at x=99.
		canvas.drawLine(0, 0, getWidth() - borderWidth, 0, paint);
		canvas.drawLine(0, 0, 0, getHeight() - borderWidth, paint);
		canvas.drawLine(getWidth() - borderWidth, 0, getWidth() - borderWidth,
				getHeight() - borderWidth, paint);
		canvas.drawLine(0, getHeight() - borderWidth, getWidth() - borderWidth,
				getHeight() - borderWidth, paint);
		super.onDraw(canvas);
	}
}

/*
 * FrameLayout subclass with only the Context-plus-AttributeSet constructor, so it can be inflated
 * from XML but offers no other behaviour.
 */
package mobi.zendanix.integrate.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

public class ButtonLabelLayout extends FrameLayout {

	private TextView label;
	private Button button;
	
	public ButtonLabelLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
}

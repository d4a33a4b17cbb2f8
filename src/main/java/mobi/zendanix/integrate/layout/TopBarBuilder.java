/*
 * Builds a title bar in code. Setters record the title, icon file names, divider choice and a
 * listener. build then creates a RelativeLayout with a centered bold title, optional 20 dp left
 * and right icons, and an optional gray bottom divider. The left icon reports onFailure and the
 * right icon reports onSuccess to the listener. build also stores the title and icon views in
 * fields, so setTitleText, showLeftIcon and hideLeftIcon act on the bar from the latest build and
 * throw NullPointerException if called before any build.
 */
package mobi.zendanix.integrate.layout;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mobi.zendanix.integrate.EventListenter.PairEventListener;
import mobi.zendanix.integrate.game.Constants;
import mobi.zendanix.integrate.support.DensityUtil;
import mobi.zendanix.integrate.support.ResourceLoader;

public class TopBarBuilder {
	/**
	 * Must be set before a user taps an enabled icon, because the click handlers call it without a
	 * null check.
	 */
	private PairEventListener titleListener;
	private String title = "";
	private String leftDrawable = "back1.png";
	private String rightDrawable = "btn_question.png";
    private boolean slideEnabled=true;   
	private TextView titleView;
	private ImageView leftIcon;
	private ImageView rightIcon;

	@SuppressWarnings("deprecation")
	public RelativeLayout build(Activity activity, ResourceLoader res, boolean enableLeft, boolean enableRight) {
		RelativeLayout titleBar = new RelativeLayout(activity);

		RelativeLayout.LayoutParams titleLp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				DensityUtil.dpToPx(activity, 50));
		
		// The 50 dp passed to the constructor is overwritten here: 40 dp in landscape, 50 dp
		// otherwise.
		if(Constants.SCREENT_ORIENT==Configuration.ORIENTATION_LANDSCAPE){
			titleLp.height = DensityUtil.dpToPx(activity, 40);
		}else{
			titleLp.height = DensityUtil.dpToPx(activity, 50);
		}
	
		titleBar.setLayoutParams(titleLp);

		titleView = new TextView(activity);
		titleView.setTypeface(Typeface.DEFAULT_BOLD);
		titleView.setTextColor(Color.parseColor("#333333"));
		
		if(Constants.SCREENT_ORIENT==Configuration.ORIENTATION_LANDSCAPE){
			titleView.setTextSize(DensityUtil.dpToPx(activity, 6));
		}else{
			titleView.setTextSize(DensityUtil.dpToPx(activity, 7));
		}
		
		titleView.setGravity(Gravity.CENTER);

		RelativeLayout.LayoutParams titleViewParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		titleViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		titleViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
		titleView.setLayoutParams(titleViewParams);

		titleView.setText(this.title);

		rightIcon = new ImageView(activity);
		// rightDrawable and leftDrawable are read only at build time, so setRightDrawable or
		// setLeftDrawable must come before build to take effect.
		rightIcon.setBackground(res.loadBitmapDrawable(rightDrawable));
		RelativeLayout.LayoutParams rightLp = new RelativeLayout.LayoutParams(
				DensityUtil.dpToPx(activity, 20),
				DensityUtil.dpToPx(activity, 20));

		rightLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rightLp.addRule(RelativeLayout.CENTER_VERTICAL);
		// The right icon sits 10 dp from the right edge; the left icon below has no margin and
		// touches the left edge.
		rightLp.setMargins(0, 0, DensityUtil.dpToPx(activity, 10), 0);
		rightIcon.setLayoutParams(rightLp);

		leftIcon = new ImageView(activity);
		leftIcon.setBackground(res.loadBitmapDrawable(leftDrawable));
		RelativeLayout.LayoutParams leftLp = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		leftLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		leftLp.addRule(RelativeLayout.CENTER_VERTICAL);
		
		// Created as WRAP_CONTENT, then fixed to 20 x 20 dp to match the right icon.
		leftLp.height = DensityUtil.dpToPx(activity, 20);
		leftLp.width = DensityUtil.dpToPx(activity, 20);
	
		leftIcon.setLayoutParams(leftLp);

		View topSlide = new View(activity);
		topSlide.setBackgroundColor(Color.GRAY);

		RelativeLayout.LayoutParams topSlideLp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				DensityUtil.dpToPx(activity, 0.5f));
		topSlideLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		topSlide.setLayoutParams(topSlideLp);

		// The title is added first, so icons added later draw above it where they overlap.
		// Disabled icons are still built and stored but never added, so hideLeftIcon then changes
		// a detached view.
		titleBar.addView(titleView);
		if(slideEnabled){
			titleBar.addView(topSlide);
		}
		if (enableLeft) {
			leftIcon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					titleListener.onFailure();
				}
			});
			titleBar.addView(leftIcon);
		}
		if (enableRight) {
			rightIcon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					titleListener.onSuccess();
				}
			});
			titleBar.addView(rightIcon);
		}
		return titleBar;
	}

	public TopBarBuilder setTitle(String title) {

		this.title = title;
		return this;
	}

	public TopBarBuilder setLeftDrawable(String drawable) {
		this.leftDrawable = drawable;
		return this;
	}

	public TopBarBuilder setRightDrawable(String drawable) {
		this.rightDrawable = drawable;
		return this;
	}

	public TopBarBuilder setTitleListener(PairEventListener titleListener) {
		this.titleListener = titleListener;
		return this;
	}
	
	public TopBarBuilder setSlideEnabled(boolean isSlide){
		slideEnabled=isSlide;
		return this;
	}
	
	public void setTitleText(String s){
		titleView.setText(s);
	}
	
	public void showLeftIcon(){
		leftIcon.setVisibility(View.VISIBLE);
	}
	
	public void hideLeftIcon(){	
		leftIcon.setVisibility(View.GONE);
	}
}

/*
 * Wraps a Cocos2dxVideoView in a FrameLayout and overlays a translucent skip button in its
 * top-right corner. The constructor adds the video view first and then calls enbaleButton, so the
 * button is drawn above the video. Clicking the button calls skipVideo, and
 * setOnCompletionListener passes its listener straight to the video view.
 */
package org.cocos2dx.lib;

import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

public class Cocos2dxVideoViewLayout extends FrameLayout{

	private String TAG = "Cocos2dxVideoView";
    /**
     * Bound to the looper of the thread that builds the layout, so construction must happen on a
     * thread that has one, normally the UI thread.
     */
    private Handler mHandler = new Handler();
    protected Cocos2dxActivity mCocos2dxActivity = null;
    
    public Button mConfirm = null;
    
    public Cocos2dxVideoView mVideoView = null;

    private int mViewTag = 0;
    
    private boolean _isEnableButton = true;


    public Cocos2dxVideoViewLayout(final Cocos2dxActivity cocos2dxActivity,final int tag) {
        super(cocos2dxActivity);

        this.mViewTag = tag;
        this.mCocos2dxActivity = cocos2dxActivity;

        this.mVideoView = new Cocos2dxVideoView(cocos2dxActivity,tag,Cocos2dxVideoViewLayout.this);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        this.addView(this.mVideoView, params);
        enbaleButton();

	}


    /**
     * Only the first call creates and adds the button; later calls just make it visible again and
     * set the flag back to true.
     */
    public void enbaleButton() {
        Log.d(TAG,"enbaleButton");
        if (this.mConfirm == null) {
            this.mConfirm = new Button(getContext());
			this.mConfirm.setText(getContext().getString(R.string.cocosvideoview_skip_label));
			
            this.mConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                	Cocos2dxVideoViewLayout.this.mVideoView.skipVideo();
                }
            });

            // Alpha runs from 0 to 255, so 150 leaves the background partly see-through over the
            // video.
            this.mConfirm.getBackground().setAlpha(150);

            final LayoutParams params = new LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.TOP | Gravity.RIGHT;
            params.rightMargin = 20;
            params.topMargin = 40;

            this.addView(this.mConfirm, params);
        } else {
            this._isEnableButton = true;
            this.mConfirm.setVisibility(View.VISIBLE);
        }

    }
    
    public void disableButton() {
    	Log.d(TAG,"disableButton");
        if(this.mConfirm!=null){
        	Log.d(TAG,"disableButton111");
    		// INVISIBLE hides the button but keeps its space in the layout; a call made before the
    		// button exists does nothing.
    		this.mConfirm.setVisibility(View.INVISIBLE);
    		this._isEnableButton = false;
        }
    }
    
    public void setOnCompletionListener(Cocos2dxVideoView.OnVideoEventListener callback){
    	this.mVideoView.setOnCompletionListener(callback);
    }

}

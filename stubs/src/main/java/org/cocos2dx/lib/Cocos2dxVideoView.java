/*
 * Stand-in for the cocos2d-x engine's video view: a platform VideoView that tells its listener
 * (tag, EVENT_COMPLETED) when the video ends or is skipped.
 */
package org.cocos2dx.lib;

import android.widget.VideoView;

public class Cocos2dxVideoView extends VideoView {
    public static final int EVENT_COMPLETED = 3;
    private final int tag;
    private OnVideoEventListener listener;

    public interface OnVideoEventListener {
        void onVideoEvent(int tag, int event);
    }

    public Cocos2dxVideoView(Cocos2dxActivity activity, int tag, Cocos2dxVideoViewLayout layout) {
        super(activity);
        this.tag = tag;
        super.setOnCompletionListener(mp -> completed());
    }

    public void setOnCompletionListener(OnVideoEventListener listener) {
        this.listener = listener;
    }

    public void skipVideo() {
        stopPlayback();
        completed();
    }

    private void completed() {
        if (listener != null) {
            listener.onVideoEvent(tag, EVENT_COMPLETED);
        }
    }
}

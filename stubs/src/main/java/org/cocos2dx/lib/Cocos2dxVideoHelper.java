/*
 * Stand-in for the cocos2d-x engine's video helper, which the game's native code drives: it creates
 * a Cocos2dxVideoViewLayout per video widget in the activity's frame, turns its skip button
 * on and off, and removes it.
 */
package org.cocos2dx.lib;

import android.util.SparseArray;
import android.widget.FrameLayout;

public class Cocos2dxVideoHelper {
    private final Cocos2dxActivity activity;
    private final FrameLayout frame;
    private final SparseArray<Cocos2dxVideoViewLayout> videos = new SparseArray<>();
    private int nextTag;

    Cocos2dxVideoHelper(Cocos2dxActivity activity, FrameLayout frame) {
        this.activity = activity;
        this.frame = frame;
    }

    public int createVideoWidget(Cocos2dxVideoView.OnVideoEventListener listener) {
        int tag = nextTag++;
        Cocos2dxVideoViewLayout layout = new Cocos2dxVideoViewLayout(activity, tag);
        layout.setOnCompletionListener(listener);
        videos.put(tag, layout);
        frame.addView(layout);
        return tag;
    }

    public void setSkipEnabled(int tag, boolean enabled) {
        if (enabled) {
            videos.get(tag).enbaleButton();
        } else {
            videos.get(tag).disableButton();
        }
    }

    public void removeVideoWidget(int tag) {
        frame.removeView(videos.get(tag));
        videos.remove(tag);
    }
}

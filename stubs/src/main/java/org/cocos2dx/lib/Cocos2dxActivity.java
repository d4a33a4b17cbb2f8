/*
 * Stand-in for the cocos2d-x engine's Cocos2dxActivity, the base of the game's activity. The
 * engine's GL view and native code are not here: the content is an empty FrameLayout that engine
 * views (the video view) can be added to, and Cocos2dxHelper knows the activity.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Cocos2dxHelper.activity = this;
        setContentView(new FrameLayout(this));
    }
}

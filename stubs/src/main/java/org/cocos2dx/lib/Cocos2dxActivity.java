/*
 * Stand-in for the cocos2d-x engine's Cocos2dxActivity, the base of the game's activity. The
 * engine's GL view and native code are not here: the content is a FrameLayout that engine views
 * (the video views of Cocos2dxVideoHelper) are added to, over a list of the calls the game's Lua
 * layer received (Cocos2dxLuaJavaBridge); Cocos2dxHelper knows the activity.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Cocos2dxActivity extends Activity {
    private LinearLayout luaLines;
    protected Cocos2dxVideoHelper mVideoHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Cocos2dxHelper.activity = this;
        FrameLayout frame = new FrameLayout(this);
        luaLines = new LinearLayout(this);
        luaLines.setOrientation(LinearLayout.VERTICAL);
        frame.addView(luaLines);
        setContentView(frame);
        mVideoHelper = new Cocos2dxVideoHelper(this, frame);
    }

    void show(String line) {
        TextView text = new TextView(this);
        text.setText(line);
        runOnUiThread(() -> luaLines.addView(text));
    }
}

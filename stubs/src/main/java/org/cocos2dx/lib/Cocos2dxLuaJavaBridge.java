/*
 * Stand-in for the cocos2d-x engine's Lua-Java bridge, Java's way into the game's Lua layer. The Lua
 * layer is not here: each call is kept in luaCalls ("function value"), logged, and shown as a line
 * on the running Cocos2dxActivity's screen, where the engine would draw the game.
 */
package org.cocos2dx.lib;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Cocos2dxLuaJavaBridge {
    public static final List<String> luaCalls = Collections.synchronizedList(new ArrayList<String>());

    public static int callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
        String call = luaFunctionName + " " + value;
        luaCalls.add(call);
        Log.i("Cocos2dxLuaJavaBridge", call);
        if (Cocos2dxHelper.activity instanceof Cocos2dxActivity) {
            ((Cocos2dxActivity) Cocos2dxHelper.activity).show(call);
        }
        return 0;
    }
}

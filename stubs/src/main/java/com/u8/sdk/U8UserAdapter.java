/* Stand-in for the U8 host's U8UserAdapter: the user plug-in's base; each call does nothing until overridden. */
package com.u8.sdk;

public class U8UserAdapter {
    public void login() {
    }

    public void switchLogin() {
    }

    public void logout() {
    }

    public void exit() {
    }

    public boolean isSupportMethod(String method) {
        return false;
    }
}

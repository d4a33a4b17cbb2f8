/* Stand-in for the U8 host's IPay: the pay plug-in. */
package com.u8.sdk;

public interface IPay {
    boolean isSupportMethod(String method);

    void pay(PayParams params);
}

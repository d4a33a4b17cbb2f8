/* Stand-in for the U8 host's IIsBind: the plug-in that tells whether an ID card is bound. */
package com.u8.sdk;

public interface IIsBind {
    boolean isBindIdCard();

    boolean isSupportMethod(String method);
}

/* Stand-in for the Facebook SDK's Sharer: the result of a finished share. */
package com.facebook.share;

public interface Sharer {
    class Result {
    }
}

/* Stand-in for Facebook Audience Network's RewardedVideoAdListener: the events of a rewarded video. */
package com.facebook.ads;

public interface RewardedVideoAdListener {
    void onAdLoaded(Ad ad);

    void onError(Ad ad, AdError error);

    void onRewardedVideoCompleted();

    void onRewardedVideoClosed();
}

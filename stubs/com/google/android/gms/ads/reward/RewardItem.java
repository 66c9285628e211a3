// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads): the reward of a
// rewarded video ad. It carries nothing.
package com.google.android.gms.ads.reward;

public class RewardItem {
}

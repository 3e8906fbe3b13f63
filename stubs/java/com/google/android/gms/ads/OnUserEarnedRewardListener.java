// Stand-in for the ads SDK's reward listener; the no-fill stand-in never calls it.
package com.google.android.gms.ads;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(Object rewardItem);
}

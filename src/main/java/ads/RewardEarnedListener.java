package ads;

import com.google.android.gms.ads.OnUserEarnedRewardListener;

/**
 * The reward itself is handed out by the launcher callback that AdManager.showRewardedAd attaches
 * to the ad when it is dismissed; the earned-reward event needs no further work.
 */
public final class RewardEarnedListener implements OnUserEarnedRewardListener {
    @Override
    public void onUserEarnedReward(Object rewardItem) {
    }
}

/*
 * Keeps the static AppOpenManager flags in step from three overrides: q and s clear isShowingAd
 * and set canShowAd, with s also logging "AdFailed", while u sets isShowingAd and clears
 * canShowAd.
 */
package app.listeners;

import android.util.Log;

import androidx.activity.result.c_2;

import com.caltetix.photo.editor.utils.AppOpenManager;

public final class AppOpenAdCallback extends c_2 {


    @Override
    public final void q() { AppOpenManager.isShowingAd=false; AppOpenManager.canShowAd=true; }
    @Override
    public final void s() { Log.i("AdFailed","AdFailed"); AppOpenManager.isShowingAd=false;  AppOpenManager.canShowAd=true; }

    @Override
    public final void u() { AppOpenManager.isShowingAd=true; AppOpenManager.canShowAd=false; }

}

/*
 * Builds a non-cancelable bottom sheet from reward_ad_dialog, whose premium button opens billing
 * through PremiumClickListener.
 */
package ads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class RewardAdDialog extends BottomSheetDialog {
    public RewardAdDialog(Context context) {
        super(context);
        // The saved locale is applied before the title and layout are loaded, so their strings are
        // looked up after this call.
        LocaleManager.applySavedLocale(context);
        setTitle(R.string.unlock_for_free);
        // Back presses and outside taps do not close the sheet, so it must be dismissed from code.
        setCancelable(false);
        setOnCancelListener(null);
        View inflate = LayoutInflater.from(context).inflate(R.layout.reward_ad_dialog, (ViewGroup) null);
        inflate.findViewById(R.id.premiumButton).setOnClickListener(new PremiumClickListener(context));
        setContentView(inflate);
    }
}

/*
 * Base activity that turns the result of permission request 52 into one
 * onPermissionResult(boolean) call for subclasses. It also offers helpers to stop a segmentation
 * analyzer and set dialog window animations.
 */
package app.listeners;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer;

import java.io.IOException;

public class PermissionResultActivity extends androidx.appcompat.app.AppCompatActivity {

    /**
     * Does nothing by default; subclasses override it to react to the result.
     */
    public void onPermissionResult(boolean granted) {}

    /** Stops the screen's segmentation analyzer, if it made one; a failed stop is only logged. */
    protected static void stopAnalyzer(MLImageSegmentationAnalyzer analyzer) {
        if (analyzer != null) {
            try {
                analyzer.stop();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public final void applyDialogAnimation() {
        getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 52) {
            // Only the first entry is checked, and an empty grantResults array counts as not
            // granted.
            boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            String permission = permissions.length > 0 ? permissions[0] : null;
            onPermissionResult(granted);
        }
    }
}

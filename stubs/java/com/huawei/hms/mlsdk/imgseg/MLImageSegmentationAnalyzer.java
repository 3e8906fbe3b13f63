// Stand-in for Huawei ML's on-device segmentation model: the foreground is computed from the frame's
// own pixels. The border's mean colour is taken as the background; pixels that differ from it by
// more than the border's own spread (and at least a fixed step) stay, the rest turn transparent.
// Runs on a worker thread and completes on the main thread; a frame without a bitmap fails.
package com.huawei.hms.mlsdk.imgseg;

import android.graphics.Bitmap;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.mlsdk.common.MLFrame;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MLImageSegmentationAnalyzer {
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "segmentation");
        t.setDaemon(true);
        return t;
    });
    public final MLImageSegmentationSetting setting;

    public MLImageSegmentationAnalyzer(MLImageSegmentationSetting setting) {
        this.setting = setting;
    }

    public Task<MLImageSegmentation> asyncAnalyseFrame(MLFrame frame) {
        final Task<MLImageSegmentation> task = new Task<>();
        final Bitmap bitmap = frame == null ? null : frame.getPreviewBitmap();
        if (bitmap == null || bitmap.isRecycled()) {
            task.complete(null, new IllegalArgumentException("The frame has no bitmap"));
            return task;
        }
        WORKER.execute(() -> {
            try {
                task.complete(new MLImageSegmentation(foreground(bitmap)), null);
            } catch (RuntimeException e) {
                task.complete(null, e);
            }
        });
        return task;
    }

    public void stop() throws java.io.IOException {
    }

    /** A copy of the bitmap whose background (pixels near the border's colour) is transparent. */
    public static Bitmap foreground(Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] px = new int[w * h];
        bitmap.getPixels(px, 0, w, 0, 0, w, h);
        double[] sum = new double[3];
        double[] sq = new double[3];
        int n = 0;
        for (int x = 0; x < w; x++) {
            n += add(px[x], sum, sq) + add(px[(h - 1) * w + x], sum, sq);
        }
        for (int y = 1; y < h - 1; y++) {
            n += add(px[y * w], sum, sq) + add(px[y * w + w - 1], sum, sq);
        }
        double spread = 0;
        double[] mean = new double[3];
        for (int c = 0; c < 3; c++) {
            mean[c] = sum[c] / n;
            spread += Math.max(0, sq[c] / n - mean[c] * mean[c]);
        }
        double threshold = Math.max(48.0, 2.0 * Math.sqrt(spread));
        double limit = threshold * threshold;
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            double dr = ((c >> 16) & 0xFF) - mean[0];
            double dg = ((c >> 8) & 0xFF) - mean[1];
            double db = (c & 0xFF) - mean[2];
            if (dr * dr + dg * dg + db * db <= limit) px[i] = 0;
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(px, 0, w, 0, 0, w, h);
        return out;
    }

    private static int add(int c, double[] sum, double[] sq) {
        int[] v = {(c >> 16) & 0xFF, (c >> 8) & 0xFF, c & 0xFF};
        for (int i = 0; i < 3; i++) {
            sum[i] += v[i];
            sq[i] += v[i] * (double) v[i];
        }
        return 1;
    }
}

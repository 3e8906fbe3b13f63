// Stand-in for Huawei ML's native object tracker (a device-side model): nothing native is loaded;
// a detection finds one box around the pixels that differ from the frame's border colour.
package com.huawei.hms.mlkit.classify;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Rect;

import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer;

import java.nio.ByteBuffer;

public class TrackingMobile {
    public boolean loadLibrary() {
        return true;
    }

    public int getInstance() {
        return 0;
    }

    public int loadAssets(AssetManager assets, ByteBuffer model, int maxObjects, int threads) {
        return model == null ? -1 : 0;
    }

    public int multiObjDet(ImageData image, MultiObjectResult result, int frames, int mode, int multiple, int classify) {
        Bitmap bitmap = image.bitmap;
        if (bitmap == null) return -1;
        Bitmap fg = MLImageSegmentationAnalyzer.foreground(bitmap);
        int w = fg.getWidth(), h = fg.getHeight();
        int[] px = new int[w * h];
        fg.getPixels(px, 0, w, 0, 0, w, h);
        int left = w, top = h, right = -1, bottom = -1;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if (px[y * w + x] != 0) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        if (right >= 0) result.hashMap.put("0_0_1.0", new Rect(left, top, right + 1, bottom + 1));
        return 0;
    }

    public int unloadModel() {
        return 0;
    }

    public int destroyInstance() {
        return 0;
    }
}

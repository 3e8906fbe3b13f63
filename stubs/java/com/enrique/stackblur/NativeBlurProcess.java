// Stand-in for stackblur's NativeBlurProcess (native code): a Java blur instead. Each a_2 task blurs
// its share of rows (round 1) or columns (round 2) of the bitmap in place, two box passes of half
// the radius each, which together weigh neighbours in a triangle out to the radius.
package com.enrique.stackblur;

import android.graphics.Bitmap;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * All tasks of round 1 must finish before any task of round 2 starts. Each task reads its rows or
 * columns from the shared bitmap and writes them back under a lock on that bitmap, so the column
 * pass needs every row already blurred.
 */
public class NativeBlurProcess {
    public static final int a = Runtime.getRuntime().availableProcessors();
    public static final ExecutorService b = Executors.newFixedThreadPool(a, r -> {
        Thread t = new Thread(r, "blur");
        t.setDaemon(true);
        return t;
    });

    public static class a_2 implements Callable<Void> {
        private final Bitmap bitmap;
        private final int radius;
        private final int cores;
        private final int core;
        private final int round;

        public a_2(Bitmap bitmap, int radius, int cores, int core, int round) {
            this.bitmap = bitmap;
            this.radius = radius;
            this.cores = cores;
            this.core = core;
            this.round = round;
        }

        @Override
        public Void call() {
            if (radius < 1) return null;
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            boolean rows = round == 1;
            int lines = rows ? h : w;
            int length = rows ? w : h;
            int from = core * lines / cores;
            int to = (core + 1) * lines / cores;
            if (to <= from) return null;
            int[] px = new int[length * (to - from)];
            synchronized (bitmap) {
                if (rows) bitmap.getPixels(px, 0, w, 0, from, w, to - from);
                else bitmap.getPixels(px, 0, to - from, from, 0, to - from, h);
            }
            int[] line = new int[length];
            int[] tmp = new int[length];
            // half is rounded up, so an odd radius reaches one pixel further. Radius 5 gives half
            // 3, two windows of 7 and a reach of 6; radius 4 gives half 2 and a reach of 4.
            int half = Math.max(1, (radius + 1) / 2);
            for (int i = 0; i < to - from; i++) {
                for (int j = 0; j < length; j++) line[j] = rows ? px[i * w + j] : px[j * (to - from) + i];
                box(line, tmp, half);
                box(tmp, line, half);
                for (int j = 0; j < length; j++) {
                    if (rows) px[i * w + j] = line[j];
                    else px[j * (to - from) + i] = line[j];
                }
            }
            synchronized (bitmap) {
                if (rows) bitmap.setPixels(px, 0, w, 0, from, w, to - from);
                else bitmap.setPixels(px, 0, to - from, from, 0, to - from, h);
            }
            return null;
        }

        /** Mean of each pixel's window of r on both sides, the edges repeated; per ARGB channel. */
        private static void box(int[] in, int[] out, int r) {
            int n = in.length;
            int window = 2 * r + 1;
            long sa = 0, sr = 0, sg = 0, sb = 0;
            for (int k = -r; k <= r; k++) {
                int c = in[Math.max(0, Math.min(n - 1, k))];
                sa += c >>> 24; sr += (c >> 16) & 0xFF; sg += (c >> 8) & 0xFF; sb += c & 0xFF;
            }
            for (int j = 0; j < n; j++) {
                out[j] = (int) (sa / window) << 24 | (int) (sr / window) << 16 | (int) (sg / window) << 8 | (int) (sb / window);
                int add = in[Math.min(n - 1, j + r + 1)];
                int sub = in[Math.max(0, j - r)];
                sa += (add >>> 24) - (sub >>> 24);
                sr += ((add >> 16) & 0xFF) - ((sub >> 16) & 0xFF);
                sg += ((add >> 8) & 0xFF) - ((sub >> 8) & 0xFF);
                sb += (add & 0xFF) - (sub & 0xFF);
            }
        }
    }
}

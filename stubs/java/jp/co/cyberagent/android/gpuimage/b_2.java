// Stand-in for GPUImage's shrunk renderer (GL): holds the image to draw and the background colour
// K, L, M (red, green, blue; 0..1, or 0..255 as the callers set them); c(task) queues work that runs
// in order before the next draw.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

import java.util.ArrayDeque;
import java.util.Queue;

public class b_2 {
    public float K;
    public float L;
    public float M;
    public Bitmap image;
    private final Queue<Runnable> runOnDraw = new ArrayDeque<>();

    /** runOnDraw(task). */
    public void c(Runnable task) {
        synchronized (runOnDraw) {
            runOnDraw.add(task);
        }
    }

    void runPending() {
        while (true) {
            Runnable task;
            synchronized (runOnDraw) {
                task = runOnDraw.poll();
            }
            if (task == null) return;
            task.run();
        }
    }

    int backgroundColor() {
        float scale = Math.max(K, Math.max(L, M)) > 1f ? 1f : 255f;
        return 0xFF000000 | channel(K * scale) << 16 | channel(L * scale) << 8 | channel(M * scale);
    }

    private static int channel(float v) {
        return Math.max(0, Math.min(255, Math.round(v)));
    }
}

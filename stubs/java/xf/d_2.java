// Stand-in for GPUImage's shrunk "delete image" task: the renderer drops its current image.
package xf;

import jp.co.cyberagent.android.gpuimage.b_2;

public class d_2 implements Runnable {
    private final b_2 renderer;

    public d_2(b_2 renderer) {
        this.renderer = renderer;
    }

    @Override
    public void run() {
        renderer.image = null;
    }
}

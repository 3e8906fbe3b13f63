// Stand-in for GPUImage's renderer under its real name (see b_2).
package jp.co.cyberagent.android.gpuimage;

public class GPUImageRenderer extends b_2 {
}

// Stand-in for GPUImage's Rotation.
package xf;

public enum Rotation {
    NORMAL, ROTATION_90, ROTATION_180, ROTATION_270;

    public int degrees() {
        return ordinal() * 90;
    }
}

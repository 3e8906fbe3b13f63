// Stand-in for the slider's shrunk IndicatorAnimationType.
package ce;

public enum f_2 {
    NONE, COLOR, SCALE, WORM, SLIDE, FILL, THIN_WORM, DROP, SWAP, SCALE_DOWN
}

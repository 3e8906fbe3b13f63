// Stand-in for the image slider's IndicatorAnimationType under this renamed package.
package indicator;

public enum IndicatorAnimationType {
    NONE, COLOR, SCALE, WORM, SLIDE, FILL, THIN_WORM, DROP, SWAP, SCALE_DOWN
}

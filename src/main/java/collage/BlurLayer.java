package collage;

/**
 * Marks that a template collage's background is its blurred first photo; the view keeps the
 * blurred bitmap itself.
 */
public class BlurLayer {
}

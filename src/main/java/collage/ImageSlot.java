package collage;

/**
 * The activity's record of one photo slot of a template collage; it travels with its photo when
 * pieces are swapped or restacked.
 */
public class ImageSlot {
}

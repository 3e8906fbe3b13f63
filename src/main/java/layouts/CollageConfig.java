package layouts;

import java.util.ArrayList;

/**
 * The layouts (pages) of a template collage, each a CollageLayout, in page order.
 */
public class CollageConfig {
    public ArrayList<CollageLayout> layouts = new ArrayList<>();
}

package collage;

/**
 * One page of a template collage: its pieces in drawing order and its main piece (-1 for none).
 */
public class CollagePage {
    public final CollagePiece[] pieces;
    public int mainIndex = -1;

    public CollagePage(CollagePiece[] pieces) {
        this.pieces = pieces;
    }
}

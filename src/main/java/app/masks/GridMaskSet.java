/*
 * Builds nine fixed layouts for an image of the given width and height, each made of nine
 * axis-aligned rectangles, and stores them in the layers list inherited from MaskCollection. Every
 * corner is a fixed fraction of fullWidth or fullHeight, so each layout scales with the image and
 * keeps its proportions. The constructor fills one list of PointF[] quads at a time and passes it,
 * together with layers, to AnalyticsHelpers.wrapAndCollect; the next layout is written into the
 * list that call returns. The ninth list is not passed on; it is wrapped in a MaskLayer and
 * appended directly.
 */
package app.masks;

import android.graphics.PointF;

import app.inapp.AnalyticsHelpers;

import java.util.ArrayList;

/**
 * The class holds no fields of its own; its only state is the inherited layers list, which the
 * constructor replaces on every new instance.
 */
public final class GridMaskSet extends MaskCollection {

    /**
     * Coordinates share the pixel space of the two arguments, with y = 0 named top and fullHeight
     * named bottom, as in Android's downward y axis. A zero width or height collapses every quad
     * to zero size on that axis, and nothing here checks for it.
     */
    public GridMaskSet(int fullWidth, int fullHeight) {
        // The list is assigned before the first wrapAndCollect call, so that call receives this
        // instance's new list rather than the field's earlier value.
        layers = new ArrayList<>();
        // The first layout's nine quads are collected here; each PointF[] holds the four corners
        // of one rectangle.
        ArrayList<PointF[]> layerData = new ArrayList<>();

        // The first layout cuts each axis at 25% and 75%, giving an uneven three-by-three grid
        // with a wide middle. For a 400 by 800 image the x cuts fall at 100 and 300 and the y cuts
        // at 200 and 600. fullLeft and topEdge are products with 0, so they are always 0, while
        // farRightmostEdge and bottomEdge equal the full size.
        float fullLeft = (float)fullWidth * 0.0f;
        float rightEdge = (float)fullWidth * 0.25f;
        float farRightEdge = (float)fullWidth * 0.75f;
        float farRightmostEdge = (float)fullWidth * 1.0f;
        float topEdge = (float)fullHeight * 0.0f;
        float topMidEdge = (float)fullHeight * 0.25f;
        float bottomMidEdge = (float)fullHeight * 0.75f;
        float bottomEdge = (float)fullHeight * 1.0f;

        // first square - top left
        layerData.add(new PointF[] {
                new PointF(fullLeft, topMidEdge), new PointF(fullLeft, topEdge),
                new PointF(rightEdge, topEdge), new PointF(rightEdge, topMidEdge)});
        // 2nd square - top middle
        layerData.add(new PointF[] {
                new PointF(rightEdge, topMidEdge), new PointF(farRightEdge, topMidEdge),
                new PointF(farRightEdge, topEdge), new PointF(rightEdge, topEdge)});
        // 3rd square - top right
        layerData.add(new PointF[] {
                new PointF(farRightEdge, topEdge), new PointF(farRightmostEdge, topEdge),
                new PointF(farRightmostEdge, topMidEdge), new PointF(farRightEdge, topMidEdge)});
        // 4th square - left middle
        layerData.add(new PointF[] {
            new PointF(fullLeft, bottomMidEdge), new PointF(fullLeft, topMidEdge),
                new PointF(rightEdge, topMidEdge), new PointF(rightEdge, bottomMidEdge)});
        // 5th square - left bottom
        layerData.add(new PointF[] {
                new PointF(fullLeft, bottomEdge), new PointF(fullLeft, bottomMidEdge),
                new PointF(rightEdge, bottomMidEdge), new PointF(rightEdge, bottomEdge)});
        // 6th square - middle bottom
        layerData.add(new PointF[] {
                new PointF(rightEdge, bottomMidEdge), new PointF(farRightEdge, bottomMidEdge),
                new PointF(farRightEdge, bottomEdge), new PointF(rightEdge, bottomEdge)});
        // 7th square - right bottom
        layerData.add(new PointF[] {
                new PointF(farRightEdge, bottomMidEdge), new PointF(farRightmostEdge, bottomMidEdge),
                new PointF(farRightmostEdge, bottomEdge), new PointF(farRightEdge, bottomEdge)});
        // 8th square - right middle
        layerData.add(new PointF[] {
                new PointF(farRightEdge, bottomMidEdge),
                new PointF(farRightEdge, topMidEdge), new PointF(farRightmostEdge, topMidEdge),
                new PointF(farRightmostEdge, bottomMidEdge)});
        // 9th square - middle middle
        layerData.add(new PointF[] {
                new PointF(farRightEdge, bottomMidEdge),
                new PointF(farRightEdge, topMidEdge), new PointF(rightEdge, topMidEdge),
                new PointF(rightEdge, bottomMidEdge)});

        // At this point the nine quads tile the whole area with no gaps or overlaps: three columns
        // (0–25%, 25–75%, 75–100%) by three rows with the same cuts. The middle-middle cell is the
        // largest, at half of each side. The returned list is where the second layout's quads go.
        ArrayList<PointF[]> layerData2 = AnalyticsHelpers.wrapAndCollect(layerData, layers);

        // The second layout is an even three-by-three grid. 0.3333333f and 0.6666667f are float
        // approximations of one third and two thirds, so for a width of 300 the cuts fall at about
        // 100 and 200.
        float thirdRightEdge = 0.3333333f * (float)fullWidth;
        float thirdBottomEdge = 0.3333333f * (float)fullHeight;
        float twoThirdRightEdge = 0.6666667f * (float)fullWidth;
        float twoThirdBottomEdge = 0.6666667f * (float)fullHeight;

        // starting from top left
        layerData2.add(new PointF[] { new PointF(fullLeft, thirdBottomEdge), new PointF(fullLeft, topEdge),
                new PointF(thirdRightEdge, topEdge), new PointF(thirdRightEdge, thirdBottomEdge)});
        // Within each quad the corners follow the perimeter, but the starting corner and direction
        // change from quad to quad. This one starts at the bottom-left and runs right. The quad
        // before it also starts at the bottom-left but runs up, and the next one starts at the
        // top-left.
        layerData2.add(new PointF[] { new PointF(thirdRightEdge, thirdBottomEdge), new PointF(twoThirdRightEdge, thirdBottomEdge),
                new PointF(twoThirdRightEdge, topEdge), new PointF(thirdRightEdge, topEdge)});
        layerData2.add(new PointF[] { new PointF(twoThirdRightEdge, topEdge), new PointF(farRightmostEdge, topEdge),
                new PointF(farRightmostEdge, thirdBottomEdge), new PointF(twoThirdRightEdge, thirdBottomEdge)});

        // left middle
        layerData2.add(new PointF[] { new PointF(fullLeft, twoThirdBottomEdge), new PointF(fullLeft, thirdBottomEdge),
                new PointF(thirdRightEdge, thirdBottomEdge), new PointF(thirdRightEdge, twoThirdBottomEdge)});

        // left bottom
        layerData2.add(new PointF[] { new PointF(fullLeft, bottomEdge), new PointF(fullLeft, twoThirdBottomEdge),
                new PointF(thirdRightEdge, twoThirdBottomEdge), new PointF(thirdRightEdge, bottomEdge)});

        // middle bottom
        layerData2.add(new PointF[] { new PointF(thirdRightEdge, twoThirdBottomEdge), new PointF(twoThirdRightEdge, twoThirdBottomEdge),
                new PointF(twoThirdRightEdge, bottomEdge), new PointF(thirdRightEdge, bottomEdge)});

        // right bottom
        layerData2.add(new PointF[] { new PointF(twoThirdRightEdge, twoThirdBottomEdge), new PointF(farRightmostEdge, twoThirdBottomEdge),
                new PointF(farRightmostEdge, bottomEdge), new PointF(twoThirdRightEdge, bottomEdge)});

        // right middle
        layerData2.add(new PointF[] { new PointF(twoThirdRightEdge, twoThirdBottomEdge), new PointF(twoThirdRightEdge, thirdBottomEdge),
                new PointF(farRightmostEdge, thirdBottomEdge), new PointF(farRightmostEdge, twoThirdBottomEdge)});

        // middle middle
        layerData2.add(new PointF[] { new PointF(twoThirdRightEdge, twoThirdBottomEdge), new PointF(twoThirdRightEdge, thirdBottomEdge),
                new PointF(thirdRightEdge, thirdBottomEdge), new PointF(thirdRightEdge, twoThirdBottomEdge)});

        // The returned list receives the third layout, which reuses the third-based x cuts defined
        // above.
        ArrayList<PointF[]> layerData3 = AnalyticsHelpers.wrapAndCollect(layerData2, layers);
        // Both values sit at the midpoint of their axis: 400 and 300 for an 800 by 600 image.
        float leftThirdRightEdge = 0.5f * (float)fullWidth;
        float leftThirdBottomEdge = 0.5f * (float)fullHeight;
        // The third layout stacks three bands, each cut vertically at 50%, with horizontal cuts at
        // 25%, 50% and 75% of the height. Below them is a bottom band split into thirds. This quad
        // is the left half of the first band.
        layerData3.add(new PointF[] { new PointF(fullLeft, topMidEdge), new PointF(fullLeft, topEdge),
            new PointF(leftThirdRightEdge, topEdge), new PointF(leftThirdRightEdge, topMidEdge)});
        layerData3.add(new PointF[] { new PointF(leftThirdRightEdge, topEdge), new PointF(farRightmostEdge, topEdge),
            new PointF(farRightmostEdge, topMidEdge), new PointF(leftThirdRightEdge, topMidEdge)});
        // The second band spans 25% to 50% of the height; for an 800-high image that is y 200 to
        // 400.
        layerData3.add(new PointF[] { new PointF(fullLeft, leftThirdBottomEdge), new PointF(fullLeft, topMidEdge),
            new PointF(leftThirdRightEdge, topMidEdge), new PointF(leftThirdRightEdge, leftThirdBottomEdge)});
        layerData3.add(new PointF[] {
            new PointF(leftThirdRightEdge, leftThirdBottomEdge), new PointF(leftThirdRightEdge, topMidEdge),
            new PointF(farRightmostEdge, topMidEdge), new PointF(farRightmostEdge, leftThirdBottomEdge)});
        layerData3.add(new PointF[] {
            new PointF(fullLeft, bottomMidEdge), new PointF(fullLeft, leftThirdBottomEdge),
            new PointF(leftThirdRightEdge, leftThirdBottomEdge), new PointF(leftThirdRightEdge, bottomMidEdge)});
        layerData3.add(new PointF[] {
                new PointF(leftThirdRightEdge, bottomMidEdge), new PointF(leftThirdRightEdge, leftThirdBottomEdge),
                new PointF(farRightmostEdge, leftThirdBottomEdge), new PointF(farRightmostEdge, bottomMidEdge)});
        // The bottom band uses the third-based x cuts rather than halves, so its seams do not line
        // up with the 50% seam above. For a 600-wide image its cells are about 0–200, 200–400 and
        // 400–600, while the band above splits at 300.
        layerData3.add(new PointF[] {
                new PointF(fullLeft, bottomEdge), new PointF(fullLeft, bottomMidEdge),
                new PointF(thirdRightEdge, bottomMidEdge), new PointF(thirdRightEdge, bottomEdge)});
        layerData3.add(new PointF[] {
                new PointF(thirdRightEdge, bottomEdge), new PointF(twoThirdRightEdge, bottomEdge),
                new PointF(twoThirdRightEdge, bottomMidEdge), new PointF(thirdRightEdge, bottomMidEdge)});
        layerData3.add(new PointF[] {
                new PointF(twoThirdRightEdge, bottomEdge), new PointF(twoThirdRightEdge, bottomMidEdge),
                new PointF(farRightmostEdge, bottomMidEdge), new PointF(farRightmostEdge, bottomEdge)});

        // The fourth layout goes into the list returned here.
        ArrayList<PointF[]> layerData4 = AnalyticsHelpers.wrapAndCollect(layerData3, layers);

        // The fourth layout mixes quarters and eighths, with cuts at 25%, 37.5%, 62.5% and 75% on
        // both axes. threeFourthRightEdge has the same value as farRightEdge. Both y "eighths"
        // values are measured down from y = 0, so for an 800-high image threeEighthsFromBottomEdge
        // is 300 and fiveEighthsFromBottomEdge is 500.
        float threeEighthsRightEdge = 0.375f * (float)fullWidth;
        float threeFourthRightEdge = 0.75f * (float)fullWidth;
        float threeEighthsFromBottomEdge = 0.375f * (float)fullHeight;
        float fiveEighthsRightEdge = 0.625f * (float)fullWidth;
        float fiveEighthsFromBottomEdge = 0.625f * (float)fullHeight;

        // The nine pieces wind around a central block. The left strip (0–25% wide, 0–75% high)
        // splits at 37.5% height, and the top strip (25–100% wide, 0–25% high) splits at 62.5%
        // width. The right strip (75–100% wide, 25–100% high) splits at 62.5% height, and the
        // bottom strip (0–75% wide, 75–100% high) splits at 37.5% width. That leaves a middle cell
        // at 25–75% on both axes, which is added seventh.
        layerData4.add(new PointF[] { new PointF(fullLeft, threeEighthsFromBottomEdge), new PointF(fullLeft, topEdge),
                new PointF(rightEdge, topEdge), new PointF(rightEdge, threeEighthsFromBottomEdge)});
        layerData4.add(new PointF[] { new PointF(fullLeft, bottomMidEdge), new PointF(fullLeft, threeEighthsFromBottomEdge),
                new PointF(rightEdge, threeEighthsFromBottomEdge), new PointF(rightEdge, bottomMidEdge)});
        layerData4.add(new PointF[] { new PointF(fullLeft, bottomEdge), new PointF(fullLeft, bottomMidEdge),
                new PointF(threeEighthsRightEdge, bottomMidEdge), new PointF(threeEighthsRightEdge, bottomEdge)});
        layerData4.add(new PointF[] { new PointF(rightEdge, topMidEdge), new PointF(fiveEighthsRightEdge, topMidEdge),
                new PointF(fiveEighthsRightEdge, topEdge), new PointF(rightEdge, topEdge)});
        layerData4.add(new PointF[] { new PointF(fiveEighthsRightEdge, topMidEdge), new PointF(farRightmostEdge, topMidEdge),
                new PointF(farRightmostEdge, topEdge), new PointF(fiveEighthsRightEdge, topEdge)});
        layerData4.add(new PointF[] { new PointF(threeEighthsRightEdge, bottomMidEdge), new PointF(threeFourthRightEdge, bottomMidEdge),
                new PointF(threeFourthRightEdge, bottomEdge), new PointF(threeEighthsRightEdge, bottomEdge)});
        layerData4.add(new PointF[] { new PointF(rightEdge, bottomMidEdge), new PointF(rightEdge, topMidEdge),
                new PointF(threeFourthRightEdge, topMidEdge), new PointF(threeFourthRightEdge, bottomMidEdge)});
        // This quad starts at its top-right corner and runs left. For a 400 by 800 image its
        // corners are (400,200), (300,200), (300,500) and (400,500).
        layerData4.add(new PointF[] { new PointF(farRightmostEdge, topMidEdge), new PointF(threeFourthRightEdge, topMidEdge),
                new PointF(threeFourthRightEdge, fiveEighthsFromBottomEdge), new PointF(farRightmostEdge, fiveEighthsFromBottomEdge)});
        layerData4.add(new PointF[] { new PointF(threeFourthRightEdge, bottomEdge), new PointF(farRightmostEdge, bottomEdge),
                new PointF(farRightmostEdge, fiveEighthsFromBottomEdge), new PointF(threeFourthRightEdge, fiveEighthsFromBottomEdge)});

        // The fifth layout goes into the list returned here.
        ArrayList<PointF[]> layerData5 = AnalyticsHelpers.wrapAndCollect(layerData4, layers);

        // The fifth layout has a tall left strip and a top band cut at one third of the width. The
        // rest, below one third of the height, is a three-by-two block with columns cut at 25%,
        // 50% and 75% and rows cut at two thirds. This first quad is the tall strip; for a 400 by
        // 600 image it covers x 0–100 and y 200–600.
        layerData5.add(new PointF[] { new PointF(fullLeft, bottomEdge), new PointF(fullLeft, thirdBottomEdge),
                new PointF(rightEdge, thirdBottomEdge), new PointF(rightEdge, bottomEdge)});
        layerData5.add(new PointF[] { new PointF(fullLeft, thirdBottomEdge), new PointF(fullLeft, topEdge),
                new PointF(thirdRightEdge, topEdge), new PointF(thirdRightEdge, thirdBottomEdge)});
        // The top band's right piece runs from one third of the width to the full width, so it
        // spans several of the block's columns below. With a width of 400, the seam above sits
        // near 133, while the columns below start at 100, 200 and 300.
        layerData5.add(new PointF[] { new PointF(thirdRightEdge, thirdBottomEdge), new PointF(farRightmostEdge, thirdBottomEdge),
                new PointF(farRightmostEdge, topEdge), new PointF(thirdRightEdge, topEdge)});
        layerData5.add(new PointF[] { new PointF(rightEdge, thirdBottomEdge), new PointF(leftThirdRightEdge, thirdBottomEdge),
                new PointF(leftThirdRightEdge, twoThirdBottomEdge), new PointF(rightEdge, twoThirdBottomEdge)});
        layerData5.add(new PointF[] { new PointF(leftThirdRightEdge, twoThirdBottomEdge), new PointF(leftThirdRightEdge, thirdBottomEdge),
                new PointF(threeFourthRightEdge, thirdBottomEdge), new PointF(threeFourthRightEdge, twoThirdBottomEdge)});
        layerData5.add(new PointF[] { new PointF(threeFourthRightEdge, twoThirdBottomEdge), new PointF(threeFourthRightEdge, thirdBottomEdge),
                new PointF(farRightmostEdge, thirdBottomEdge), new PointF(farRightmostEdge, twoThirdBottomEdge)});
        layerData5.add(new PointF[] { new PointF(rightEdge, bottomEdge), new PointF(leftThirdRightEdge, bottomEdge),
                new PointF(leftThirdRightEdge, twoThirdBottomEdge), new PointF(rightEdge, twoThirdBottomEdge)});
        layerData5.add(new PointF[] { new PointF(leftThirdRightEdge, bottomEdge), new PointF(threeFourthRightEdge, bottomEdge),
                new PointF(threeFourthRightEdge, twoThirdBottomEdge), new PointF(leftThirdRightEdge, twoThirdBottomEdge)});
        layerData5.add(new PointF[] { new PointF(threeFourthRightEdge, bottomEdge), new PointF(farRightmostEdge, bottomEdge),
                new PointF(farRightmostEdge, twoThirdBottomEdge), new PointF(threeFourthRightEdge, twoThirdBottomEdge)});

        // The sixth layout goes into the list returned here.
        ArrayList<PointF[]> layerData6 = AnalyticsHelpers.wrapAndCollect(layerData5, layers);

        // The sixth layout begins with two rows of three third-width cells, each row a quarter of
        // the height (0–25% and 25–50%). The lower half is split into a wide left piece and a
        // right column that is cut again at 75% height.
        layerData6.add(new PointF[] { new PointF(fullLeft, topMidEdge), new PointF(fullLeft, topEdge),
                new PointF(thirdRightEdge, topEdge), new PointF(thirdRightEdge, topMidEdge)});
        layerData6.add(new PointF[] { new PointF(thirdRightEdge, topEdge), new PointF(twoThirdRightEdge, topEdge),
                new PointF(twoThirdRightEdge, topMidEdge), new PointF(thirdRightEdge, topMidEdge)});
        layerData6.add(new PointF[] { new PointF(twoThirdRightEdge, topMidEdge), new PointF(twoThirdRightEdge, topEdge),
                new PointF(farRightmostEdge, topEdge), new PointF(farRightmostEdge, topMidEdge)});
        layerData6.add(new PointF[] { new PointF(fullLeft, leftThirdBottomEdge), new PointF(fullLeft, topMidEdge),
                new PointF(thirdRightEdge, topMidEdge), new PointF(thirdRightEdge, leftThirdBottomEdge)});
        layerData6.add(new PointF[] { new PointF(thirdRightEdge, leftThirdBottomEdge), new PointF(twoThirdRightEdge, leftThirdBottomEdge),
                new PointF(twoThirdRightEdge, topMidEdge), new PointF(thirdRightEdge, topMidEdge)});
        layerData6.add(new PointF[] { new PointF(twoThirdRightEdge, leftThirdBottomEdge), new PointF(farRightmostEdge, leftThirdBottomEdge),
                new PointF(farRightmostEdge, topMidEdge), new PointF(twoThirdRightEdge, topMidEdge)});
        // This is the largest piece in the layout: the left two thirds of the bottom half. For a
        // 600 by 800 image it covers x 0–400 and y 400–800, and its right side meets the two
        // stacked quads next to it.
        layerData6.add(new PointF[] { new PointF(fullLeft, bottomEdge), new PointF(fullLeft, leftThirdBottomEdge),
                new PointF(twoThirdRightEdge, leftThirdBottomEdge), new PointF(twoThirdRightEdge, bottomEdge)});
        layerData6.add(new PointF[] { new PointF(farRightmostEdge, leftThirdBottomEdge), new PointF(twoThirdRightEdge, leftThirdBottomEdge),
                new PointF(twoThirdRightEdge, bottomMidEdge), new PointF(farRightmostEdge, bottomMidEdge)});
        layerData6.add(new PointF[] { new PointF(twoThirdRightEdge, bottomEdge), new PointF(twoThirdRightEdge, bottomMidEdge),
                new PointF(farRightmostEdge, bottomMidEdge), new PointF(farRightmostEdge, bottomEdge)});

        // The seventh layout goes into the list returned here.
        ArrayList<PointF[]> layerData7 = AnalyticsHelpers.wrapAndCollect(layerData6, layers);

        // These four factors cut the width into five equal 20% columns; for a width of 500 they
        // give 100, 200, 300 and 400. Combined with the half-height line leftThirdBottomEdge, they
        // leave a full-height strip at the left and four columns of two cells each.
        float oneOffSixthRightEdge = (float)fullWidth * 0.2f;
        float twoOffSixthRightEdge = (float)fullWidth * 0.4f;
        float threeOffSixthRightEdge = (float)fullWidth * 0.6f;
        float fourOffSixthRightEdge = (float)fullWidth * 0.8f;

        // full-height left column, then five columns split at half height
        layerData7.add(new PointF[] { new PointF(fullLeft, topEdge), new PointF(fullLeft, bottomEdge),
                new PointF(oneOffSixthRightEdge, bottomEdge), new PointF(oneOffSixthRightEdge, topEdge)});
        // The first three top cells start at their top-right corner and run left. The rightmost
        // top cell and the bottom cells start on the left and run right.
        layerData7.add(new PointF[] { new PointF(twoOffSixthRightEdge, topEdge), new PointF(oneOffSixthRightEdge, topEdge),
                new PointF(oneOffSixthRightEdge, leftThirdBottomEdge), new PointF(twoOffSixthRightEdge, leftThirdBottomEdge)});
        layerData7.add(new PointF[] { new PointF(threeOffSixthRightEdge, topEdge), new PointF(twoOffSixthRightEdge, topEdge),
                new PointF(twoOffSixthRightEdge, leftThirdBottomEdge), new PointF(threeOffSixthRightEdge, leftThirdBottomEdge)});
        layerData7.add(new PointF[] { new PointF(fourOffSixthRightEdge, topEdge), new PointF(threeOffSixthRightEdge, topEdge),
                new PointF(threeOffSixthRightEdge, leftThirdBottomEdge), new PointF(fourOffSixthRightEdge, leftThirdBottomEdge)});
        // The rightmost top cell spans 80% to the full width; for a 500 by 400 image that is x
        // 400–500 and y 0–200.
        layerData7.add(new PointF[] { new PointF(fourOffSixthRightEdge, topEdge), new PointF(farRightmostEdge, topEdge),
                new PointF(farRightmostEdge, leftThirdBottomEdge), new PointF(fourOffSixthRightEdge, leftThirdBottomEdge)});
        // The bottom row repeats the four top columns below the half-height line, so each column's
        // two cells share the same x range.
        layerData7.add(new PointF[] { new PointF(oneOffSixthRightEdge, bottomEdge), new PointF(twoOffSixthRightEdge, bottomEdge),
                new PointF(twoOffSixthRightEdge, leftThirdBottomEdge), new PointF(oneOffSixthRightEdge, leftThirdBottomEdge)});
        layerData7.add(new PointF[] { new PointF(twoOffSixthRightEdge, bottomEdge), new PointF(threeOffSixthRightEdge, bottomEdge),
                new PointF(threeOffSixthRightEdge, leftThirdBottomEdge), new PointF(twoOffSixthRightEdge, leftThirdBottomEdge)});
        layerData7.add(new PointF[] { new PointF(threeOffSixthRightEdge, bottomEdge), new PointF(fourOffSixthRightEdge, bottomEdge),
                new PointF(fourOffSixthRightEdge, leftThirdBottomEdge), new PointF(threeOffSixthRightEdge, leftThirdBottomEdge)});
        layerData7.add(new PointF[] { new PointF(fourOffSixthRightEdge, bottomEdge), new PointF(farRightmostEdge, bottomEdge),
                new PointF(farRightmostEdge, leftThirdBottomEdge), new PointF(fourOffSixthRightEdge, leftThirdBottomEdge)});

        // The eighth layout goes into the list returned here.
        ArrayList<PointF[]> layerData8 = AnalyticsHelpers.wrapAndCollect(layerData7, layers);

        // The eighth layout has three rows, each a third of the height: four quarter-width cells
        // on top, two half-width cells in the middle, and three third-width cells at the bottom.
        layerData8.add(new PointF[] { new PointF(fullLeft, thirdBottomEdge), new PointF(fullLeft, topEdge),
                new PointF(rightEdge, topEdge), new PointF(rightEdge, thirdBottomEdge)});
        layerData8.add(new PointF[] { new PointF(rightEdge, thirdBottomEdge), new PointF(leftThirdRightEdge, thirdBottomEdge),
                new PointF(leftThirdRightEdge, topEdge), new PointF(rightEdge, topEdge)});
        layerData8.add(new PointF[] { new PointF(leftThirdRightEdge, thirdBottomEdge), new PointF(threeFourthRightEdge, thirdBottomEdge),
                new PointF(threeFourthRightEdge, topEdge), new PointF(leftThirdRightEdge, topEdge)});
        layerData8.add(new PointF[] { new PointF(threeFourthRightEdge, thirdBottomEdge), new PointF(farRightmostEdge, thirdBottomEdge),
                new PointF(farRightmostEdge, topEdge), new PointF(threeFourthRightEdge, topEdge)});
        // The middle row holds two halves; for a 400 by 600 image they cover x 0–200 and 200–400,
        // with y 200–400.
        layerData8.add(new PointF[] { new PointF(fullLeft, twoThirdBottomEdge), new PointF(fullLeft, thirdBottomEdge),
                new PointF(leftThirdRightEdge, thirdBottomEdge), new PointF(leftThirdRightEdge, twoThirdBottomEdge)});
        layerData8.add(new PointF[] { new PointF(leftThirdRightEdge, twoThirdBottomEdge), new PointF(farRightmostEdge, twoThirdBottomEdge),
                new PointF(farRightmostEdge, thirdBottomEdge), new PointF(leftThirdRightEdge, thirdBottomEdge)});
        // The bottom row uses third cuts, so for a width of 600 its seams fall near 200 and 400,
        // out of line with the 300 seam above.
        layerData8.add(new PointF[] { new PointF(fullLeft, bottomEdge), new PointF(fullLeft, twoThirdBottomEdge),
                new PointF(thirdRightEdge, twoThirdBottomEdge), new PointF(thirdRightEdge, bottomEdge)});
        layerData8.add(new PointF[] { new PointF(thirdRightEdge, bottomEdge), new PointF(twoThirdRightEdge, bottomEdge),
                new PointF(twoThirdRightEdge, twoThirdBottomEdge), new PointF(thirdRightEdge, twoThirdBottomEdge)});
        layerData8.add(new PointF[] { new PointF(twoThirdRightEdge, bottomEdge), new PointF(farRightmostEdge, bottomEdge),
                new PointF(farRightmostEdge, twoThirdBottomEdge), new PointF(twoThirdRightEdge, twoThirdBottomEdge)});

        // The ninth layout goes into the list returned here.
        ArrayList<PointF[]> layerData9 = AnalyticsHelpers.wrapAndCollect(layerData8, layers);

        // The ninth layout repeats the eighth's top row of four quarter cells and then swaps the
        // other two rows: three thirds in the middle and two halves at the bottom.
        layerData9.add(new PointF[] { new PointF(fullLeft, thirdBottomEdge), new PointF(fullLeft, topEdge),
                new PointF(rightEdge, topEdge), new PointF(rightEdge, thirdBottomEdge)});
        layerData9.add(new PointF[] { new PointF(rightEdge, thirdBottomEdge), new PointF(leftThirdRightEdge, thirdBottomEdge),
                new PointF(leftThirdRightEdge, topEdge), new PointF(rightEdge, topEdge)});
        layerData9.add(new PointF[] { new PointF(leftThirdRightEdge, thirdBottomEdge), new PointF(threeFourthRightEdge, thirdBottomEdge),
                new PointF(threeFourthRightEdge, topEdge), new PointF(leftThirdRightEdge, topEdge)});
        layerData9.add(new PointF[] { new PointF(threeFourthRightEdge, thirdBottomEdge), new PointF(farRightmostEdge, thirdBottomEdge),
                new PointF(farRightmostEdge, topEdge), new PointF(threeFourthRightEdge, topEdge)});
        // The middle row covers one third to two thirds of the height; for a 600 by 900 image that
        // is y 300–600, with x cuts near 200 and 400.
        layerData9.add(new PointF[] { new PointF(fullLeft, twoThirdBottomEdge), new PointF(fullLeft, thirdBottomEdge),
                new PointF(thirdRightEdge, thirdBottomEdge), new PointF(thirdRightEdge, twoThirdBottomEdge)});
        layerData9.add(new PointF[] { new PointF(thirdRightEdge, twoThirdBottomEdge), new PointF(twoThirdRightEdge, twoThirdBottomEdge),
                new PointF(twoThirdRightEdge, thirdBottomEdge), new PointF(thirdRightEdge, thirdBottomEdge)});
        layerData9.add(new PointF[] { new PointF(twoThirdRightEdge, twoThirdBottomEdge), new PointF(farRightmostEdge, twoThirdBottomEdge),
                new PointF(farRightmostEdge, thirdBottomEdge), new PointF(twoThirdRightEdge, thirdBottomEdge)});
        // The bottom row holds two halves; for a 600-wide image they cover x 0–300 and 300–600,
        // from two thirds of the height down to the bottom.
        layerData9.add(new PointF[] { new PointF(fullLeft, bottomEdge), new PointF(fullLeft, twoThirdBottomEdge),
                new PointF(leftThirdRightEdge, twoThirdBottomEdge), new PointF(leftThirdRightEdge, bottomEdge)});
        layerData9.add(new PointF[] { new PointF(leftThirdRightEdge, bottomEdge), new PointF(farRightmostEdge, bottomEdge),
                new PointF(farRightmostEdge, twoThirdBottomEdge), new PointF(leftThirdRightEdge, twoThirdBottomEdge)});

        // The last list goes straight into a MaskLayer and is appended, so this layout is the
        // final element of layers when the constructor returns.
        layers.add(new MaskLayer(layerData9));
    }
}

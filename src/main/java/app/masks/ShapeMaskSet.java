/*
 * Builds one plain full-image rectangle layer followed by eleven layers, each holding the same
 * full-image quad plus one drawable resource. Corners come from imageWidth and imageHeight, so
 * every quad spans from 0 to the full size on both axes. The first list goes with layers to
 * AnalyticsHelpers.wrapAndCollect. Each drawable layer is then built from the list produced by the
 * step before it and passed with layers to d1_2.g. The final layer is appended to layers directly.
 */
package app.masks;

import android.graphics.PointF;

import app.inapp.AnalyticsHelpers;

import com.caltetix.babypics.babymilestone.photoeditor.R;

import androidx.fragment.app.d1_2;

import java.util.ArrayList;

/**
 * The class has no fields of its own; its state is the inherited layers list, which is replaced on
 * every new instance.
 */
public final class ShapeMaskSet extends MaskCollection {

    /**
     * The two arguments only scale the corners. For a 640 by 480 image, every quad is (0,0),
     * (0,480), (640,480), (640,0): down from the top-left, then right, then up. A zero size
     * collapses the quad to a line or a point.
     */
    public ShapeMaskSet(int imageWidth, int imageHeight) {
        layers = new ArrayList<>();
        ArrayList<PointF[]> layerData = new ArrayList<>();

        // leftEdge and topEdge are products with 0, so they are always 0; rightEdge and bottomEdge
        // equal the image size.
        float leftEdge = (float)imageWidth * 0.0f;
        float rightEdge = (float)imageWidth * 1.0f;
        float topEdge = (float)imageHeight * 0.0f;
        float bottomEdge = (float)imageHeight * 1.0f;

        // The first layer gets the rectangle alone; no MaskResource is attached to it here, unlike
        // every later layer.
        layerData.add(new PointF[] {
                new PointF(leftEdge, topEdge), new PointF(leftEdge, bottomEdge),
                new PointF(rightEdge, bottomEdge), new PointF(rightEdge, topEdge)});

        // The returned list receives the butterfly layer's rectangle.
        ArrayList<PointF[]> layerData2 = AnalyticsHelpers.wrapAndCollect(layerData, layers);

        // each following layer covers the full image and is shaped by a drawable mask
        layerData2.add(new PointF[] {
                new PointF(leftEdge, topEdge), new PointF(leftEdge, bottomEdge),
                new PointF(rightEdge, bottomEdge), new PointF(rightEdge, topEdge)});

        // The drawable is added through the layer's resources list after construction. The first
        // argument, 0, is the same for all eleven resources.
        MaskLayer butterflyLayer = new MaskLayer(layerData2);
        butterflyLayer.resources.add(new MaskResource(0, R.drawable.mask_butterfly));

        // The resource is attached before this call, so the layer is passed on already carrying
        // its drawable.
        ArrayList<PointF[]> layerData3 = d1_2.g(layers, butterflyLayer);

        layerData3.add(new PointF[] {
                new PointF(leftEdge, topEdge), new PointF(leftEdge, bottomEdge),
                new PointF(rightEdge, bottomEdge), new PointF(rightEdge, topEdge)});

        MaskLayer cloudLayer = new MaskLayer(layerData3);
        cloudLayer.resources.add(new MaskResource(0, R.drawable.mask_cloud));

        ArrayList<PointF[]> layerData4 = d1_2.g(layers, cloudLayer);

        layerData4.add(new PointF[] {
                new PointF(leftEdge, topEdge), new PointF(leftEdge, bottomEdge),
                new PointF(rightEdge, bottomEdge), new PointF(rightEdge, topEdge)});

        MaskLayer cloverLayer = new MaskLayer(layerData4);
        cloverLayer.resources.add(new MaskResource(0, R.drawable.mask_clover));

        ArrayList<PointF[]> layerData5 = d1_2.g(layers, cloverLayer);

        layerData5.add(new PointF[] {
                new PointF(leftEdge, topEdge), new PointF(leftEdge, bottomEdge),
                new PointF(rightEdge, bottomEdge), new PointF(rightEdge, topEdge)});

        MaskLayer leafLayer = new MaskLayer(layerData5);
        leafLayer.resources.add(new MaskResource(0, R.drawable.mask_leaf));

        ArrayList<PointF[]> layerData6 = d1_2.g(layers, leafLayer);

        layerData6.add(new PointF[] {
                new PointF(leftEdge, topEdge), new PointF(leftEdge, bottomEdge),
                new PointF(rightEdge, bottomEdge), new PointF(rightEdge, topEdge)});

        MaskLayer leftFootLayer = new MaskLayer(layerData6);
        leftFootLayer.resources.add(new MaskResource(0, R.drawable.mask_left_foot));

        ArrayList<PointF[]> layerData7 = d1_2.g(layers, leftFootLayer);

        layerData7.add(new PointF[] {
                new PointF(leftEdge, topEdge), new PointF(leftEdge, bottomEdge),
                new PointF(rightEdge, bottomEdge), new PointF(rightEdge, topEdge)});

        MaskLayer diamondLayer = new MaskLayer(layerData7);
        diamondLayer.resources.add(new MaskResource(0, R.drawable.mask_diamond));

        ArrayList<PointF[]> layerData8 = d1_2.g(layers, diamondLayer);

        layerData8.add(new PointF[] {
                new PointF(leftEdge, topEdge), new PointF(leftEdge, bottomEdge),
                new PointF(rightEdge, bottomEdge), new PointF(rightEdge, topEdge)});

        MaskLayer hexagonLayer = new MaskLayer(layerData8);
        hexagonLayer.resources.add(new MaskResource(0, R.drawable.mask_hexagon));

        ArrayList<PointF[]> layerData9 = d1_2.g(layers, hexagonLayer);

        layerData9.add(new PointF[] {
                new PointF(leftEdge, topEdge), new PointF(leftEdge, bottomEdge),
                new PointF(rightEdge, bottomEdge), new PointF(rightEdge, topEdge)});

        MaskLayer heartLayer = new MaskLayer(layerData9);
        heartLayer.resources.add(new MaskResource(0, R.drawable.mask_heart));

        ArrayList<PointF[]> layerData10 = d1_2.g(layers, heartLayer);

        layerData10.add(new PointF[] {
                new PointF(leftEdge, topEdge), new PointF(leftEdge, bottomEdge),
                new PointF(rightEdge, bottomEdge), new PointF(rightEdge, topEdge)});

        MaskLayer pawLayer = new MaskLayer(layerData10);
        pawLayer.resources.add(new MaskResource(0, R.drawable.mask_paw));

        ArrayList<PointF[]> layerData11 = d1_2.g(layers, pawLayer);

        layerData11.add(new PointF[] {
                new PointF(leftEdge, topEdge), new PointF(leftEdge, bottomEdge),
                new PointF(rightEdge, bottomEdge), new PointF(rightEdge, topEdge)});

        MaskLayer circleLayer = new MaskLayer(layerData11);
        circleLayer.resources.add(new MaskResource(0, R.drawable.mask_circle));

        ArrayList<PointF[]> layerData12 = d1_2.g(layers, circleLayer);

        layerData12.add(new PointF[] {
                new PointF(leftEdge, topEdge), new PointF(leftEdge, bottomEdge),
                new PointF(rightEdge, bottomEdge), new PointF(rightEdge, topEdge)});

        // The last layer is not passed to d1_2.g; it is appended directly, making it the final
        // element of layers.
        MaskLayer twitterLayer = new MaskLayer(layerData12);
        twitterLayer.resources.add(new MaskResource(0, R.drawable.mask_twitter));

        layers.add(twitterLayer);
    }
}

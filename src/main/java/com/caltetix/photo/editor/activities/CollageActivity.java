package com.caltetix.photo.editor.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.NumberPicker;
import android.widget.Toast;

import ads.LocaleManager;
import com.caltetix.babypics.babymilestone.photoeditor.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import app.listeners.PermissionResultActivity;
import collage.CollagePage;
import collage.CollagePiece;
import collage.RotationGesture;
import imaging.ImageDecoder;
import imaging.StickerSources;
import layouts.CollageConfig;
import layouts.CollageLayout;
import layouts.TemplateConfig;

/**
 * The collage of one photo (the "selected_image_path" extra, e.g. a camera shot): the photo in the
 * pages of the grid layouts, chosen with the slider, with a fill colour; the photo can be moved,
 * turned with two fingers and is saved as a PNG that BabyShareActivity then shows. Without a
 * photo the screen says so and closes.
 */
public class CollageActivity extends PermissionResultActivity {
    public Dialog exitDialog;
    public boolean exitDialogShown;
    /** The page (layout) shown. */
    public NumberPicker slider;
    public CollageView collageView;
    public Bitmap[] bitmaps;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleManager.applySavedLocale(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collage);
        String path = getIntent().getStringExtra("selected_image_path");
        Bitmap bitmap = ImageDecoder.decode(StickerSources.of(1), path, false);
        if (bitmap == null) {
            Toast.makeText(this, "Couldn't load images!", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        bitmaps = new Bitmap[]{bitmap};
        int width = getResources().getDisplayMetrics().widthPixels;
        collageView = new CollageView(this, width);
        FrameLayout container = findViewById(R.id.collage_container);
        container.addView(collageView, new FrameLayout.LayoutParams(width, width));
        slider = findViewById(R.id.slider);
        slider.setMinValue(0);
        slider.setMaxValue(collageView.pages.size() - 1);
        slider.setOnValueChangedListener((picker, oldValue, newValue) -> {
            collageView.currentPage = newValue;
            collageView.selectedShape = -1;
            collageView.invalidate();
        });
        exitDialog = new Dialog(this);
        exitDialog.setContentView(R.layout.dialog_exit);
        exitDialog.findViewById(R.id.textViewCancel).setOnClickListener(v -> {
            exitDialog.dismiss();
            exitDialogShown = false;
        });
        exitDialog.setOnDismissListener(d -> exitDialogShown = false);
        exitDialog.findViewById(R.id.textViewDiscard).setOnClickListener(v -> finish());
        findViewById(R.id.imageViewSaveFinal).setOnClickListener(v -> save());
        collageView.tempMatrix.set(collageView.scaleMatrix);
        collageView.postDelayed(new CollageAnimationRunnable(collageView), 150);
    }

    /** Writes the collage as a PNG under the app's pictures and shows it in BabyShareActivity. */
    public void save() {
        Bitmap result = Bitmap.createBitmap(collageView.size, collageView.size, Bitmap.Config.ARGB_8888);
        collageView.selectedShape = -1;
        collageView.drawCollage(new Canvas(result));
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "collage_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            result.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Toast.makeText(this, R.string.went_wrong, Toast.LENGTH_LONG).show();
            return;
        }
        // Named, not referenced: the share screen comes into the build with the large cycle.
        Intent intent = new Intent().setClassName(this, "com.caltetix.photo.editor.activities.BabyShareActivity");
        intent.putExtra("path", file.getAbsolutePath());
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        if (!exitDialogShown) {
            exitDialogShown = true;
            exitDialog.show();
        }
    }

    public final class CollageView extends View {
        public final CollageActivity activity;
        public final int size;
        public final ArrayList<CollagePage> pages = new ArrayList<>();
        public int currentPage;
        public int selectedShape = -1;
        public CollagePiece selectedPiece;
        public Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        public final Matrix scaleMatrix = new Matrix();
        public final Matrix tempMatrix = new Matrix();
        public final Rect dirtyRect = new Rect();
        /** The last two-finger turn, in degrees. */
        public float currentAngle;
        public boolean snapped;
        // The opening pulse: the zoom steps up to midStep and back down to saveLayerFlags.
        public long startTime = System.nanoTime();
        public int frameDuration = 16;
        public int frameDelay = 16;
        public int blurStep;
        public int blurProgress;
        public int midStep = 10;
        public int saveLayerFlags = 20;
        public float zoom = 1f;
        public final RotationGesture rotationGesture;
        private final PointF lastTouch = new PointF();

        public CollageView(CollageActivity activity, int size) {
            super(activity);
            this.activity = activity;
            this.size = size;
            fillPaint.setColor(Color.WHITE);
            TemplateConfig.imageCount = bitmaps.length;
            CollageConfig config = new TemplateConfig(size, size, null);
            for (CollageLayout layout : config.layouts) {
                CollagePiece[] pieces = new CollagePiece[bitmaps.length];
                for (int i = 0; i < pieces.length; i++) {
                    pieces[i] = new CollagePiece(layout.points.get(i), bitmaps[i], null, 0, 0, false, i, null, null, size);
                }
                pages.add(new CollagePage(pieces));
            }
            rotationGesture = new RotationGesture(new CollageRotateListener(this));
        }

        /** The angle in (-180, 180]. */
        public float normalizeAngle(float angle) {
            angle %= 360f;
            if (angle > 180f) {
                angle -= 360f;
            } else if (angle <= -180f) {
                angle += 360f;
            }
            return angle;
        }

        /** Zooms the collage out by progress / 200 about its centre into matrix. */
        public void applyScale(int progress, Matrix matrix) {
            matrix.reset();
            zoom = 1f - progress / 200f;
            matrix.postScale(zoom, zoom, size / 2f, size / 2f);
            invalidate();
        }

        public void drawCollage(Canvas canvas) {
            canvas.drawRect(0f, 0f, size, size, fillPaint);
            CollagePage page = pages.get(currentPage);
            int layer = canvas.saveLayer(0f, 0f, size, size, null);
            for (int i = 0; i < page.pieces.length; i++) {
                page.pieces[i].drawPiece(layer, canvas, i == page.mainIndex);
            }
            canvas.restoreToCount(layer);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.save();
            canvas.concat(scaleMatrix);
            drawCollage(canvas);
            canvas.restore();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            rotationGesture.onTouchEvent(event);
            CollagePiece[] pieces = pages.get(currentPage).pieces;
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    selectedShape = -1;
                    for (int i = 0; i < pieces.length; i++) {
                        if (pieces[i].touchRect.contains((int) event.getX(), (int) event.getY())) {
                            selectedShape = i;
                        }
                    }
                    selectedPiece = selectedShape >= 0 ? pieces[selectedShape] : null;
                    currentAngle = 0f;
                    lastTouch.set(event.getX(), event.getY());
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    currentAngle = 0f;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (selectedPiece != null && event.getPointerCount() == 1) {
                        selectedPiece.matrix.postTranslate(event.getX() - lastTouch.x, event.getY() - lastTouch.y);
                        selectedPiece.keepInBounds();
                        lastTouch.set(event.getX(), event.getY());
                        invalidate();
                    }
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    int remaining = event.getActionIndex() == 0 ? 1 : 0;
                    lastTouch.set(event.getX(remaining), event.getY(remaining));
                    break;
                default:
                    break;
            }
            return true;
        }
    }
}

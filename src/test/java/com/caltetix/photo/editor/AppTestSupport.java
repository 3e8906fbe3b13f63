package com.caltetix.photo.editor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import theme.ThemeSettings;
import androidx.recyclerview.widget.RecyclerView;
import com.caltetix.photo.editor.activities.TemplatesActivity;
import com.caltetix.photo.editor.fragment.TemplateFragment;
import app.editor.adapter.TemplateAdapter2;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import com.caltetix.photo.editor.activities.PhotoEditorActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** What the job tests share: the server stand-in, granted permissions, pictures and waiting. */
final class AppTestSupport {
    private AppTestSupport() {}

    /** Starts the server stand-in once (surefire's listener has, before the app) and points the app's hosts at it. */
    static void startServer() throws IOException {
        host.StubServerListener.start();
    }

    static void grantStoragePermissions() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /** Runs the main looper, letting background threads deliver, until the condition holds. */
    static boolean waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            if (condition.getAsBoolean()) return true;
            Thread.sleep(20);
        }
        return condition.getAsBoolean();
    }

    static void settle() throws InterruptedException {
        waitFor(() -> false, 600);
    }

    /** A picture with a red disc on a blue background, written as a JPEG into the app's files. */
    static File makePicture(String name, int width, int height) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(40, 80, 200));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.rgb(220, 30, 30));
        canvas.drawCircle(width / 2f, height / 2f, Math.min(width, height) / 3f, paint);
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream os = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, os);
        }
        return file;
    }

    static Intent nextStarted(Activity activity) {
        // An interstitial's no fill, posted on the main looper, starts the screen the ad was shown before.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Inserts a picture made by makePicture into MediaStore (Robolectric's media provider) under
     * Pictures/bucket, and returns the file MediaStore keeps it in.
     */
    static File insertPictureIntoMediaStore(String name, String bucket, int width, int height) throws IOException {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, name);
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.ImageColumns.RELATIVE_PATH, "Pictures/" + bucket);
        values.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, System.currentTimeMillis() / 1000);
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        File file;
        try (Cursor cursor = resolver.query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null)) {
            cursor.moveToFirst();
            file = new File(cursor.getString(0));
        }
        // The provider's file is written directly: its descriptors can't be closed on this JVM.
        file.getParentFile().mkdirs();
        java.nio.file.Files.copy(makePicture(name, width, height).toPath(), file.toPath());
        return file;
    }

    /** Creates the manifest's content providers, as Android does before the app starts (Robolectric waits for first use). */
    static void createManifestProviders() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (ProviderInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            app.getContentResolver().acquireContentProviderClient(info.authority.split(";")[0]).close();
        }
    }

    /** Mounts the shared storage, registers the test's MediaStore and puts these pictures in it, newest last; returns their ids. */
    static long[] addToMediaStore(File... pictures) {
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        long[] ids = new long[pictures.length];
        for (int i = 0; i < pictures.length; i++) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, pictures[i].getAbsolutePath());
            values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, "Test");
            ids[i] = ContentUris.parseId(RuntimeEnvironment.getApplication().getContentResolver()
                    .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values));
        }
        return ids;
    }

    /** The device's image MediaStore for the tests: rows in memory, each a file the app reads or writes. */
    public static final class MediaStoreProvider extends ContentProvider {
        private static final String[] COLUMNS = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.ORIENTATION, MediaStore.Images.Media.DATE_ADDED};
        private final List<Object[]> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            String[] columns = projection == null ? COLUMNS : projection;
            MatrixCursor cursor = new MatrixCursor(columns);
            for (int i = rows.size() - 1; i >= 0; i--) {
                Object[] row = rows.get(i);
                long id = (Long) row[0];
                if (uri.getLastPathSegment().matches("\\d+") && ContentUris.parseId(uri) != id
                        || "_id=?".equals(selection) && !args[0].equals(String.valueOf(id))) {
                    continue;
                }
                Object[] values = new Object[columns.length];
                for (int c = 0; c < columns.length; c++) {
                    values[c] = row[java.util.Arrays.asList(COLUMNS).indexOf(columns[c])];
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            String path = values.getAsString(MediaStore.Images.Media.DATA);
            if (path == null) {
                File dir = new File(Environment.getExternalStorageDirectory(), values.getAsString("relative_path"));
                path = new File(dir, values.getAsString("_display_name") + ".jpg").getAbsolutePath();
            }
            long id = rows.size() + 1;
            rows.add(new Object[]{id, path, values.getAsString(MediaStore.Images.Media.BUCKET_DISPLAY_NAME), 0, id});
            return ContentUris.withAppendedId(uri, id);
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            File file = new File((String) rows.get((int) ContentUris.parseId(uri) - 1)[1]);
            file.getParentFile().mkdirs();
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** RenderScript's blur as a device runs it (Robolectric has no RenderScript driver): a box blur of the input allocation's bitmap into the output's. */
    @Implements(android.renderscript.ScriptIntrinsicBlur.class)
    public static final class BoxBlurScript {
        private Bitmap input;
        private int radius;

        @Implementation
        protected void setInput(android.renderscript.Allocation allocation) {
            input = org.robolectric.util.ReflectionHelpers.getField(allocation, "mBitmap");
        }

        @Implementation
        protected void setRadius(float radius) {
            this.radius = Math.round(radius);
        }

        @Implementation
        protected void forEach(android.renderscript.Allocation allocation) {
            Bitmap output = org.robolectric.util.ReflectionHelpers.getField(allocation, "mBitmap");
            int w = input.getWidth(), h = input.getHeight();
            int[] px = new int[w * h];
            input.getPixels(px, 0, w, 0, 0, w, h);
            px = boxBlur(boxBlur(px, w, h, 1, w), h, w, w, 1);
            output.setPixels(px, 0, w, 0, 0, w, h);
        }

        /** Averages each line's pixels over radius steps each side; a line is count pixels apart by step. */
        private int[] boxBlur(int[] px, int count, int lines, int step, int lineStep) {
            int[] out = new int[px.length];
            for (int line = 0; line < lines; line++) {
                for (int i = 0; i < count; i++) {
                    int[] sum = new int[4];
                    int n = 0;
                    for (int k = Math.max(0, i - radius); k <= Math.min(count - 1, i + radius); k++, n++) {
                        int c = px[line * lineStep + k * step];
                        for (int b = 0; b < 4; b++) sum[b] += (c >>> (8 * b)) & 0xFF;
                    }
                    int c = 0;
                    for (int b = 0; b < 4; b++) c |= (sum[b] / n) << (8 * b);
                    out[line * lineStep + i * step] = c;
                }
            }
            return out;
        }
    }

    /** The test picture decoded the way GalleryFragment and the homes hand it to a tool's static field. */
    static Bitmap inputPicture() throws Exception {
        File file = makePicture("input.jpg", 240, 180);
        return ThemeSettings.loadScaledBitmap(RuntimeEnvironment.getApplication(), Uri.fromFile(file), 1000, 1000);
    }

    /** An opaque pixel of the test picture's red disc. */
    static void assertDisc(int pixel) {
        assertTrue("not the red disc: " + Integer.toHexString(pixel),
                Color.alpha(pixel) == 255 && Color.red(pixel) > 180 && Color.blue(pixel) < 90);
    }

    /** A colour within a small distance of the expected one. */
    static void assertNear(int expected, int actual) {
        int d = Math.abs(Color.red(expected) - Color.red(actual)) + Math.abs(Color.green(expected) - Color.green(actual))
                + Math.abs(Color.blue(expected) - Color.blue(actual));
        assertTrue(String.format("expected #%06X, got #%06X", expected & 0xFFFFFF, actual & 0xFFFFFF), d < 60);
    }

    /** The Intent a home or the gallery sends a tool screen, with its static input bitmap set apart. */
    static Intent toolIntent(Class<?> screen, String openFrom) {
        return new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("openFrom", openFrom).putExtra("booleanServicfeStatus", true);
    }

    /** Shows the category's page and taps the template with this title. */
    static void tapTemplate(TemplatesActivity templates, String category, String title) throws Exception {
        int page = templates.pagerAdapter.ids.indexOf(category);
        assertTrue("no tab for " + category, page > 0);
        templates.viewPager.setCurrentItem(page, false);
        settle();
        TemplateFragment fragment = (TemplateFragment) templates.pagerAdapter.getItem(page);
        int position = -1;
        for (int i = 0; i < fragment.visibleTemplates.size(); i++) {
            if (title.equals(fragment.visibleTemplates.get(i).getTitle())) position = i;
        }
        assertTrue("no template " + title, position >= 0);
        RecyclerView list = fragment.recyclerView;
        int at = position;
        assertTrue(waitFor(() -> list.findViewHolderForAdapterPosition(at) != null, 5000));
        ((TemplateAdapter2.TemplateViewHolder) list.findViewHolderForAdapterPosition(at)).templateImage.performClick();
        settle();
    }

    /** A picture of one colour, 300 x 300. */
    static File solidPicture(String name, int color) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream os = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, os);
        }
        return file;
    }

    /** Opens the editor on the picture as the gallery does (SELECTED_PHOTOS) and waits for it to load. */
    static PhotoEditorActivity openEditor(File picture) throws InterruptedException {
        PhotoEditorActivity editor = Robolectric.buildActivity(PhotoEditorActivity.class,
                new Intent().putExtra("SELECTED_PHOTOS", picture.getAbsolutePath())).setup().get();
        assertTrue("the picture did not load", waitFor(() -> editor.editorView.getCurrentBitmap() != null, 10000));
        return editor;
    }

    /** Opens the editor on a 320 x 240 test picture. */
    static PhotoEditorActivity openEditor() throws Exception {
        return openEditor(makePicture("editor.jpg", 320, 240));
    }

    /** Drags a finger across a view from (x1, y1) to (x2, y2). */
    static void drag(View view, float x1, float y1, float x2, float y2) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x2, y2, 0));
    }
}

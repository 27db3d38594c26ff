package com.prisaren.photoeffect;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.prisaren.photoeffect.uis.activities.EditPhotoActivity;
import com.prisaren.photoeffect.uis.activities.MainActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Starts the editor the way the launcher does, on a JPEG in external storage, and gives the
 * tests ways to wait for its worker threads and read what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class EditorTestBase {

    protected static final int RED = Color.rgb(200, 60, 40);
    protected static final int BLUE = Color.rgb(40, 80, 200);

    protected ActivityController<EditPhotoActivity> controller;
    protected EditPhotoActivity activity;

    @Before
    public void setUpHost() {
        // SpotsDialog animates forever: frames run only as the clock is advanced.
        ShadowChoreographer.setPaused(true);
        FakeMediaProvider.ROWS.clear();
        Robolectric.setupContentProvider(FakeMediaProvider.class, MediaStore.AUTHORITY);
    }

    /** A JPEG, its left half RED and its right half BLUE, with the given EXIF orientation. */
    protected static File photo(int width, int height, int orientation) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(RED);
        canvas.drawRect(0, 0, width / 2f, height, paint);
        paint.setColor(BLUE);
        canvas.drawRect(width / 2f, 0, width, height, paint);
        File file = new File(Environment.getExternalStorageDirectory(), "photo" + System.nanoTime() + ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        out.close();
        ExifInterface exif = new ExifInterface(file.getAbsolutePath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
        exif.saveAttributes();
        return file;
    }

    protected EditPhotoActivity openEditor(File photo) {
        return openEditor(new Intent().putExtra("pathImage", photo.getAbsolutePath()));
    }

    protected EditPhotoActivity openEditor(Intent intent) {
        controller = Robolectric.buildActivity(EditPhotoActivity.class, intent).setup();
        activity = controller.get();
        idle();
        return activity;
    }

    /**
     * Launches MainActivity, answers its gallery request with the photo through the media store,
     * and returns the intent it starts the editor with.
     */
    protected static Intent pickInLauncher(File photo) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnPickPhoto).performClick();
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(FakeMediaProvider.add(photo.getAbsolutePath())));
        return shadowOf(main).getNextStartedActivity();
    }

    protected static void idle() {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Lets worker threads and the main looper run until the condition holds (10 s at most). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000; i++) {
            idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.call());
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T view(int id) {
        return (T) activity.findViewById(id);
    }

    protected void click(int id) {
        view(id).performClick();
        idle();
    }

    /** Taps the item at that adapter position of a list on screen. */
    protected static void tapItem(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /** Sends one touch event at (x, y) in the view's own coordinates, at that time in ms. */
    protected static void touch(View view, int action, float x, float y, long time) {
        MotionEvent event = MotionEvent.obtain(0, time, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    protected static Bitmap shown(ImageView imageView) {
        return ((BitmapDrawable) imageView.getDrawable()).getBitmap();
    }

    protected Bitmap preview() {
        return shown((ImageView) view(R.id.imagePhotoEdit));
    }

    /** The JPEG that the last save wrote to PhotoEffect/. */
    protected static Bitmap savedPhoto() {
        File[] files = new File(Environment.getExternalStorageDirectory(), "PhotoEffect").listFiles();
        assertTrue(files != null && files.length == 1);
        return BitmapFactory.decodeFile(files[0].getAbsolutePath());
    }

    protected static boolean near(int expected, int actual) {
        return Math.abs(Color.red(expected) - Color.red(actual)) < 24
                && Math.abs(Color.green(expected) - Color.green(actual)) < 24
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 24;
    }
}

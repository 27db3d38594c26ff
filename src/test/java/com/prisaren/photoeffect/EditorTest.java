/*
 * Drives the editor through EditorTestBase.openEditor on a generated JPEG whose left half is red
 * and right half blue. Each test clicks tools, taps list items, releases sliders or dispatches
 * touches, then compares the preview bitmap with one captured before the change. Work the editor
 * hands to worker threads is awaited with waitFor, and main-looper work is run with idle. Crop
 * tests build CropImageActivity from the intent the editor starts and feed its result back with
 * receiveResult.
 */
package com.prisaren.photoeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.ExifInterface;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.prisaren.photoeffect.uis.activities.SaveActivity;
import com.prisaren.photoeffect.utils.FileUtils;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

/** The editor's adjust, filter, gesture, crop, save and leave paths. */
public class EditorTest extends EditorTestBase {

    /** Slider values in AdapterAdjust's order: a changed one, then the neutral one. */
    private static final int[][] ADJUSTMENTS = {{150, 100}, {5, 0}, {0, 10}, {18, 9}, {100, 0}, {10, 0}, {5, 0}};

    /**
     * Each row must first change the preview and then restore it pixel for pixel. For example, row
     * 0 goes to 150 and back to 100, so that slider's neutral point is 100, while the other rows
     * return to 0, 10 or 9.
     */
    @Test
    public void eachAdjustmentChangesThePreviewAndItsNeutralValueLeavesIt() throws Exception {
        openEditor(photo(160, 80, ExifInterface.ORIENTATION_NORMAL));
        Bitmap base = preview();
        click(R.id.linearPressAdjust);
        RecyclerView tools = view(R.id.recyclerViewDetailTool);
        for (int i = 0; i < ADJUSTMENTS.length; i++) {
            // Tapping a tool changes which slider under relativeSeekBar is visible, so the slider
            // is looked up only after the tap.
            tapItem(tools, i);
            SeekBar slider = shownSlider();
            release(slider, ADJUSTMENTS[i][0]);
            assertFalse("adjustment " + i, preview().sameAs(base));
            release(slider, ADJUSTMENTS[i][1]);
            // Bitmap.sameAs needs identical pixels, so a neutral slider must reproduce the base
            // render exactly, not just closely.
            assertTrue("adjustment " + i, preview().sameAs(base));
        }
    }

    /**
     * Every thumbnail must show a different colour at one sample point, so the set of colours must
     * be as large as the list. Two equal thumbnails would shrink the set and fail the count.
     */
    @Test
    public void filterListOneShowsThumbnailsThatDifferAndAPickChangesThePreview() throws Exception {
        openEditor(photo(160, 80, ExifInterface.ORIENTATION_NORMAL));
        Bitmap base = preview();
        RecyclerView list = openThumbnails();
        Set<Integer> colours = new HashSet<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // findViewHolderForAdapterPosition gives no holder for an item that is not laid out,
            // so each position is scrolled to and idled first.
            list.scrollToPosition(i);
            idle();
            ImageView thumb = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.imgFilterThumb);
            // The sample point (50, 75) assumes each thumbnail image is at least 51 by 76 pixels.
            colours.add(shown(thumb).getPixel(50, 75));
        }
        assertEquals(list.getAdapter().getItemCount(), colours.size());
        tapItem(list, 1);
        assertFalse(preview().sameAs(base));
    }

    @Test
    public void aConfigFilterRendersThroughTheEngineAndItsStrengthRewritesEntriesTenToFourteen() throws Exception {
        openEditor(photo(160, 80, ExifInterface.ORIENTATION_NORMAL));
        final Bitmap base = preview();
        RecyclerView list = openFilterList(R.id.imgFilter2);
        // waitFor compares references, not pixels, because this render is pixel-equal to the base
        // and sameAs could not tell it apart.
        tapItem(list, 11);
        // The engine is a stand-in that renders no effect: the preview is a new, equal render.
        waitFor(() -> preview() != base);
        assertTrue(preview().sameAs(base));
        SeekBar strength = view(R.id.seekBarNewFilter);
        assertEquals(View.VISIBLE, strength.getVisibility());
        release(strength, 50);
        // Progress 50 appears as the trailing 50.0. A second release to 70 replaces that number
        // instead of adding another.
        assertEquals("#unpack @krblend sr hehe.jpg 50.0", field("filterConfig"));
        release(strength, 70);
        assertEquals("#unpack @krblend sr hehe.jpg 70.0", field("filterConfig"));
    }

    /**
     * For lists 3 and 4, item 1 shows the strength slider at 100 and item 0 hides it with GONE,
     * not INVISIBLE.
     */
    @Test
    public void theToneAndColourListsShowTheStrengthSliderOnlyOffNormal() throws Exception {
        openEditor(photo(160, 80, ExifInterface.ORIENTATION_NORMAL));
        SeekBar strength = view(R.id.seekBarNewFilter);
        for (int button : new int[]{R.id.imgFilter3, R.id.imgFilter4}) {
            RecyclerView list = openFilterList(button);
            tapItem(list, 1);
            assertEquals(View.VISIBLE, strength.getVisibility());
            assertEquals(100, strength.getProgress());
            tapItem(list, 0);
            assertEquals(View.GONE, strength.getVisibility());
        }
    }

    /**
     * A fling from x 250 to 100 steps to the next filter, and one from 100 to 250 steps back to
     * the base look. A further rightward fling at that point gives the toast, and the earlier
     * flings must have given none.
     */
    @Test
    public void aFlingStepsThroughTheOpenListAndStopsAtItsEndWithAToast() throws Exception {
        openEditor(photo(160, 80, ExifInterface.ORIENTATION_NORMAL));
        Bitmap base = preview();
        RecyclerView list = openThumbnails();
        fling(250, 100);
        assertFalse(preview().sameAs(base));
        fling(100, 250);
        assertTrue(preview().sameAs(base));
        assertNull(ShadowToast.getTextOfLatestToast());
        fling(100, 250);
        assertEquals("No filter after", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLongPressShowsTheUneditedPhotoUntilRelease() throws Exception {
        openEditor(photo(160, 80, ExifInterface.ORIENTATION_NORMAL));
        Bitmap base = preview();
        // Brightness is changed after base was captured, so base is the unedited photo that the
        // long press must show.
        release(R.id.seekbar_brightness, 180);
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 150, 200, 0));
        // One second of looper time passes the long-press delay. A 50 ms idle would not trigger
        // it.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        ImageView original = view(R.id.imgOrignalBitmap);
        assertEquals(View.VISIBLE, original.getVisibility());
        assertEquals(View.GONE, view(R.id.frameLayoutEditImage).getVisibility());
        assertTrue(shown(original).sameAs(base));
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 150, 200, 0));
        assertEquals(View.GONE, original.getVisibility());
        assertEquals(View.VISIBLE, view(R.id.frameLayoutEditImage).getVisibility());
    }

    /**
     * The contrast edit must be baked into the file handed to the cropper. A drag that leaves only
     * the red half must come back as the new preview, with the sliders reset to neutral.
     */
    @Test
    public void cropRendersTheEditAndTheChosenPartComesBackWithNeutralSliders() throws Exception {
        openEditor(photo(200, 100, ExifInterface.ORIENTATION_NORMAL));
        SeekBar contrast = release(R.id.seekbar_contrast, 5);
        Intent crop = prepareCrop();
        Bitmap input = BitmapFactory.decodeFile(cropRender().getPath());
        int edited = input.getPixel(20, 50);
        // The photo's red is (200, 60, 40). Contrast at 5 pushes red past 230 and blue under 10,
        // which shows the file holds the edit.
        assertTrue(Color.red(edited) > 230 && Color.blue(edited) < 10);

        // Drags the window's top-right corner to the middle: only the left (red) half is left.
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        // Idling lets the cropper lay out, so the window has a size for the coordinate maths
        // below.
        idle();
        ViewGroup root = (ViewGroup) ((ViewGroup) cropper.findViewById(android.R.id.content)).getChildAt(0);
        View window = root.getChildAt(0);
        // The 200x100 picture is fitted and centred. For a 400x400 window, scale = min(2, 4) = 2,
        // left = 0 and top = (400 - 200) / 2 = 100, so image point (180, 10) maps to (360, 120).
        float scale = Math.min(window.getWidth() / 200f, window.getHeight() / 100f);
        float left = (window.getWidth() - 200 * scale) / 2;
        float top = (window.getHeight() - 100 * scale) / 2;
        touch(window, MotionEvent.ACTION_DOWN, left + 180 * scale, top + 10 * scale, 0);
        touch(window, MotionEvent.ACTION_MOVE, left + 95 * scale, top + 10 * scale, 10);
        touch(window, MotionEvent.ACTION_UP, left + 95 * scale, top + 10 * scale, 20);
        // The code treats child 1 of the content root as the control that finishes the cropper
        // with its result.
        root.getChildAt(1).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        // Hands the cropper's result to the editor as the system would when the cropper closes.
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());
        idle();

        Bitmap cropped = preview();
        // The right-most column must now be edited red, so the blue half was cut away. near allows
        // under 24 per channel for JPEG loss.
        assertTrue(near(edited, cropped.getPixel(cropped.getWidth() - 1, cropped.getHeight() / 2)));
        assertEquals(0, contrast.getProgress());
        // With every slider neutral, a release leaves the cropped picture as it came back.
        SeekBar brightness = view(R.id.seekbar_brightness);
        // Calls the stop-tracking callback without moving the slider, so it re-renders from the
        // current neutral values.
        activity.onStopTrackingTouch(brightness);
        assertTrue(preview().sameAs(cropped));
    }

    /**
     * With a list-2 filter picked, the cropper must get the full 800x400 photo rather than a
     * preview-sized render.
     */
    @Test
    public void aCropUnderAConfigFilterRendersTheFullSizePhoto() throws Exception {
        openEditor(photo(800, 400, ExifInterface.ORIENTATION_NORMAL));
        tapItem(openFilterList(R.id.imgFilter2), 1);
        prepareCrop();
        Bitmap input = BitmapFactory.decodeFile(cropRender().getPath());
        assertEquals(800, input.getWidth());
        assertEquals(400, input.getHeight());
    }

    @Test
    public void aPictureTheCropperCannotReadEndsInTheNotSupportToast() throws Exception {
        openEditor(photo(200, 100, ExifInterface.ORIENTATION_NORMAL));
        Intent crop = prepareCrop();
        // Deleting the render before the cropper starts means it cannot load the picture and
        // finishes at once. Its result code and intent are then forwarded unchanged.
        assertTrue(cropRender().delete());
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        assertTrue(cropper.isFinishing());
        shadowOf(activity).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        assertEquals("not support", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The save must write the full-size photo with the edit applied. Brightness 150 is expected to
     * lift each channel of (200, 60, 40) by 50, giving (250, 110, 90), at a point in the red half.
     */
    @Test
    public void saveWritesTheFullSizeEditedPhotoAndOpensTheSaveScreen() throws Exception {
        openEditor(photo(800, 400, ExifInterface.ORIENTATION_NORMAL));
        release(R.id.seekbar_brightness, 150);
        click(R.id.imgActionSave);
        // The save completes off the main thread, so the test waits for the SaveActivity start.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SaveActivity.class.getName(), next.getComponent().getClassName());
        Bitmap saved = savedPhoto();
        assertEquals(800, saved.getWidth());
        assertEquals(400, saved.getHeight());
        assertTrue(near(Color.rgb(250, 110, 90), saved.getPixel(100, 200)));
        File dir = new File(Environment.getExternalStorageDirectory(), "PhotoEffect");
        // The path extra is a file name relative to the PhotoEffect folder.
        assertTrue(new File(dir, next.getStringExtra("path")).exists());
        // A second save straight after keeps the first one.
        FileUtils files = new FileUtils(activity, null);
        files.savePhoto(saved);
        files.savePhoto(saved);
        // One editor save plus two direct saves leave three files, so a save right after another
        // does not overwrite it.
        assertEquals(3, dir.listFiles().length);
    }

    @Test
    public void backLeavesAtOnceWhenUnchangedAndAsksFirstWhenEdited() throws Exception {
        File photo = photo(160, 80, ExifInterface.ORIENTATION_NORMAL);
        // Each openEditor builds a new activity, so no edit carries over between the cases below.
        openEditor(photo);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        openEditor(photo);
        release(R.id.seekbar_brightness, 150);
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // In this dialog the negative button is the one that leaves the editor.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());

        // A filter pick, and Normal or no frame after an edit, still count as changes.
        openEditor(photo);
        tapItem(openThumbnails(), 1);
        assertBackAsksFirst();
        openEditor(photo);
        release(R.id.seekbar_brightness, 150);
        tapItem(openFilterList(R.id.imgFilter2), 0);
        assertBackAsksFirst();
        openEditor(photo);
        release(R.id.seekbar_brightness, 150);
        click(R.id.linearPressFrame);
        tapItem((RecyclerView) view(R.id.recyclerViewDetailTool), 0);
        assertBackAsksFirst();
    }

    @Test
    public void leavingAfterACropDeletesTheCropRendersRowFromTheMediaStore() throws Exception {
        openEditor(photo(200, 100, ExifInterface.ORIENTATION_NORMAL));
        Intent crop = prepareCrop();
        String render = cropRender().getPath();
        FakeMediaProvider.add(render);
        FakeMediaProvider.add("/other.jpg");
        controller.pause().stop().destroy();
        assertFalse(FakeMediaProvider.ROWS.containsValue(render));
        assertTrue(FakeMediaProvider.ROWS.containsValue("/other.jpg"));
    }

    /** Presses back twice, the first closing an open filter list: the editor must stay. */
    private void assertBackAsksFirst() {
        // The first back only closes the open filter list. The second would finish the editor if
        // no change were counted.
        activity.onBackPressed();
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
    }

    /** Moves the slider to that progress and lets go of it, as a drag does. */
    private SeekBar release(int id, int progress) {
        return release((SeekBar) view(id), progress);
    }

    private SeekBar release(SeekBar slider, int progress) {
        // setProgress alone does not run the stop-tracking callback where the editor renders, so
        // it is called directly.
        slider.setProgress(progress);
        activity.onStopTrackingTouch(slider);
        return slider;
    }

    /**
     * Returns the first visible child, and fails if none is visible. Every child under
     * relativeSeekBar is assumed to be a SeekBar.
     */
    private SeekBar shownSlider() {
        ViewGroup sliders = view(R.id.relativeSeekBar);
        for (int i = 0; i < sliders.getChildCount(); i++) {
            if (sliders.getChildAt(i).getVisibility() == View.VISIBLE) {
                return (SeekBar) sliders.getChildAt(i);
            }
        }
        throw new AssertionError("no slider shown");
    }

    /**
     * Both steps are needed: the filter tool shows the list buttons, and the button fills the
     * shared recyclerViewDetailTool.
     */
    private RecyclerView openFilterList(int button) {
        click(R.id.linearPressFilter);
        click(button);
        return view(R.id.recyclerViewDetailTool);
    }

    /** Opens filter list 1 and waits for its thumbnails. */
    private RecyclerView openThumbnails() throws Exception {
        final RecyclerView list = openFilterList(R.id.imgFilter1);
        // Thumbnails load asynchronously, and the list has at most one item until they arrive.
        waitFor(() -> list.getAdapter().getItemCount() > 1);
        return list;
    }

    /** A horizontal fling across the photo, from one x to another. */
    private void fling(float fromX, float toX) {
        // Splits the drag into thirds. From 250 to 100 the step is -50, so moves land at 200 and
        // 150, 10 ms apart, all at y 200.
        float step = (toX - fromX) / 3;
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 200, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, fromX + step, 200, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, fromX + 2 * step, 200, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, toX, 200, 0));
        idle();
    }

    /** Starts the crop and returns the intent the editor opens the cropper with. */
    private Intent prepareCrop() throws Exception {
        click(R.id.linearPressCrop);
        // The editor renders the crop input off the main thread before it calls
        // startActivityForResult.
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    /** The file the editor rendered for the cropper, in CropTest/. */
    private static File cropRender() {
        File[] files = new File(Environment.getExternalStorageDirectory(), "CropTest").listFiles();
        // Fails unless the editor left exactly one file there.
        assertEquals(1, files.length);
        return files[0];
    }

    private Object field(String name) throws Exception {
        // getDeclaredField looks only at the activity's own class, not at inherited fields.
        Field field = activity.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(activity);
    }
}

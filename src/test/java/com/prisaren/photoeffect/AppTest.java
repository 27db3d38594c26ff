/*
 * Robolectric tests that run the launcher, the editor's start and the save screen through real
 * activity lifecycles. They rely on EditorTestBase helpers, and their assertions expect each test
 * photo's left half red and right half blue.
 */
package com.prisaren.photoeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.os.Environment;
import android.widget.ImageView;

import com.prisaren.photoeffect.uis.activities.EditPhotoActivity;
import com.prisaren.photoeffect.uis.activities.MainActivity;
import com.prisaren.photoeffect.uis.activities.SaveActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;

/** The launcher, the editor's start and the save screen. */
public class AppTest extends EditorTestBase {

    @Test
    public void launcherHandsThePickedPhotosPathToTheEditor() throws Exception {
        File photo = photo(40, 20, ExifInterface.ORIENTATION_NORMAL);
        Intent intent = pickInLauncher(photo);
        // The started intent must target the editor and carry the photo's exact absolute path.
        assertEquals(EditPhotoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(photo.getAbsolutePath(), intent.getStringExtra("pathImage"));
    }

    @Test
    public void theLauncherAsksForStorageFirstAndStaysPutOnACancelledPick() {
        // No permission is granted yet, so the first click must start the permission request
        // rather than the gallery.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnPickPhoto).performClick();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(main).getNextStartedActivityForResult().intent.getAction());
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main.findViewById(R.id.btnPickPhoto).performClick();
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Clearing the queue lets the final null check see only what the cancelled result starts.
        shadowOf(main).clearNextStartedActivities();
        // RESULT_CANCELED with null data takes MainActivity's early return, so no editor opens.
        shadowOf(main).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void theEditorTurnsThePhotoUprightByItsExifTag() throws Exception {
        // An 80 by 40 photo tagged ROTATE_90 must show taller than wide once turned upright.
        openEditor(photo(80, 40, ExifInterface.ORIENTATION_ROTATE_90));
        Bitmap shown = preview();
        assertTrue(shown.getHeight() > shown.getWidth());
        // Turned a quarter clockwise, the left (red) half is on top.
        assertTrue(near(RED, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 8)));
        // Sampling at one eighth and seven eighths of the height keeps clear of the colour
        // boundary in the middle.
        assertTrue(near(BLUE, shown.getPixel(shown.getWidth() / 2, shown.getHeight() * 7 / 8)));
    }

    @Test
    public void theSaveScreenShowsTheSavedFile() throws Exception {
        // SaveActivity reads from PhotoEffect under external storage, so the photo is moved there
        // under the name passed as "path".
        File dir = new File(Environment.getExternalStorageDirectory(), "PhotoEffect");
        dir.mkdirs();
        File source = photo(40, 20, ExifInterface.ORIENTATION_NORMAL);
        assertTrue(source.renameTo(new File(dir, "saved.jpg")));
        Intent intent = new Intent().putExtra("path", "saved.jpg").putExtra("timeBitmap", "1");
        final SaveActivity save = Robolectric.buildActivity(SaveActivity.class, intent).setup().get();
        final ImageView image = (ImageView) save.findViewById(R.id.imgSaved);
        // The test waits until a drawable is set before reading any pixels.
        waitFor(() -> image.getDrawable() != null);
        Bitmap shown = shown(image);
        assertTrue(near(RED, shown.getPixel(2, shown.getHeight() / 2)));
        assertTrue(near(BLUE, shown.getPixel(shown.getWidth() - 3, shown.getHeight() / 2)));
    }
}

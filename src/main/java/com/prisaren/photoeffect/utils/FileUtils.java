/*
 * Writes bitmaps to JPEG files named from the current time, registers them with the media scanner,
 * and removes image entries from MediaStore. savePhoto writes into a "PhotoEffect" folder under
 * external storage, scans the file, starts SaveActivity with the save time and file name, then
 * finishes the current activity. savePhotoCrop writes into a folder the caller gives and returns
 * the File. Both scan methods replace the shared msConnCrop field with a new connection, and their
 * callbacks read that field when they fire.
 */
package com.prisaren.photoeffect.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.prisaren.photoeffect.uis.activities.SaveActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class FileUtils {
    private MediaScannerConnection msConnCrop;
    private Activity context;

    /**
     * The connection passed in is stored, but the first scan call replaces it with a new one.
     */
    public FileUtils(Activity context, MediaScannerConnection msConnCrop) {
        this.context = context;
        this.msConnCrop = msConnCrop;
    }

    public void deleteImage(File file) {
        String[] projection = { MediaStore.Images.Media._ID };
        String selection = MediaStore.Images.Media.DATA + " = ?";
        String[] selectionArgs = {file.getAbsolutePath()};
        ContentResolver cr = context.getContentResolver();
        // Looks up the image row whose DATA column equals the file's absolute path, so the path
        // must match exactly what MediaStore recorded.
        Cursor c = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, null);
        // Only the first matching row is deleted, by appending its _ID to the content URI; with no
        // match nothing is deleted, and the cursor is closed either way.
        if (c.moveToFirst()) {
            long id = c.getLong(c.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
            Uri deleteUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
            cr.delete(deleteUri, null, null);
        }
        c.close();
    }

    public void savePhoto(Bitmap bmp) {
        File dir = new File(Environment.getExternalStorageDirectory()
                , "PhotoEffect");
        // The result of mkdir is ignored, so an existing folder simply gets reused.
        dir.mkdir();
        long timeBitmap = new Date().getTime();
        // File name is built from the current date and time
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so January shows as 00. Each part is zero-padded and the
        // milliseconds end the name, so two saves never share one.
        String month = fromInt(calendar.get(Calendar.MONTH));
        String day = fromInt(calendar.get(Calendar.DAY_OF_MONTH));
        String year = fromInt(calendar.get(Calendar.YEAR));
        String hour = fromInt(calendar.get(Calendar.HOUR_OF_DAY));
        String minute = fromInt(calendar.get(Calendar.MINUTE));
        String second = fromInt(calendar.get(Calendar.SECOND));
        // Milliseconds are padded to three digits, so 7 becomes "007".
        String millisecond = String.format(Locale.US, "%03d", calendar.get(Calendar.MILLISECOND));
        String fileName = month + day + year + hour + minute + second + millisecond;
        File fileImg = new File(dir, fileName + ".jpg");
        // Only the bare file name without its folder is sent to SaveActivity as "path".
        String img = fileName + ".jpg";
        // Scanning, the launch and finish run inside the try, so a failed write skips them and
        // only prints the stack trace.
        try (FileOutputStream fOut = new FileOutputStream(fileImg)) {
            // Quality 95 on the 0 to 100 JPEG scale.
            bmp.compress(Bitmap.CompressFormat.JPEG, 95, fOut);
            fOut.flush();
            scanPhoto(fileImg.toString());
            Intent intent = new Intent(context, SaveActivity.class);
            intent.putExtra("timeBitmap", String.valueOf(timeBitmap));
            intent.putExtra("path", img);
            context.startActivity(intent);
            context.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void scanPhoto(final String imageFileName) {
        // The field is assigned before connect, so the callbacks below find this connection.
        msConnCrop = new MediaScannerConnection(context, new MediaScannerConnection.MediaScannerConnectionClient() {
            @Override
            public void onMediaScannerConnected() {
                // scanFile runs only once the connection is up; a null MIME type lets the scanner
                // infer it from the ".jpg" extension.
                msConnCrop.scanFile(imageFileName, null);
            }

            @Override
            public void onScanCompleted(String s, Uri uri) {
                msConnCrop.disconnect();
            }
        });
        msConnCrop.connect();
    }

    /**
     * Names the file like savePhoto but does not create fileImgPath, so that folder must already
     * exist.
     */
    public File savePhotoCrop(Bitmap bmp, File fileImgPath) {
        Calendar calendar = Calendar.getInstance();
        String month = fromInt(calendar.get(Calendar.MONTH));
        String day = fromInt(calendar.get(Calendar.DAY_OF_MONTH));
        String year = fromInt(calendar.get(Calendar.YEAR));
        String hour = fromInt(calendar.get(Calendar.HOUR_OF_DAY));
        String minute = fromInt(calendar.get(Calendar.MINUTE));
        String second = fromInt(calendar.get(Calendar.SECOND));
        String millisecond = String.format(Locale.US, "%03d", calendar.get(Calendar.MILLISECOND));
        String fileName = month + day + year + hour + minute + second + millisecond;
        File fileImg = new File(fileImgPath, fileName + ".jpg");
        try (FileOutputStream fOut = new FileOutputStream(fileImg)) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 95, fOut);
            fOut.flush();
            scanPhotoCrop(fileImg.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The File is returned even when writing threw, so it may not exist on disk.
        return fileImg;
    }

    public void scanPhotoCrop(final String imageFileName) {
        msConnCrop = new MediaScannerConnection(context, new MediaScannerConnection.MediaScannerConnectionClient() {
            @Override
            public void onMediaScannerConnected() {
                msConnCrop.scanFile(imageFileName, null);
            }

            @Override
            public void onScanCompleted(String s, Uri uri) {
                msConnCrop.disconnect();
            }
        });
        msConnCrop.connect();
    }

    public String fromInt(int number) {
        // Width two is a minimum: 5 becomes "05", while a four-digit year stays unchanged;
        // Locale.US keeps ASCII digits.
        return String.format(Locale.US, "%02d", number);
    }
}

// Small working replacement for the Android Image Cropper entry point, written for this project.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;

/**
 * Starts the crop screen and reads its result.
 */
public class CropImage {

    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 7301;
    public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 7302;

    static final String EXTRA_SOURCE_URI = "cropper.SOURCE_URI";
    static final String EXTRA_RESULT_URI = "cropper.RESULT_URI";
    static final String EXTRA_BORDER_COLOR = "cropper.BORDER_COLOR";
    static final String EXTRA_GUIDELINES_COLOR = "cropper.GUIDELINES_COLOR";
    static final String EXTRA_CORNER_COLOR = "cropper.CORNER_COLOR";
    static final String EXTRA_BUTTON_ICON = "cropper.BUTTON_ICON";

    public static ActivityBuilder activity(Uri uri) {
        return new ActivityBuilder(uri);
    }

    /**
     * Reads the crop screen's result intent; null when there is none.
     */
    public static ActivityResult getActivityResult(Intent data) {
        if (data == null) {
            return null;
        }
        return new ActivityResult((Uri) data.getParcelableExtra(EXTRA_RESULT_URI));
    }

    /**
     * Collects the crop screen's colours and button icon, then starts it.
     */
    public static class ActivityBuilder {

        private final Uri uri;
        private int borderLineColor = Color.WHITE;
        private int guidelinesColor = Color.WHITE;
        private int borderCornerColor = Color.WHITE;
        private int cropButtonIcon;

        ActivityBuilder(Uri uri) {
            this.uri = uri;
        }

        public ActivityBuilder setBorderLineColor(int color) {
            borderLineColor = color;
            return this;
        }

        public ActivityBuilder setGuidelinesColor(int color) {
            guidelinesColor = color;
            return this;
        }

        public ActivityBuilder setBorderCornerColor(int color) {
            borderCornerColor = color;
            return this;
        }

        public ActivityBuilder setCropMenuCropButtonIcon(int drawableRes) {
            cropButtonIcon = drawableRes;
            return this;
        }

        /**
         * Starts CropImageActivity for a result under CROP_IMAGE_ACTIVITY_REQUEST_CODE.
         */
        public void start(Activity activity) {
            Intent intent = new Intent(activity, CropImageActivity.class);
            intent.putExtra(EXTRA_SOURCE_URI, uri);
            intent.putExtra(EXTRA_BORDER_COLOR, borderLineColor);
            intent.putExtra(EXTRA_GUIDELINES_COLOR, guidelinesColor);
            intent.putExtra(EXTRA_CORNER_COLOR, borderCornerColor);
            intent.putExtra(EXTRA_BUTTON_ICON, cropButtonIcon);
            activity.startActivityForResult(intent, CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    /**
     * The crop screen's result: the file uri of the cropped picture.
     */
    public static class ActivityResult {

        private final Uri uri;

        ActivityResult(Uri uri) {
            this.uri = uri;
        }

        public Uri getUri() {
            return uri;
        }
    }
}

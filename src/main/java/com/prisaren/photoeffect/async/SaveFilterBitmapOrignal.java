/*
 * Saves an edited photo off the UI thread while a spinner dialog is shown. The caller runs execute
 * with the source bitmap. onPreExecute builds the dialog and the FileUtils and BitmapProcess
 * helpers on the UI thread. doInBackground then copies the bitmap and applies the stored Filter
 * and slider values through resetControlSeekbar. It draws the frame overlay using the passed views
 * and frame bitmap, then writes the result through FileUtils with the MediaScannerConnection.
 * onPostExecute closes the dialog.
 */
package com.prisaren.photoeffect.async;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.prisaren.photoeffect.R;
import com.prisaren.photoeffect.utils.BitmapProcess;
import com.prisaren.photoeffect.utils.FileUtils;
import com.zomato.photofilters.imageprocessors.Filter;

import dmax.dialog.SpotsDialog;

public class SaveFilterBitmapOrignal extends AsyncTask<Bitmap,Void,Void> {

    private Activity context;
    private FileUtils fileUtils;
    private SpotsDialog spotsDialog;
    private float trans;
    private Bitmap bitmapFrame;
    private BitmapProcess bitmapProcessUtils;
    private MediaScannerConnection mSC;
    private ImageView imgPhotoEdit;
    private ImageView imgFrame;
    private FrameLayout frameLayout;
    /**
     * Slider values are captured once in the constructor, so moving the controls after execute
     * does not change this save.
     */
    private int brightnessFinal;
    private float contrastFinal;
    private float saturationFinal;
    /**
     * Zomato photofilters Filter handed unchanged to resetControlSeekbar along with the slider
     * values.
     */
    private Filter filterProccess;
    private int vignetteFinal;
    private int valueSharpen;
    private int valueBlur;
    private int temperature;

    public SaveFilterBitmapOrignal(Activity context,MediaScannerConnection mSC,ImageView imgFrame,ImageView imgPhotoEdit,FrameLayout frameLayout,Bitmap bitmapFrame,float trans,int brightnessFinal,
                                   float contrastFinal,
                                   float saturationFinal,
                                   Filter filterProccess,
                                   int vignetteFinal,
                                   int valueSharpen,
                                   int valueBlur,
                                   int temperature) {
        this.context=context;
        this.bitmapFrame=bitmapFrame;
        this.mSC=mSC;
        this.imgFrame=imgFrame;
        this.imgPhotoEdit=imgPhotoEdit;
        this.frameLayout=frameLayout;
        this.trans=trans;
        this.brightnessFinal=brightnessFinal;
        this.contrastFinal=contrastFinal;
        this.saturationFinal=saturationFinal;
        this.filterProccess=filterProccess;
        this.vignetteFinal=vignetteFinal;
        this.valueSharpen=valueSharpen;
        this.valueBlur=valueBlur;
        this.temperature=temperature;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        spotsDialog=new SpotsDialog(context, R.style.Custom);
        spotsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Helpers are created here rather than in the constructor, so doInBackground depends on
        // onPreExecute having run first, which AsyncTask guarantees when started with execute.
        fileUtils=new FileUtils(context,mSC);
        bitmapProcessUtils=new BitmapProcess(context);
        spotsDialog.show();
    }

    /**
     * Lint-only marker asking callers to be on API 17 or higher; it does no check at run time.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    protected Void doInBackground(Bitmap... bitmap) {
        // Only the first bitmap argument is used, and execute must be given at least one or this
        // index throws. The mutable ARGB_8888 copy leaves the caller's bitmap untouched and can be
        // drawn on.
        Bitmap bitmapCopy=bitmap[0].copy(Bitmap.Config.ARGB_8888,true);
        Bitmap bitmapResetControlSeekBar=bitmapProcessUtils.resetControlSeekbar(
                bitmapCopy,
                filterProccess,
                brightnessFinal,
                contrastFinal,
                saturationFinal,
                vignetteFinal,
                valueSharpen,
                valueBlur,
                temperature);
        // Any return value is ignored; the same bitmap object goes on to savePhoto, so the overlay
        // must be drawn into it in place to appear in the file.
        bitmapProcessUtils.drawStickerOnBitmapVersion2(bitmapResetControlSeekBar, imgFrame, imgPhotoEdit, frameLayout, bitmapFrame, trans);
            fileUtils.savePhoto(bitmapResetControlSeekBar);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);

        // Runs on the UI thread after doInBackground returns; if the task is cancelled AsyncTask
        // calls onCancelled instead and this step does not run.
        spotsDialog.cancel();
    }
}

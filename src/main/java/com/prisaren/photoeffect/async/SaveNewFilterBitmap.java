/*
 * Saves a photo edited with a string-configured filter in the background, with a spinner dialog
 * shown meanwhile. execute takes the source bitmap. onPreExecute, on the UI thread, builds the
 * dialog and the FileUtils and BitmapProcess helpers used later. doInBackground copies the bitmap
 * and passes it to editBitmapWithNewFilter with indensity, filterConfig and the slider values. It
 * then draws the frame overlay from the given views and frame bitmap and saves through FileUtils.
 * onPostExecute closes the dialog. Unlike SaveFilterBitmapOrignal, the filter here is a config
 * string plus intensity, not a Filter object.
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

import dmax.dialog.SpotsDialog;

public class SaveNewFilterBitmap extends AsyncTask<Bitmap,Void,Void> {

    private Activity context;
    private FileUtils fileUtils;
    private SpotsDialog spotsDialog;
    private BitmapProcess bitmapProcessUtils;
    private MediaScannerConnection mSC;
    /**
     * All adjustment values are primitives copied at construction, so later slider moves cannot
     * alter a save already started.
     */
    private int brightnessFinal;
    private float contrastFinal;
    private float saturationFinal;
    private int vignetteFinal;
    private int valueSharpen;
    private int valueBlur;
    private int temperature;
    private ImageView imgFrame;
    private ImageView imgPhotoEdit;
    private FrameLayout frameLayout;
    private Bitmap bitmapFrame;
    private float trans;
    /**
     * Intensity passed with filterConfig to editBitmapWithNewFilter; its range is whatever that
     * method accepts.
     */
    private float indensity;
    private String filterConfig;

    public SaveNewFilterBitmap(Activity context,
                               int brightnessFinal,
                               float contrastFinal,
                               float saturationFinal,
                               int vignetteFinal,
                               int valueSharpen,
                               int valueBlur,
                               int temperature,
                               ImageView imgFrame,
                               ImageView imgPhotoEdit,
                               FrameLayout frameLayout,
                               Bitmap bitmapFrame,
                               float trans,
                               float indensity,
                               String filterConfig,
                               MediaScannerConnection mSC) {
        this.context=context;
        this.mSC=mSC;
        this.brightnessFinal=brightnessFinal;
        this.contrastFinal=contrastFinal;
        this.saturationFinal=saturationFinal;
        this.vignetteFinal=vignetteFinal;
        this.valueSharpen=valueSharpen;
        this.valueBlur=valueBlur;
        this.temperature=temperature;
        this.imgFrame=imgFrame;
        this.imgPhotoEdit=imgPhotoEdit;
        this.frameLayout=frameLayout;
        this.bitmapFrame=bitmapFrame;
        this.trans=trans;
        this.indensity=indensity;
        this.filterConfig=filterConfig;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        spotsDialog=new SpotsDialog(context, R.style.Custom);
        // Helpers depend on the Activity and MediaScannerConnection and must exist before
        // doInBackground reads them; AsyncTask runs this method first.
        fileUtils=new FileUtils(context,mSC);
        bitmapProcessUtils=new BitmapProcess(context);
        // The window background is made transparent before show, so only the dialog's own styled
        // content is drawn.
        spotsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        spotsDialog.show();
    }

    /**
     * Lint-only API 17 requirement for callers; nothing is enforced at run time.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    protected Void doInBackground(Bitmap... bitmaps) {
        // Uses only bitmaps[0], so execute needs one argument; the mutable ARGB_8888 copy keeps
        // the caller's bitmap unchanged.
        Bitmap bitmapFinal=bitmaps[0].copy(Bitmap.Config.ARGB_8888,true);
        // The reference is replaced with what editBitmapWithNewFilter returns, so the overlay and
        // save below use the filtered result, whether or not it is the same object as the copy.
        bitmapFinal=bitmapProcessUtils.editBitmapWithNewFilter(bitmapFinal,
                indensity,
                filterConfig,
                brightnessFinal,
                contrastFinal,
                saturationFinal,
                vignetteFinal,
                valueSharpen,
                valueBlur,
                temperature);
        // Return value is ignored; savePhoto gets bitmapFinal, so the frame shows in the saved
        // file only if it is drawn into that bitmap.
        bitmapProcessUtils.drawStickerOnBitmapVersion2(bitmapFinal,imgFrame,imgPhotoEdit,frameLayout,bitmapFrame,trans);
        fileUtils.savePhoto(bitmapFinal);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        // Dismisses the spinner on the UI thread once saving returns; on cancellation onCancelled
        // runs instead of this method.
        spotsDialog.cancel();
    }
}

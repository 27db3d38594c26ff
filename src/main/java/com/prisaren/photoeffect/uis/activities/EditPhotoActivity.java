/*
 * Drives the photo editing screen. It loads the image file named in the launching Intent, corrects
 * its EXIF rotation and shows a preview scaled to the view, on which crop, adjustment sliders, two
 * filter engines, frame overlays, image stickers and text stickers act. Each preview render starts
 * from a fresh copy of the scaled bitmapOrignal and reapplies the shared adjustment fields
 * together with either a photofilters Filter (filterProccess) or a CGENativeLibrary config string
 * (filterConfig at strength indensity), so effects never stack. Save and crop tasks run the same
 * pipeline on the full-size originalImage. Adapter callbacks, slider listeners, flings and the
 * back key all read and write the same flags and indices, which decide which panel is shown and
 * which filter list a swipe steps through.
 */
package com.prisaren.photoeffect.uis.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.DragEvent;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.prisaren.photoeffect.R;
import com.prisaren.photoeffect.adapter.AdapterAdjust;
import com.prisaren.photoeffect.adapter.AdapterColor;
import com.prisaren.photoeffect.adapter.AdapterFilter;
import com.prisaren.photoeffect.adapter.AdapterFilterNew;
import com.prisaren.photoeffect.adapter.AdapterFilterNewKind1;
import com.prisaren.photoeffect.adapter.AdapterFilterNewKind2;
import com.prisaren.photoeffect.adapter.AdapterFish;
import com.prisaren.photoeffect.adapter.AdapterFont;
import com.prisaren.photoeffect.adapter.AdapterFrame;
import com.prisaren.photoeffect.adapter.AdapterFruits;
import com.prisaren.photoeffect.adapter.AdapterSticker;
import com.prisaren.photoeffect.adapter.AdapterStickerAnimal;
import com.prisaren.photoeffect.adapter.AdapterStickerEmotion;
import com.prisaren.photoeffect.adapter.AdapterStickerLove;
import com.prisaren.photoeffect.adapter.AdapterStickerOther;
import com.prisaren.photoeffect.adapter.AdapterStickerPink;
import com.prisaren.photoeffect.async.SaveFilterBitmapOrignal;
import com.prisaren.photoeffect.async.SaveNewFilterBitmap;
import com.prisaren.photoeffect.custom.StickerImageView;
import com.prisaren.photoeffect.custom.StickerTextView;
import com.prisaren.photoeffect.custom.StickerView;
import com.prisaren.photoeffect.filterList.FilterList;
import com.prisaren.photoeffect.interfaceAll.FilterListFragmentListener;
import com.prisaren.photoeffect.model.Adjust;
import com.prisaren.photoeffect.model.Filter;
import com.prisaren.photoeffect.model.Sticker;
import com.prisaren.photoeffect.model.TextSticker;
import com.prisaren.photoeffect.uis.BaseActivity;
import com.prisaren.photoeffect.utils.BitmapProcess;
import com.prisaren.photoeffect.utils.FileUtils;
import com.prisaren.photoeffect.utils.TypeAdjust;
import com.theartofdev.edmodo.cropper.CropImage;
import com.zomato.photofilters.FilterPack;
import com.zomato.photofilters.utils.ThumbnailItem;
import com.zomato.photofilters.utils.ThumbnailsManager;

import dmax.dialog.SpotsDialog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.wysaid.nativePort.CGENativeLibrary;

/**
 * Implements one listener interface per adapter, so every RecyclerView adapter reports its picks
 * straight back to this activity. StickerView.Sendata delivers taps on stickers already placed in
 * the frame.
 */
public class EditPhotoActivity extends BaseActivity implements View.OnClickListener, AdapterAdjust.OnItemClicked
        , FilterListFragmentListener
        , AdapterSticker.OnItemStickerClicked
        , AdapterStickerLove.AdapterStickerLoveListener
        , AdapterStickerEmotion.EmotionListener
        , AdapterStickerAnimal.AnimalListener
        , AdapterStickerOther.OtherStickerListener
        , SeekBar.OnSeekBarChangeListener
        , AdapterFrame.FrameListener
        , AdapterColor.ColorListener
        , AdapterFont.FontAdapterClicked
        , AdapterFruits.FruitListener
        , AdapterFish.StickerFishSelected
        , AdapterFilterNew.OnNewFilterSelected
        , AdapterFilterNewKind1.OnNewFilterKind1Selected
        , AdapterFilterNewKind2.OnNewFilterKind2Selected
        , StickerView.Sendata
        , AdapterStickerPink.PinkStickerListener {

    private LinearLayout linearSum;
    private RelativeLayout relativeSeekBar;
    private SeekBar seekBarVignette;
    private LinearLayout linearTool;
    private SeekBar seekBarFrame;
    private ImageView imageFrame;
    private SeekBar seekBarTemperature;
    private LinearLayout linearSumText;
    private ImageView imgActionFontText;
    private ImageView imgActionColorText;
    private SeekBar seekBarBlur;
    private ImageView imgActionOkText;
    private SeekBar seekBarSharpen;
    /**
     * Shown in place of frameLayoutImage during a long press so the photo can be compared with the
     * edited version; it is sized exactly like the edited preview.
     */
    private ImageView imgOrignalImage;
    /**
     * Strength slider for CGE filters. Position 100 means full strength and is the only position
     * where the value label is white.
     */
    private SeekBar seekBarNewFilter;

    /**
     * The four filter kind buttons inside linearKindOfFilter. Each one builds its own list in
     * recyclerView and sets the matching isChooseFilter flag.
     */
    private ImageView imgFilter1, imgFilter2,imgFilter3,imgFilter4;

    /**
     * Media scanner connections passed to the save tasks and to FileUtils.
     */
    private MediaScannerConnection msConn;
    private MediaScannerConnection msConnCrop;

    /**
     * The CropTest folder and the file saved into it by the crop preparation tasks. doInBackground
     * writes the file on a worker thread and onPostExecute reads it to start the cropper.
     */
    private File imageFileFolderCrop = null;
    private File imageFileNameCrop = null;


    private RecyclerView recyclerViewDetail;
    /**
     * The same list instance is handed to AdapterFilter. prepareThumbnail refills it in place and
     * flings index into it, so the field must not be replaced after the adapter is built.
     */
    private List<ThumbnailItem> thumbnailItemList;
    private AdapterFilter adapterFilter;
    private AdapterFilterNew adapterFilterNew;
    private AdapterFilterNewKind1 adapterFilterNewKind1;
    private AdapterFilterNewKind2 adapterFilterNewKind2;
    /**
     * Lists for filter kinds two to four, reloaded from FilterList each time their button is
     * pressed. Entries 10 to 14 of listFilter carry their strength inside the config string.
     */
    private List<Filter> listFilter, listFilterKind1, listFilterKind2;

    private AdapterSticker adapterSticker;
    private AdapterStickerLove adapterStickerLove;
    private AdapterStickerEmotion adapterStickerEmotion;
    private AdapterStickerAnimal adapterStickerAnimal;
    private AdapterStickerOther adapterStickerOther;
    private AdapterFont adapterFont;
    private AdapterFrame adapterFrame;
    private AdapterColor adapterColor;
    private AdapterFruits adapterFruits;
    private AdapterFish adapterFish;
    private AdapterStickerPink adapterStickerPink;


    /**
     * Typeface for new or edited text. resetValueText restores it to Lato-Medium and
     * itemFontClicked replaces it.
     */
    private Typeface selected;
    private RelativeLayout relativeFilter;

    private EditText editText;


    /**
     * bitmapOrignal is the scaled preview, never changed in place and copied for every render.
     * finalImage is a mutable copy of it. rotatedBitmap is the decode after EXIF rotation.
     * originalImage is the full-size mutable copy used by save and crop, and it is replaced after
     * each crop.
     */
    private Bitmap bitmapOrignal, finalImage, rotatedBitmap, originalImage;

    /**
     * Frame scaled to the preview size, or null when no frame is chosen. It is passed to the save
     * and crop tasks.
     */
    private Bitmap bitmapFrame;
    /**
     * Shared 100x150 thumbnail for the photofilters list, built when the first filter kind opens.
     */
    private Bitmap bitmapFilter;


    private RecyclerView recyclerView;
    private AdapterAdjust adapterAdjust;

    /**
     * bitmapScaled is the preview built after layout, bitmapSum is the raw decode of path, and
     * bitmapProcessNewFilter is the last CGE output of ProcessingFilter before adjustments are
     * applied.
     */
    private Bitmap bitmapScaled, bitmapSum,bitmapProcessNewFilter;

    private ImageView imgPhotoEdit;
    private SeekBar seekBarBrightness, seekBarContrast, seekBarSaturation;
    private BitmapProcess bitmapProcessUtils;


    private ImageView imgActionCrop,
            imgActionAdjust,
            imgActionFilter,
            imgActionFrame,
            imgActionText,
            imgActionSticker,
            imgActionOkTextVer2,
            imgFrame;


    private LinearLayout detailTool,
            linearDoubleText,
            linearActionCrop,
            linearActionAdjust,
            linearActionFilter,
            linearActionFrame,
            linearActionText,
            linearActionSticker,
            linearPressCrop,
            linearPressAdjust,
            linearPressFilter,
            linearPressFrame,
            linearPressText,
            linearPressSticker,
            linearActionFontText,
            linearActionColorText;
    private LinearLayout coordinatorLayout;

    /**
     * File path taken from the pathImage Intent extra.
     */
    private String path = "";
    /**
     * Every placed sticker, image and text, in order of placement. Selection, deselection and crop
     * removal all walk this list.
     */
    private List<StickerView> stickerBossList;
    /**
     * Each committed text sticker is wrapped once in each list. Font and colour updates search
     * textViewStickerList.
     */
    private List<TextSticker> textStickerList, textViewStickerList;
    /**
     * True while an uncommitted EditText sits in the frame. It keeps the text panel open on touch
     * and makes sendData remove the field.
     */
    private boolean isAddEditText = false;
    /**
     * The last text sticker created by the text OK button.
     */
    private StickerTextView textViewSticker = null;


    private Animation animation, animationFadeIn, animationLeftToRight;

    private List<Sticker> stickers;
    /**
     * Photofilters filter of the current pick. When it is non-null, renders use
     * resetControlSeekbar and saving uses SaveFilterBitmapOrignal. When it is null, the CGE path
     * built from filterConfig is used.
     */
    private com.zomato.photofilters.imageprocessors.Filter filterProccess = null;

    /**
     * Strength for the CGE config, where 1 is full strength. Each pick resets it to 1 and
     * seekBarNewFilter sets it on release.
     */
    private float indensity = 1.0f;

    /**
     * Record which tool has a nested panel open. onBackPressed uses them to close one level at a
     * time.
     */
    private boolean isChooseText = false;
    private boolean isChooseSticker = false;
    private boolean isChooseFilter = false;

    /**
     * Brightness offset, equal to slider progress minus 100. Zero is neutral.
     */
    private int brightnessFinal = 0;

    /**
     * Saturation factor, equal to progress times 0.1. The neutral value is 1.0, at progress 10.
     */
    private float saturationFinal = 1.0f;

    /**
     * Contrast factor, equal to (progress + 10) times 0.1. The neutral value is 1.0, at progress
     * 0.
     */
    private float contrastFinal = 1.0f;

    /**
     * Vignette amount, the raw slider progress. Zero is neutral.
     */
    private int vignetteFinal = 0;

    /**
     * Blur and sharpen amounts, the raw slider progress. Zero is neutral for both.
     */
    private int valueBlur = 0;
    private int valueSharpen = 0;

    /**
     * Temperature, the raw slider progress. Nine is the neutral position, and the crop reset also
     * returns the slider there.
     */
    private int temperature = 9;

    /**
     * Colour and font file for new text. fontText names a file under fonts/ in the assets.
     */
    private int colorText = Color.WHITE;
    private String fontText = "Lato-Medium.ttf";
    /**
     * CGE config of the current pick. It is empty when a photofilters filter is active or nothing
     * has been chosen.
     */
    private String filterConfig = "";

    private List<StickerView> stickerTextView;
    private LinearLayout linearKindOfFilter;

    /**
     * Frame overlay alpha, equal to 1 minus frame slider progress divided by 100. A value of 1.0
     * is fully opaque.
     */
    private float transperence = 1.0f;
    private TextView txtValue;
    private Button imgActionSave;
    /**
     * Hint placed in each new EditText.
     */
    private String text = "   Write your text in here   ";

    /**
     * True when no edit is pending. Edits clear it, and the back key asks whether to save while it
     * is false.
     */
    private boolean isSave = true;

    private FrameLayout frameLayoutImage;
    static {
        // Loads the native library when the class is initialized, before any instance exists, so
        // photofilters processing finds it later.
        System.loadLibrary("NativeImageProcessor");
    }

    /**
     * Layout params of the current EditText. setTextEditText replaces them and the drag start
     * handler changes their gravity.
     */
    private FrameLayout.LayoutParams layoutParams;
    /**
     * True while the second filter kind is open. It enables the strength rewrite for listFilter
     * entries 10 to 14 in onStopTrackingTouch.
     */
    private boolean isChooseFilterOne = false;

    /**
     * Which filter list flings step through. The imgFilter buttons set exactly one of them and
     * setIsChooseFilter clears all four.
     */
    private boolean isChooseFilter1 = false;
    private boolean isChooseFilter2 = false;
    private boolean isChooseFilter3 = false;
    private boolean isChooseFilter4 = false;

    /**
     * Current position in each filter list: photofilters first, then the three CGE kinds. A pick
     * or fling in one list zeroes the other three indices.
     */
    private int indexFilter = 0;
    private int indexFilter2 = 0;
    private int indexFilter3 = 0;
    private int indexFilter4 = 0;


    /**
     * Handles swipe navigation over the active filter list and the press-and-hold comparison. It
     * is fed only from onTouchEvent, so it sees only touches no child view consumed. A fling
     * counts only if its vertical drift stays within 250 px, its horizontal travel exceeds 120 px
     * and its horizontal speed exceeds 200 px per second.
     */
    final GestureDetector gestureDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {
        private static final int SWIPE_MAX_OFF_PATH = 250;
        private static final int SWIPE_MIN_DISTANCE = 120;
        private static final int SWIPE_THRESHOLD_VELOCITY = 200;

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            try {
                // A mostly vertical fling is ignored. For example, a fling from y 400 to y 700
                // drifts 300, which is over the limit of 250, so no filter changes.
                if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH) {
                    return false;
                }
                // right to left swipe
                if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {

                    // A right-to-left swipe steps forward in whichever list is active. At most one
                    // of isChooseFilter1 to isChooseFilter4 is true, and each branch zeroes the
                    // other three indices, so a list opened later by swipe starts from its first
                    // entry.
                    if (isChooseFilter1) {
                        indexFilter2 = 0;
                        indexFilter3 = 0;
                        indexFilter4 = 0;
                        // At the last entry the index is clamped and only a toast appears. With 20
                        // thumbnails, index 19 stays 19, while index 5 becomes 6.
                        if (indexFilter >= thumbnailItemList.size() - 1) {
                            indexFilter = thumbnailItemList.size() - 1;
                            Toast.makeText(context, "No filter after", Toast.LENGTH_SHORT).show();
                        } else {
                            indexFilter++;

                            // Scrolling two past the new index keeps the following entries in
                            // view. Near the end, where index + 2 would pass the last position, no
                            // scroll happens. For example, index 6 in a list of 20 scrolls to 8.
                            if (indexFilter+2 <= thumbnailItemList.size()-1){
                                recyclerView.scrollToPosition(indexFilter+2);
                            }
                            isSave = false;
                            // For a photofilters entry, filterProccess is set and filterConfig
                            // cleared. This routes later slider releases, crop and save through
                            // the resetControlSeekbar path.
                            filterProccess = thumbnailItemList.get(indexFilter).filter;
                            adapterFilter.setSelectedIndex(indexFilter);
                            adapterFilter.notifyDataSetChanged();
                            filterConfig = "";
                            // Renders synchronously on the UI thread from a fresh mutable copy of
                            // the scaled preview, so the new filter replaces the previous one
                            // instead of stacking on it. All adjustment fields are reapplied in
                            // the same call.
                            imgPhotoEdit.setImageBitmap(bitmapProcessUtils.resetControlSeekbar(bitmapOrignal.copy(Bitmap.Config.ARGB_8888, true), filterProccess, brightnessFinal, contrastFinal, saturationFinal, vignetteFinal, valueSharpen, valueBlur, temperature));
                            Log.e("size", " size " + thumbnailItemList.size());
                            Log.e("TAG", " indext " + indexFilter);

                        }


                    }
                    // Second kind, the CGE list. setNewFilter first restores entries 10 to 14 to
                    // their base strength. Strength then returns to full (indensity 1, slider and
                    // label at 100), and filterProccess is cleared so the CGE path is used.
                    if (isChooseFilter2) {
                        indexFilter = 0;
                        indexFilter3 = 0;
                        indexFilter4 = 0;
                        if (indexFilter2 >= listFilter.size() - 1) {
                            indexFilter2 = listFilter.size() - 1;
                            Toast.makeText(context, "No filter after", Toast.LENGTH_SHORT).show();
                        } else {
                            indexFilter2++;
                            if (indexFilter2+2 <= listFilter.size() - 1) {
                                recyclerView.scrollToPosition(indexFilter2 + 2);
                            }
                            adapterFilterNew.setIndext(indexFilter2);
                            adapterFilterNew.notifyDataSetChanged();
                            setNewFilter();
                            indensity = 1;
                            filterProccess = null;
                            Filter filter = listFilter.get(indexFilter2);
                            seekBarNewFilter.setProgress(100);
                            txtValue.setText(String.valueOf(100));
                            // This list recognises its identity entry by name. For Normal the
                            // strength slider and label are hidden, but the config is still
                            // rendered below.
                            if (filter.getNameFilter().equals("Normal")) {
                                filterConfig = filter.getConfig();
                                seekBarNewFilter.setVisibility(View.GONE);
                                txtValue.setVisibility(View.GONE);
                            } else {
                                seekBarNewFilter.setVisibility(View.VISIBLE);
                                txtValue.setVisibility(View.VISIBLE);
                                isSave = false;
                                filterConfig = filter.getConfig();
                            }

                            // Rendering runs in ProcessingFilter on a worker thread, and the
                            // preview updates when it finishes.
                            new ProcessingFilter().execute(filterConfig);


                        }


                    }
                    // The third kind works like the second but skips the setNewFilter reset,
                    // because only listFilter entries carry a strength in their config.
                    if (isChooseFilter3) {
                        indexFilter2 = 0;
                        indexFilter = 0;
                        indexFilter4 = 0;
                        if (indexFilter3 >= listFilterKind1.size() - 1) {
                            indexFilter3 = listFilterKind1.size() - 1;
                            Toast.makeText(context, "No filter after", Toast.LENGTH_SHORT).show();
                        } else {
                            indexFilter3++;

                            if (indexFilter3+2 <= listFilterKind1.size() - 1) {
                                recyclerView.scrollToPosition(indexFilter3 + 2);
                            }

                            adapterFilterNewKind1.setIndext(indexFilter3);
                            adapterFilterNewKind1.notifyDataSetChanged();
                            indensity = 1;
                            txtValue.setText(String.valueOf(100));
                            filterProccess = null;
                            if (listFilterKind1.get(indexFilter3).getNameFilter().equals("Normal")) {
                                filterConfig = listFilterKind1.get(indexFilter3).getConfig();
                                seekBarNewFilter.setVisibility(View.GONE);
                                txtValue.setVisibility(View.GONE);
                            } else {
                                seekBarNewFilter.setVisibility(View.VISIBLE);
                                txtValue.setVisibility(View.VISIBLE);
                                seekBarNewFilter.setProgress(100);
                                isSave = false;
                                filterConfig = listFilterKind1.get(indexFilter3).getConfig();
                            }

                            new ProcessingFilter().execute(listFilterKind1.get(indexFilter3).getConfig());


                        }


                    }
                    // The fourth kind makes no Normal check, so the value label is always shown
                    // and the slider's visibility is left unchanged.
                    if (isChooseFilter4) {
                        indexFilter2 = 0;
                        indexFilter3 = 0;
                        indexFilter = 0;
                        if (indexFilter4 >= listFilterKind2.size() - 1) {
                            indexFilter4 = listFilterKind2.size() - 1;
                            Toast.makeText(context, "No filter after", Toast.LENGTH_SHORT).show();
                        } else {
                            indexFilter4++;
                            if (indexFilter4+2 <= listFilterKind2.size() - 1) {
                                recyclerView.scrollToPosition(indexFilter4 + 2);
                            }
                            adapterFilterNewKind2.setIndex(indexFilter4);
                            adapterFilterNewKind2.notifyDataSetChanged();
                            indensity = 1;
                            txtValue.setVisibility(View.VISIBLE);
                            txtValue.setText(String.valueOf(100));
                            filterProccess = null;
                            // The task receives the config as its argument, so starting it before
                            // filterConfig is assigned on the next lines does not change what is
                            // rendered.
                            new ProcessingFilter().execute(listFilterKind2.get(indexFilter4).getConfig());
                            seekBarNewFilter.setProgress(100);

                            isSave = false;
                            filterConfig = listFilterKind2.get(indexFilter4).getConfig();
                        }

                    }

                    // left to right swipe
                } else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {

                    // A left-to-right swipe steps back through the active list with the same field
                    // updates as the forward branch. At index 0 the index stays 0 and a toast
                    // appears.
                    if (isChooseFilter1) {
                        indexFilter2 = 0;
                        indexFilter3 = 0;
                        indexFilter4 = 0;
                        if (indexFilter <= 0) {
                            indexFilter = 0;
                            Toast.makeText(context, "No filter after", Toast.LENGTH_SHORT).show();
                        } else {
                            indexFilter--;
                            // Scrolling two before the new index keeps earlier entries in view.
                            // Moving from 6 to 5 scrolls to 3, while moving to 1 skips the scroll.
                            if (indexFilter-2 >= 0){
                               recyclerView.scrollToPosition(indexFilter-2);
                            }

                            adapterFilter.setSelectedIndex(indexFilter);
                            adapterFilter.notifyDataSetChanged();
                            isSave = false;
                            filterProccess = thumbnailItemList.get(indexFilter).filter;
                            filterConfig = "";
                            imgPhotoEdit.setImageBitmap(bitmapProcessUtils.resetControlSeekbar(bitmapOrignal.copy(Bitmap.Config.ARGB_8888, true), filterProccess, brightnessFinal, contrastFinal, saturationFinal, vignetteFinal, valueSharpen, valueBlur, temperature));

                        }


                    }


                    if (isChooseFilter2) {
                        indexFilter = 0;
                        indexFilter3 = 0;
                        indexFilter4 = 0;
                        if (indexFilter2 <= 0) {
                            indexFilter2 = 0;
                            Toast.makeText(context, "No filter after", Toast.LENGTH_SHORT).show();
                        } else {
                            indexFilter2--;


                            if (indexFilter2 - 2  >=0){
                                recyclerView.scrollToPosition(indexFilter2-2);
                            }


                            adapterFilterNew.setIndext(indexFilter2);
                            adapterFilterNew.notifyDataSetChanged();
                            setNewFilter();

                            indensity = 1;
                            txtValue.setText(String.valueOf(100));
                            filterProccess = null;
                            Filter filter = listFilter.get(indexFilter2);
                            seekBarNewFilter.setProgress(100);
                            if (filter.getNameFilter().equals("Normal")) {
                                filterConfig = filter.getConfig();
                                seekBarNewFilter.setVisibility(View.GONE);
                                txtValue.setVisibility(View.GONE);
                            } else {
                                seekBarNewFilter.setVisibility(View.VISIBLE);
                                txtValue.setVisibility(View.VISIBLE);
                                isSave = false;
                                filterConfig = filter.getConfig();
                            }

                            new ProcessingFilter().execute(filter.getConfig());


                        }


                    }
                    if (isChooseFilter3) {
                        indexFilter2 = 0;
                        indexFilter = 0;
                        indexFilter4 = 0;
                        if (indexFilter3 <= 0) {
                            indexFilter3 = 0;
                            Toast.makeText(context, "No filter after", Toast.LENGTH_SHORT).show();
                        } else {
                            indexFilter3--;

                            if (indexFilter3 - 2 >= 0) {
                                recyclerView.scrollToPosition(indexFilter3 - 2);
                            }
                            // This second scroll targets indexFilter3 itself, following the scroll
                            // two entries back.
                            recyclerView.scrollToPosition(indexFilter3);

                            adapterFilterNewKind1.setIndext(indexFilter3);
                            adapterFilterNewKind1.notifyDataSetChanged();
                            indensity = 1;
                            txtValue.setText(String.valueOf(100));
                            filterProccess = null;
                            if (listFilterKind1.get(indexFilter3).getNameFilter().equals("Normal")) {
                                filterConfig = listFilterKind1.get(indexFilter3).getConfig();
                                seekBarNewFilter.setVisibility(View.GONE);
                                txtValue.setVisibility(View.GONE);
                            } else {
                                seekBarNewFilter.setVisibility(View.VISIBLE);
                                txtValue.setVisibility(View.VISIBLE);
                                seekBarNewFilter.setProgress(100);
                                isSave = false;
                                filterConfig = listFilterKind1.get(indexFilter3).getConfig();
                            }


                            new ProcessingFilter().execute(listFilterKind1.get(indexFilter3).getConfig());


                        }


                    }
                    if (isChooseFilter4) {
                        indexFilter2 = 0;
                        indexFilter3 = 0;
                        indexFilter = 0;

                        if (indexFilter4 <= 0) {
                            indexFilter4 = 0;
                            Toast.makeText(context, "No filter after", Toast.LENGTH_SHORT).show();
                        } else {
                            indexFilter4--;

                            if (indexFilter4 - 2 >= 0) {
                                recyclerView.scrollToPosition(indexFilter4 - 2);
                            }

                            adapterFilterNewKind2.setIndex(indexFilter4);
                            adapterFilterNewKind2.notifyDataSetChanged();
                            indensity = 1;
                            txtValue.setText(String.valueOf(100));
                            filterProccess = null;
                            if (listFilterKind2.get(indexFilter4).getNameFilter().equals("Normal")) {
                                filterConfig = listFilterKind2.get(indexFilter4).getConfig();
                                seekBarNewFilter.setVisibility(View.GONE);
                                txtValue.setVisibility(View.GONE);
                            } else {
                                seekBarNewFilter.setVisibility(View.VISIBLE);
                                txtValue.setVisibility(View.VISIBLE);
                                seekBarNewFilter.setProgress(100);
                                isSave = false;
                                filterConfig = listFilterKind2.get(indexFilter4).getConfig();
                            }


                            new ProcessingFilter().execute(filterConfig);


                        }

                    }
                }
            } catch (Exception e) {

            }
            // Every path returns false, so a fling is never reported as consumed. Any exception
            // raised while stepping is caught just above and discarded.
            return false;
        }

        // Holding a finger on an area no child view claims swaps the edited frame for
        // imgOrignalImage, which shows bitmapOrignal without the current filter, adjustments or
        // stickers. onTouchEvent swaps back on ACTION_UP.
        @Override
        public void onLongPress(MotionEvent e) {
            frameLayoutImage.setVisibility(View.GONE);
            imgOrignalImage.setVisibility(View.VISIBLE);
            imgOrignalImage.setImageBitmap(bitmapOrignal);


        }
    });


    /**
     * Layout resource for the screen. Every id looked up in initView must exist in it.
     */
    @Override
    protected int injectLayout() {
        return R.layout.activity_edit_photo;
    }

    /**
     * Binds every view field. initVariable attaches listeners and reads sizes through these
     * fields, so this method has to run first.
     */
    @Override
    protected void initView() {
        frameLayoutImage = findViewById(R.id.frameLayoutEditImage);
        imgPhotoEdit = findViewById(R.id.imagePhotoEdit);
        imgFrame = findViewById(R.id.imageFrame);
        imgActionCrop = findViewById(R.id.imageActionCrop);
        imgActionAdjust = findViewById(R.id.imageActionAdjust);
        imgActionFilter = findViewById(R.id.imageActionFilter);
        imgActionFrame = findViewById(R.id.imageActionFrame);
        imgActionText = findViewById(R.id.imageActionText);
        imgActionSticker = findViewById(R.id.imageActionSticker);
        detailTool = findViewById(R.id.detailTool);
        seekBarBrightness = findViewById(R.id.seekbar_brightness);
        seekBarContrast = findViewById(R.id.seekbar_contrast);
        seekBarSaturation = findViewById(R.id.seekbar_saturation);
        recyclerView = findViewById(R.id.recyclerViewDetailTool);
        coordinatorLayout = findViewById(R.id.coordinatorLayout);
        imgActionSave = findViewById(R.id.imgActionSave);
        recyclerViewDetail = findViewById(R.id.recyclerViewDetail);
        linearSum = findViewById(R.id.linearSum);
        relativeSeekBar = findViewById(R.id.relativeSeekBar);
        seekBarVignette = findViewById(R.id.seekbar_Vigette);
        linearTool = findViewById(R.id.linearTool);
        seekBarFrame = findViewById(R.id.seekBarFrame);
        // imageFrame is looked up with the same id as imgFrame, so both fields refer to one
        // overlay view and the code uses the two names interchangeably.
        imageFrame = findViewById(R.id.imageFrame);
        seekBarTemperature = findViewById(R.id.seekBarTemperature);
        linearSumText = findViewById(R.id.linearSumText);
        imgActionFontText = findViewById(R.id.imgActionFontText);
        imgActionColorText = findViewById(R.id.imgActionColorText);
        seekBarBlur = findViewById(R.id.seekBarBlur);
        imgActionOkText = findViewById(R.id.imgActionOkText);
        seekBarSharpen = findViewById(R.id.seekBarSharpen);
        imgOrignalImage = findViewById(R.id.imgOrignalBitmap);
        seekBarNewFilter = findViewById(R.id.seekBarNewFilter);

        linearActionCrop = findViewById(R.id.linearActionCrop);
        linearActionAdjust = findViewById(R.id.linearActionAdjust);
        linearActionFilter = findViewById(R.id.linearActionFilter);
        linearActionFrame = findViewById(R.id.linearActionFrame);
        linearActionText = findViewById(R.id.linearActionText);
        linearActionSticker = findViewById(R.id.linearActionSticker);
        linearPressCrop = findViewById(R.id.linearPressCrop);
        linearPressAdjust = findViewById(R.id.linearPressAdjust);
        linearPressFilter = findViewById(R.id.linearPressFilter);
        linearPressFrame = findViewById(R.id.linearPressFrame);
        linearPressText = findViewById(R.id.linearPressText);
        linearPressSticker = findViewById(R.id.linearStickerPress);


        linearDoubleText = findViewById(R.id.linearDoubleText);
        linearActionFontText = findViewById(R.id.linearActionFontText);
        linearActionColorText = findViewById(R.id.linearActionColorText);
        linearKindOfFilter = findViewById(R.id.linearKindOfFilter);

        relativeFilter = findViewById(R.id.relativeFilter);
        imgFilter1 = findViewById(R.id.imgFilter1);
        imgFilter2 = findViewById(R.id.imgFilter2);
        imgFilter3 = findViewById(R.id.imgFilter3);
        imgFilter4 = findViewById(R.id.imgFilter4);
        txtValue = findViewById(R.id.txtValue);
        imgActionOkTextVer2 = findViewById(R.id.imgActionOkTextVer2);


    }

    /**
     * Loads the photo and wires up the screen. The bitmaps form a chain: bitmapSum (file decode),
     * then rotatedBitmap (EXIF-corrected), then originalImage (full-size mutable copy for save and
     * crop). Once the view is measured, bitmapScaled and bitmapOrignal (the preview) and
     * finalImage follow.
     */
    @Override
    protected void initVariable() {
        path = getIntent().getStringExtra("pathImage");
        txtValue.setTextColor(Color.WHITE);
        textStickerList = new ArrayList<>();
        textViewStickerList = new ArrayList<>();
        // With a missing or empty path nothing is decoded and bitmapSum stays null.
        if (path != null && path.length() > 0) {
            bitmapSum = BitmapFactory.decodeFile(path);
            Log.e("TAG", " : " + path);
        }

        // Starts as the unrotated decode, so every orientation not handled below keeps it.
        rotatedBitmap = bitmapSum;



        bitmapProcessUtils = new BitmapProcess(EditPhotoActivity.this);
        // Registers mLoadImageCallback so CGENativeLibrary can load images named inside filter
        // configs from the assets folder. Field initializers have already run at this point, so
        // the callback passed here is not null.
        CGENativeLibrary.setLoadImageCallback(mLoadImageCallback, null);

        ExifInterface ei = null;
        try {
            // ExifInterface reads the orientation tag from the same file. An IOException leaves
            // rotatedBitmap as the unrotated decode.
            ei = new ExifInterface(path);
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_UNDEFINED);


            // Only the three rotation tags rotate the bitmap; mirrored, normal and undefined
            // orientations keep it as decoded. The normal case falls through to default with the
            // same result.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotatedBitmap = BitmapProcess.rotateImage(bitmapSum, 90);
                    break;

                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotatedBitmap = BitmapProcess.rotateImage(bitmapSum, 180);
                    break;

                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotatedBitmap = BitmapProcess.rotateImage(bitmapSum, 270);
                    break;

                case ExifInterface.ORIENTATION_NORMAL:
                    rotatedBitmap = bitmapSum;
                default:
                    rotatedBitmap = bitmapSum;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }


        // A mutable ARGB_8888 copy, so later processing can write into it. This full-size bitmap
        // is what the save and crop tasks render from.
        originalImage = rotatedBitmap.copy(Bitmap.Config.ARGB_8888, true);


        // Clicks go to the press areas. The matching linearAction bars are only recoloured to mark
        // the active tool.
        linearPressCrop.setOnClickListener(this);
        linearPressAdjust.setOnClickListener(this);
        linearPressFilter.setOnClickListener(this);
        linearPressFrame.setOnClickListener(this);
        linearPressText.setOnClickListener(this);
        linearPressSticker.setOnClickListener(this);
        linearActionFontText.setOnClickListener(this);
        linearActionColorText.setOnClickListener(this);
        imgActionOkText.setOnClickListener(this);
        imgActionSave.setOnClickListener(this);
        imgActionOkTextVer2.setOnClickListener(this);

        imgFilter1.setOnClickListener(this);
        imgFilter2.setOnClickListener(this);
        imgFilter3.setOnClickListener(this);
        imgFilter4.setOnClickListener(this);

        // All sliders share one listener. onProgressChanged updates the value label while
        // dragging, and onStopTrackingTouch renders once on release.
        seekBarBrightness.setOnSeekBarChangeListener(this);
        seekBarSaturation.setOnSeekBarChangeListener(this);
        seekBarContrast.setOnSeekBarChangeListener(this);
        seekBarFrame.setOnSeekBarChangeListener(this);
        seekBarVignette.setOnSeekBarChangeListener(this);
        seekBarTemperature.setOnSeekBarChangeListener(this);
        seekBarBlur.setOnSeekBarChangeListener(this);
        seekBarNewFilter.setOnSeekBarChangeListener(this);
        seekBarSharpen.setOnSeekBarChangeListener(this);


        stickerBossList = new ArrayList<>();


        stickerTextView = new ArrayList<>();

        selected = Typeface.createFromAsset(getAssets(), "fonts/Lato-Medium.ttf");
        animation = AnimationUtils.loadAnimation(this, R.anim.animation_right_to_left);
        Animation animationTool = AnimationUtils.loadAnimation(this, R.anim.anim_tool);
        linearTool.startAnimation(animationTool);
        // Tool panels slide in over 300 ms. animationLeftToRight is used when a nested grid closes
        // in onBackPressed.
        animation.setDuration(300);
        animationFadeIn = AnimationUtils.loadAnimation(this, R.anim.anim_fade_in);
        animationLeftToRight = AnimationUtils.loadAnimation(this, R.anim.animation_left_to_right);
        animationLeftToRight.setDuration(300);

        // post defers fitting until the view has been laid out, so getWidth and getHeight return
        // measured sizes rather than 0.
        imgPhotoEdit.post(new Runnable() {
            @Override
            public void run() {
                int widthImage = imgPhotoEdit.getWidth();
                int heightImage = imgPhotoEdit.getHeight();

                int width = originalImage.getWidth();
                int height = originalImage.getHeight();

                // Landscape or square images fill the view width and derive their height; portrait
                // images fill the view height. Integer division truncates the derived side.
                if (width >= height) {

                    // For a 1080-wide view and a 4000x3000 photo, heightFinal = 1080*3000/4000 =
                    // 810. The image view, frame layout, frame overlay and comparison view all get
                    // the same size, so stickers and frames line up with the photo.
                    int heightFinal = (widthImage * height) / width;
                    bitmapScaled = Bitmap.createScaledBitmap(originalImage, widthImage, heightFinal, true);
                    imgPhotoEdit.setImageBitmap(bitmapScaled);
                    imgPhotoEdit.getLayoutParams().height = heightFinal;
                    frameLayoutImage.getLayoutParams().width = widthImage;
                    frameLayoutImage.getLayoutParams().height = heightFinal;
                    imgFrame.getLayoutParams().width = widthImage;
                    imgFrame.getLayoutParams().height = heightFinal;
                    imgOrignalImage.getLayoutParams().height = heightFinal;
                    imgOrignalImage.getLayoutParams().width = widthImage;
                    imgOrignalImage.requestLayout();
                    imgPhotoEdit.requestLayout();
                    frameLayoutImage.requestLayout();

                } else {

                    // For a 1200-high view and a 3000x4000 photo, widthFinal = 3000*1200/4000 =
                    // 900.
                    int widthFinal = (width * heightImage) / height;
                    bitmapScaled = Bitmap.createScaledBitmap(originalImage, widthFinal, heightImage, true);
                    imgPhotoEdit.setImageBitmap(bitmapScaled);
                    imgPhotoEdit.getLayoutParams().height = heightImage;
                    imgPhotoEdit.getLayoutParams().width = widthFinal;
                    frameLayoutImage.getLayoutParams().width = widthFinal;
                    frameLayoutImage.getLayoutParams().height = heightImage;
                    imageFrame.getLayoutParams().width = widthFinal;
                    imgFrame.getLayoutParams().height = heightImage;
                    imgOrignalImage.getLayoutParams().height = heightImage;
                    imgOrignalImage.getLayoutParams().width = widthFinal;
                    imgPhotoEdit.requestLayout();
                    imgOrignalImage.requestLayout();
                    frameLayoutImage.requestLayout();
                }

                // bitmapOrignal becomes the base that every preview render copies from. finalImage
                // is a separate mutable copy.
                bitmapOrignal = bitmapScaled;
                finalImage = bitmapScaled.copy(Bitmap.Config.ARGB_8888, true);


            }
        });


        // Sizes the six tool icons after layout. Each icon gets one sixth of the bar width, and
        // its square side is two thirds of the larger of bar height and slot width. For a 1080x150
        // bar the slots are 180 wide, so each side is 180*2/3 = 120.
        linearTool.post(new Runnable() {
            @Override
            public void run() {

                int height = linearTool.getHeight();
                int width = linearTool.getWidth() / 6;
                if (height >= width) {
                    int widthCrop = (height * 2) / 3;
                    int heightCrop = (height * 2) / 3;
                    Glide.with(EditPhotoActivity.this).load(R.drawable.ic_cut_unclicked_01).apply(new RequestOptions().override(widthCrop, heightCrop)).into(imgActionCrop);
                    Glide.with(EditPhotoActivity.this).load(R.drawable.ic_adjust_unclicked_01).apply(new RequestOptions().override(widthCrop, heightCrop)).into(imgActionAdjust);
                    Glide.with(EditPhotoActivity.this).load(R.drawable.ic_filter_unclicked_01).apply(new RequestOptions().override(widthCrop, heightCrop)).into(imgActionFilter);
                    Glide.with(EditPhotoActivity.this).load(R.drawable.ic_frame_unclicked_01).apply(new RequestOptions().override(widthCrop, heightCrop)).into(imgActionFrame);
                    Glide.with(EditPhotoActivity.this).load(R.drawable.ic_text_unclicked_01).apply(new RequestOptions().override(widthCrop, heightCrop)).into(imgActionText);
                    Glide.with(EditPhotoActivity.this).load(R.drawable.ic_sticker_unclicked_01).apply(new RequestOptions().override(widthCrop, heightCrop)).into(imgActionSticker);
                }
                if (height < width) {
                    int widthCrop = (width * 2) / 3;
                    int heightCrop = (width * 2) / 3;
                    Glide.with(EditPhotoActivity.this).load(R.drawable.ic_cut_unclicked_01).apply(new RequestOptions().override(widthCrop, heightCrop)).into(imgActionCrop);
                    Glide.with(EditPhotoActivity.this).load(R.drawable.ic_adjust_unclicked_01).apply(new RequestOptions().override(widthCrop, heightCrop)).into(imgActionAdjust);
                    Glide.with(EditPhotoActivity.this).load(R.drawable.ic_filter_unclicked_01).apply(new RequestOptions().override(widthCrop, heightCrop)).into(imgActionFilter);
                    Glide.with(EditPhotoActivity.this).load(R.drawable.ic_frame_unclicked_01).apply(new RequestOptions().override(widthCrop, heightCrop)).into(imgActionFrame);
                    Glide.with(EditPhotoActivity.this).load(R.drawable.ic_text_unclicked_01).apply(new RequestOptions().override(widthCrop, heightCrop)).into(imgActionText);
                    Glide.with(EditPhotoActivity.this).load(R.drawable.ic_sticker_unclicked_01).apply(new RequestOptions().override(widthCrop, heightCrop)).into(imgActionSticker);
                }
            }
        });
        // Sizes the font and colour buttons as squares whose side is the smaller of the bar height
        // and half the bar width. For a 600x120 bar the halves are 300 wide, so both icons are
        // 120x120.
        linearDoubleText.post(new Runnable() {
            @Override
            public void run() {
                int height = linearDoubleText.getHeight();
                int width = linearDoubleText.getWidth() / 2;
                if (height <= width) {
                    Glide.with(EditPhotoActivity.this).load(R.drawable.bg_font_text).apply(new RequestOptions().override(height, height)).into(imgActionFontText);
                    Glide.with(EditPhotoActivity.this).load(R.drawable.bg_color).apply(new RequestOptions().override(height, height)).into(imgActionColorText);


                }
                if (height > width) {
                    Glide.with(EditPhotoActivity.this).load(R.drawable.bg_font_text).apply(new RequestOptions().override(width, width)).into(imgActionFontText);
                    Glide.with(EditPhotoActivity.this).load(R.drawable.bg_color).apply(new RequestOptions().override(width, width)).into(imgActionColorText);

                }
            }
        });
    }

    /**
     * Builds a new draggable EditText for the text tool, replacing the field each time; the caller
     * adds it to frameLayoutImage. Its font, colour and hint come from fixed values, not from
     * selected or colorText.
     */
    private void setTextEditText() {
        editText = new EditText(this);
        editText.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        editText.setMaxHeight(100);
        editText.setLines(3);
        editText.setPadding(5, 0, 0, 0);


        editText.setBackgroundResource(R.drawable.shape_edit_text);

        // A long press starts a platform drag that uses the EditText itself as local state and as
        // shadow. The empty ClipData is there only because the drag call requires one.
        editText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                ClipData data = ClipData.newPlainText("", "");
                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(editText);
                editText.startDrag(data, shadowBuilder, editText, 0);
                editText.setVisibility(View.VISIBLE);
                return true;
            }
        });

        // On drag start the current params get centre gravity. On drag end the field is made
        // visible again.
        editText.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View view, DragEvent dragEvent) {
                if (dragEvent.getAction() == DragEvent.ACTION_DRAG_STARTED) {
                    layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
                    layoutParams.gravity = Gravity.CENTER;
                }
                if (dragEvent.getAction() == DragEvent.ACTION_DRAG_ENDED) {
                    view.setVisibility(View.VISIBLE);
                }
                return true;
            }
        });
        // Drop handler on the image frame. It is replaced on each call, so it always moves the
        // latest editText.
        frameLayoutImage.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View view, DragEvent dragEvent) {
                if (dragEvent.getAction() == DragEvent.ACTION_DROP) {
                    FrameLayout.LayoutParams l = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    int x_cord = (int) dragEvent.getX();
                    int y_cord = (int) dragEvent.getY();
                    // The new params carry no gravity, so margins count from the top-left corner
                    // and centre the field on the drop point. A 200x80 field dropped at (400, 300)
                    // gets margins of 300 and 260.
                    l.leftMargin = x_cord - editText.getWidth() / 2;
                    l.topMargin = y_cord - editText.getHeight() / 2;
                    editText.setLayoutParams(l);
                }

                return true;
            }
        });
        // Until a drop happens, the field sits centred in the frame.
        layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        editText.setLayoutParams(layoutParams);
        // Tints the background shape with the same accent colour the value label uses away from
        // neutral.
        editText.getBackground().setColorFilter(Color.parseColor("#ffcc00"), PorterDuff.Mode.SRC_IN);
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        editText.setHint(text);
        editText.setTextColor(Color.WHITE);
        // This local typeface shadows the selected field, so the EditText shows lato_light bold
        // while committed text uses selected.
        Typeface selected = Typeface.createFromAsset(getAssets(), "fonts/lato_light.ttf");
        editText.setTypeface(selected, Typeface.BOLD);
        editText.setHintTextColor(Color.parseColor("#a69791"));


    }

    /**
     * A single click handler covers the tool bars, text actions, save and the filter kind buttons.
     * Most tool cases follow one pattern: colour their own linearAction bar colorYellow and the
     * rest colorNearBlack, remove any uncommitted editText, take every text sticker out of edit
     * mode and clear the fling targets with setIsChooseFilter.
     */
    @SuppressLint("ResourceAsColor")
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void onClick(View view) {

        // Any exception from a case is rethrown as a RuntimeException carrying its text, so a
        // failing action stops the app rather than leaving the panels half switched.
        try {
            switch (view.getId()) {


                // Sticker tool: the category list goes into recyclerView, and a pick arrives in
                // OnItemClicked, which opens that category's grid. isChooseSticker lets the back
                // key return from the grid.
                case R.id.linearStickerPress:
                    linearActionAdjust.setBackgroundResource(R.color.colorNearBlack);
                    linearActionCrop.setBackgroundResource(R.color.colorNearBlack);
                    linearActionSticker.setBackgroundResource(R.color.colorYellow);
                    linearActionFilter.setBackgroundResource(R.color.colorNearBlack);
                    linearActionFrame.setBackgroundResource(R.color.colorNearBlack);
                    linearActionText.setBackgroundResource(R.color.colorNearBlack);
                    relativeSeekBar.setVisibility(View.GONE);
                    seekBarFrame.setVisibility(View.GONE);
                    linearSumText.setVisibility(View.GONE);
                    frameLayoutImage.removeView(editText);
                    recyclerView.setVisibility(View.VISIBLE);
                    seekBarNewFilter.setVisibility(View.GONE);
                    isChooseSticker = true;
                    isChooseText = false;
                    isChooseFilter = false;
                    detailTool.setVisibility(View.VISIBLE);
                    imgActionText.setEnabled(true);
                    detailTool.startAnimation(animation);
                    adapterSticker = new AdapterSticker(this, this);
                    recyclerView.setAdapter(adapterSticker);
                    adapterSticker.notifyDataSetChanged();
                    recyclerView.setLayoutManager(new LinearLayoutManager(EditPhotoActivity.this, LinearLayoutManager.HORIZONTAL, false));
                    imgActionSave.setVisibility(View.VISIBLE);
                    imgActionOkText.setVisibility(View.GONE);
                    linearKindOfFilter.setVisibility(View.GONE);
                    imgActionOkTextVer2.setVisibility(View.GONE);
                    txtValue.setVisibility(View.GONE);
                    isChooseFilterOne = false;
                    setIsChooseFilter();
                    break;



                // The font and colour buttons swap the text panel buttons (linearSum) for a
                // two-row horizontal grid. Picks arrive in itemFontClicked and onColorSelecte, and
                // the back key brings linearSum back.
                case R.id.linearActionFontText:
                    linearSum.setVisibility(View.GONE);
                    recyclerViewDetail.setVisibility(View.VISIBLE);
                    isChooseText = true;
                    adapterFont = new AdapterFont(EditPhotoActivity.this, EditPhotoActivity.this);
                    recyclerViewDetail.setAdapter(adapterFont);
                    adapterFont.notifyDataSetChanged();
                    recyclerViewDetail.setLayoutManager(new GridLayoutManager(EditPhotoActivity.this, 2, GridLayoutManager.HORIZONTAL, false));
                    break;

                case R.id.linearActionColorText :
                    linearSum.setVisibility(View.GONE);
                    isChooseText = true;
                    recyclerViewDetail.setVisibility(View.VISIBLE);
                    adapterColor = new AdapterColor(EditPhotoActivity.this, EditPhotoActivity.this);
                    recyclerViewDetail.setAdapter(adapterColor);
                    adapterColor.notifyDataSetChanged();
                    recyclerViewDetail.setLayoutManager(new GridLayoutManager(EditPhotoActivity.this, 2, GridLayoutManager.HORIZONTAL, false));
                    break;

                // Commits the typed text as a StickerTextView in the current font and colour, then
                // returns the text panel to its buttons.
                case R.id.imgActionOkText:

                    imgActionOkText.setVisibility(View.GONE);
                    imgActionSave.setVisibility(View.VISIBLE);
                    isChooseText = false;
                    isChooseSticker = false;
                    isChooseFilter = false;
                    linearActionAdjust.setBackgroundResource(R.color.colorNearBlack);
                    linearActionCrop.setBackgroundResource(R.color.colorNearBlack);
                    linearActionSticker.setBackgroundResource(R.color.colorNearBlack);
                    linearActionFilter.setBackgroundResource(R.color.colorNearBlack);
                    linearActionFrame.setBackgroundResource(R.color.colorNearBlack);
                    linearActionText.setBackgroundResource(R.color.colorYellow);


                    linearSumText.setVisibility(View.VISIBLE);
                    recyclerViewDetail.setVisibility(View.GONE);
                    linearSum.setVisibility(View.VISIBLE);
                    // The line count is read before the EditText is removed. The text gets two
                    // trailing newlines and the view two extra lines, so one typed line gives
                    // setLines(3).
                    int lines = editText.getLineCount();
                    seekBarNewFilter.setVisibility(View.GONE);
                    isSave = false;

                    isAddEditText = false;
                    textViewSticker = new StickerTextView(this);
                    textViewSticker.setText(editText.getText().toString().trim() + "  \n\n");
                    // setSendData routes taps on this sticker to sendData, which reopens it for
                    // editing.
                    textViewSticker.setSendData(this);
                    textViewSticker.setLines(lines + 2);
                    frameLayoutImage.removeView(editText);
                    textViewSticker.setFontAndColor(this, selected, colorText);
                    // The same view is wrapped twice, once in each list. Font and colour changes
                    // search textViewStickerList while itemFontClicked tests the size of
                    // textStickerList, so both lists must grow together.
                    textStickerList.add(new TextSticker(fontText, colorText, textViewSticker));

                    frameLayoutImage.addView(textViewSticker);
                    // stickerBossList holds every placed sticker so selection, deselection and
                    // hideBorder reach it.
                    stickerBossList.add(textViewSticker);
                    imgActionSave.setVisibility(View.VISIBLE);
                    textViewSticker.setEdit(true);
                    textViewStickerList.add(new TextSticker(fontText, colorText, textViewSticker));


                    // Restores the EditText look and the default font and colour for the next
                    // piece of text.
                    resetEditText();
                    resetValueText();
                    break;

                // Confirms edits to an existing text sticker opened through sendData and returns
                // to the tool bars.
                case R.id.imgActionOkTextVer2:

                    linearSumText.setVisibility(View.GONE);
                    imgActionSave.setVisibility(View.VISIBLE);
                    imgActionOkTextVer2.setVisibility(View.GONE);
                    imgActionOkText.setVisibility(View.GONE);
                    linearActionAdjust.setBackgroundResource(R.color.colorNearBlack);
                    linearActionCrop.setBackgroundResource(R.color.colorNearBlack);
                    linearActionSticker.setBackgroundResource(R.color.colorNearBlack);
                    linearActionFilter.setBackgroundResource(R.color.colorNearBlack);
                    linearActionFrame.setBackgroundResource(R.color.colorNearBlack);
                    linearActionText.setBackgroundResource(R.color.colorNearBlack);

                    linearSum.setVisibility(View.VISIBLE);
                    seekBarNewFilter.setVisibility(View.GONE);
                    recyclerViewDetail.setVisibility(View.GONE);
                    setEditAllTextSticker(textViewStickerList);
                    hideAllTextSticker(textViewStickerList);
                    break;

                // Crop first renders the full-size image with all current edits into a file and
                // only then opens the cropper on it. The task depends on the engine: with no CGE
                // config (empty or Normal), OrignalBitmap uses filterProccess; otherwise
                // NewFilterBitmap uses filterConfig.
                case R.id.linearPressCrop:
                    isChooseText = false;
                    isChooseSticker = false;
                    frameLayoutImage.removeView(editText);
                    hideBorder();

                    Log.e("TAG", "Filter Config " + filterConfig);

                    if (filterConfig.length() <= 0 || filterConfig.equals("Normal")) {
                        new OrignalBitmap().execute();
                    } else {
                        new NewFilterBitmap().execute(filterConfig);
                    }
                    txtValue.setVisibility(View.GONE);
                    setEditAllTextSticker(textViewStickerList);
                    hideAllTextSticker(textViewStickerList);
                    imgActionOkTextVer2.setVisibility(View.GONE);
                    imgActionOkText.setVisibility(View.GONE);
                    imgActionSave.setVisibility(View.VISIBLE);
                    isAddEditText = false;
                    isChooseFilterOne = false;
                    setIsChooseFilter();

                    break;


                // Adjust tool: the adjustment list fills recyclerView, and each pick arrives in
                // onItemCLicked, which shows one slider.
                case R.id.linearPressAdjust:
                    isChooseText = false;
                    isChooseSticker = false;
                    isChooseFilter = false;
                    linearActionAdjust.setBackgroundResource(R.color.colorYellow);
                    linearActionCrop.setBackgroundResource(R.color.colorNearBlack);
                    linearActionSticker.setBackgroundResource(R.color.colorNearBlack);
                    linearActionFilter.setBackgroundResource(R.color.colorNearBlack);
                    linearActionFrame.setBackgroundResource(R.color.colorNearBlack);
                    linearActionText.setBackgroundResource(R.color.colorNearBlack);
                    txtValue.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    detailTool.setVisibility(View.VISIBLE);
                    detailTool.startAnimation(animation);
                    seekBarFrame.setVisibility(View.GONE);
                    seekBarNewFilter.setVisibility(View.GONE);
                    imgActionText.setEnabled(true);

                    linearSumText.setVisibility(View.GONE);
                    adapterAdjust = new AdapterAdjust(EditPhotoActivity.this, EditPhotoActivity.this);
                    recyclerView.setAdapter(adapterAdjust);
                    adapterAdjust.notifyDataSetChanged();


                    recyclerView.setLayoutManager(new LinearLayoutManager(EditPhotoActivity.this, LinearLayoutManager.HORIZONTAL, false));

                    imgActionOkText.setVisibility(View.GONE);
                    frameLayoutImage.removeView(editText);
                    imgActionSave.setVisibility(View.VISIBLE);
                    linearKindOfFilter.setVisibility(View.GONE);
                    imgActionOkTextVer2.setVisibility(View.GONE);
                    isAddEditText = false;
                    setEditAllTextSticker(textViewStickerList);
                    hideAllTextSticker(textViewStickerList);
                    isChooseFilterOne = false;
                    setIsChooseFilter();

                    break;


                // The filter tool shows the four kind buttons instead of a list. Pressing one of
                // imgFilter1 to imgFilter4 builds its list.
                case R.id.linearPressFilter:
                    isChooseText = false;
                    isChooseSticker = false;
                    linearActionAdjust.setBackgroundResource(R.color.colorNearBlack);
                    linearActionCrop.setBackgroundResource(R.color.colorNearBlack);
                    linearActionSticker.setBackgroundResource(R.color.colorNearBlack);
                    linearActionFilter.setBackgroundResource(R.color.colorYellow);
                    linearActionFrame.setBackgroundResource(R.color.colorNearBlack);
                    linearActionText.setBackgroundResource(R.color.colorNearBlack);
                    txtValue.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    seekBarNewFilter.setVisibility(View.GONE);
                    linearKindOfFilter.setVisibility(View.VISIBLE);
                    linearKindOfFilter.startAnimation(animation);
                    detailTool.setVisibility(View.GONE);
                    linearSumText.setVisibility(View.GONE);
                    seekBarFrame.setVisibility(View.GONE);
                    relativeSeekBar.setVisibility(View.GONE);
                    frameLayoutImage.removeView(editText);
                    imgActionOkText.setVisibility(View.GONE);
                    imgActionSave.setVisibility(View.VISIBLE);
                    imgActionOkTextVer2.setVisibility(View.GONE);
                    setEditAllTextSticker(textViewStickerList);
                    hideAllTextSticker(textViewStickerList);
                    isAddEditText = false;
                    isChooseFilterOne = false;
                    setIsChooseFilter();
                    break;

                // Frame tool: frames fill recyclerView, and the transparency slider and its value
                // appear. Picks arrive in onFrameSelected.
                case R.id.linearPressFrame:

                    isChooseText = false;
                    isChooseSticker = false;
                    isChooseFilter = false;

                    linearActionAdjust.setBackgroundResource(R.color.colorNearBlack);
                    linearActionCrop.setBackgroundResource(R.color.colorNearBlack);
                    linearActionSticker.setBackgroundResource(R.color.colorNearBlack);
                    linearActionFilter.setBackgroundResource(R.color.colorNearBlack);
                    linearActionFrame.setBackgroundResource(R.color.colorYellow);
                    linearActionText.setBackgroundResource(R.color.colorNearBlack);
                    recyclerView.setVisibility(View.VISIBLE);
                    seekBarNewFilter.setVisibility(View.GONE);
                    relativeSeekBar.setVisibility(View.GONE);
                    imgActionText.setEnabled(true);

                    detailTool.setVisibility(View.GONE);
                    adapterFrame = new AdapterFrame(this, this);
                    detailTool.setVisibility(View.VISIBLE);
                    seekBarFrame.setVisibility(View.VISIBLE);
                    linearSumText.setVisibility(View.GONE);
                    detailTool.startAnimation(animation);
                    recyclerView.setAdapter(adapterFrame);
                    txtValue.setVisibility(View.VISIBLE);
                    // The label shows the slider position, where 0 means an opaque frame.
                    txtValue.setText(String.valueOf(seekBarFrame.getProgress()));
                    frameLayoutImage.removeView(editText);
                    isAddEditText = false;
                    Log.e("TAG", " height " + recyclerView.getHeight());
                    recyclerView.setLayoutManager(new LinearLayoutManager(EditPhotoActivity.this, LinearLayoutManager.HORIZONTAL, false));
                    imgActionOkText.setVisibility(View.GONE);
                    imgActionSave.setVisibility(View.VISIBLE);
                    adapterFrame.notifyDataSetChanged();
                    imgActionOkTextVer2.setVisibility(View.GONE);
                    linearKindOfFilter.setVisibility(View.GONE);
                    setEditAllTextSticker(textViewStickerList);
                    hideAllTextSticker(textViewStickerList);
                    isChooseFilterOne = false;
                    setIsChooseFilter();
                    break;

                // Text tool: a fresh EditText goes into the frame and the OK button replaces Save.
                // imgActionText is disabled here; the sticker, adjust, frame and first filter
                // tools and Save enable it again.
                case R.id.linearPressText:
                    txtValue.setVisibility(View.GONE);
                    linearActionAdjust.setBackgroundResource(R.color.colorNearBlack);
                    linearActionCrop.setBackgroundResource(R.color.colorNearBlack);
                    linearActionSticker.setBackgroundResource(R.color.colorNearBlack);
                    linearActionFilter.setBackgroundResource(R.color.colorNearBlack);
                    linearActionFrame.setBackgroundResource(R.color.colorNearBlack);
                    linearActionText.setBackgroundResource(R.color.colorYellow);
                    seekBarNewFilter.setVisibility(View.GONE);
                    isChooseText = true;
                    isChooseSticker = false;
                    isChooseFilter = false;
                    setTextEditText();
                    relativeSeekBar.setVisibility(View.GONE);
                    detailTool.setVisibility(View.GONE);
                    seekBarFrame.setVisibility(View.GONE);
                    linearSumText.setVisibility(View.VISIBLE);
                    linearSumText.startAnimation(animation);
                    frameLayoutImage.addView(editText);
                    imgActionSave.setVisibility(View.GONE);
                    imgActionOkText.setVisibility(View.VISIBLE);
                    linearKindOfFilter.setVisibility(View.GONE);
                    imgActionOkTextVer2.setVisibility(View.GONE);
                    imgActionText.setEnabled(false);
                    isAddEditText = true;
                    resetValueText();
                    setEditAllTextSticker(textViewStickerList);
                    hideAllTextSticker(textViewStickerList);
                    isChooseFilterOne = false;
                    setIsChooseFilter();
                    break;

                // Save works from the full-size originalImage. A non-null filterProccess selects
                // SaveFilterBitmapOrignal with the photofilters Filter; otherwise
                // SaveNewFilterBitmap receives filterConfig and indensity. Both also get the
                // adjustment values, the frame bitmap with its transparency, and the preview
                // views.
                case R.id.imgActionSave:

                    hideBorder();
                    imgActionText.setEnabled(true);
                    frameLayoutImage.removeView(editText);

                    // isSave is set before the task starts, so a back press right after saving
                    // exits without the dialog.
                    isSave = true;
                    if (filterProccess != null) {
                        new SaveFilterBitmapOrignal(EditPhotoActivity.this, msConn,
                                imageFrame, imgPhotoEdit, frameLayoutImage, bitmapFrame,
                                transperence, brightnessFinal, contrastFinal,
                                saturationFinal, filterProccess, vignetteFinal,
                                valueSharpen, valueBlur, temperature).execute(originalImage);
                    } else {

                        new SaveNewFilterBitmap(EditPhotoActivity.this, brightnessFinal, contrastFinal,
                                saturationFinal, vignetteFinal, valueSharpen,
                                valueBlur, temperature, imgFrame, imgPhotoEdit,
                                frameLayoutImage, bitmapFrame, transperence, indensity, filterConfig, msConn).execute(originalImage);

                    }
                    break;

                // First kind, the photofilters thumbnails. An empty list is bound first and
                // prepareThumbnail fills that same instance on a worker thread. The adapter
                // receives indexFilter so the earlier choice stays highlighted.
                case R.id.imgFilter1 :
                    thumbnailItemList = new ArrayList<>();
                    adapterFilter = new AdapterFilter(
                            EditPhotoActivity.this,
                            thumbnailItemList
                            , EditPhotoActivity.this
                            , indexFilter);
                    recyclerView.setAdapter(adapterFilter);
                    recyclerView.scrollToPosition(indexFilter);


                    linearKindOfFilter.setVisibility(View.GONE);
                    detailTool.setVisibility(View.VISIBLE);
                    detailTool.startAnimation(animation);
                    recyclerView.setVisibility(View.VISIBLE);
                    isChooseFilter = true;
                    isChooseText = false;
                    isChooseSticker = false;

                    recyclerView.setLayoutManager(new LinearLayoutManager(EditPhotoActivity.this, LinearLayoutManager.HORIZONTAL, false));


                    // Thumbnail base: a drawable scaled to 100x150 is shared by every item, and
                    // the full decode is recycled once it has been scaled.
                    Bitmap bitmapOriginal = BitmapFactory.decodeResource(getResources(), R.drawable.bg_filter_3_01);
                    imgActionText.setEnabled(true);
                    seekBarNewFilter.setVisibility(View.GONE);
                    bitmapFilter = Bitmap.createScaledBitmap(
                            bitmapOriginal, 100, 150, true
                    );
                    bitmapOriginal.recycle();
                    prepareThumbnail(null);
                    isChooseFilter1 = true;
                    isChooseFilter2 = false;
                    isChooseFilter3 = false;
                    isChooseFilter4 = false;


                    break;

                // Second kind, the CGE list. isChooseFilterOne enables the per-entry strength
                // rewrite for entries 10 to 14 in onStopTrackingTouch. The strength slider stays
                // hidden until a non-Normal pick.
                case R.id.imgFilter2 :
                    linearKindOfFilter.setVisibility(View.GONE);
                    isChooseFilter = true;
                    isChooseText = false;
                    isChooseSticker = false;

                    isChooseFilterOne = true;
                    setUpFilter();
                    isChooseFilter1 = false;
                    isChooseFilter2 = true;
                    isChooseFilter3 = false;
                    isChooseFilter4 = false;

                    break;
                // The third and fourth kinds show the strength slider at once and clear
                // isChooseFilterOne.
                case R.id.imgFilter3 :
                    linearKindOfFilter.setVisibility(View.GONE);
                    isChooseFilter = true;
                    isChooseText = false;
                    isChooseFilterOne = false;
                    seekBarNewFilter.setVisibility(View.VISIBLE);
                    isChooseSticker = false;
                    setUpFilterKind1();
                    isChooseFilter1 = false;
                    isChooseFilter2 = false;
                    isChooseFilter3 = true;
                    isChooseFilter4 = false;

                    break;


                case R.id.imgFilter4 :
                    linearKindOfFilter.setVisibility(View.GONE);
                    isChooseFilter = true;
                    isChooseFilterOne = false;
                    isChooseText = false;
                    seekBarNewFilter.setVisibility(View.VISIBLE);
                    isChooseSticker = false;
                    setUpFilterKind2();
                    isChooseFilter1 = false;
                    isChooseFilter2 = false;
                    isChooseFilter3 = false;
                    isChooseFilter4 = true;
                    break;


            }
        } catch (Exception e) {
            throw new RuntimeException("Error EditPhotoActivity " + e.toString());
        }


    }

    /**
     * Reloads the list from FilterList each time and builds its adapter with indexFilter2, so the
     * highlight and scroll position survive leaving and reopening the list. setUpFilterKind1 and
     * setUpFilterKind2 do the same with their own lists and indices.
     */
    private void setUpFilter() {
        listFilter = FilterList.getListFilter();
        detailTool.setVisibility(View.VISIBLE);
        detailTool.startAnimation(animation);
        recyclerView.setVisibility(View.VISIBLE);
        adapterFilterNew = new AdapterFilterNew(listFilter, this, this, indexFilter2);
        recyclerView.setAdapter(adapterFilterNew);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.scrollToPosition(indexFilter2);

    }

    private void setUpFilterKind1() {
        listFilterKind1 = FilterList.getListFilterKind1();
        detailTool.setVisibility(View.VISIBLE);
        detailTool.startAnimation(animation);
        recyclerView.setVisibility(View.VISIBLE);
        adapterFilterNewKind1 = new AdapterFilterNewKind1(listFilterKind1, this, this, indexFilter3);
        recyclerView.setAdapter(adapterFilterNewKind1);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.scrollToPosition(indexFilter3);

    }


    private void setUpFilterKind2() {
        listFilterKind2 = FilterList.getListFilterKind2();
        detailTool.setVisibility(View.VISIBLE);
        detailTool.startAnimation(animation);
        recyclerView.setVisibility(View.VISIBLE);
        adapterFilterNewKind2 = new AdapterFilterNewKind2(listFilterKind2, this, this, indexFilter4);
        recyclerView.setAdapter(adapterFilterNewKind2);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.scrollToPosition(indexFilter4);

    }

    /**
     * Puts every text sticker's controls into the deselected state that sendData also uses. An
     * empty list does nothing.
     */
    public void hideAllTextSticker(List<TextSticker> list) {
        if (list.size() > 0) {
            for (TextSticker textSticker : list) {

                textSticker.getTextView().setControlItemsHidden(false);


            }
        }
    }

    /**
     * Takes every text sticker out of edit mode, so font and colour picks no longer target it.
     */
    public void setEditAllTextSticker(List<TextSticker> list) {
        if (list.size() > 0) {
            for (TextSticker textSticker : list) {
                textSticker.getTextView().setEdit(false);

            }
        }
    }

    /**
     * CGE pick from the third list. Strength returns to full and filterProccess is cleared so
     * later slider releases use the CGE path. The indices of the other lists are zeroed.
     */
    @Override
    public void onNewFilterKind1Selected(Filter filter) {
        indensity = 1;
        txtValue.setText(String.valueOf(100));

        isSave = false;
        filterProccess = null;
        filterConfig = filter.getConfig();

        indexFilter = 0;
        indexFilter2 = 0;
        indexFilter4 = 0;

        // This list recognises its identity entry by config, not by name. Otherwise the first
        // entry with a matching config sets indexFilter3, so duplicate configs resolve to the
        // earliest position.
        if (!filter.getConfig().equals("Normal")) {
            for (int i = 0; i < listFilterKind1.size(); i++) {
                if (filter.getConfig().equals(listFilterKind1.get(i).getConfig())) {
                    indexFilter3 = i;
                    break;
                }
            }
            txtValue.setVisibility(View.VISIBLE);

            seekBarNewFilter.setVisibility(View.VISIBLE);
            seekBarNewFilter.setProgress(100);

        } else {

            txtValue.setVisibility(View.GONE);
            indexFilter3 = 0;
            seekBarNewFilter.setVisibility(View.GONE);

        }


        // Renders on a worker thread through ProcessingFilter at indensity 1.
        new ProcessingFilter().execute(filter.getConfig());

    }

    /**
     * Same flow as onNewFilterKind1Selected, for the fourth list and indexFilter4.
     */
    @Override
    public void onNewFilterKind2Selected(Filter filter) {
        indexFilter = 0;
        indexFilter2 = 0;
        indexFilter3 = 0;
        indensity = 1;
        txtValue.setText(String.valueOf(100));
        isSave = false;
        filterProccess = null;
        filterConfig = filter.getConfig();

        if (!filter.getConfig().equals("Normal")) {
            for (int i = 0; i < listFilterKind2.size(); i++) {
                if (filter.getConfig().equals(listFilterKind2.get(i).getConfig())) {
                    indexFilter4 = i;
                    break;
                }
            }
            txtValue.setVisibility(View.VISIBLE);
            seekBarNewFilter.setVisibility(View.VISIBLE);
            seekBarNewFilter.setProgress(100);

        } else {
            txtValue.setVisibility(View.GONE);
            indexFilter4 = 0;
            seekBarNewFilter.setVisibility(View.GONE);

        }


        new ProcessingFilter().execute(filter.getConfig());
    }

    /**
     * Called by a StickerView when it is tapped. The tapped sticker gets
     * setControlItemsHidden(true); every other sticker leaves edit mode and gets
     * setControlItemsHidden(false), so only one sticker is selected at a time. Fling targets are
     * cleared first.
     */
    @Override
    public void sendData(StickerView stickerView) {
        setIsChooseFilter();
        for (StickerView stickerBoss : stickerBossList) {
            if (stickerBoss == stickerView) {
                stickerBoss.setControlItemsHidden(true);

                // A tapped text sticker enters edit mode and opens the text panel with the second
                // OK button, so font and colour picks apply to it.
                if (stickerBoss instanceof StickerTextView) {
                    stickerBoss.setEdit(true);

                    linearSumText.setVisibility(View.VISIBLE);
                    imgActionOkText.setVisibility(View.GONE);
                    imgActionSave.setVisibility(View.GONE);
                    imgActionOkTextVer2.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    txtValue.setVisibility(View.GONE);
                    linearActionAdjust.setBackgroundResource(R.color.colorNearBlack);
                    linearActionCrop.setBackgroundResource(R.color.colorNearBlack);
                    linearActionSticker.setBackgroundResource(R.color.colorNearBlack);
                    linearActionFilter.setBackgroundResource(R.color.colorNearBlack);
                    linearActionFrame.setBackgroundResource(R.color.colorNearBlack);
                    linearActionText.setBackgroundResource(R.color.colorYellow);
                    linearKindOfFilter.setVisibility(View.GONE);
                    relativeSeekBar.setVisibility(View.GONE);
                    detailTool.setVisibility(View.GONE);
                    seekBarFrame.setVisibility(View.GONE);
                    // If the font or colour grid is open, it closes and the panel buttons return.
                    if (recyclerViewDetail.getVisibility() == View.VISIBLE) {
                        linearSum.setVisibility(View.VISIBLE);
                        linearSum.startAnimation(animation);
                        recyclerViewDetail.setVisibility(View.GONE);
                    }


                    // An uncommitted EditText is removed and its typed text is dropped.
                    if (isAddEditText) {
                        frameLayoutImage.removeView(editText);

                        isAddEditText = false;
                    }
                }


            } else {
                stickerBoss.setEdit(false);
                stickerBoss.setControlItemsHidden(false);


            }
        }


    }


    /**
     * On selected change in filter recyclerview
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onFilterSelected(com.zomato.photofilters.imageprocessors.Filter filter) {


        // Photofilters pick from the first list. Zeroing the other indices makes those lists
        // restart at entry 0; indexFilter itself is not changed here.
        indexFilter2 = 0;
        indexFilter3 = 0;
        indexFilter4 = 0;

        isSave = false;
        // Clearing filterConfig switches off the CGE path. The preview is then rendered
        // synchronously from a fresh copy of bitmapOrignal.
        filterProccess = filter;
        filterConfig = "";

        imgPhotoEdit.setImageBitmap(bitmapProcessUtils.resetControlSeekbar(bitmapOrignal.copy(Bitmap.Config.ARGB_8888, true), filterProccess, brightnessFinal, contrastFinal, saturationFinal, vignetteFinal, valueSharpen, valueBlur, temperature));

    }

    /**
     * Returns the EditText to white text with a white hint and the default typeface.
     */
    public void resetEditText() {


        editText.setTextColor(Color.WHITE);
        editText.setHint("Write your text here");
        editText.setHintTextColor(Color.WHITE);
        editText.setTypeface(Typeface.DEFAULT);

    }




    /**
     * Opens the cropper on the given file with accent-coloured guides. The result comes back to
     * onActivityResult under CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    private void startCrop(Uri imageUri) {
        CropImage.activity(imageUri)
                .setBorderLineColor(Color.parseColor("#ffcc00"))
                .setGuidelinesColor(Color.parseColor("#ffcc00"))
                .setBorderCornerColor(Color.parseColor("#ffcc00"))
                .setCropMenuCropButtonIcon(R.drawable.bg_ic_collect)
                .start(this);
    }

    /**
     * Replaces the working image with the cropped file. The crop input was rendered with the
     * adjustments, filter, frame and stickers already applied, so those edits are cleared from the
     * screen and the sliders and filter indices start over.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        switch (requestCode) {
            case CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE:
                CropImage.ActivityResult resultCrop = CropImage.getActivityResult(result);
                if (resultCode == RESULT_OK) {

                    // Sticker views leave the layout because the crop input was drawn with
                    // drawStickerOnBitmapVersion2.
                    for (StickerView stickerView : stickerBossList) {
                        frameLayoutImage.removeView(stickerView);
                    }

                    Uri uri = resultCrop.getUri();
                    String imagePath = uri.getPath();
                    // The previous full-size bitmap is recycled before the cropped file becomes
                    // originalImage, the new source for later saves and crops.
                    originalImage.recycle();
                    originalImage = BitmapFactory.decodeFile(imagePath);
                    imgFrame.setVisibility(View.GONE);
                    // Re-fits the cropped image to the view with the same width-or-height rule as
                    // initVariable, because cropping can change the aspect ratio.
                    imgPhotoEdit.post(new Runnable() {
                        @Override
                        public void run() {
                            int widthImage = imgPhotoEdit.getWidth();
                            int heightImage = imgPhotoEdit.getHeight();
                            Log.e("TAG", "width image " + widthImage + " height image " + heightImage);

                            int width = originalImage.getWidth();
                            int height = originalImage.getHeight();
                            if (width >= height) {
                                int heightFinal = (widthImage * height) / width;
                                bitmapScaled = Bitmap.createScaledBitmap(originalImage, widthImage, heightFinal, true);
                                imgPhotoEdit.setImageBitmap(bitmapScaled);
                                imgPhotoEdit.getLayoutParams().height = heightFinal;
                                frameLayoutImage.getLayoutParams().width = widthImage;
                                frameLayoutImage.getLayoutParams().height = heightFinal;
                                imgFrame.getLayoutParams().width = widthImage;
                                imgFrame.getLayoutParams().height = heightFinal;

                                imgOrignalImage.getLayoutParams().height = heightFinal;
                                imgOrignalImage.getLayoutParams().width = widthImage;
                                imgOrignalImage.requestLayout();

                                imgPhotoEdit.requestLayout();
                                frameLayoutImage.requestLayout();

                            } else {

                                int widthFinal = (width * heightImage) / height;
                                bitmapScaled = Bitmap.createScaledBitmap(originalImage, widthFinal, heightImage, true);

                                imgPhotoEdit.setImageBitmap(bitmapScaled);
                                imgPhotoEdit.getLayoutParams().height = heightImage;
                                imgPhotoEdit.getLayoutParams().width = widthFinal;

                                frameLayoutImage.getLayoutParams().width = widthFinal;
                                frameLayoutImage.getLayoutParams().height = heightImage;
                                imageFrame.getLayoutParams().width = widthFinal;
                                imgFrame.getLayoutParams().height = heightImage;
                                imgOrignalImage.getLayoutParams().height = heightImage;
                                imgOrignalImage.getLayoutParams().width = widthFinal;
                                imgPhotoEdit.requestLayout();
                                imgOrignalImage.requestLayout();
                                frameLayoutImage.requestLayout();
                            }

                            // bitmapOrignal now holds the cropped preview, so later renders build
                            // on the cropped content.
                            bitmapOrignal = bitmapScaled;
                            finalImage = bitmapScaled.copy(Bitmap.Config.ARGB_8888, true);
                            imgPhotoEdit.setImageBitmap(bitmapOrignal);

                            Log.e("TAG after", "width image " + imgPhotoEdit.getWidth() + " height image " + imgPhotoEdit.getHeight());
                        }
                    });
                    // Sliders go back to neutral: brightness 100 (offset 0), contrast 0,
                    // saturation 10, temperature 9, the rest 0. setProgress fires
                    // onProgressChanged when the value changes, and that updates brightnessFinal,
                    // temperature, valueBlur and valueSharpen. contrastFinal, saturationFinal and
                    // vignetteFinal are only set in onStopTrackingTouch, so they are reset below.
                    seekBarBrightness.setProgress(100);
                    seekBarContrast.setProgress(0);
                    seekBarSaturation.setProgress(10);
                    seekBarVignette.setProgress(0);
                    seekBarSharpen.setProgress(0);
                    seekBarBlur.setProgress(0);
                    seekBarTemperature.setProgress(9);
                    seekBarFrame.setProgress(0);
                    // Filter positions restart at the first entry of every list.
                    indexFilter = 0;
                    indexFilter2 = 0;
                    indexFilter3 = 0;
                    indexFilter4 = 0;
                    linearActionAdjust.setBackgroundResource(R.color.colorNearBlack);
                    linearActionCrop.setBackgroundResource(R.color.colorNearBlack);
                    linearActionSticker.setBackgroundResource(R.color.colorNearBlack);
                    linearActionFilter.setBackgroundResource(R.color.colorNearBlack);
                    linearActionFrame.setBackgroundResource(R.color.colorNearBlack);
                    linearActionText.setBackgroundResource(R.color.colorNearBlack);
                    detailTool.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    linearSumText.setVisibility(View.GONE);
                    linearKindOfFilter.setVisibility(View.GONE);

                    contrastFinal = 1.0f;
                    saturationFinal = 1.0f;
                    vignetteFinal = 0;
                    // The frame overlay is cleared because the frame was drawn into the crop
                    // input.
                    imgFrame.setImageBitmap(null);
                    isSave = false;

                }else if(resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE){
                    // A crop error only shows a toast; the current image and edits stay as they
                    // were.
                    Toast.makeText(context,"not support",Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }

    /**
     * CGE pick from the second list. The other indices are zeroed, strength returns to full and
     * filterProccess is cleared. setNewFilter restores entries 10 to 14 to their base configs
     * first, which drops any strength the slider set earlier.
     */
    @Override
    public void onNewFilterSelected(Filter filter) {
        indexFilter = 0;
        indexFilter3 = 0;
        indexFilter4 = 0;
        setNewFilter();
        indensity = 1;
        txtValue.setText(String.valueOf(100));
        isSave = false;
        filterProccess = null;
        filterConfig = filter.getConfig();

        // This list tests the entry name for "Normal". A Normal pick hides the strength slider
        // and, like any pick, leaves the image marked as changed.
        if (!filter.getNameFilter().equals("Normal")) {
            // The first entry with a matching config sets indexFilter2, which flings use and the
            // adapter highlights when the list is rebuilt.
            for (int i = 0; i < listFilter.size(); i++) {
                if (filter.getConfig().equals(listFilter.get(i).getConfig())) {
                    indexFilter2 = i;
                    break;
                }
            }
            seekBarNewFilter.setProgress(100);
            seekBarNewFilter.setVisibility(View.VISIBLE);
            txtValue.setVisibility(View.VISIBLE);
        } else {
            filterConfig = filter.getConfig();
            indexFilter2 = 0;
            seekBarNewFilter.setVisibility(View.GONE);
            txtValue.setVisibility(View.GONE);
        }


        // ProcessingFilter renders the chosen config at indensity 1.
        new ProcessingFilter().execute(filter.getConfig());
    }


    /**
     * Opens the grid for a sticker category chosen by its name. Love, Emotion, Animals, Other,
     * Fruit and Fish each have their own adapter, and any other name opens the pink stickers. Each
     * grid replaces linearSum, and the back key restores it while isChooseSticker is set.
     */
    @Override
    public void OnItemClicked(Sticker sticker) {
        if (sticker.getName().equals("Love")) {
            isChooseSticker = true;
            linearSum.setVisibility(View.GONE);
            recyclerViewDetail.setVisibility(View.VISIBLE);
            adapterStickerLove = new AdapterStickerLove(this, this);
            recyclerViewDetail.setAdapter(adapterStickerLove);
            recyclerViewDetail.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.HORIZONTAL, false));
        } else if (sticker.getName().equals("Emotion")) {
            isChooseSticker = true;
            linearSum.setVisibility(View.GONE);
            recyclerViewDetail.setVisibility(View.VISIBLE);
            adapterStickerEmotion = new AdapterStickerEmotion(this, this);
            recyclerViewDetail.setAdapter(adapterStickerEmotion);
            recyclerViewDetail.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.HORIZONTAL, false));
        } else if (sticker.getName().equals("Animals")) {
            isChooseSticker = true;
            linearSum.setVisibility(View.GONE);
            recyclerViewDetail.setVisibility(View.VISIBLE);
            adapterStickerAnimal = new AdapterStickerAnimal(this, this);
            recyclerViewDetail.setAdapter(adapterStickerAnimal);
            recyclerViewDetail.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.HORIZONTAL, false));
        } else if (sticker.getName().equals("Other")) {
            isChooseSticker = true;
            linearSum.setVisibility(View.GONE);
            recyclerViewDetail.setVisibility(View.VISIBLE);
            adapterStickerOther = new AdapterStickerOther(this, this);
            recyclerViewDetail.setAdapter(adapterStickerOther);
            recyclerViewDetail.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.HORIZONTAL, false));
        } else if (sticker.getName().equals("Fruit")) {
            isChooseSticker = true;
            linearSum.setVisibility(View.GONE);
            recyclerViewDetail.setVisibility(View.VISIBLE);
            adapterFruits = new AdapterFruits(this, this);
            recyclerViewDetail.setAdapter(adapterFruits);
            recyclerViewDetail.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.HORIZONTAL, false));
        } else if (sticker.getName().equals("Fish")) {
            isChooseSticker = true;
            linearSum.setVisibility(View.GONE);
            recyclerViewDetail.setVisibility(View.VISIBLE);
            adapterFish = new AdapterFish(this, this);
            recyclerViewDetail.setAdapter(adapterFish);
            recyclerViewDetail.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.HORIZONTAL, false));
            adapterFish.notifyDataSetChanged();
        } else {
            isChooseSticker = true;
            linearSum.setVisibility(View.GONE);
            recyclerViewDetail.setVisibility(View.VISIBLE);
            adapterStickerPink = new AdapterStickerPink(this, this);
            recyclerViewDetail.setAdapter(adapterStickerPink);
            recyclerViewDetail.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.HORIZONTAL, false));
            adapterStickerPink.notifyDataSetChanged();
        }


    }

    /**
     * Places a drawable sticker: decodes it, wraps it in a StickerImageView that reports taps to
     * sendData, records it in stickerBossList and adds it on top of the frame layout.
     * emotionClicked, animalClicked, otherStickerClicked, pinkStickerClicked, fruitClicked and
     * onSelectFishSticker repeat these steps for their grids.
     */
    @Override
    public void itemStickerClicked(int drawable) {
        Bitmap icon = BitmapFactory.decodeResource(getResources(), drawable);
        StickerImageView stickerImageView = new StickerImageView(EditPhotoActivity.this);

        stickerImageView.setImageBitmap(icon);
        stickerImageView.setSendData(this);
        stickerBossList.add(stickerImageView);
        frameLayoutImage.addView(stickerImageView);
        isSave = false;
    }

    @Override
    public void emotionClicked(int drawable) {
        Bitmap icon = BitmapFactory.decodeResource(getResources(), drawable);
        StickerImageView stickerImageView = new StickerImageView(EditPhotoActivity.this);
        stickerImageView.setImageBitmap(icon);
        stickerImageView.setSendData(this);
        stickerBossList.add(stickerImageView);
        frameLayoutImage.addView(stickerImageView);
        isSave = false;
    }

    @Override
    public void animalClicked(int drawable) {
        Bitmap icon = BitmapFactory.decodeResource(getResources(), drawable);
        StickerImageView stickerImageView = new StickerImageView(EditPhotoActivity.this);
        stickerImageView.setImageBitmap(icon);
        stickerImageView.setSendData(this);
        stickerBossList.add(stickerImageView);
        frameLayoutImage.addView(stickerImageView);
        isSave = false;
    }

    @Override
    public void otherStickerClicked(int drawable) {
        Bitmap icon = BitmapFactory.decodeResource(getResources(), drawable);
        StickerImageView stickerImageView = new StickerImageView(EditPhotoActivity.this);
        stickerImageView.setImageBitmap(icon);
        stickerImageView.setSendData(this);
        stickerBossList.add(stickerImageView);
        frameLayoutImage.addView(stickerImageView);
        isSave = false;
    }

    /**
     * Runs on every slider change, including changes made by setProgress from code. It updates the
     * value label, which is white at the neutral position and accent-coloured everywhere else. It
     * renders nothing; rendering waits for onStopTrackingTouch.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        switch (seekBar.getId()) {
            case R.id.seekbar_brightness:
                // Brightness is stored as an offset from the middle of the slider. Progress 130
                // gives 30, and progress 100 gives 0 with a white label.
                brightnessFinal = seekBar.getProgress() - 100;
                if (seekBar.getProgress() == 100) {
                    txtValue.setTextColor(Color.WHITE);
                } else {

                    txtValue.setTextColor(Color.parseColor("#ffcc00"));
                }
                txtValue.setText(String.valueOf(brightnessFinal));
                break;
            // Contrast, vignette and saturation only update the label here; their fields change on
            // release.
            case R.id.seekbar_contrast:
                if (seekBar.getProgress() == 0) {
                    txtValue.setTextColor(Color.WHITE);
                } else {
                    txtValue.setTextColor(Color.parseColor("#ffcc00"));
                }
                txtValue.setText(String.valueOf(seekBar.getProgress()));
                break;
            case R.id.seekbar_Vigette:
                if (seekBar.getProgress() == 0) {
                    txtValue.setTextColor(Color.WHITE);
                } else {
                    txtValue.setTextColor(Color.parseColor("#ffcc00"));
                }
                txtValue.setText(String.valueOf(seekBar.getProgress()));
                break;
            case R.id.seekbar_saturation:
                if (seekBar.getProgress() == 10) {
                    txtValue.setTextColor(Color.WHITE);
                } else {
                    txtValue.setTextColor(Color.parseColor("#ffcc00"));
                }
                txtValue.setText(String.valueOf(seekBar.getProgress()));
                break;

            case R.id.seekBarFrame:
                if (seekBar.getProgress() == 0) {
                    txtValue.setTextColor(Color.WHITE);
                } else {
                    txtValue.setTextColor(Color.parseColor("#ffcc00"));
                }
                // Frame transparency applies live to the overlay. Progress 30 gives an alpha of 1
                // - 0.3 = 0.7, and progress 0 leaves the frame opaque.
                transperence = 1 - 0.01f * seekBar.getProgress();
                imageFrame.setAlpha(transperence);
                txtValue.setText(String.valueOf(seekBarFrame.getProgress()));
                break;


            // Temperature, blur and sharpen are stored while dragging. Their neutral positions are
            // 9, 0 and 0.
            case R.id.seekBarTemperature:
                temperature = seekBar.getProgress();
                if (seekBar.getProgress() == 9) {
                    txtValue.setTextColor(Color.WHITE);
                } else {
                    txtValue.setTextColor(Color.parseColor("#ffcc00"));
                }
                txtValue.setText(String.valueOf(temperature));
                break;

            case R.id.seekBarBlur:
                valueBlur = seekBar.getProgress();
                if (seekBar.getProgress() == 0) {
                    txtValue.setTextColor(Color.WHITE);
                } else {
                    txtValue.setTextColor(Color.parseColor("#ffcc00"));
                }
                txtValue.setText(String.valueOf(valueBlur));
                break;

            // Updates only the strength label; 100 is full strength.
            case R.id.seekBarNewFilter:

                if (seekBar.getProgress() == 100) {
                    txtValue.setTextColor(Color.WHITE);
                } else {
                    txtValue.setTextColor(Color.parseColor("#ffcc00"));
                }
                txtValue.setText(String.valueOf(seekBar.getProgress()));
                break;

            case R.id.seekBarSharpen:
                if (seekBar.getProgress() == 0) {
                    txtValue.setTextColor(Color.WHITE);
                } else {
                    txtValue.setTextColor(Color.parseColor("#ffcc00"));
                }
                valueSharpen = seekBarSharpen.getProgress();
                txtValue.setText(String.valueOf(valueSharpen));
                break;
        }


    }

    /**
     * On release the changed value is stored, isSave is cleared and the preview is rendered once
     * from a fresh copy of bitmapOrignal with every adjustment field. The engine depends on
     * filterProccess: when it is set, resetControlSeekbar applies that photofilters Filter; when
     * it is null, editBitmapWithNewFilter applies filterConfig at indensity.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onStopTrackingTouch(SeekBar seekBar) {
        switch (seekBar.getId()) {
            case R.id.seekbar_brightness:
                isSave = false;
                brightnessFinal = seekBar.getProgress() - 100;
                if (filterProccess != null) {
                    imgPhotoEdit.setImageBitmap(bitmapProcessUtils.resetControlSeekbar(bitmapOrignal.copy(Bitmap.Config.ARGB_8888, true), filterProccess, brightnessFinal, contrastFinal, saturationFinal, vignetteFinal, valueSharpen, valueBlur, temperature));
                } else {
                    imgPhotoEdit.setImageBitmap(bitmapProcessUtils.editBitmapWithNewFilter(bitmapOrignal.copy(Bitmap.Config.ARGB_8888, true), indensity, filterConfig, brightnessFinal, contrastFinal, saturationFinal, vignetteFinal, valueSharpen, valueBlur, temperature));
                }
                break;
            case R.id.seekbar_contrast:
                isSave = false;
                // Contrast factor: progress 0 gives (0 + 10) * 0.1 = 1.0, the neutral value, and
                // progress 5 gives 1.5.
                contrastFinal = (seekBar.getProgress() + 10) * 0.1f;
                if (filterProccess != null) {
                    imgPhotoEdit.setImageBitmap(bitmapProcessUtils.resetControlSeekbar(bitmapOrignal.copy(Bitmap.Config.ARGB_8888, true), filterProccess, brightnessFinal, contrastFinal, saturationFinal, vignetteFinal, valueSharpen, valueBlur, temperature));
                } else {
                    imgPhotoEdit.setImageBitmap(bitmapProcessUtils.editBitmapWithNewFilter(bitmapOrignal.copy(Bitmap.Config.ARGB_8888, true), indensity, filterConfig, brightnessFinal, contrastFinal, saturationFinal, vignetteFinal, valueSharpen, valueBlur, temperature));
                }
                break;
            case R.id.seekbar_saturation:
                isSave = false;

                // Saturation factor: progress 10 gives 1.0, progress 0 gives 0.0 and progress 15
                // gives 1.5.
                saturationFinal = seekBar.getProgress() * 0.1f;

                if (filterProccess != null) {
                    imgPhotoEdit.setImageBitmap(bitmapProcessUtils.resetControlSeekbar(bitmapOrignal.copy(Bitmap.Config.ARGB_8888, true), filterProccess, brightnessFinal, contrastFinal, saturationFinal, vignetteFinal, valueSharpen, valueBlur, temperature));
                } else {
                    imgPhotoEdit.setImageBitmap(bitmapProcessUtils.editBitmapWithNewFilter(bitmapOrignal.copy(Bitmap.Config.ARGB_8888, true), indensity, filterConfig, brightnessFinal, contrastFinal, saturationFinal, vignetteFinal, valueSharpen, valueBlur, temperature));
                }

                break;

            case R.id.seekbar_Vigette:
                isSave = false;
                vignetteFinal = seekBar.getProgress();
                if (filterProccess != null) {
                    imgPhotoEdit.setImageBitmap(bitmapProcessUtils.resetControlSeekbar(bitmapOrignal.copy(Bitmap.Config.ARGB_8888, true), filterProccess, brightnessFinal, contrastFinal, saturationFinal, vignetteFinal, valueSharpen, valueBlur, temperature));
                } else {
                    imgPhotoEdit.setImageBitmap(bitmapProcessUtils.editBitmapWithNewFilter(bitmapOrignal.copy(Bitmap.Config.ARGB_8888, true), indensity, filterConfig, brightnessFinal, contrastFinal, saturationFinal, vignetteFinal, valueSharpen, valueBlur, temperature));
                }
                break;
            // Frame transparency is only stored here. onProgressChanged has already set the
            // overlay alpha, and saving reads transperence.
            case R.id.seekBarFrame:
                isSave = false;
                transperence = 1 - 0.01f * seekBar.getProgress();
                break;
            case R.id.seekBarTemperature:
                isSave = false;
                temperature = seekBar.getProgress();

                if (filterProccess != null) {
                    imgPhotoEdit.setImageBitmap(bitmapProcessUtils.resetControlSeekbar(bitmapOrignal.copy(Bitmap.Config.ARGB_8888, true), filterProccess, brightnessFinal, contrastFinal, saturationFinal, vignetteFinal, valueSharpen, valueBlur, temperature));
                } else {
                    imgPhotoEdit.setImageBitmap(bitmapProcessUtils.editBitmapWithNewFilter(bitmapOrignal.copy(Bitmap.Config.ARGB_8888, true), indensity, filterConfig, brightnessFinal, contrastFinal, saturationFinal, vignetteFinal, valueSharpen, valueBlur, temperature));
                }
                break;
            case R.id.seekBarBlur:
                isSave = false;
                valueBlur = seekBar.getProgress();
                if (filterProccess != null) {
                    imgPhotoEdit.setImageBitmap(bitmapProcessUtils.resetControlSeekbar(bitmapOrignal.copy(Bitmap.Config.ARGB_8888, true), filterProccess, brightnessFinal, contrastFinal, saturationFinal, vignetteFinal, valueSharpen, valueBlur, temperature));
                } else {
                    imgPhotoEdit.setImageBitmap(bitmapProcessUtils.editBitmapWithNewFilter(bitmapOrignal.copy(Bitmap.Config.ARGB_8888, true), indensity, filterConfig, brightnessFinal, contrastFinal, saturationFinal, vignetteFinal, valueSharpen, valueBlur, temperature));
                }
                break;

            case R.id.seekBarNewFilter:
                isSave = false;
                // In the second list, entries 10 to 14 carry their strength inside the config.
                // Each branch matches the current filterConfig to one of these entries, builds a
                // new config with the strength appended and writes it back into that entry, so the
                // next release still finds a match. Other entries and other lists only set
                // indensity.
                if (isChooseFilterOne) {
                    // Entry 10 uses a strength from 0 to 1: progress 50 gives indensity 0.5 and a
                    // config ending in 0.5.
                    if (filterConfig.equals(listFilter.get(10).getConfig())) {
                        indensity = seekBarNewFilter.getProgress() * 0.01f;
                        filterConfig = "#unpack @style sketch " + indensity;
                        listFilter.get(10).setConfig(filterConfig);
                        Log.e("TAG", "Filter config " + filterConfig);
                        imgPhotoEdit.setImageBitmap(bitmapProcessUtils.editBitmapWithNewFilter(bitmapOrignal.copy(Bitmap.Config.ARGB_8888, true), indensity, filterConfig, brightnessFinal, contrastFinal, saturationFinal, vignetteFinal, valueSharpen, valueBlur, temperature));
                    } else if (filterConfig.equals(listFilter.get(11).getConfig())) {
                        // Entries 11 to 14 use the raw progress. Progress 60 gives indensity 60.0,
                        // and because indensity is a float the config ends in 60.0.
                        indensity = seekBar.getProgress();
                        filterConfig = "#unpack @krblend sr hehe.jpg " + indensity;
                        listFilter.get(11).setConfig(filterConfig);
                        imgPhotoEdit.setImageBitmap(bitmapProcessUtils.editBitmapWithNewFilter(bitmapOrignal.copy(Bitmap.Config.ARGB_8888, true), indensity, filterConfig, brightnessFinal, contrastFinal, saturationFinal, vignetteFinal, valueSharpen, valueBlur, temperature));
                    } else if (filterConfig.equals(listFilter.get(12).getConfig())) {
                        indensity = seekBar.getProgress();
                        filterConfig = "#unpack @krblend ol hehe.jpg " + indensity;
                        listFilter.get(12).setConfig(filterConfig);
                        imgPhotoEdit.setImageBitmap(bitmapProcessUtils.editBitmapWithNewFilter(bitmapOrignal.copy(Bitmap.Config.ARGB_8888, true), indensity, filterConfig, brightnessFinal, contrastFinal, saturationFinal, vignetteFinal, valueSharpen, valueBlur, temperature));
                    } else if (filterConfig.equals(listFilter.get(13).getConfig())) {
                        indensity = seekBar.getProgress();
                        filterConfig = "#unpack @krblend add hehe.jpg " + indensity;
                        listFilter.get(13).setConfig(filterConfig);
                        imgPhotoEdit.setImageBitmap(bitmapProcessUtils.editBitmapWithNewFilter(bitmapOrignal.copy(Bitmap.Config.ARGB_8888, true), indensity, filterConfig, brightnessFinal, contrastFinal, saturationFinal, vignetteFinal, valueSharpen, valueBlur, temperature));
                    } else if (filterConfig.equals(listFilter.get(14).getConfig())) {
                        indensity = seekBar.getProgress();
                        filterConfig = "#unpack @krblend darken hehe.jpg " + indensity;
                        listFilter.get(14).setConfig(filterConfig);
                        imgPhotoEdit.setImageBitmap(bitmapProcessUtils.editBitmapWithNewFilter(bitmapOrignal.copy(Bitmap.Config.ARGB_8888, true), indensity, filterConfig, brightnessFinal, contrastFinal, saturationFinal, vignetteFinal, valueSharpen, valueBlur, temperature));
                    } else {
                        // Any other entry scales progress to the range 0 to 1, so 75 gives 0.75.
                        // The config itself stays unchanged.
                        indensity = seekBarNewFilter.getProgress() * 0.01f;

                        imgPhotoEdit.setImageBitmap(bitmapProcessUtils.editBitmapWithNewFilter(bitmapOrignal.copy(Bitmap.Config.ARGB_8888, true), indensity, filterConfig, brightnessFinal, contrastFinal, saturationFinal, vignetteFinal, valueSharpen, valueBlur, temperature));
                    }
                } else {
                    indensity = seekBarNewFilter.getProgress() * 0.01f;
                    imgPhotoEdit.setImageBitmap(bitmapProcessUtils.editBitmapWithNewFilter(bitmapOrignal.copy(Bitmap.Config.ARGB_8888, true), indensity, filterConfig, brightnessFinal, contrastFinal, saturationFinal, vignetteFinal, valueSharpen, valueBlur, temperature));
                }


                Log.e("TAG", "indensity " + indensity);
                break;

            case R.id.seekBarSharpen:
                isSave = false;
                valueSharpen = seekBarSharpen.getProgress();
                if (filterProccess != null) {
                    imgPhotoEdit.setImageBitmap(bitmapProcessUtils.resetControlSeekbar(bitmapOrignal.copy(Bitmap.Config.ARGB_8888, true), filterProccess, brightnessFinal, contrastFinal, saturationFinal, vignetteFinal, valueSharpen, valueBlur, temperature));
                } else {
                    imgPhotoEdit.setImageBitmap(bitmapProcessUtils.editBitmapWithNewFilter(bitmapOrignal.copy(Bitmap.Config.ARGB_8888, true), indensity, filterConfig, brightnessFinal, contrastFinal, saturationFinal, vignetteFinal, valueSharpen, valueBlur, temperature));
                }
                break;


        }
    }

    /**
     * Restores the strength-carrying entries of listFilter to their base configs: entry 10 to
     * strength 1 and entries 11 to 14 to 100. The positions are fixed, so FilterList must keep
     * these entries at indices 10 to 14, and listFilter must already be loaded.
     */
    private void setNewFilter() {
        listFilter.get(10).setConfig("#unpack @style sketch " + 1);

        listFilter.get(11).setConfig("#unpack @krblend sr hehe.jpg " + 100);

        listFilter.get(12).setConfig("#unpack @krblend ol hehe.jpg " + 100);

        listFilter.get(13).setConfig("#unpack @krblend add hehe.jpg " + 100);

        listFilter.get(14).setConfig("#unpack @krblend darken hehe.jpg " + 100);
    }


    /**
     * Deletes every file left in the CropTest and Test folders on external storage through
     * FileUtils, then recycles the preview and full-size bitmaps. A folder that does not exist or
     * is empty is skipped.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        FileUtils fileUtils = new FileUtils(EditPhotoActivity.this, msConnCrop);
        File file = new File(Environment.getExternalStorageDirectory() + "/CropTest");
        if (file.exists()) {
            if (file.listFiles().length > 0) {
                File[] folder = file.listFiles();

                for (File imageFile : folder) {
                    fileUtils.deleteImage(imageFile);
                }
            }
        }


        File fileTest = new File(Environment.getExternalStorageDirectory() + "/Test");
        if (fileTest.exists()) {
            if (fileTest.listFiles().length > 0) {
                File[] folder = fileTest.listFiles();

                for (File imageFile : folder) {
                    fileUtils.deleteImage(imageFile);
                }
            }
        }
        Log.e("TAG", "On destroy");
        // Both bitmaps are recycled last, so nothing may draw them after this point.
        bitmapOrignal.recycle();
        originalImage.recycle();

    }


    /**
     * Clears all four fling targets, so swipes change nothing until a filter kind is chosen again.
     */
    private void setIsChooseFilter() {
        isChooseFilter1 = false;
        isChooseFilter2 = false;
        isChooseFilter3 = false;
        isChooseFilter4 = false;
    }

    /**
     * Puts every placed sticker into the deselected state. Save and crop call this first.
     */
    private void hideBorder() {
        for (StickerView stickerView : stickerBossList) {
            stickerView.setControlItemsHidden(false);
        }
    }

    /**
     * Restores the default font and colour for the next text; fontText is left unchanged.
     */
    private void resetValueText() {
        selected = Typeface.createFromAsset(getAssets(), "fonts/Lato-Medium.ttf");
        colorText = Color.WHITE;
    }


    /**
     * The back key unwinds one level at a time. A visible linearSum or kind bar means no nested
     * grid or list is open, so the matching mode flags are cleared. With no mode left, the screen
     * exits if isSave is true and asks whether to save otherwise. If a mode is still set, the open
     * grid or filter list closes back to its parent panel.
     */
    @Override
    public void onBackPressed() {

        if (linearSum.getVisibility() == View.VISIBLE) {
            isChooseSticker = false;
            isChooseText = false;
        }

        if (linearKindOfFilter.getVisibility() == View.VISIBLE) {
            isChooseFilter = false;
        }


        if (!isChooseText && !isChooseSticker && !isChooseFilter) {

            // Exits straight away when nothing is unsaved.
            if (isSave) {
                super.onBackPressed();
                finish();

            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(EditPhotoActivity.this, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
                builder.setTitle("Warning");
                builder.setMessage("Do you want to save this image ?");
                // No marks the image as saved and calls onBackPressed again, which then takes the
                // exit path.
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        isSave = true;
                        onBackPressed();
                        finish();
                    }
                });
                // Yes starts the same save task as the Save button, chosen by whether
                // filterProccess is set, and the screen stays open.
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (filterProccess != null) {
                            hideBorder();
                            try {
                                new SaveFilterBitmapOrignal(EditPhotoActivity.this, msConn,
                                        imageFrame, imgPhotoEdit, frameLayoutImage, bitmapFrame,
                                        transperence, brightnessFinal, contrastFinal,
                                        saturationFinal, filterProccess, vignetteFinal,
                                        valueSharpen, valueBlur, temperature).execute(originalImage);

                                imgActionText.setEnabled(true);
                                frameLayoutImage.removeView(editText);
                            } catch (Exception e) {
                                throw new RuntimeException("Error dialog save image" + e.toString());
                            }
                        } else {
                            hideBorder();
                            imgActionText.setEnabled(true);
                            frameLayoutImage.removeView(editText);


                            new SaveNewFilterBitmap(EditPhotoActivity.this, brightnessFinal, contrastFinal,
                                    saturationFinal, vignetteFinal, valueSharpen,
                                    valueBlur, temperature, imgFrame, imgPhotoEdit,
                                    frameLayoutImage, bitmapFrame, transperence, indensity, filterConfig, msConn)
                                    .execute(originalImage);

                        }

                    }
                });
                builder.show();
            }


            // finalImage is recycled at the top level whether the screen exits or the dialog
            // opens.
            if (finalImage != null) {
                finalImage.recycle();
            }

        }

        // Back from the font or colour grid returns to the text panel buttons.
        if (isChooseText && linearSum.getVisibility() == View.GONE) {
            linearSum.setVisibility(View.VISIBLE);
            linearSum.startAnimation(animation);
            recyclerViewDetail.setVisibility(View.GONE);
            recyclerViewDetail.startAnimation(animationLeftToRight);
            recyclerView.setVisibility(View.GONE);
            detailTool.setVisibility(View.GONE);
            detailTool.startAnimation(animation);
            linearSumText.setVisibility(View.VISIBLE);
        }


        // Back from a sticker grid returns to the category list in detailTool.
        if (isChooseSticker && linearSum.getVisibility() == View.GONE) {
            linearSum.setVisibility(View.VISIBLE);
            linearSum.startAnimation(animation);
            recyclerViewDetail.setVisibility(View.GONE);
            recyclerViewDetail.startAnimation(animationLeftToRight);
            detailTool.setVisibility(View.VISIBLE);
            detailTool.startAnimation(animation);
            linearSumText.setVisibility(View.GONE);
        }

        // Back from any filter list returns to the four kind buttons, hides the strength slider
        // and label, and clears the fling targets.
        if (isChooseFilter && detailTool.getVisibility() == View.VISIBLE) {
            setIsChooseFilter();
            linearKindOfFilter.setVisibility(View.VISIBLE);
            linearKindOfFilter.startAnimation(animation);
            detailTool.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            seekBarNewFilter.setVisibility(View.GONE);
            seekBarFrame.setVisibility(View.GONE);
            txtValue.setVisibility(View.GONE);
        }


    }

    // Method Adjust App
    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onItemCLicked(Adjust adjust) {

        // Shows the one slider inside relativeSeekBar that matches the chosen adjustment and hides
        // the rest. The value label takes that slider's current value and is white only at its
        // neutral position (brightness 100, saturation 10, temperature 9, all others 0).
        // Brightness shows brightnessFinal, the offset, instead of the raw progress.
        if (adjust.getTYPE() == TypeAdjust.Brightness) {
            relativeSeekBar.setVisibility(View.VISIBLE);
            seekBarBrightness.setVisibility(View.VISIBLE);
            seekBarVignette.setVisibility(View.GONE);
            seekBarContrast.setVisibility(View.GONE);
            seekBarBlur.setVisibility(View.GONE);
            seekBarSaturation.setVisibility(View.GONE);
            seekBarSharpen.setVisibility(View.GONE);
            seekBarTemperature.setVisibility(View.GONE);

            txtValue.setVisibility(View.VISIBLE);
            txtValue.setText(String.valueOf(brightnessFinal));
            if (seekBarBrightness.getProgress() == 100) {
                txtValue.setTextColor(Color.WHITE);
            } else {
                txtValue.setTextColor(Color.parseColor("#ffcc00"));
            }

        }

        if (adjust.getTYPE() == TypeAdjust.Contract) {
            relativeSeekBar.setVisibility(View.VISIBLE);
            seekBarVignette.setVisibility(View.GONE);
            seekBarContrast.setVisibility(View.VISIBLE);
            seekBarBlur.setVisibility(View.GONE);
            seekBarSaturation.setVisibility(View.GONE);
            seekBarSharpen.setVisibility(View.GONE);
            seekBarBrightness.setVisibility(View.GONE);
            seekBarTemperature.setVisibility(View.GONE);

            txtValue.setVisibility(View.VISIBLE);
            txtValue.setText(String.valueOf(seekBarContrast.getProgress()));
            if (seekBarContrast.getProgress() == 0) {
                txtValue.setTextColor(Color.WHITE);

            } else {
                txtValue.setTextColor(Color.parseColor("#ffcc00"));
            }

        }

        if (adjust.getTYPE() == TypeAdjust.Blur) {
            relativeSeekBar.setVisibility(View.VISIBLE);
            seekBarVignette.setVisibility(View.GONE);
            seekBarContrast.setVisibility(View.GONE);
            seekBarSaturation.setVisibility(View.GONE);
            seekBarSharpen.setVisibility(View.GONE);
            seekBarBrightness.setVisibility(View.GONE);
            seekBarTemperature.setVisibility(View.GONE);

            seekBarBlur.setVisibility(View.VISIBLE);

            txtValue.setVisibility(View.VISIBLE);
            txtValue.setText(String.valueOf(seekBarBlur.getProgress()));
            if (seekBarBlur.getProgress() == 0) {
                txtValue.setTextColor(Color.WHITE);
            } else {
                txtValue.setTextColor(Color.parseColor("#ffcc00"));
            }
        }
        if (adjust.getTYPE() == TypeAdjust.Temperate) {
            relativeSeekBar.setVisibility(View.VISIBLE);
            seekBarVignette.setVisibility(View.GONE);
            seekBarContrast.setVisibility(View.GONE);
            seekBarSharpen.setVisibility(View.GONE);
            seekBarBlur.setVisibility(View.GONE);

            seekBarTemperature.setVisibility(View.VISIBLE);
            seekBarSaturation.setVisibility(View.GONE);
            seekBarBrightness.setVisibility(View.GONE);

            txtValue.setVisibility(View.VISIBLE);
            txtValue.setText(String.valueOf(seekBarTemperature.getProgress()));
            if (seekBarTemperature.getProgress() == 9) {
                txtValue.setTextColor(Color.WHITE);
            } else {
                txtValue.setTextColor(Color.parseColor("#ffcc00"));
            }
        }
        if (adjust.getTYPE() == TypeAdjust.Saturation) {
            relativeSeekBar.setVisibility(View.VISIBLE);
            seekBarContrast.setVisibility(View.GONE);
            seekBarVignette.setVisibility(View.GONE);
            seekBarSharpen.setVisibility(View.GONE);
            seekBarBrightness.setVisibility(View.GONE);
            seekBarTemperature.setVisibility(View.GONE);
            seekBarBlur.setVisibility(View.GONE);

            seekBarSaturation.setVisibility(View.VISIBLE);


            txtValue.setVisibility(View.VISIBLE);
            txtValue.setText(String.valueOf(seekBarSaturation.getProgress()));
            if (seekBarSaturation.getProgress() == 10) {

                txtValue.setTextColor(Color.WHITE);
            } else {
                txtValue.setTextColor(Color.parseColor("#ffcc00"));
            }


        }
        if (adjust.getTYPE() == TypeAdjust.Vignette) {
            relativeSeekBar.setVisibility(View.VISIBLE);
            seekBarContrast.setVisibility(View.GONE);
            seekBarSaturation.setVisibility(View.GONE);
            seekBarSharpen.setVisibility(View.GONE);
            seekBarBlur.setVisibility(View.GONE);
            seekBarTemperature.setVisibility(View.GONE);

            seekBarVignette.setVisibility(View.VISIBLE);

            txtValue.setVisibility(View.VISIBLE);
            txtValue.setText(String.valueOf(seekBarVignette.getProgress()));
            seekBarBrightness.setVisibility(View.GONE);
            if (seekBarVignette.getProgress() == 0) {
                txtValue.setTextColor(Color.WHITE);
            } else {
                txtValue.setTextColor(Color.parseColor("#ffcc00"));
            }
        }

        if (adjust.getTYPE() == TypeAdjust.Sharpen) {
            relativeSeekBar.setVisibility(View.VISIBLE);
            seekBarContrast.setVisibility(View.GONE);
            seekBarSaturation.setVisibility(View.GONE);

            txtValue.setVisibility(View.VISIBLE);
            txtValue.setText(String.valueOf(seekBarSharpen.getProgress()));

            seekBarSharpen.setVisibility(View.VISIBLE);
            seekBarBlur.setVisibility(View.GONE);
            seekBarTemperature.setVisibility(View.GONE);
            seekBarVignette.setVisibility(View.GONE);
            seekBarBrightness.setVisibility(View.GONE);
            if (seekBarSharpen.getProgress() == 0) {
                txtValue.setTextColor(Color.WHITE);
            } else {
                txtValue.setTextColor(Color.parseColor("#ffcc00"));
            }
        }
    }


    /**
     * Crop input for the photofilters path. A progress dialog shows while the full-size
     * originalImage is rendered with filterProccess and the adjustments, the frame and stickers
     * are drawn on, and the result is saved into CropTest. On completion filterProccess is cleared
     * and the cropper opens on the saved file.
     */
    class OrignalBitmap extends AsyncTask<com.zomato.photofilters.imageprocessors.Filter, Void, Bitmap> {
        private SpotsDialog spotsDialog;
        private FileUtils fileUtils;

        public OrignalBitmap() {
            spotsDialog = new SpotsDialog(EditPhotoActivity.this, R.style.PrepareCrop);
        }

        /**
         * Runs on the UI thread before the work starts. mkdir creates the folder if it is missing,
         * and its false result when the folder already exists is ignored.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            spotsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            fileUtils = new FileUtils(EditPhotoActivity.this, msConnCrop);
            imageFileFolderCrop = new File(Environment.getExternalStorageDirectory(), "CropTest");
            imageFileFolderCrop.mkdir();
            spotsDialog.show();

        }

        @Override
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
        protected Bitmap doInBackground(com.zomato.photofilters.imageprocessors.Filter... filters) {

            Bitmap bitmap = bitmapProcessUtils.resetControlSeekbar(originalImage.copy(Bitmap.Config.ARGB_8888, true), filterProccess, brightnessFinal, contrastFinal, saturationFinal, vignetteFinal, valueSharpen, valueBlur, temperature);
            bitmapProcessUtils.drawStickerOnBitmapVersion2(bitmap, imageFrame, imgPhotoEdit, frameLayoutImage, bitmapFrame, transperence);

            // imageFileNameCrop is shared with onPostExecute, which opens the cropper on this
            // file.
            imageFileNameCrop = fileUtils.savePhotoCrop(bitmap, imageFileFolderCrop);
            return bitmap;
        }


        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);

            // With filterProccess cleared, renders after the crop take the CGE path.
            filterProccess = null;
            spotsDialog.dismiss();
            startCrop(Uri.fromFile(new File(imageFileNameCrop.getAbsolutePath())));
            Toast.makeText(EditPhotoActivity.this, "Crop is ready", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Crop input for the CGE path. It applies filterConfig at indensity to the full-size
     * originalImage, then the adjustments, frame and stickers, and saves to CropTest before
     * opening the cropper.
     */
    class NewFilterBitmap extends AsyncTask<String, Void, Bitmap> {
        private SpotsDialog spotsDialog;
        private FileUtils fileUtils;

        public NewFilterBitmap() {
            spotsDialog = new SpotsDialog(EditPhotoActivity.this, R.style.PrepareCrop);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            fileUtils = new FileUtils(EditPhotoActivity.this, msConnCrop);
            imageFileFolderCrop = new File(Environment.getExternalStorageDirectory(), "CropTest");
            imageFileFolderCrop.mkdir();
            spotsDialog.show();


        }

        @Override
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
        protected Bitmap doInBackground(String... strings) {


            // Applies the config at indensity to the full-size image first, then the adjustments,
            // frame and stickers.
            Bitmap bt = CGENativeLibrary.filterImage_MultipleEffects(originalImage, strings[0], indensity);
            Bitmap bitmap = bitmapProcessUtils.resetControlSeekbar(bt.copy(Bitmap.Config.ARGB_8888, true), filterProccess, brightnessFinal, contrastFinal, saturationFinal, vignetteFinal, valueSharpen, valueBlur, temperature);
            bitmapProcessUtils.drawStickerOnBitmapVersion2(bitmap, imageFrame, imgPhotoEdit, frameLayoutImage, bitmapFrame, transperence);
            imageFileNameCrop = fileUtils.savePhotoCrop(bitmap, imageFileFolderCrop);

            // Returns null, since onPostExecute reads only imageFileNameCrop.
            return null;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            filterProccess = null;
            spotsDialog.dismiss();
            startCrop(Uri.fromFile(new File(imageFileNameCrop.getAbsolutePath())));
        }
    }

    /**
     * Renders a CGE config on the scaled preview off the UI thread. AsyncTask.execute runs tasks
     * one after another on a single background thread, so quick successive picks finish in order
     * and the last pick's result is shown last.
     */
    class ProcessingFilter extends AsyncTask<String, Void, Bitmap> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
        protected Bitmap doInBackground(String... strings) {

           // The filtered result is kept in bitmapProcessNewFilter, and a mutable copy of it then
           // receives the adjustment fields. Every caller clears filterProccess before starting
           // this task, so only the adjustments are applied on top.
           bitmapProcessNewFilter = CGENativeLibrary.filterImage_MultipleEffects(bitmapOrignal, strings[0], indensity);
            return bitmapProcessUtils.resetControlSeekbar(bitmapProcessNewFilter.copy(Bitmap.Config.ARGB_8888, true), filterProccess, brightnessFinal, contrastFinal, saturationFinal, vignetteFinal, valueSharpen, valueBlur, temperature);

        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            imgPhotoEdit.setImageBitmap(bitmap);
        }
    }

    /**
     * CGENativeLibrary calls this when a config names an image. The name is opened from the app
     * assets and decoded; a name that cannot be opened is logged and returns null.
     */
    public CGENativeLibrary.LoadImageCallback mLoadImageCallback = new CGENativeLibrary.LoadImageCallback() {

        @Override
        public Bitmap loadImage(String name, Object arg) {

            Log.i("libCGE_java", "Loading file: ");
            AssetManager am = getAssets();
            InputStream is;
            try {
                is = am.open(name);
            } catch (IOException e) {
                Log.e("libCGE_java", "Can not open file ");
                return null;
            }

            Bitmap bmp = BitmapFactory.decodeStream(is);
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return bmp;
        }

        // The library reports it has finished with the image, which is then recycled, so the next
        // use loads it again.
        @Override
        public void loadImageOK(Bitmap bmp, Object arg) {
            Log.i("libCGE_java", "Loading bitmap over, you can choose to recycle or cache");
            bmp.recycle();
        }
    };



    /**
     * Builds the photofilters list on a worker thread and hands it to the adapter's list on the UI
     * thread. The first item is "Normal" with no Filter,
     * followed by one item per Filter in the pack, and all items share one thumbnail image. With a
     * null argument the fixed bitmapFilter is used; otherwise the bitmap is scaled to 200 x 200.
     * If there is no thumbnail image, the list is left as it was.
     */
    public void prepareThumbnail(final Bitmap bitmap) {
        Runnable r = new Runnable() {
            @Override
            public void run() {

              Bitmap thumbImage;
                // Scaling to 200x200 ignores the aspect ratio and uses no filtering.
                if(bitmap == null){
                thumbImage = bitmapFilter;

                }else {
                    thumbImage = Bitmap.createScaledBitmap(bitmap, 200, 200, false);
                }
                if (thumbImage == null)
                    return;




                // ThumbnailsManager keeps its items between calls, so it is cleared before the
                // Normal item and one item per pack Filter are added.
                ThumbnailsManager.clearThumbs();

                ThumbnailItem thumbnailItem = new ThumbnailItem();


                thumbnailItem.image = thumbImage;
                thumbnailItem.filterName = "Normal";
                ThumbnailsManager.addThumb(thumbnailItem);


                List<com.zomato.photofilters.imageprocessors.Filter> filterList = FilterPack.getFilterPack(EditPhotoActivity.this);

                for (com.zomato.photofilters.imageprocessors.Filter filter : filterList) {
                    ThumbnailItem tI = new ThumbnailItem();
                    tI.image = thumbImage;
                    tI.filter = filter;
                    tI.filterName = filter.getName();
                    ThumbnailsManager.addThumb(tI);
                }



                // processThumbs applies each item's filter to its thumbnail and returns the
                // finished list.
                final List<ThumbnailItem> thumbs = ThumbnailsManager.processThumbs(EditPhotoActivity.this);

                // RecyclerView adapters must be changed and notified on the UI thread. The list is
                // refilled in place; it is the same instance that was handed to AdapterFilter.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                       thumbnailItemList.clear();
                       thumbnailItemList.addAll(thumbs);
                       adapterFilter.notifyDataSetChanged();
                    }
                });
            }
        };
        // Runs on a plain thread; the adapter update comes back through runOnUiThread.
        new Thread(r).start();
    }

    /**
     * Receives touches no child view consumed. Lifting the finger ends the long-press comparison.
     * Pressing down deselects every sticker, takes text stickers out of edit mode and closes the
     * text panel when no new text is being typed. Every event then goes to gestureDetector for
     * flings and long presses.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            frameLayoutImage.setVisibility(View.VISIBLE);
            imgOrignalImage.setVisibility(View.GONE);

        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            for (StickerView stickerView : stickerBossList) {
                stickerView.setControlItemsHidden(false);
            }

            for (TextSticker textSticker : textViewStickerList) {
                textSticker.getTextView().setControlItemsHidden(false);
                textSticker.getTextView().setEdit(false);
            }

            // The text panel stays open while an uncommitted EditText exists, so typing can
            // continue.
            if (!isAddEditText && linearSumText.getVisibility() == View.VISIBLE) {
                linearSumText.setVisibility(View.GONE);
                linearActionAdjust.setBackgroundResource(R.color.colorNearBlack);
                linearActionCrop.setBackgroundResource(R.color.colorNearBlack);
                linearActionSticker.setBackgroundResource(R.color.colorNearBlack);
                linearActionFilter.setBackgroundResource(R.color.colorNearBlack);
                linearActionFrame.setBackgroundResource(R.color.colorNearBlack);
                linearActionText.setBackgroundResource(R.color.colorNearBlack);
                resetValueText();
            }


        }


        // The detector's result becomes the return value; flings always report false.
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * Nothing happens when dragging starts: the label updates in onProgressChanged and rendering
     * waits for onStopTrackingTouch.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }


    /**
     * Selecting f33_01 hides the overlay and drops bitmapFrame. Other frames are scaled to the
     * preview size so they cover the image exactly.
     */
    @Override
    public void onFrameSelected(int bitmap) {
        isSave = false;
        if (bitmap == R.drawable.f33_01) {

            imgFrame.setVisibility(View.GONE);
            bitmapFrame = null;
        } else {
            imgFrame.setVisibility(View.VISIBLE);
            Bitmap bitFrame = BitmapFactory.decodeResource(getResources(), bitmap);

            // The frame is scaled to bitmapOrignal's size, which equals the preview sizes set
            // after layout, so the overlay matches the photo exactly. The scaled frame is also
            // what the save and crop tasks receive.
            bitmapFrame = Bitmap.createScaledBitmap(bitFrame, bitmapOrignal.getWidth(), bitmapOrignal.getHeight(), true);
            imageFrame.setImageBitmap(bitmapFrame);
            imageFrame.setAdjustViewBounds(true);
        }

    }

    @Override
    public void pinkStickerClicked(int drawable) {
        Bitmap icon = BitmapFactory.decodeResource(getResources(), drawable);
        StickerImageView stickerImageView = new StickerImageView(EditPhotoActivity.this);
        stickerImageView.setImageBitmap(icon);
        stickerImageView.setSendData(this);
        stickerBossList.add(stickerImageView);
        frameLayoutImage.addView(stickerImageView);
        isSave = false;
    }

    /**
     * Font pick from the grid. The EditText takes the font at once. If text stickers exist, the
     * first one in edit mode gets the new font with its own stored colour, and its TextSticker
     * records the font name.
     */
    @Override
    public void itemFontClicked(String fontName) {

        this.fontText = fontName;
        selected = Typeface.createFromAsset(getAssets(), "fonts/" + this.fontText);
        editText.setTypeface(selected);
        isSave = false;

        // Both lists gain one entry per committed text, so testing the size of textStickerList
        // matches iterating textViewStickerList.
        if(textStickerList.size()>0){
            for (TextSticker textSticker : textViewStickerList) {

                if (textSticker.getTextView().isEdit()) {
                    colorText = textSticker.getColor();
                    this.fontText = fontName;
                    selected = Typeface.createFromAsset(getAssets(), "fonts/" + this.fontText);
                    textSticker.getTextView().setFontAndColor(EditPhotoActivity.this, selected, colorText);
                    textSticker.setFontName(fontText);
                    break;
                }
            }
        }


    }

    @Override
    public void fruitClicked(int drawable) {
        Bitmap icon = BitmapFactory.decodeResource(getResources(), drawable);
        StickerImageView stickerImageView = new StickerImageView(EditPhotoActivity.this);
        stickerImageView.setImageBitmap(icon);
        stickerImageView.setSendData(this);
        stickerBossList.add(stickerImageView);
        frameLayoutImage.addView(stickerImageView);

        isSave = false;
    }


    /**
     * Colour pick: the EditText's text and hint take the colour. The first text sticker in edit
     * mode is redrawn in its own stored font with the new colour, and its TextSticker records the
     * colour.
     */
    @Override
    public void onColorSelecte(int c) {
        colorText = c;

        editText.setHintTextColor(colorText);
        editText.setTextColor(c);

        isSave = false;


        if(textStickerList.size()>0){
            for (TextSticker textSticker : textViewStickerList) {

                if (textSticker.getTextView().isEdit()) {
                    colorText = c;
                    fontText = textSticker.getFontName();
                    selected = Typeface.createFromAsset(getAssets(), "fonts/" + fontText);
                    textSticker.getTextView().setFontAndColor(EditPhotoActivity.this, selected, colorText);
                    textSticker.setColor(colorText);
                    break;
                }
            }
        }



    }


    /**
     * Uses the same placing steps as itemStickerClicked, for the fish grid.
     */
    @Override
    public void onSelectFishSticker(int drawable) {

        Bitmap icon = BitmapFactory.decodeResource(getResources(), drawable);
        StickerImageView stickerImageView = new StickerImageView(EditPhotoActivity.this);
        stickerImageView.setImageBitmap(icon);
        stickerImageView.setSendData(this);
        stickerBossList.add(stickerImageView);
        frameLayoutImage.addView(stickerImageView);
        isSave = false;
    }


}

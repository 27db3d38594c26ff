/*
 * Builds picture stickers, text stickers and frames through the editor's own panels, then checks
 * the views they add to the photo frame. It also checks touch handling and what a save draws into
 * the JPEG. addSticker and addText return the last child of frameLayoutEditImage, relying on new
 * stickers being appended. Colour checks take the first opaque pixel of a drawable and search
 * rendered or saved bitmaps for a near match. The last test checks AdapterTool on a bare host
 * activity.
 */
package com.prisaren.photoeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.media.ExifInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.prisaren.photoeffect.adapter.AdapterTool;
import com.prisaren.photoeffect.custom.StickerImageView;
import com.prisaren.photoeffect.custom.StickerTextView;
import com.prisaren.photoeffect.custom.StickerView;
import com.prisaren.photoeffect.model.ToolModel;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** Picture stickers, text stickers and frames over the photo, and their save. */
public class StickerTest extends EditorTestBase {

    /**
     * One drawable per sticker group, indexed by the group's position in the group list. Each is
     * the sticker addSticker picks there.
     */
    private static final int[] GROUP_ART = {R.drawable.sticker_love_1, R.drawable.sticker_emotion_1,
            R.drawable.sticker_animal_1, R.drawable.sticker_other_1, R.drawable.sticker_fruit_1,
            R.drawable.sticker_fish_1, R.drawable.sticker_pink_1};

    /**
     * Each group's sticker must draw its art's colour. The frame must end with two children plus
     * one per sticker: 2 + 7 = 9.
     */
    @Test
    public void aStickerPickedFromEachGroupLandsOnThePhoto() throws Exception {
        openEditor(photo(160, 80, ExifInterface.ORIENTATION_NORMAL));
        for (int group = 0; group < GROUP_ART.length; group++) {
            StickerView sticker = addSticker(group);
            assertTrue(sticker instanceof StickerImageView);
            assertTrue("group " + group, contains(render(sticker), artColour(GROUP_ART[group])));
        }
        assertEquals(2 + GROUP_ART.length, ((ViewGroup) view(R.id.frameLayoutEditImage)).getChildCount());
    }

    /**
     * Only the tapped sticker shows its Delete control. A drag of (30, 20) in the sticker's own
     * coordinates moves it by the same amount.
     */
    @Test
    public void aTapSelectsOneStickerADragMovesItAndDeleteRemovesIt() throws Exception {
        openEditor(photo(160, 80, ExifInterface.ORIENTATION_NORMAL));
        StickerView first = addSticker(0);
        StickerView second = addSticker(1);
        tap(second);
        tap(first);
        assertEquals(View.VISIBLE, control(first, "Delete").getVisibility());
        assertEquals(View.GONE, control(second, "Delete").getVisibility());

        float x = first.getX();
        float y = first.getY();
        touch(first, MotionEvent.ACTION_DOWN, 60, 60, 0);
        touch(first, MotionEvent.ACTION_MOVE, 90, 80, 10);
        touch(first, MotionEvent.ACTION_UP, 90, 80, 20);
        assertEquals(x + 30, first.getX(), 0.5f);
        assertEquals(y + 20, first.getY(), 0.5f);

        // Dragging the resize control around the centre: a quarter turn, then twice as far out.
        View resize = control(first, "Resize");
        int[] at = new int[2];
        resize.getLocationOnScreen(at);
        float startX = at[0] + resize.getWidth() / 2f;
        float startY = at[1] + resize.getHeight() / 2f;
        first.getLocationOnScreen(at);
        float centreX = at[0] + first.getWidth() / 2f;
        float centreY = at[1] + first.getHeight() / 2f;
        int width = first.getWidth();
        View screen = activity.getWindow().getDecorView();
        touch(screen, MotionEvent.ACTION_DOWN, startX, startY, 0);
        // The move point is the start point turned a quarter turn about the centre: (cx - dy, cy +
        // dx). For a start at (cx + 50, cy + 50) that is (cx - 50, cy + 50).
        touch(screen, MotionEvent.ACTION_MOVE, centreX - (startY - centreY), centreY + (startX - centreX), 10);
        assertEquals(90, first.getRotation(), 1);
        assertEquals(width, first.getLayoutParams().width, 2);
        // centre + 2 * (start - centre) lies on the starting angle at twice the distance. Rotation
        // returns to about 0 and the width must grow past 1.5 times.
        touch(screen, MotionEvent.ACTION_MOVE, 2 * startX - centreX, 2 * startY - centreY, 20);
        touch(screen, MotionEvent.ACTION_UP, 2 * startX - centreX, 2 * startY - centreY, 30);
        assertEquals(0, first.getRotation(), 1);
        assertTrue(first.getLayoutParams().width > 1.5 * width);

        control(first, "Delete").performClick();
        // Delete detaches only the chosen sticker from its parent.
        assertNull(first.getParent());
        assertTrue(second.getParent() != null);
    }

    /**
     * Font 2 and colour 2 give DejaVuSerif and red. A tap on the sticker reopens the text panel,
     * where colour 5 turns the text blue without touching the font.
     */
    @Test
    public void typedTextBecomesAStickerInTheChosenFontAndColourAndATapReopensItsPanel() throws Exception {
        openEditor(photo(160, 80, ExifInterface.ORIENTATION_NORMAL));
        StickerTextView sticker = addText("Hello", 2, 2);
        TextView text = textOf(sticker);
        assertEquals(Color.RED, text.getCurrentTextColor());
        // Fonts are compared by measured text width, because two Typeface objects from the same
        // file are separate objects.
        assertEquals(width(font("DejaVuSerif.ttf")), width(text.getTypeface()), 0.01f);
        assertTrue(width(font("Lato-Medium.ttf")) != width(text.getTypeface()));

        tap(sticker);
        assertEquals(View.VISIBLE, view(R.id.linearSumText).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.imgActionOkTextVer2).getVisibility());
        click(R.id.linearActionColorText);
        tapItem((RecyclerView) view(R.id.recyclerViewDetail), 5);
        assertEquals(Color.BLUE, text.getCurrentTextColor());
        assertEquals(width(font("DejaVuSerif.ttf")), width(text.getTypeface()), 0.01f);
        click(R.id.imgActionOkTextVer2);
        assertEquals(View.GONE, view(R.id.linearSumText).getVisibility());
    }

    @Test
    public void aFrameShowsAtTheSlidersTransparencyAndNoFrameHidesIt() throws Exception {
        openEditor(photo(160, 80, ExifInterface.ORIENTATION_NORMAL));
        click(R.id.linearPressFrame);
        RecyclerView frames = view(R.id.recyclerViewDetailTool);
        tapItem(frames, 1);
        ImageView frame = view(R.id.imageFrame);
        assertEquals(View.VISIBLE, frame.getVisibility());
        assertTrue(contains(shown(frame), artColour(R.drawable.frame_1)));
        ((SeekBar) view(R.id.seekBarFrame)).setProgress(30);
        // Slider progress 30 gives alpha 1 - 30 / 100 = 0.7.
        assertEquals(0.7f, frame.getAlpha(), 0.001f);
        tapItem(frames, 0);
        assertEquals(View.GONE, frame.getVisibility());
    }

    /**
     * Frame 2, a sticker dragged 90 px left and a text are drawn into the saved JPEG. The final
     * tap leaves the sticker selected, and the colour (255, 204, 0) must still appear nowhere in
     * the file.
     */
    @Test
    public void aSaveDrawsStickerTextAndFrameIntoTheJpegWithoutABorder() throws Exception {
        openEditor(photo(400, 200, ExifInterface.ORIENTATION_NORMAL));
        click(R.id.linearPressFrame);
        tapItem((RecyclerView) view(R.id.recyclerViewDetailTool), 2);
        StickerView sticker = addSticker(2);
        touch(sticker, MotionEvent.ACTION_DOWN, 60, 60, 0);
        touch(sticker, MotionEvent.ACTION_MOVE, -30, 60, 10);
        touch(sticker, MotionEvent.ACTION_UP, -30, 60, 20);
        StickerTextView text = addText("Hi", 0, 0);
        tap(sticker);

        click(R.id.imgActionSave);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Bitmap saved = savedPhoto();
        // Maps view coordinates to saved pixels. A 200-wide preview view and a 400-wide save give
        // a scale of 2.
        float scale = saved.getWidth() / (float) view(R.id.imagePhotoEdit).getWidth();
        // The frame's colour must appear 4 px in from the left edge at mid-height.
        assertTrue(near(artColour(R.drawable.frame_2), saved.getPixel(4, saved.getHeight() / 2)));
        assertTrue(near(artColour(R.drawable.sticker_animal_1),
                saved.getPixel(Math.round((sticker.getX() + sticker.getWidth() / 2f) * scale),
                        Math.round((sticker.getY() + sticker.getHeight() / 2f) * scale))));
        // The cut-out must lie inside the saved bitmap, or createBitmap throws.
        Bitmap textArea = Bitmap.createBitmap(saved, Math.round(text.getX() * scale), Math.round(text.getY() * scale),
                Math.round(text.getWidth() * scale), Math.round(text.getHeight() * scale));
        assertTrue(contains(textArea, Color.WHITE));
        assertFalse(contains(saved, Color.rgb(255, 204, 0)));
    }

    /**
     * On a strip 60 high, each tool cell is 60 wide. After notifyDataSetChanged the list must show
     * the added third item, whose icon loads asynchronously.
     */
    @Test
    public void adapterToolShowsOneItemPerToolModel() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(host);
        // A strip 60 high: each cell is as wide as the strip is high.
        list.setLayoutManager(new LinearLayoutManager(host, LinearLayoutManager.HORIZONTAL, false));
        host.setContentView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 60));
        List<ToolModel> tools = new ArrayList<>();
        tools.add(new ToolModel(R.drawable.ic_cut_unclicked_01));
        tools.add(new ToolModel(R.drawable.ic_adjust_unclicked_01));
        list.setAdapter(new AdapterTool(host, tools));
        idle();
        assertEquals(2, list.getChildCount());
        tools.add(new ToolModel(R.drawable.ic_frame_unclicked_01));
        list.getAdapter().notifyDataSetChanged();
        idle();
        assertEquals(3, list.getChildCount());
        assertEquals(60, list.getChildAt(2).getWidth());
        final ImageView last = list.getChildAt(2).findViewById(R.id.imgTool);
        waitFor(() -> last.getDrawable() != null);
    }

    /** Opens the sticker groups, picks the group and its first sticker, and returns the sticker. */
    private StickerView addSticker(int group) {
        click(R.id.linearStickerPress);
        tapItem((RecyclerView) view(R.id.recyclerViewDetailTool), group);
        // Item 0 of recyclerViewDetail is the group's first sticker, the one listed in GROUP_ART.
        tapItem((RecyclerView) view(R.id.recyclerViewDetail), 0);
        ViewGroup photo = view(R.id.frameLayoutEditImage);
        return (StickerView) photo.getChildAt(photo.getChildCount() - 1);
    }

    /** Types the text, picks a font and a colour by position and confirms it. */
    private StickerTextView addText(String typed, int font, int colour) {
        click(R.id.linearPressText);
        ViewGroup photo = view(R.id.frameLayoutEditImage);
        ((EditText) photo.getChildAt(photo.getChildCount() - 1)).setText(typed);
        click(R.id.linearActionFontText);
        tapItem((RecyclerView) view(R.id.recyclerViewDetail), font);
        // Back closes the font list so the colour action can be reached. The second back closes
        // the colour list.
        activity.onBackPressed();
        click(R.id.linearActionColorText);
        tapItem((RecyclerView) view(R.id.recyclerViewDetail), colour);
        activity.onBackPressed();
        click(R.id.imgActionOkText);
        // Confirming replaces the entry with a StickerTextView, again as the last child.
        return (StickerTextView) photo.getChildAt(photo.getChildCount() - 1);
    }

    private static void tap(View view) {
        // Down and up at the centre, 10 ms apart, with no movement, so it counts as a tap rather
        // than a drag.
        touch(view, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, view.getHeight() / 2f, 0);
        touch(view, MotionEvent.ACTION_UP, view.getWidth() / 2f, view.getHeight() / 2f, 10);
        idle();
    }

    /**
     * Searches only direct children, matching by content description. It fails if no child
     * matches.
     */
    private static View control(StickerView sticker, String description) {
        for (int i = 0; i < sticker.getChildCount(); i++) {
            if (description.equals(sticker.getChildAt(i).getContentDescription())) {
                return sticker.getChildAt(i);
            }
        }
        throw new AssertionError("no " + description + " control");
    }

    private static TextView textOf(StickerTextView sticker) {
        ArrayList<View> found = new ArrayList<>();
        // Finds views by the text Hello only, so it works just for stickers typed as Hello. get(0)
        // throws if none is found.
        sticker.findViewsWithText(found, "Hello", View.FIND_VIEWS_WITH_TEXT);
        return (TextView) found.get(0);
    }

    private Typeface font(String file) {
        return Typeface.createFromAsset(activity.getAssets(), "fonts/" + file);
    }

    /**
     * Measures a fixed sample at size 40. Different faces give different widths, which lets fonts
     * be compared.
     */
    private static float width(Typeface typeface) {
        Paint paint = new Paint();
        paint.setTextSize(40);
        paint.setTypeface(typeface);
        return paint.measureText("Write your text in here");
    }

    private static Bitmap render(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The first opaque colour of a placeholder picture: the colour of its one shape. */
    private int artColour(int drawable) {
        Bitmap art = BitmapFactory.decodeResource(activity.getResources(), drawable);
        for (int y = 0; y < art.getHeight(); y++) {
            for (int x = 0; x < art.getWidth(); x++) {
                if (Color.alpha(art.getPixel(x, y)) == 255) {
                    return art.getPixel(x, y);
                }
            }
        }
        throw new AssertionError("no opaque pixel");
    }

    private static boolean contains(Bitmap bitmap, int colour) {
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                // Skips pixels with alpha 200 or less, so faint edges and transparent areas never
                // count as a match.
                if (Color.alpha(bitmap.getPixel(x, y)) > 200 && near(colour, bitmap.getPixel(x, y))) {
                    return true;
                }
            }
        }
        return false;
    }
}

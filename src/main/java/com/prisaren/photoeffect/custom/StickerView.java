package com.prisaren.photoeffect.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A movable sticker placed over the photo. It holds the content view given by the subclass,
 * with a margin around it for the two control items: delete at the top-left corner and
 * resize/rotate at the bottom-right corner. While selected, a border is drawn around the content
 * and the controls are shown; otherwise only the content is drawn.
 * <p>
 * The sticker sits at the top-left of its parent and is placed with setX/setY. Dragging the body
 * moves it, dragging the resize control scales and turns it around its centre, and a tap calls
 * the Sendata listener.
 */
public abstract class StickerView extends FrameLayout {

    private static final int CONTROL_SIZE_DP = 24;
    private static final int MIN_CONTENT_DP = 24;
    private static final int BORDER_DP = 2;

    private View mainView;
    private ImageView imgDelete;
    private ImageView imgResize;
    private Paint borderPaint;
    private Sendata sendata;
    private boolean edit = false;
    private boolean controlsShown = false;
    private boolean placed = false;
    private int margin;
    private int touchSlop;

    // Body drag state.
    private float downRawX, downRawY, downX, downY;
    private boolean moved;

    // Resize/rotate drag state.
    private float centreRawX, centreRawY, startDistance, startAngle, startRotation;
    private float startX, startY;
    private int startWidth, startHeight;

    public StickerView(Context context) {
        super(context);
        int controlSize = dp(CONTROL_SIZE_DP);
        margin = controlSize / 2;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.TOP | Gravity.LEFT;
        setLayoutParams(params);

        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(dp(BORDER_DP));
        borderPaint.setColor(Color.parseColor("#ffcc00"));

        imgDelete = createControl(Color.RED, "Delete", Gravity.TOP | Gravity.LEFT, controlSize);
        imgDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewGroup parent = (ViewGroup) getParent();
                if (parent != null) {
                    parent.removeView(StickerView.this);
                }
            }
        });

        imgResize = createControl(Color.BLUE, "Resize", Gravity.BOTTOM | Gravity.RIGHT, controlSize);
        imgResize.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return resizeAndRotate(event);
            }
        });

        setControlItemsHidden(false);
    }

    /**
     * Sets the content view, drawn under the controls with the control margin around it.
     */
    protected void setMainView(View view) {
        mainView = view;
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.setMargins(margin, margin, margin, margin);
        addView(view, 0, params);
    }

    /**
     * The space between the sticker's edges and its content, on each side.
     */
    protected int getContentMargin() {
        return margin;
    }

    /**
     * Called while the resize control is dragged with the ratio between the new and the previous
     * content width. Subclasses whose content does not follow its size (text) scale it here.
     */
    protected void onContentScaled(float ratio) {
    }

    /**
     * True shows the border and the two controls (the sticker is selected); false hides them.
     */
    public void setControlItemsHidden(boolean isShown) {
        controlsShown = isShown;
        int visibility = isShown ? View.VISIBLE : View.GONE;
        imgDelete.setVisibility(visibility);
        imgResize.setVisibility(visibility);
        invalidate();
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }

    public boolean isEdit() {
        return edit;
    }

    public void setSendData(Sendata sendata) {
        this.sendata = sendata;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The first layout centres the sticker over its parent.
        if (!placed && getParent() instanceof View) {
            View parent = (View) getParent();
            if (parent.getWidth() > 0 && parent.getHeight() > 0) {
                setX((parent.getWidth() - getWidth()) / 2f);
                setY((parent.getHeight() - getHeight()) / 2f);
                placed = true;
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (controlsShown && mainView != null) {
            // Drawn just outside the content, before the children, so neither covers the other
            // and the controls stay on top.
            float half = borderPaint.getStrokeWidth() / 2f;
            canvas.drawRect(mainView.getLeft() - half, mainView.getTop() - half,
                    mainView.getRight() + half, mainView.getBottom() + half, borderPaint);
        }
        super.dispatchDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                downX = getX();
                downY = getY();
                moved = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                if (!moved && Math.hypot(dx, dy) >= touchSlop) {
                    moved = true;
                }
                if (moved) {
                    setX(downX + dx);
                    setY(downY + dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
                float upDx = event.getRawX() - downRawX;
                float upDy = event.getRawY() - downRawY;
                if (!moved && Math.hypot(upDx, upDy) < touchSlop) {
                    performClick();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * A tap on the body lands here, so accessibility clicks select the sticker too.
     */
    @Override
    public boolean performClick() {
        super.performClick();
        if (sendata != null) {
            sendata.sendData(this);
        }
        return true;
    }

    /**
     * Scales the sticker by the finger's distance to the sticker centre and turns it by the
     * finger's angle around that centre, both relative to where the drag started. The centre
     * stays in place.
     */
    private boolean resizeAndRotate(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                int[] location = new int[2];
                if (getParent() instanceof View) {
                    ((View) getParent()).getLocationOnScreen(location);
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                startX = getX();
                startY = getY();
                startWidth = getWidth();
                startHeight = getHeight();
                centreRawX = location[0] + startX + startWidth / 2f;
                centreRawY = location[1] + startY + startHeight / 2f;
                startDistance = (float) Math.hypot(event.getRawX() - centreRawX, event.getRawY() - centreRawY);
                startAngle = angleOf(event);
                startRotation = getRotation();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (startDistance <= 0) {
                    return true;
                }
                float distance = (float) Math.hypot(event.getRawX() - centreRawX, event.getRawY() - centreRawY);
                float scale = distance / startDistance;
                int startContentWidth = startWidth - 2 * margin;
                int startContentHeight = startHeight - 2 * margin;
                float minScale = (float) dp(MIN_CONTENT_DP) / Math.max(1, Math.min(startContentWidth, startContentHeight));
                scale = Math.max(scale, minScale);
                int contentWidth = Math.round(startContentWidth * scale);
                int contentHeight = Math.round(startContentHeight * scale);
                int currentContentWidth = getLayoutParams().width > 0
                        ? getLayoutParams().width - 2 * margin : getWidth() - 2 * margin;
                if (currentContentWidth > 0) {
                    onContentScaled((float) contentWidth / currentContentWidth);
                }
                int width = contentWidth + 2 * margin;
                int height = contentHeight + 2 * margin;
                getLayoutParams().width = width;
                getLayoutParams().height = height;
                requestLayout();
                setX(startX + (startWidth - width) / 2f);
                setY(startY + (startHeight - height) / 2f);
                setRotation(startRotation + angleOf(event) - startAngle);
                return true;
            default:
                return true;
        }
    }

    private float angleOf(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getRawY() - centreRawY, event.getRawX() - centreRawX));
    }

    private ImageView createControl(int color, String description, int gravity, int size) {
        ShapeDrawable circle = new ShapeDrawable(new OvalShape());
        circle.getPaint().setColor(color);
        circle.setIntrinsicWidth(size);
        circle.setIntrinsicHeight(size);
        ImageView control = new ImageView(getContext());
        control.setImageDrawable(circle);
        control.setContentDescription(description);
        addView(control, new LayoutParams(size, size, gravity));
        return control;
    }

    protected int dp(float value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    public interface Sendata {
        void sendData(StickerView stickerView);
    }
}

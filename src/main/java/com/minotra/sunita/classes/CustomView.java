/*
 * Shows the photo with stickers painted over it, and lets touch move or resize them. Each sticker
 * is a drawable plus a rectangle, and onDraw paints the stickers in list order, so newer ones
 * cover older ones. The selected sticker, the one whose lastid equals the static EditActivity.Id,
 * gets a white outline. A touch picks the topmost sticker under the first finger, drags it on
 * later moves, and scales it about its centre while a second finger is down. mImages and mIcons
 * are index-aligned, so any code that adds or removes from one must do the same to the other.
 */
package com.minotra.sunita.classes;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.minotra.sunita.snapphotoapp.EditActivity;

import java.util.ArrayList;

/**
 * The photo with its stickers drawn over it. A drag moves the sticker under the finger and
 * selects it (its id becomes EditActivity.Id); a two-finger pinch resizes it.
 */
public class CustomView extends ImageView {
    /** The stickers, oldest first. */
    public ArrayList<Sticker> mImages = new ArrayList<>();
    /** The picture each sticker was made from, kept in step with mImages. */
    public ArrayList<Integer> mIcons = new ArrayList<>();
    /** Hides the selected sticker's outline until the next touch, so that saved images are clean. */
    public boolean deleteflag = false;

    /**
     * A 3-pixel white stroke, set up once in the constructor and shared by every outline drawn.
     */
    private final Paint outline = new Paint();
    /**
     * Reused for every sticker in onDraw, because drawable bounds take whole pixels while a
     * sticker's place is in floats.
     */
    private final Rect bounds = new Rect();
    /**
     * The sticker picked by the last ACTION_DOWN, or null when that touch began on no sticker;
     * moves and pinches act only on it.
     */
    private Sticker touched;
    /**
     * A copy of the picked sticker's rectangle taken when the second finger went down, or null
     * outside a pinch. Scaling always starts from this copy rather than from the rectangle already
     * changed by earlier moves, so repeated moves don't compound.
     */
    private RectF pinchStart;
    /**
     * lastX and lastY hold the tracked finger's position at the previous event, which a drag
     * subtracts from. pinchSpacing is the distance between the two fingers when the pinch began.
     */
    private float lastX, lastY, pinchSpacing;

    public CustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        outline.setStyle(Paint.Style.STROKE);
        outline.setStrokeWidth(3);
        outline.setColor(Color.WHITE);
    }

    /**
     * Adds a sticker under a new EditActivity.Id. A frame covers the whole photo; any other
     * sticker starts in the middle, a third of the photo wide.
     */
    public void addSticker(int icon, boolean frame) {
        Drawable drawable = getResources().getDrawable(icon);
        // Starts as the whole view, which a frame keeps unchanged.
        RectF place = new RectF(0, 0, getWidth(), getHeight());
        if (!frame) {
            float width = getWidth() / 3f;
            // Keeps the picture's aspect ratio. For example, a 300×240 view gives width 100; a
            // 200×100 drawable then gives height 50, and the insets of 100 and 95 leave the
            // rectangle (100, 95, 200, 145), centred.
            float height = width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
            place.inset((getWidth() - width) / 2, (getHeight() - height) / 2);
        }
        // Ids grow in the order added, so one past the newest is held by no other sticker.
        EditActivity.Id = mImages.isEmpty() ? 1 : mImages.get(mImages.size() - 1).getLastid() + 1;
        // The sticker holds this RectF itself, and touch handling changes it in place.
        mImages.add(new Sticker(drawable, EditActivity.Id, place));
        mIcons.add(icon);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The photo is drawn first, so every sticker lands on top of it.
        super.onDraw(canvas);
        for (Sticker sticker : mImages) {
            // Rounds each edge to the nearest pixel before the drawable is given its bounds.
            sticker.place.round(bounds);
            sticker.drawable.setBounds(bounds);
            sticker.drawable.draw(canvas);
            // Only the selected sticker is outlined, and only while deleteflag is clear.
            if (!deleteflag && sticker.lastid == EditActivity.Id) {
                canvas.drawRect(sticker.place, outline);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch brings the outline back after it was hidden for saving.
        deleteflag = false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touched = null;
                // Searches from the newest sticker down, so the one drawn on top wins, and stops
                // at the first hit. A touch on empty photo leaves touched null and EditActivity.Id
                // unchanged.
                for (int i = mImages.size() - 1; i >= 0 && touched == null; i--) {
                    if (mImages.get(i).place.contains(event.getX(), event.getY())) {
                        touched = mImages.get(i);
                        EditActivity.Id = touched.lastid;
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger starts a pinch only if the first finger landed on a sticker.
                // Each further finger resets the baseline.
                if (touched != null) {
                    pinchStart = new RectF(touched.place);
                    pinchSpacing = spacing(event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Scales only during a pinch with at least two fingers down. Otherwise the picked
                // sticker follows pointer 0.
                if (touched != null && pinchStart != null && event.getPointerCount() > 1) {
                    // Resize about the sticker's centre by how far the fingers have spread.
                    float scale = spacing(event) / pinchSpacing;
                    // For example, fingers 20 apart at the start and 40 apart now give scale 2, so
                    // a 100-wide rectangle centred at 150 becomes 200 wide, running from 50 to
                    // 250.
                    float halfWidth = pinchStart.width() * scale / 2;
                    float halfHeight = pinchStart.height() * scale / 2;
                    touched.place.set(pinchStart.centerX() - halfWidth, pinchStart.centerY() - halfHeight,
                            pinchStart.centerX() + halfWidth, pinchStart.centerY() + halfHeight);
                } else if (touched != null) {
                    // Moves by the finger's change since the previous event, so the sticker keeps
                    // its offset from the finger.
                    touched.place.offset(event.getX() - lastX, event.getY() - lastY);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting either finger ends the pinch, and later moves drag the sticker with the
                // remaining finger.
                pinchStart = null;
                break;
        }
        // The drag goes on with the finger that stays down.
        int finger = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0 ? 1 : 0;
        // After the lifted pointer is gone, the remaining finger is index 0 in the next event.
        // Reading its position now keeps the next drag step from jumping.
        lastX = event.getX(finger);
        lastY = event.getY(finger);
        invalidate();
        // Consuming every event keeps the later MOVE and UP events of the gesture coming to this
        // view.
        return true;
    }

    /**
     * Distance between pointers 0 and 1; callers use it only when two pointers are down.
     */
    private static float spacing(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    /** One sticker: its picture, the EditActivity.Id it was added under, and its place. */
    public static class Sticker {
        /**
         * Not final, so the picture can be replaced through setDrawable while the id and place
         * stay the same.
         */
        private Drawable drawable;
        private final int lastid;
        /**
         * The reference is fixed but the rectangle is changed in place by drags and pinches.
         */
        private final RectF place;

        Sticker(Drawable drawable, int lastid, RectF place) {
            this.drawable = drawable;
            this.lastid = lastid;
            this.place = place;
        }

        public Drawable getDrawable() {
            return drawable;
        }

        public void setDrawable(Drawable drawable) {
            this.drawable = drawable;
        }

        public int getLastid() {
            return lastid;
        }
    }
}

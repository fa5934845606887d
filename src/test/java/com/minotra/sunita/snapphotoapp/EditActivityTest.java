/*
 * Drives EditActivity in a simulated Android runtime. Each test starts from a blue 320×240 photo
 * placed in the static MainActivity.imgTemp. Results are checked through EditActivity's static
 * fields cv, liemoji, lytTabs, Id and txtAddTag, and by reading pixels from real bitmaps. The
 * helpers chain as follows: tapSticker opens the panel and taps a grid cell, drawn() renders the
 * view, drawnBounds reads a sticker's pixel bounds after that render, and touch builds
 * multi-pointer events.
 */
package com.minotra.sunita.snapphotoapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minotra.sunita.classes.CustomView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * Native graphics mode makes canvas drawing produce real pixels, which the outline, flip and save
 * checks read back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditActivityTest {
    private EditActivity activity;
    private CustomView cv;

    @Before
    public void setUp() {
        // As MainActivity leaves it: the photo scaled to the display width.
        MainActivity.imgTemp = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        // Blue lets the checks tell photo pixels apart from the white outline and the red frame.
        MainActivity.imgTemp.eraseColor(Color.BLUE);
        activity = Robolectric.buildActivity(EditActivity.class).setup().get();
        // Runs work posted during setup, such as layout, so the custom view has a size before
        // anything reads it.
        idle();
        // Read after setup, because the activity assigns this static while it is being created.
        cv = EditActivity.cv;
    }

    private static void idle() {
        // Runs every task queued on the main looper, such as fragment creation after a tab change.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the sticker panel on the given tab and taps its first sticker. */
    private void tapSticker(int tab) {
        // Opens the panel first, since the grid's tap clicks the same button again to close it.
        EditActivity.liemoji.performClick();
        ((TabLayout) activity.findViewById(R.id.TabLayout)).getTabAt(tab).select();
        // Lets the pager create the chosen tab's fragment before its grid is read.
        idle();
        ViewPager pager = activity.findViewById(R.id.ViewPager);
        ((GridView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView()).performItemClick(null, 0, 0);
        idle();
    }

    /** Draws the custom view as the screen would and returns the picture. */
    private Bitmap drawn() {
        // A bitmap the size of the view, so pixel coordinates match view coordinates.
        Bitmap shot = Bitmap.createBitmap(cv.getWidth(), cv.getHeight(), Bitmap.Config.ARGB_8888);
        cv.draw(new Canvas(shot));
        return shot;
    }

    private Rect drawnBounds(int sticker) {
        // Renders first, because onDraw is what copies each sticker's place into its drawable's
        // bounds.
        drawn();
        return new Rect(cv.mImages.get(sticker).getDrawable().getBounds());
    }

    private static void touch(View view, int action, float... xy) {
        // Coordinates come in x,y pairs, one pair per pointer, and pointer ids run 0 to count-1.
        // Callers can put a pointer index into the action's high bits.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Times, meta and button state, device, edge flags, source and flags are all zero, with a
        // precision of 1. Dispatching sends the event through any touch listener before
        // onTouchEvent.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    private void menu(int id) {
        // Calls the menu handler directly with a bare item carrying only the id.
        activity.onOptionsItemSelected(new RoboMenuItem(id));
    }

    /**
     * Allows a difference of up to 39 per channel, so JPEG compression loss doesn't fail a colour
     * check.
     */
    private static boolean near(int expected, int actual) {
        return Math.abs(Color.red(expected) - Color.red(actual)) < 40
                && Math.abs(Color.green(expected) - Color.green(actual)) < 40
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 40;
    }

    @Test
    public void photoShowsAndTabsAndPagerStayInStep() {
        // The view shows the very bitmap object left in imgTemp.
        assertSame(MainActivity.imgTemp, ((BitmapDrawable) cv.getDrawable()).getBitmap());
        EditActivity.liemoji.performClick();
        TabLayout tabs = activity.findViewById(R.id.TabLayout);
        ViewPager pager = activity.findViewById(R.id.ViewPager);
        assertEquals(3, tabs.getTabCount());
        // Selecting a tab moves the pager, and moving the pager selects the tab.
        tabs.getTabAt(2).select();
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(1);
        assertEquals(1, tabs.getSelectedTabPosition());
    }

    @Test
    public void emojiButtonOpensAndClosesThePanelAndBackClosesIt() {
        EditActivity.liemoji.performClick();
        assertEquals(View.VISIBLE, EditActivity.lytTabs.getVisibility());
        // Opening the panel hides the photo view, and closing it shows the view again.
        assertEquals(View.GONE, cv.getVisibility());
        EditActivity.liemoji.performClick();
        assertEquals(View.GONE, EditActivity.lytTabs.getVisibility());
        assertEquals(View.VISIBLE, cv.getVisibility());

        EditActivity.liemoji.performClick();
        // Back with the panel open only closes the panel and leaves the activity running.
        activity.onBackPressed();
        assertEquals(View.GONE, EditActivity.lytTabs.getVisibility());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void stickerFromEachTabIsAddedUnderANewIdAndThePanelCloses() {
        // Each pass taps the first picture of one tab. The new sticker's id then becomes the
        // selection, and the panel is closed again.
        for (int tab = 0; tab < 3; tab++) {
            tapSticker(tab);
            assertEquals(tab + 1, cv.mImages.size());
            assertEquals(EditActivity.Id, cv.mImages.get(tab).getLastid());
            assertEquals(View.GONE, EditActivity.lytTabs.getVisibility());
            assertEquals(View.VISIBLE, cv.getVisibility());
        }
        assertEquals(R.drawable.dog1, (int) cv.mIcons.get(0));
        assertEquals(R.drawable.frame1, (int) cv.mIcons.get(2));
        assertNotEquals(cv.mImages.get(0).getLastid(), cv.mImages.get(1).getLastid());
        assertNotEquals(cv.mImages.get(1).getLastid(), cv.mImages.get(2).getLastid());
        Rect dog = drawnBounds(0);
        // The dog sticker is centred to within a pixel of rounding.
        assertEquals(cv.getWidth() / 2, dog.centerX(), 1);
        assertEquals(cv.getHeight() / 2, dog.centerY(), 1);
        assertTrue(dog.width() < cv.getWidth());
        // The frame, added on tab 2, exactly covers the view.
        assertEquals(new Rect(0, 0, cv.getWidth(), cv.getHeight()), drawnBounds(2));
    }

    @Test
    public void dragMovesAndSelectsAStickerAndPinchResizesIt() {
        tapSticker(0);
        int dogId = EditActivity.Id;
        Rect dog = drawnBounds(0);
        // The selected sticker is outlined, and not once deleteflag is set.
        assertEquals(Color.WHITE, drawn().getPixel(dog.centerX(), dog.top));
        // Hiding the outline changes the pixel at the sticker's top edge to the blue underneath.
        cv.deleteflag = true;
        assertEquals(Color.BLUE, drawn().getPixel(dog.centerX(), dog.top));

        // The smile is newer than the dog, so it is on top and selected.
        tapSticker(1);
        Rect smile = drawnBounds(1);
        float x = smile.centerX(), y = smile.centerY();
        touch(cv, MotionEvent.ACTION_DOWN, x, y);
        touch(cv, MotionEvent.ACTION_MOVE, x + 120, y + 10);
        // A single move of (120, 10) shifts the sticker by exactly that much.
        touch(cv, MotionEvent.ACTION_UP, x + 120, y + 10);
        smile.offset(120, 10);
        assertEquals(smile, drawnBounds(1));
        // The touch cleared the deleteflag set earlier.
        assertFalse(cv.deleteflag);

        // The dog is now the sticker under the finger: it is selected, then pinched to twice its size.
        touch(cv, MotionEvent.ACTION_DOWN, x, y);
        // The smile has moved away, so the dog is now topmost under the old point and gets
        // selected.
        assertEquals(dogId, EditActivity.Id);
        // Pointer index 1 goes in the action's high bits. The fingers start 20 apart.
        touch(cv, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x, y, x + 20, y);
        // 40 apart now, a scale of 2.
        touch(cv, MotionEvent.ACTION_MOVE, x, y, x + 40, y);
        Rect pinched = drawnBounds(0);
        // Twice as wide, within 2 pixels of rounding, and still about its own centre.
        assertEquals(dog.width() * 2, pinched.width(), 2);
        assertEquals(dog.centerX(), pinched.centerX(), 1);
    }

    @Test
    public void flipMirrorsTheSelectedStickerOnlyWhileThePanelIsClosed() {
        tapSticker(0);
        Bitmap before = ((BitmapDrawable) cv.mImages.get(0).getDrawable()).getBitmap();
        // The panel is opened again here, so this flip is ignored and the bitmap object stays the
        // same.
        EditActivity.liemoji.performClick();
        activity.findViewById(R.id.liflip).performClick();
        assertSame(before, ((BitmapDrawable) cv.mImages.get(0).getDrawable()).getBitmap());

        EditActivity.liemoji.performClick();
        activity.findViewById(R.id.liflip).performClick();
        Bitmap after = ((BitmapDrawable) cv.mImages.get(0).getDrawable()).getBitmap();
        // Uses the second column in from each side, which a mirror swaps: x maps to width-1-x.
        int right = before.getWidth() - 2;
        // The row must differ left to right, or a mirror could not be told from no change.
        assertNotEquals(before.getPixel(1, 5), before.getPixel(right, 5));
        assertEquals(before.getPixel(1, 5), after.getPixel(right, 5));
        assertEquals(before.getPixel(right, 5), after.getPixel(1, 5));
    }

    @Test
    public void textTagIsTypedEditedAgainOnDoubleTapDraggedAndHiddenWhenEmpty() {
        EditText field = activity.findViewById(R.id.edtTag);
        TextView tag = EditActivity.txtAddTag;
        activity.findViewById(R.id.litext).performClick();
        assertEquals(View.VISIBLE, field.getVisibility());
        field.setText("Hello");
        // Done moves the typed text into the tag and hides the field.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(View.VISIBLE, tag.getVisibility());
        assertEquals(View.GONE, field.getVisibility());
        assertEquals("Hello", tag.getText().toString());

        tag.performClick();
        // Two clicks in a row count as a double tap and reopen the field.
        tag.performClick();
        assertEquals(View.VISIBLE, field.getVisibility());
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);

        touch(tag, MotionEvent.ACTION_DOWN, 10, 120);
        touch(tag, MotionEvent.ACTION_MOVE, 10, 150);
        // A drag from y 120 to 150 adds its 30-pixel change to the top margin, which starts at 0.
        assertEquals(30, ((RelativeLayout.LayoutParams) tag.getLayoutParams()).topMargin);

        activity.findViewById(R.id.litext).performClick();
        field.setText("");
        // Finishing with empty text hides the tag.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(View.GONE, tag.getVisibility());
    }

    @Test
    public void deleteRemovesTheNewestStickerAndNothingWhenThereIsNone() {
        // Delete with no stickers does nothing and doesn't throw.
        menu(R.id.delete);
        tapSticker(0);
        int firstId = EditActivity.Id;
        tapSticker(1);
        // Deleting removes the newest sticker and its icon, and moves the selection back to the
        // remaining dog.
        menu(R.id.delete);
        assertEquals(1, cv.mImages.size());
        assertEquals(1, cv.mIcons.size());
        assertEquals(R.drawable.dog1, (int) cv.mIcons.get(0));
        assertEquals(firstId, EditActivity.Id);
    }

    @Test
    public void saveWritesTheDecoratedPhotoScansItAndSaysSo() {
        // Tab 2's frame covers the whole photo, so its edge pixels show in the file.
        tapSticker(2);
        menu(R.id.save);
        // The save lands in a SnapPhoto folder on external storage, as the only file there.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "SnapPhoto").listFiles();
        assertEquals(1, saved.length);
        Bitmap jpeg = BitmapFactory.decodeFile(saved[0].getPath());
        View rldraw = activity.findViewById(R.id.rldraw);
        // The JPEG is the size of the rldraw layout, the layout drawn into it.
        assertEquals(rldraw.getWidth(), jpeg.getWidth());
        assertEquals(rldraw.getHeight(), jpeg.getHeight());
        // The photo shows through the frame's middle.
        assertTrue(near(Color.BLUE, jpeg.getPixel(jpeg.getWidth() / 2, jpeg.getHeight() / 2)));
        // The frame's red reaches the very edge: no selection outline is saved.
        assertTrue(near(0xFFF44336, jpeg.getPixel(1, 1)));

        // The first broadcast asks the media scanner to index the saved file.
        Intent scan = shadowOf(activity.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(saved[0]), scan.getData());
        assertEquals(activity.getString(R.string.save_file), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareWritesTheJpegAndOpensTheShareScreenWithItsPath() {
        // Share writes a JPEG first, then starts ShareActivity with its path in the path extra.
        menu(R.id.share);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        File jpeg = new File(share.getStringExtra("path"));
        assertEquals("SnapPhoto", jpeg.getParentFile().getName());
        // The file is as wide as the custom view.
        assertEquals(EditActivity.cv.getWidth(), BitmapFactory.decodeFile(jpeg.getPath()).getWidth());
    }

    @Test
    public void saveShareAndDeleteCountUpToFourAndStillActWithNoAdLoaded() {
        SharedPreferences prefs = activity.getSharedPreferences("snapphotoapp", Context.MODE_PRIVATE);
        // Every save, share and delete counts once, even a delete with nothing to remove, under
        // globalcount in the snapphotoapp preferences.
        int[] actions = {R.id.save, R.id.share, R.id.delete, R.id.delete};
        for (int i = 0; i < actions.length; i++) {
            menu(actions[i]);
            assertEquals(i + 1, prefs.getInt("globalcount", 0));
        }
        tapSticker(0);
        // A fifth action still works, removing the sticker, while the count stays at 4.
        menu(R.id.delete);
        assertEquals(0, cv.mImages.size());
        assertEquals(4, prefs.getInt("globalcount", 0));
    }

    @Test
    public void backWithThePanelClosedReturnsToTheMainScreen() {
        // Back with the panel closed finishes this screen and starts MainActivity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}

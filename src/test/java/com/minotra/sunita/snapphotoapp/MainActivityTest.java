/*
 * Exercises MainActivity's gallery and camera paths in a simulated runtime. A button click starts
 * an intent for a result, and receiveResult feeds a reply into the activity. Each reply should
 * decode the picture, turn it by its EXIF orientation, scale it to fit the display, store it in
 * the static imgTemp and open EditActivity. The display size read in setUp is the scaling target.
 */
package com.minotra.sunita.snapphotoapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
    private MainActivity activity;
    private ShadowActivity shadow;
    private int displayWidth;
    private int displayHeight;

    @Before
    public void setUp() {
        // imgTemp is static and outlives each test, so it is cleared for the null checks and for
        // proof that a result set it.
        MainActivity.imgTemp = null;
        activity = Robolectric.setupActivity(MainActivity.class);
        shadow = shadowOf(activity);
        displayWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
        displayHeight = activity.getWindowManager().getDefaultDisplay().getHeight();
    }

    /** Writes a red JPEG of the given size, as a camera or the gallery would hold it. */
    static File writeJpeg(File file, int width, int height) throws IOException {
        // Only the size matters to the checks; red just makes the picture non-empty.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    private void assertEditOpened() {
        // Takes the next started activity off the queue, so each call checks a new start.
        assertEquals(EditActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void galleryPickIsScaledToTheDisplayWidthAndOpensEdit() throws IOException {
        activity.findViewById(R.id.ligallery).performClick();
        // The gallery button starts a chooser wrapping an ACTION_PICK on external images.
        Intent chooser = shadow.getNextStartedActivityForResult().intent;
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());

        File photo = writeJpeg(new File(activity.getCacheDir(), "picked.jpg"), 100, 40);
        // Delivers the reply to onActivityResult as a completed pick.
        shadow.receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        assertEquals(displayWidth, MainActivity.imgTemp.getWidth());
        // Scaled to the display width with its shape kept: a 100×40 picture on a 320-wide display
        // becomes 320×128.
        assertEquals(displayWidth * 40 / 100, MainActivity.imgTemp.getHeight());
        assertEditOpened();

        // Too tall at the display width, narrower and then wider than the display: the height is
        // capped and the width follows it.
        for (int width : new int[] {displayWidth / 2, displayWidth * 2}) {
            // Ten times taller than wide, which is too tall at any display width.
            File tall = writeJpeg(new File(activity.getCacheDir(), "tall.jpg"), width, width * 10);
            shadow.receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(tall)));
            assertEquals(displayHeight, MainActivity.imgTemp.getHeight());
            // The height is capped at the display height, and the width follows it: a 480-high
            // display gives 48 wide.
            assertEquals(displayHeight / 10, MainActivity.imgTemp.getWidth());
        }
    }

    @Test
    public void pickThatItsProviderGivesNoPathForFallsBackToTheUriPath() throws IOException {
        File photo = writeJpeg(new File(activity.getCacheDir(), "shared.jpg"), 100, 40);
        // A provider under the picker authority whose query never returns a data column.
        ShadowContentResolver.registerProviderInternal("picker", new ContentProvider() {
            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                // An empty cursor with the data column, or a row without it.
                if (uri.getQueryParameter("empty") != null) {
                    // The requested columns but no rows.
                    return new MatrixCursor(projection);
                }
                // One row that has only a title column.
                MatrixCursor cursor = new MatrixCursor(new String[] {"title"});
                cursor.addRow(new Object[] {"shared"});
                return cursor;
            }

            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public String getType(Uri uri) {
                return null;
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        });
        activity.findViewById(R.id.ligallery).performClick();
        Intent chooser = shadow.getNextStartedActivityForResult().intent;
        // Both replies lack a path from the provider. Because the Uri's path is the photo's own
        // path, decoding falls back to that path and still succeeds.
        for (String query : new String[] {"?empty=1", ""}) {
            // Cleared each round, so the check proves this round set it.
            MainActivity.imgTemp = null;
            shadow.receiveResult(chooser, Activity.RESULT_OK,
                    new Intent().setData(Uri.parse("content://picker" + photo.getPath() + query)));
            assertEquals(displayWidth, MainActivity.imgTemp.getWidth());
            assertEditOpened();
        }
    }

    @Test
    public void cameraCaptureIsTurnedByItsExifOrientationAndOpensEdit() throws IOException {
        activity.findViewById(R.id.licamera).performClick();
        Intent capture = shadow.getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The capture intent names the file the camera should write, and it sits in the SnapPhoto
        // folder.
        File output = new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        assertEquals(new File(Environment.getExternalStorageDirectory(), "SnapPhoto"), output.getParentFile());

        // Writes the 40×80 picture that a camera would leave at that path.
        writeJpeg(output, 40, 80);
        ExifInterface exif = new ExifInterface(output.getPath());
        // EXIF orientation 6 means the picture must be turned 90 degrees clockwise to show
        // upright.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, "6");
        exif.saveAttributes();
        // The reply carries no data, so the activity reads the output file it chose itself.
        shadow.receiveResult(capture, Activity.RESULT_OK, null);

        // Turned to 80 x 40 before scaling.
        assertEquals(displayWidth, MainActivity.imgTemp.getWidth());
        // The turned 80×40 picture is scaled to the display width, so the height is half of it.
        assertEquals(displayWidth / 2, MainActivity.imgTemp.getHeight());
        assertEditOpened();
    }

    @Test
    public void undecodablePickAndCancelledCaptureOpenNothing() throws IOException {
        activity.findViewById(R.id.ligallery).performClick();
        Intent chooser = shadow.getNextStartedActivityForResult().intent;
        File notAnImage = new File(activity.getCacheDir(), "notes.txt");
        try (FileOutputStream out = new FileOutputStream(notAnImage)) {
            out.write("not an image".getBytes());
        }
        // A file that can't be decoded leaves imgTemp null.
        shadow.receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(notAnImage)));
        assertNull(MainActivity.imgTemp);

        activity.findViewById(R.id.licamera).performClick();
        Intent capture = shadow.getNextStartedActivityForResult().intent;
        // Clears the queue, so the last check sees only what the cancelled capture started.
        shadow.clearNextStartedActivities();
        shadow.receiveResult(capture, Activity.RESULT_CANCELED, null);
        assertNull(MainActivity.imgTemp);
        assertNull(shadow.getNextStartedActivity());
    }
}

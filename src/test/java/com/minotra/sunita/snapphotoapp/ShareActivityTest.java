/*
 * Opens ShareActivity as EditActivity does, with a path extra naming a 40×30 JPEG in the SnapPhoto
 * folder. Each app button should send that file as image/jpeg to one fixed package, and the more
 * button should wrap the same send in a chooser. A missing app is reported in a toast, an empty
 * path makes taps do nothing, and back deletes the file and returns to editing.
 */
package com.minotra.sunita.snapphotoapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareActivityTest {
    /**
     * BUTTONS, PACKAGES and NAMES are matched by index: button i sends to package i and names app
     * i in its toast.
     */
    private static final int[] BUTTONS = {R.id.lifacebook, R.id.litwitter, R.id.liwhtsapp, R.id.liinsta, R.id.lisnapchat};
    private static final String[] PACKAGES = {"com.facebook.katana", "com.twitter.android", "com.whatsapp",
            "com.instagram.android", "com.snapchat.android"};
    private static final String[] NAMES = {"Facebook", "Twitter", "Whatsapp", "Instagram", "Snapchat"};
    private File jpeg;

    @Before
    public void setUp() throws IOException {
        File folder = new File(Environment.getExternalStorageDirectory(), "SnapPhoto");
        // The folder may not exist in fresh simulated storage, so it is created before the file is
        // written.
        folder.mkdirs();
        jpeg = MainActivityTest.writeJpeg(new File(folder, "shared.jpg"), 40, 30);
    }

    /** Opens the share screen as EditActivity does. */
    private static ShareActivity open(String path) {
        // Uses the same path extra that EditActivity sets.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class).putExtra("path", path);
        return Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
    }

    @Test
    public void eachAppButtonSendsTheJpegToItsAppAndMoreOpensTheChooser() {
        ShareActivity activity = open(jpeg.getPath());
        ShadowActivity shadow = shadowOf(activity);
        for (int i = 0; i < BUTTONS.length; i++) {
            activity.findViewById(BUTTONS[i]).performClick();
            // Each click starts one activity, which is taken from the queue in order.
            Intent sent = shadow.getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            assertEquals("image/jpeg", sent.getType());
            assertEquals(PACKAGES[i], sent.getPackage());
            // The stream is the file Uri of the JPEG, not a content Uri.
            assertEquals(Uri.fromFile(jpeg), sent.getParcelableExtra(Intent.EXTRA_STREAM));
        }
        activity.findViewById(R.id.limore).performClick();
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps a send of the same file.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(jpeg), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void aMissingAppIsNamedInAToast() {
        // startActivity now throws when no installed activity resolves the intent, so every app
        // counts as missing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ShareActivity activity = open(jpeg.getPath());
        for (int i = 0; i < BUTTONS.length; i++) {
            activity.findViewById(BUTTONS[i]).performClick();
            // The toast is the app's name followed by " have not been installed."
            assertEquals(NAMES[i] + " have not been installed.", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void withAnEmptyPathATapDoesNothing() {
        ShareActivity activity = open("");
        activity.findViewById(R.id.lifacebook).performClick();
        activity.findViewById(R.id.limore).performClick();
        // With an empty path, neither an app button nor the more button starts anything or shows a
        // toast.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void backDeletesTheJpegAndReturnsToEditing() {
        ShareActivity activity = open(jpeg.getPath());
        // Back deletes the shared JPEG, finishes this screen and starts EditActivity.
        activity.onBackPressed();
        assertFalse(jpeg.exists());
        assertTrue(activity.isFinishing());
        assertEquals(EditActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}

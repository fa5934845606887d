package com.minotra.sunita.snapphotoapp;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Entry screen where the user picks an image from the gallery or takes a photo. The result is
 * rotated and scaled into imgTemp, then EditActivity is opened.
 */
public class MainActivity extends AppCompatActivity {
    private ImageView ivgallery, ivcamera;
    private LinearLayout ligallery, licamera;
    private static final int PICK_FROM_FILE = 3;
    private static final int TAKE_PICTURE = 2;
    private Uri mImageCaptureUri;
    private String path;
    ArrayList<String> list_images_gallery = new ArrayList<>();
    private AdView admob_banner_view_bottom, admob_banner_view_bottom2;
    private AdRequest banner_adRequest, banner_adRequest2;
    /**
     * Holds the last picked or captured bitmap after scaling. It is public and static, so it stays
     * reachable after this activity finishes.
     */
    public static Bitmap imgTemp = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //set your activity fullscreen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,                                //Set the Activity to Fullscreen mode
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        //show the Add on your Activity
        try {
            // Each banner has its own try block, so a failure loading the first does not stop the
            // second.
            admob_banner_view_bottom = (AdView) findViewById(R.id.main_adView_bottom1);
            banner_adRequest = new AdRequest.Builder()
                    .build();
            admob_banner_view_bottom.loadAd(banner_adRequest);
        } catch (Exception e) {
            Log.e("Ad mob exception ::", e.getMessage());
        }

        //show the Add on your Activity
        try {
            admob_banner_view_bottom2 = (AdView) findViewById(R.id.main_adView_bottom2);
            banner_adRequest2 = new AdRequest.Builder()
                    .build();
            admob_banner_view_bottom2.loadAd(banner_adRequest2);
        } catch (Exception e) {
            Log.e("Ad mob exception ::", e.getMessage());
        }
        licamera = (LinearLayout) findViewById(R.id.licamera);
        licamera.setOnClickListener(new View.OnClickListener() {                                            //on click on  camera

            @Override
            public void onClick(View v) {
                //create path where the image will be saved
                File directory = new File(Environment.getExternalStorageDirectory() + "/SnapPhoto");
                // The folder must exist before the camera app tries to write the capture into it.
                if (!directory.exists()) {
                    directory.mkdirs();                                                             //make the directory if not exit
                }
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);                        //Take photo
                // The millisecond timestamp gives each capture a distinct name, so earlier photos
                // are not overwritten.
                File file = new File(Environment.getExternalStorageDirectory() + "/SnapPhoto/"
                        + System.currentTimeMillis() + ".jpg");                                     //path for storing the image
                // Kept in a field because onActivityResult reads the capture path back from it.
                // The camera app writes the full image to this file.
                mImageCaptureUri = Uri.fromFile(file);
                try {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);                     //put the path of the image
                    intent.putExtra("return-data", true);
                    startActivityForResult(intent, TAKE_PICTURE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        ligallery = (LinearLayout) findViewById(R.id.ligallery);
        ligallery.setOnClickListener(new View.OnClickListener() {                                           //on click on  gallery

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(Intent.createChooser(intent, "Select background from"), PICK_FROM_FILE);
            }
        });
    }

    //when user take image or select the image from gallery
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {         //used for picking the image
        // Cancelled captures are ignored.
        if (requestCode == TAKE_PICTURE && resultCode == RESULT_OK) {                                             //for camera
            Log.e("requestCode", "requestCode" + requestCode + "resultCode " + resultCode + "data " + data);
            imgTemp = null;
            try {
                String path = mImageCaptureUri.getPath();                                   //get the path of the captured image
                if ((imgTemp != null) && !imgTemp.isRecycled()) {
                    imgTemp.recycle();
                    imgTemp = null;
                }
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inDither = false;
                options.inPurgeable = true;
                options.inInputShareable = true;
                options.inTempStorage = new byte[10240];
                // As for a gallery pick, the capture is decoded reduced but at least the display
                // width on its shorter side, which is its width once turned.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, options);
                options.inJustDecodeBounds = false;
                options.inSampleSize = Math.min(options.outWidth, options.outHeight)
                        / getWindowManager().getDefaultDisplay().getWidth();
                // decodeFile returns null for an unreadable file. Then getHeight throws, the catch
                // logs it, and EditActivity is not opened.
                Bitmap temp = BitmapFactory.decodeFile(path, options);
                Log.e("pickedfinalimage temp", "height" + temp.getHeight() + "width" + temp.getWidth());
                //rotate the image according to its EXIF orientation
                ExifInterface ei = new ExifInterface(path);
                Log.e("TAG_ORIENTATION", "or " + ei.getAttribute(ExifInterface.TAG_ORIENTATION));
                // EXIF orientations 6, 8 and 3 map to clockwise turns of 90, 270 and 180 degrees.
                // Any other or absent tag leaves the bitmap as decoded. Rotating before scaling
                // makes the width check use the upright width.
                if ("6".equalsIgnoreCase(ei.getAttribute(ExifInterface.TAG_ORIENTATION))) {
                    temp = rotateImage(temp, 90);
                } else if ("8".equalsIgnoreCase(ei.getAttribute(ExifInterface.TAG_ORIENTATION))) {
                    temp = rotateImage(temp, 270);
                } else if ("3".equalsIgnoreCase(ei.getAttribute(ExifInterface.TAG_ORIENTATION))) {
                    temp = rotateImage(temp, 180);
                }

                imgTemp =scaleToActualAspectRatio(temp);         //scale the image for maintaining the aspect ratio
                if (imgTemp != null) {
                    Log.e("pickedfinalimage", "height" + imgTemp.getHeight() + "width" + imgTemp.getWidth());
                    // Finishing first means Back from EditActivity does not return here.
                    finish();
                    startActivity(new Intent(MainActivity.this, EditActivity.class));
                }
            } catch (Exception e) {
                Log.e("camera", "capture could not be opened", e);
            }
        } else if (requestCode == PICK_FROM_FILE && resultCode == RESULT_OK) {                     //for gallery
            mImageCaptureUri = data.getData();                                              // to get the uri of the image picked
            Log.e("requestCode", "requestCode" + requestCode + "resultCode " + resultCode + "data " + data +
                    "uri" + mImageCaptureUri);
            //for device height and width..........................
            DisplayMetrics displaymetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            int height = displaymetrics.heightPixels;
            int width = displaymetrics.widthPixels;
            imgTemp = null;
            Bitmap temp = null;

            //get the path of image picked from gallery
            path = getRealPathFromURI(mImageCaptureUri);
            Log.e("realpath", "" + path);
            if (path == null) {
                path = mImageCaptureUri.getPath();
            }

            //decoding the image
            if (path != null) {
                // Reads the size first, then decodes at the largest power-of-two reduction that
                // stays at least the display width, before scaling.
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, options);
                options.inJustDecodeBounds = false;
                options.inSampleSize = options.outWidth / width;
                temp = BitmapFactory.decodeFile(path, options);
            }
            //getting the width and height of the image picked
            if (temp != null) {
                Log.e("width height mainlayout", "width: " + temp.getWidth() + "height: " + temp.getHeight());
            }
            // A null bitmap passes through unchanged, so nothing is opened when decoding failed.
            imgTemp =scaleToActualAspectRatio(temp);            //scale the image for maintaining the aspect ratio
            if (imgTemp != null) {
                Log.e("pickedfinalimage", "height" + imgTemp.getHeight() + "width" + imgTemp.getWidth());
                finish();
                startActivity(new Intent(MainActivity.this, EditActivity.class));
            }
        }
    }

    public Bitmap rotateImage(Bitmap source, float angle) {                         //method for rotate the image
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // Returns a new bitmap with the source left untouched. A 90 or 270 degree turn swaps width
        // and height, e.g. 4000x3000 becomes 3000x4000.
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    private InputStream stream;

    public String getRealPathFromURI(Uri contentUri) {                                  //this method is used to get the real path of the image picked from gallery
        String res = null;
        String[] proj = {MediaStore.Images.Media.DATA};
        // managedQuery ties the cursor to this activity's lifecycle, so it is not closed here.
        // Only the first row's DATA column is read. Without that column or a row, res stays null.
        Cursor cursor = managedQuery(contentUri, proj, null, null, null);
        if (cursor != null) {
            int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            if (column_index >= 0 && cursor.moveToFirst()) {
                res = cursor.getString(column_index);
            }
        }
        return res;
    }

    /**
     * Sets the width to the display width and the height in proportion. If that height passes the
     * display height, it is capped there and the width follows it. Null in gives null out. If
     * scaling throws, the unscaled input is returned.
     */
    public Bitmap scaleToActualAspectRatio(Bitmap bitmap) {                                 //this method is used for maintaining the width and height ratio of the image picked by the user
        if (bitmap != null) {
            int deviceWidth = getWindowManager().getDefaultDisplay().getWidth();             //get the device width
            int deviceHeight = getWindowManager().getDefaultDisplay().getHeight();           //getting the device height
            Log.e("device", "height" + deviceHeight + "width" + deviceWidth);
            int bitmapHeight = bitmap.getHeight();                                      //get the height of the picked image
            int bitmapWidth = bitmap.getWidth();                                        //get the width of the picked image
            // Both branches start from deviceWidth, so wider images shrink and narrower ones are
            // enlarged.
            if (bitmapWidth > deviceWidth) {                                            // Shrink the larger bitmap to the device width while maintaining aspect ratio
                int newBitmapWidth = deviceWidth;
                // Example: 4000x3000 on a 1080-wide display gives 1080 * 3000 / 4000 = 810. The
                // integer division truncates.
                int newBitmapHeight = newBitmapWidth * bitmapHeight / bitmapWidth;

                // When the height is capped, the width shrinks with it to keep the aspect ratio.
                if (newBitmapHeight > deviceHeight) {
                    newBitmapHeight = deviceHeight;
                    newBitmapWidth = newBitmapHeight * bitmapWidth / bitmapHeight;
                }
                try {
                    bitmap = Bitmap.createScaledBitmap(bitmap, newBitmapWidth, newBitmapHeight, true);

                } catch (Exception e) {
                    e.printStackTrace();

                }
            } else {
                int newBitmapWidth = deviceWidth;                                       // Resize smaller bitmap to fill the screen
                // Example: 540x960 on a 1080x1920 display gives 1080 * 960 / 540 = 1920, exactly
                // the cap.
                int newBitmapHeight = newBitmapWidth * bitmapHeight / bitmapWidth;
                if (newBitmapHeight > deviceHeight) {
                    newBitmapHeight = deviceHeight;
                    newBitmapWidth = newBitmapHeight * bitmapWidth / bitmapHeight;
                }
                try {
                    bitmap = Bitmap.createScaledBitmap(bitmap, newBitmapWidth, newBitmapHeight, true);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
        return bitmap;
    }
}

/*
 * Shares one image file, whose path arrives in the "path" intent extra, through six buttons. Five
 * send a JPEG stream intent restricted to a single app package, and the sixth opens the system
 * chooser. A banner ad and an interstitial ad are requested in onCreate. Leaving by the back key
 * or the toolbar arrow deletes the file, closes this screen and opens EditActivity: after the
 * interstitial is dismissed if it had loaded, otherwise at once. The file field f is shared by
 * onClick and onBackPressed, and while it is null no share button does anything.
 */
package com.minotra.sunita.snapphotoapp;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ShareCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.minotra.sunita.classes.Global;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;

public class ShareActivity extends AppCompatActivity implements View.OnClickListener{
    /**
     * Each layout is a tap target with this activity as its listener, and onClick tells them apart
     * by view id.
     */
    private LinearLayout lifacebook,litwitter,liwhtsapp,liinsta,lisnapchat,limore;
   private AdView admob_banner_view_bottom;
   private AdRequest banner_adRequest;
    private InterstitialAd admob_interstitial;
    AdRequest interstial_adRequest;
   /**
    * The image to share and later delete. It is set only when the path extra is non-empty, and
    * otherwise stays null.
    */
   private File f;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        try {
            // The banner is optional, so a failure to find or load it is only logged and the
            // screen still opens.
            admob_banner_view_bottom = (AdView) findViewById(R.id.main_adView_bottom1);
            banner_adRequest = new AdRequest.Builder()
                    .build();
            admob_banner_view_bottom.loadAd(banner_adRequest);
        } catch (Exception e) {
            Log.e("Ad mob exception ::", e.getMessage());
        }

        // Requested before the user can act, so the ad has time to load; onBackPressed later reads
        // the admob_interstitial this assigns.
        loadInterstitialAd();

        String path = getIntent().getStringExtra("path");
        // matches("") is true only for an empty string, so an empty extra leaves f null and makes
        // every share button inert.
        if(!path.matches("")) {
            f = new File(path);
        }

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The arrow is routed through onBackPressed below, so the file deletion and the ad step
        // run the same way as for the hardware back key.
        toolbar.setNavigationIcon(R.mipmap.ic_action_hardware_keyboard_backspace);                           //setting the back button in the toolbar
        getSupportActionBar().setTitle(getResources().getString(R.string.shareactivity_lable));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        lifacebook=(LinearLayout)findViewById(R.id.lifacebook);
        litwitter=(LinearLayout)findViewById(R.id.litwitter);
        liwhtsapp=(LinearLayout)findViewById(R.id.liwhtsapp);
        liinsta=(LinearLayout)findViewById(R.id.liinsta);
        lisnapchat=(LinearLayout)findViewById(R.id.lisnapchat);
        limore=(LinearLayout)findViewById(R.id.limore);
        lifacebook.setOnClickListener(this);
        litwitter.setOnClickListener(this);
        liwhtsapp.setOnClickListener(this);
        liinsta.setOnClickListener(this);
        lisnapchat.setOnClickListener(this);
        limore.setOnClickListener(this);
    }
    @Override
    public void onBackPressed() {
        // The shared file is removed on leaving. The result of delete is only logged, so a failed
        // delete does not keep the user here.
        if (f != null && f.exists()) {
            boolean deleted = f.delete();                                                           //delete the image
            Log.e("file deleted value", " " + deleted);
        }
        finish();
        // When the interstitial is ready, EditActivity opens from onAdClosed once the ad is
        // dismissed; otherwise it opens immediately. Setting the listener here replaces the
        // logging listener set in loadInterstitialAd.
        if (admob_interstitial.isLoaded()) {
            Log.e("onresume", "" + admob_interstitial.isLoaded());
            admob_interstitial.show();
            admob_interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    startActivity(new Intent(ShareActivity.this,EditActivity.class));
                }
            });
        }else {
            startActivity(new Intent(this,EditActivity.class));
        }

    }
    @Override
    public void onClick(View v) {
        //To share the image on Facebook
        if(f != null && f.exists()) {
            if (v.getId() == R.id.lifacebook) {
                // The five app-specific branches build the same stream intent and differ only in
                // the target package and the toast text.
                Uri pictureUri = Uri.fromFile(f);
                Intent shareIntent = ShareCompat.IntentBuilder.from(this)
                        .setType("image/jpeg")
                        .setStream(pictureUri)
                        .getIntent()
                        .setPackage("com.facebook.katana");
                try {
                    startActivity(shareIntent);
                } catch (ActivityNotFoundException ex) {
                    //if the Facebook app isn't installed, show Toast message here
                    Toast.makeText(getApplicationContext(), "Facebook have not been installed.",
                            Toast.LENGTH_SHORT).show();
                }

                }
            //To share the image on Twitter
            else if (v.getId() == R.id.litwitter) {
                Uri pictureUri = Uri.fromFile(f);
                Intent shareIntent = ShareCompat.IntentBuilder.from(this)
                        .setType("image/jpeg")
                        .setStream(pictureUri)
                        .getIntent()
                        .setPackage("com.twitter.android");
                try {
                    startActivity(shareIntent);
                }  catch (ActivityNotFoundException ex) {
                    //if the Twitter app isn't installed, show Toast message here
                    Toast.makeText(getApplicationContext(), "Twitter have not been installed.",
                            Toast.LENGTH_SHORT).show();
                }
            }
            //To share the image on Whatsapp
            else if (v.getId() == R.id.liwhtsapp) {
                Uri pictureUri = Uri.fromFile(f);
                Intent shareIntent = ShareCompat.IntentBuilder.from(this)
                        .setType("image/jpeg")
                        .setStream(pictureUri)
                        .getIntent()
                        .setPackage("com.whatsapp");
                try {
                    startActivity(shareIntent);
                }  catch (ActivityNotFoundException ex) {
                    //if the Whatsapp app isn't installed, show Toast message here
                    Toast.makeText(getApplicationContext(), "Whatsapp have not been installed.",
                            Toast.LENGTH_SHORT).show();
                }
            }

            //To share the image on Instagram
            else if (v.getId() == R.id.liinsta) {
                Uri pictureUri = Uri.fromFile(f);
                Intent shareIntent = ShareCompat.IntentBuilder.from(this)
                        .setType("image/jpeg")
                        .setStream(pictureUri)
                        .getIntent()
                        .setPackage("com.instagram.android");
                try {
                    startActivity(shareIntent);
                } catch (ActivityNotFoundException ex) {
                    //if the Instagram app isn't installed, show Toast message here
                    Toast.makeText(getApplicationContext(), "Instagram have not been installed.",
                            Toast.LENGTH_SHORT).show();
                }
            }
            //To share the image on Snapchat
            else if (v.getId() == R.id.lisnapchat) {
                Uri pictureUri = Uri.fromFile(f);
                Intent shareIntent = ShareCompat.IntentBuilder.from(this)
                        .setType("image/jpeg")
                        .setStream(pictureUri)
                        .getIntent()
                        .setPackage("com.snapchat.android");
                try {
                    startActivity(shareIntent);
                } catch (ActivityNotFoundException ex) {
                    //if the Snapchat app isn't installed, show Toast message here
                    Toast.makeText(getApplicationContext(), "Snapchat have not been installed.",
                            Toast.LENGTH_SHORT).show();
                }
            }
            else if (v.getId() == R.id.limore) {
                // No package is set here, and the chooser lists every installed app that accepts
                // an image stream, so no install check is needed.
                Uri pictureUri = Uri.fromFile(f);
                {
                    final Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("image/jpg");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, pictureUri);
                    // The chooser title is the text the user sees above the list of apps.
                    startActivity(Intent.createChooser(shareIntent, "Share image using"));
                }
            }
        }
    }

    /*
 Loads the admob_interstitial ad that is shown when the user leaves this screen.
  */
    private void loadInterstitialAd() {
        try {
            // Built with this activity as its context, so the ad belongs to this screen.
            admob_interstitial = new InterstitialAd(ShareActivity.this);
            // The ad unit id is read from the shared Global settings rather than set per screen.
            admob_interstitial.setAdUnitId(Global.admob_interstial_ad_unit);

            interstial_adRequest = new AdRequest.Builder()
                    .build();
            admob_interstitial.loadAd(interstial_adRequest);
            // This listener only logs success or failure. Whether the ad is ready is read later
            // through isLoaded in onBackPressed.
            admob_interstitial.setAdListener(new AdListener() {

                @Override
                public void onAdLoaded() {
                    Log.e("Ad mob", "Ad loading...");
                    if (admob_interstitial != null) {

                    }
                }

                @Override
                public void onAdFailedToLoad(int error_code) {
                    Log.e("Ad mob", "Ad Failed to Load...");
                }
            });
        } catch (Exception e) {
            // Setup failures are only logged and the screen carries on.
            Log.e("Ad mob exception ::", e.getMessage());
        }

    }

}

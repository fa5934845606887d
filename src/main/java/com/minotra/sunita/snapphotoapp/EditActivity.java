/*
 * Runs the photo editing screen. It shows MainActivity.imgTemp in a CustomView, offers three
 * sticker pages in a tab strip, and lets the user flip the newest sticker that matches Id, type a
 * caption and drag that caption up and down over the picture. Its views and preferences are kept
 * in public static fields, so code outside the activity can reach them. The share, save and delete
 * menu actions count uses under the preference key "globalcount", and when the count reaches 4 a
 * loaded interstitial ad is shown before the action runs. Share and save render the rldraw layout
 * to a JPEG in a SnapPhoto folder on external storage.
 */
package com.minotra.sunita.snapphotoapp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.minotra.sunita.classes.CustomView;
import com.minotra.sunita.classes.Dog;
import com.minotra.sunita.classes.Frame;
import com.minotra.sunita.classes.Global;
import com.minotra.sunita.classes.Smile;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own touch listener; it is attached to the caption only, and onTouch drags
 * that caption vertically.
 */
public class EditActivity extends AppCompatActivity implements View.OnTouchListener{
private ViewPager mViewPager;
	private TabLayout tabLayout;
	/**
	 * Distance between the raw touch Y and the caption's top margin, recorded at ACTION_DOWN so
	 * that later moves keep the caption at the same spot under the finger.
	 */
	private int _yDelta;
	
	//banner ad
	private AdView admob_banner_view_bottom;
	private AdRequest banner_adRequest;
	
	private InterstitialAd admob_interstitial;
	AdRequest interstial_adRequest;
	
	
	/**
	 * The flip action compares this value with getLastid() of the canvas images, and deleteImage
	 * resets it to the first image still left.
	 */
	public static int Id=0;
	private Toolbar toolbar;
	public static int lastpos=0;
	
	//custom view
	public static CustomView cv;
	
	public static TextView txtAddTag;
	public static ImageView ibemoji; 
	public static LinearLayout liemoji;
	private LinearLayout liflip;
	private RelativeLayout rlcustom;
	public static LinearLayout lytTabs;
	/**
	 * Height of the caption's text bounds plus its top and bottom padding. It is zero until a
	 * non-empty caption is confirmed, and onTouch uses it to shrink the drag limits.
	 */
	private int tagHeight;
	private EditText edtAddTag;
	private ImageView ibflip,ibtext;
	private LinearLayout litext;
	private RelativeLayout rldraw;
	
	
	public static SharedPreferences prefs;
	public static SharedPreferences.Editor edit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit);
		
		
		
// --------------------------------------------- admob bottom  -----------------------------------------			
						
						// bottom
						try {						
								admob_banner_view_bottom = (AdView) findViewById(R.id.main_adView_bottom1);
								banner_adRequest = new AdRequest.Builder().build();
								admob_banner_view_bottom.loadAd(banner_adRequest);
							} catch (Exception e) {
								Log.e("Ad mob exception ::",e.getMessage());
						}			
							
// --------------------------------------------- admob bottom end -----------------------------------------
													
			//load interstitial			
			loadInterstitialAd();
			
				
		//TOOL BAR
		toolbar = (Toolbar) findViewById(R.id.toolbar);
	    setSupportActionBar(toolbar);
	    getSupportActionBar().setTitle(getResources().getString(R.string.gridactivity_lable));
	    
	    toolbar.setNavigationIcon(R.mipmap.ic_action_hardware_keyboard_backspace);
	    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	onBackPressed();
	            }
	    });
	    
	    // The "snapphotoapp" preferences hold the globalcount value that decides when an
	    // interstitial ad is due.
	    prefs = getSharedPreferences("snapphotoapp", Context.MODE_PRIVATE);
		edit = prefs.edit();
	
	    //Initializing the tablayout
		mViewPager = (ViewPager) findViewById(R.id.ViewPager);
		tabLayout = (TabLayout) findViewById(R.id.TabLayout);
		setupTabIcons();
		// The pages are added in the same order as the tabs built by setupTabIcons, so page index
		// and tab index refer to the same sticker set.
		PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager());

		adapter.addFragment(new Dog());
		adapter.addFragment(new Smile());
		adapter.addFragment(new Frame());
	
		mViewPager.setAdapter(adapter);
		
		// These two listeners keep the pager and the tabs in step in both directions: swiping
		// changes the tab, and tapping a tab changes the page.
		mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
		tabLayout.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager));
		
		cv=(CustomView) findViewById(R.id.cvimage);
		cv.setImageBitmap(MainActivity.imgTemp);
		
        ibemoji=(ImageView) findViewById(R.id.ibemoji);
		lytTabs=(LinearLayout) findViewById(R.id.lytTabs);
		rlcustom=(RelativeLayout) findViewById(R.id.rlcustom);
		liemoji=(LinearLayout) findViewById(R.id.liemoji);		
		liflip=(LinearLayout) findViewById(R.id.liflip);
		ibflip=(ImageView) findViewById(R.id.ibflip);
		edtAddTag=(EditText) findViewById(R.id.edtTag);
		txtAddTag=(TextView) findViewById(R.id.txtFinalTag);	
		// The caption gets the same declared layout width as the canvas.
		txtAddTag.getLayoutParams().width = cv.getLayoutParams().width;
		litext=(LinearLayout) findViewById(R.id.litext);
		ibtext=(ImageView) findViewById(R.id.ibtext);
		
		liflip.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.e("click", "clickflip");
				// Flipping works only while the sticker panel is hidden.
				if(lytTabs.getVisibility()==View.GONE)
				{
					if(cv.mImages.size()>0)
					{
						// mirror the latest image with the current id horizontally
						for(int i=cv.mImages.size()-1;i>=0;i--)
						{
							if(cv.mImages.get(i).getLastid()==Id)
							{
								Bitmap tmp = ((BitmapDrawable) cv.mImages.get(i).getDrawable()).getBitmap();
								Matrix m = new Matrix();
								m.preScale(-1, 1);
								 tmp = Bitmap.createBitmap(tmp, 0, 0, tmp.getWidth(), tmp.getHeight(), m, false);
								 tmp.setDensity(DisplayMetrics.DENSITY_DEFAULT);
								cv.mImages.get(i).setDrawable(new BitmapDrawable(tmp));
								cv.invalidate();
								break;
							}
						}
					}
				}
			}
		});
		
		liemoji.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {

				// Toggles the sticker panel. Opening it hides the canvas and the caption and
				// highlights the button; closing it reverses each of these steps.
				if(lytTabs.getVisibility()==View.GONE)
				{
					if(cv.getVisibility()==View.VISIBLE)
					cv.setVisibility(View.GONE);
					
					
					lytTabs.setVisibility(View.VISIBLE);					
					txtAddTag.setVisibility(View.GONE);
					liemoji.setSelected(true);
					liemoji.setBackgroundColor(getResources().getColor(R.color.colorAccent));
					
					if(liemoji.isSelected())
					{
						ibemoji.setImageResource(R.mipmap.ic_bottom_smile_selected);
						
					}
				}
				else
				{
					lytTabs.setVisibility(View.GONE);
					cv.setVisibility(View.VISIBLE);
					txtAddTag.setVisibility(View.VISIBLE);
					liemoji.setSelected(false);
					
					if(!liemoji.isSelected())
					{
						ibemoji.setImageResource(R.mipmap.ic_bottom_smile);	
						liemoji.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
					}
			}
			
			}
		});
		
		litext.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				// Caption editing opens only while the sticker panel is hidden: the EditText
				// replaces the caption and the keyboard is shown.
				if(lytTabs.getVisibility()==View.GONE)
				{
					txtAddTag.setVisibility(View.GONE);
					edtAddTag.setVisibility(View.VISIBLE);
					edtAddTag.requestFocus();
					showKeyboard(edtAddTag);
				}
			}
		});

		// Two taps within 400 ms reopen the caption for editing; a single tap does nothing.
		txtAddTag.setOnClickListener(new DoubleClickListener() {
			@Override
			public void onSingleClick(View v) {

			}

			@Override
			public void onDoubleClick(View view) {
				edtAddTag.setVisibility(View.VISIBLE);
				txtAddTag.setVisibility(View.GONE);
				edtAddTag.requestFocus();
				showKeyboard(edtAddTag);
			}

		});

		txtAddTag.setOnTouchListener(this);
			
		edtAddTag.setOnEditorActionListener(new OnEditorActionListener()
		{
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) 
			{
				// Reacts to the Done action or to an action id equal to KEYCODE_ENTER. The method
				// returns false, so the editor's default handling still runs after this block.
				if(actionId==EditorInfo.IME_ACTION_DONE || actionId==KeyEvent.KEYCODE_ENTER)
				{
					hideKeyboard(edtAddTag);
					String txtTag =edtAddTag.getText().toString();
					txtAddTag.setText(txtTag);
					txtAddTag.setVisibility(View.VISIBLE);
					edtAddTag.setVisibility(View.GONE);
					
					// matches("") is true only for an empty string, and an empty caption is
					// hidden. For a non-empty one, text bounds of 40 px plus padding of 8 and 8
					// give tagHeight = 56.
					if(!txtTag.matches(""))
					{
						Rect bounds = new Rect();
					    Paint textPaint = txtAddTag.getPaint();
					    textPaint.getTextBounds(txtAddTag.getText().toString(),0,txtAddTag.getText().toString().length(),bounds);
					    tagHeight = bounds.height();
					    tagHeight=tagHeight+(txtAddTag.getPaddingTop()+txtAddTag.getPaddingBottom());

					}
					else {
						txtAddTag.setVisibility(View.GONE);
					}
				}
				return false;
			}
		});
        rldraw=(RelativeLayout) findViewById(R.id.rldraw);


	}
	@Override
	public void onBackPressed() {

		// Back first closes the sticker panel if it is open and leaves the activity only when the
		// panel is already closed.
		if(lytTabs.getVisibility()==View.VISIBLE)
		{
			lytTabs.setVisibility(View.GONE);
			cv.setVisibility(View.VISIBLE);
			txtAddTag.setVisibility(View.VISIBLE);
			liemoji.setSelected(false);
			
			if(!liemoji.isSelected())
			{
				ibemoji.setImageResource(R.mipmap.ic_bottom_smile);	
				liemoji.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
			}
		}
		else {

			// The activity finishes first. MainActivity is then started at once, or after the
			// interstitial closes if one was loaded.
			finish();
			if (admob_interstitial.isLoaded())
			{
				Log.e("onresume", "" + admob_interstitial.isLoaded());
				admob_interstitial.show();
				admob_interstitial.setAdListener(new AdListener()
				{
					@Override
					public void onAdClosed() {

						super.onAdClosed();
						startActivity(new Intent(EditActivity.this,MainActivity.class));
					}
				});
			}
			else
			{
				startActivity(new Intent(this,MainActivity.class));
			}
		}
	}
		
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{	
		getMenuInflater().inflate(R.menu.main_menu, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		 if (item.getItemId() == R.id.share)		 	
		 {		
			 	// Below 4 the count is raised and the image is shared at once, so with a starting
			 	// count of 0 the fifth tap finds 4. The count goes back to 0 only when an ad is
			 	// shown and closed; if no ad is loaded, it stays at 4 and the next tap tries
			 	// again.
			 	int adsharecount=prefs.getInt("globalcount", 0);
			 	
				 if(adsharecount==4)
				 {
					 
							if(admob_interstitial.isLoaded())
							{
										admob_interstitial.show();
										admob_interstitial.setAdListener(new AdListener() {
										public void onAdClosed() {
											super.onAdClosed();
											
											//shared prefrence set new
											prefs.edit().putInt("globalcount", 0).commit();
											
											shareImage();
										}
									});	
							}
							else
							{
								shareImage();		
							}
				 }		
				 else
				 {
					 adsharecount++;
					 prefs.edit().putInt("globalcount", adsharecount).commit();
					 shareImage();
				 }
		 }
		 if (item.getItemId() == R.id.save)
		 {
			 	// Uses the same counting as share. After the ad closes, the count is reset to 0
			 	// and a new ad is requested before the image is saved.
			 	int adsharecount=prefs.getInt("globalcount", 0);
			 	
				 if(adsharecount==4)
				 {
					 
							if(admob_interstitial.isLoaded())
							{
										admob_interstitial.show();
										admob_interstitial.setAdListener(new AdListener() {
										public void onAdClosed() {
											super.onAdClosed();
											
											//shared prefrence set new
											prefs.edit().putInt("globalcount", 0).commit();
											// A shown ad is spent, so the next one is loaded.
											admob_interstitial.loadAd(interstial_adRequest);
											saveImage();
										}
									});	
							}
							else
							{
								saveImage();		
							}
				 }		
				 else
				 {
					 adsharecount++;
					 prefs.edit().putInt("globalcount", adsharecount).commit();
					 saveImage();
				 }
		 }
		 // Uses the same counting as save; when the ad closes, the last sticker is removed.
		 if (item.getItemId() == R.id.delete)
		 {
			 int adsharecount=prefs.getInt("globalcount", 0);
			 	
				 if(adsharecount==4)
				 {
					 
							if(admob_interstitial.isLoaded())
							{
										admob_interstitial.show();
										admob_interstitial.setAdListener(new AdListener() {
										public void onAdClosed() {
											super.onAdClosed();
											
											//shared prefrence set new
											prefs.edit().putInt("globalcount", 0).commit();
											// A shown ad is spent, so the next one is loaded.
											admob_interstitial.loadAd(interstial_adRequest);
											deleteImage();
										}
									});	
							}
							else
							{
								deleteImage();		
							}
				 }		
				 else
				 {
					 adsharecount++;
					 prefs.edit().putInt("globalcount", adsharecount).commit();
					 deleteImage();
				 }
		 }
		

		return super.onOptionsItemSelected(item);
	}
	
	private void shareImage()
	{
		// Sets cv.deleteflag and asks for a redraw before the layout is captured.
		cv.deleteflag=true;
		cv.invalidate();
		
		rldraw.setDrawingCacheEnabled(true);
		// Takes a snapshot of rldraw through its drawing cache, which is switched on only for this
		// capture.
		Bitmap bmp=Bitmap.createBitmap(rldraw.getDrawingCache());		
		rldraw.setDrawingCacheEnabled(false);
		Canvas c=new Canvas(bmp);
		
		// The folder is made with mkdir, which creates a single level. Each file is named by
		// System.currentTimeMillis(), so captures taken at different times do not overwrite each
		// other.
		String path= Environment.getExternalStorageDirectory().getAbsolutePath()+"/SnapPhoto";
		File dir=new File(path);
		if(!dir.exists())
		{
			dir.mkdir();
		}
		File f =new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/SnapPhoto/"+System.currentTimeMillis()+".jpg");
		FileOutputStream out =null;
    	try
		{
			out =new FileOutputStream(f);
			c.drawBitmap(bmp, 0, 0, null);
			// Writes the bitmap as a JPEG at full quality, 100.
			bmp.compress(Bitmap.CompressFormat.JPEG, 100,out);
	    	out.flush();
	    	out.close();
	    	// After writing, the activity closes and ShareActivity receives the file's absolute
	    	// path in the "path" extra.
	    	finish();
	    	Intent main = new Intent(this, ShareActivity.class);
			main.putExtra("path",""+f);
			startActivity(main);
		}
		catch(IOException e)
    	{
    		e.printStackTrace();
    		// The stream is released even when writing or flushing failed.
    		if(out!=null)
    			try { out.close(); } catch(IOException ignored) {}
		}	
	}
	
	private void saveImage()
	{
		cv.deleteflag=true;
		cv.invalidate();
		
		rldraw.setDrawingCacheEnabled(true);
		Bitmap bmp=Bitmap.createBitmap(rldraw.getDrawingCache());		
		rldraw.setDrawingCacheEnabled(false);
		Canvas c=new Canvas(bmp);
		
		String path= Environment.getExternalStorageDirectory().getAbsolutePath()+"/SnapPhoto";
		File dir=new File(path);
		if(!dir.exists())
		{
			dir.mkdir();
		}
		File f =new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/SnapPhoto/"+System.currentTimeMillis()+".jpg");
		FileOutputStream out =null;
    	try
		{
			out =new FileOutputStream(f);
			c.drawBitmap(bmp, 0, 0, null);
			bmp.compress(Bitmap.CompressFormat.JPEG, 100,out);
	    	out.flush();
	    	out.close();
			// The media scanner broadcast tells the device's media index that the new file exists.
			Uri uri = Uri.fromFile(f);
			Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
			sendBroadcast(scanFileIntent);
			
			Toast.makeText(this, getString(R.string.save_file), Toast.LENGTH_SHORT).show();
		}
		
		catch(IOException e)
    	{
    		e.printStackTrace();
    		// The stream is released even when writing or flushing failed.
    		if(out!=null)
    			try { out.close(); } catch(IOException ignored) {}
			Toast.makeText(this, getString(R.string.save_failed), Toast.LENGTH_SHORT).show();
		}	
	}
	private void deleteImage()
	{
		// Removes the last icon and the last image, each only if its list is non-empty. If images
		// remain, Id becomes the getLastid() of the first one.
		if(cv.mImages.size()>0)
		{
			if(cv.mIcons!=null && cv.mIcons.size()>0)
				cv.mIcons.remove(cv.mIcons.size()-1);
			if(cv.mImages.size()>0)
				cv.mImages.remove(cv.mImages.size()-1);

			if(cv.mImages.size()>0)
			{
				Id=cv.mImages.get(0).getLastid();
			}
			cv.invalidate();
		}
	}

	private void showKeyboard(EditText editText)
	{
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.showSoftInput(editText,InputMethodManager.SHOW_IMPLICIT);
	}
	
	private void hideKeyboard(EditText editText) 
	{
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent event) 
	{
		// Y is a raw screen coordinate, so the limits below are built from the canvas position on
		// screen rather than from the caption's own coordinates.
		final int Y = (int) event.getRawY();
		int[] coords = { 0, 0 };
		cv.getLocationOnScreen(coords);
		int absoluteTop = coords[1];
		int absoluteBottom = coords[1] + view.getHeight();
		
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
			
			case MotionEvent.ACTION_DOWN:
			RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
			// For example, a touch at Y = 500 on a caption with topMargin 120 gives _yDelta = 380;
			// a later move to Y = 560 sets topMargin to 180.
			_yDelta = Y - lParams.topMargin;
			
			break;
			case MotionEvent.ACTION_POINTER_DOWN:
			break;
			case MotionEvent.ACTION_POINTER_UP:
			break;
			case MotionEvent.ACTION_UP:
			
			break;
			case MotionEvent.ACTION_MOVE:
				
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
				int mainTop = absoluteTop;
				Log.e("cv top", "cv top"+cv.getTop()+"y"+cv.getY()+"top"+absoluteTop+"b"+absoluteBottom);
							
				// The caption may move only while Y stays between the two limits. With the canvas
				// top at 200, a canvas height of 800 and tagHeight 56, moves are accepted for 256
				// < Y < 944. When the canvas top is above 100 px, limitTop is forced to 100.
				int limitTop = mainTop + tagHeight;
				if(mainTop<100)
				 	limitTop=100;
				int limitBottom = mainTop + cv.getHeight() - tagHeight;
				
				Log.e("OnTouch", "Current Y:" + Y + ", limitTop:" + limitTop + ", limitBottom:" + limitBottom);
				
				if (Y > limitTop && Y < limitBottom) {
				layoutParams.topMargin = Y - _yDelta;}
				view.setLayoutParams(layoutParams);
			
			
			break;
		}

		// Returning false passes the events on to the view's normal touch handling, so the
		// double-click listener still receives its clicks.
		return false;
		
	}
	
	  /**
	   * Builds the interstitial with the ad unit from Global and starts loading it, logging any
	   * exception. The menu and back handlers later replace this listener with their own.
	   */
	  private void loadInterstitialAd()
	    {
	    	try
	    	{
		    	admob_interstitial = new InterstitialAd(this);
			    admob_interstitial.setAdUnitId(Global.admob_interstial_ad_unit);

			    interstial_adRequest = new AdRequest.Builder().build();


			 admob_interstitial.loadAd(interstial_adRequest);
			 admob_interstitial.setAdListener(new AdListener() {
					@Override
					public void onAdLoaded() {
						Log.e("Ad mob","Ad loading...");
						if(admob_interstitial != null)
						{
						
						}
					}
					
					@Override
					public void onAdFailedToLoad(int errorCode) {
						
						Log.e("Ad mob","Ad Failed to Load...");
					}
				});
	    	
	    	}
	    	catch (Exception e) {
	    		Log.e("Ad mob exception ::",e.getMessage());
			}
	    }
	  
	 private void setupTabIcons() {

			View view1 = getLayoutInflater().inflate(R.layout.customtab, null);
			tabLayout.addTab(tabLayout.newTab().setCustomView(view1));
			
			View view2 = getLayoutInflater().inflate(R.layout.customtab_smile, null);
			tabLayout.addTab(tabLayout.newTab().setCustomView(view2));
			
			View view3 = getLayoutInflater().inflate(R.layout.customtab_frame, null);
			tabLayout.addTab(tabLayout.newTab().setCustomView(view3));
			
		}

		/**
		 * Serves the fragments in the order they were added; a position is used directly as an
		 * index into the list.
		 */
		class PagerAdapter extends FragmentPagerAdapter 
		{

			private final List<Fragment> mFragments = new ArrayList<>();

			public PagerAdapter(FragmentManager fm) {
				super(fm);
			}

			public void addFragment(Fragment fragment) 
			{
				mFragments.add(fragment);
			}

			
			@Override
			public Fragment getItem(int position) 
			{
				return mFragments.get(position);
			}

			@Override
			public int getCount() 
			{
				return mFragments.size();
			}

		}
		public abstract class DoubleClickListener implements View.OnClickListener
		{

			/**
			 * Clicks less than 400 ms apart count as a double click. lastClickTime is updated on
			 * every click, so three quick taps give a single click followed by two double clicks.
			 */
			private static final long DOUBLE_CLICK_TIME_DELTA = 400;

			long lastClickTime = 0;

			@Override
			public void onClick(View v) {
				long clickTime = System.currentTimeMillis();
				if (clickTime - lastClickTime < DOUBLE_CLICK_TIME_DELTA){
					onDoubleClick(v);
				} else {
					onSingleClick(v);
				}
				lastClickTime = clickTime;
			}

			public abstract void onSingleClick(View v);
			public abstract void onDoubleClick(View v);
		}
}

/*
 * Base class for this package's screens. onCreate sets up the Sherlock action bar, and the home
 * button routes to cancel(). The class also gives helpers for progress dialogs, a click throttle,
 * empty-list views, the large-image viewer, an available-memory string, and Crouton notifications
 * in the frameCrouton view. mCrouton is shared by showCrouton and hideCrouton, and all Croutons
 * for the activity are cleared in onDestroy. mDrawableCallback writes into actionBar, so it relies
 * on initActionBar having run.
 */
package cn.alveria.activity;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.ui.nav.NavBar;
import cn.alveria.utils.DfaceUrl;
import cn.alveria.utils.Globals;
import cn.alveria.utils.img.ImageUtils;
import cn.alveria.utils.string.StringHelper;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.MenuItem;

import de.keyboardsurfer.android.widget.crouton.Configuration;
import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import java.util.ArrayList;

public class BaseActivity extends HandlerActivity{
	private static final String TAG = BaseActivity.class.getSimpleName();
	
	protected ActionBar actionBar;
	protected ProgressDialog mProgressDialog;
	/**
	 * Time of the last call that delay accepted. It starts at 0.
	 */
	protected long clickTime;
	@Deprecated
	protected NavBar mNavBar;
	private Crouton mCrouton;
	
	/**
	 * When a drawable using this callback invalidates itself, it is re-applied as the action bar
	 * background so the bar redraws. Scheduling requests are ignored.
	 */
	protected Drawable.Callback mDrawableCallback = new Drawable.Callback() {

		@Override
		public void invalidateDrawable(Drawable who) {
			actionBar.setBackgroundDrawable(who);
		}
		
		@Override
		public void unscheduleDrawable(Drawable who, Runnable what) {
			
		}

		@Override
		public void scheduleDrawable(Drawable who, Runnable what, long when) {
			
		}
	};
	
	protected void initActionBar(){
		
		actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayUseLogoEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setLogo(R.drawable.ic_actionbar_logo_1);
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_actionbar_blue));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The home or up item calls cancel(), and the event still falls through to super.
		switch (item.getItemId()) {
	        case android.R.id.home:
	        	cancel();
	            break;
	        default:
	            break;
		}
	    return super.onOptionsItemSelected(item);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		initActionBar();
	}
	/**
	 * super.onCreate here reaches HandlerActivity, not this class's onCreate(Bundle), so
	 * initActionBar runs once. The layout is set before the NavBar lookup; a layout without
	 * R.id.navbar leaves mNavBar null.
	 */
	protected void onCreate(Bundle savedInstanceState, int layout) {
		super.onCreate(savedInstanceState);
		setContentView(layout);
		
		initActionBar();
		mNavBar = (NavBar) findViewById(R.id.navbar);
		if(mNavBar != null){
			mNavBar.setVisibility(View.GONE);
		}
	}
	
	public void showProgressDialog(String title, String msg){
		// Each call creates a new dialog, and mProgressDialog keeps only the latest one for
		// hideProgressDialog.
		mProgressDialog = ProgressDialog.show(this,title, msg);
	}
	
	public void hideProgressDialog(){
		// Cancelling is skipped while the activity is finishing.
		if(mProgressDialog!= null && mProgressDialog.isShowing() && !isFinishing()){
			mProgressDialog.cancel();
		}
	}
	
	/**
	 * Accepts a call only if more than millisecond has passed since the last accepted one. For
	 * example, with clickTime 4500, delay(1000) at 5000 gives 500, so false. At 5600 it gives
	 * 1100, so true, and clickTime becomes 5600.
	 */
	public boolean delay(long millisecond) {
		if (Globals.getCurrentOffsetTime() - clickTime > millisecond) {
			clickTime = Globals.getCurrentOffsetTime();
			return true;
		}
		return false;
	}
	
	public View createEmptyView(int resid ){
		return createEmptyView(getString(resid));
	}

	public View createEmptyView(String str ){
		View emptyView = this.getLayoutInflater().inflate(R.layout.empty_view, null);
		// An empty string leaves the layout's own default text in place.
		if(StringHelper.isNotEmpty(str)){
			 TextView noDataTextView = (TextView)emptyView.findViewById(R.id.emptyDataTextView);
			 noDataTextView.setText(str);
		}
		return emptyView;
	}
	
	/**
	 * Splits id with StringHelper.getMultiple. A single id opens one image. Several ids are
	 * normalized and opened as a gallery at index 0. Ids containing "http" are kept in their
	 * original case. Ids containing "local:" are lowercased and kept. Anything else is lowercased
	 * and prefixed, so "ABC" becomes "local:abc".
	 */
	public void showLagerImgById(View v,String id,boolean isPhoto2s, Context ctx){
		ArrayList<String> imageids = StringHelper.getMultiple(id);
		if(imageids !=null){	
			if(imageids.size() == 1){
				if(id.startsWith("local:")){
					String largeUrl = "file://" +id.substring(("local:").length());
					LargeImgActivity.showLargeImg(ctx, v, largeUrl, largeUrl, null);
				}else{
					String extUrl;
					if(isPhoto2s){
						extUrl = "/photo2s/show.json";
					}else{
						extUrl = "/photos/show.json";
					}
					// Server ids pick the photo2s or photos endpoint. Size argument 0 builds the
					// large URL and 2 builds the preview.
					String largeUrl = ImageUtils.getPhotoUrlByUrlAndId(DfaceUrl.getINIT_URL(), extUrl , id, 0);
					String smallUrl = ImageUtils.getPhotoUrlByUrlAndId(DfaceUrl.getINIT_URL(), extUrl , id, 2);				
					LargeImgActivity.showLargeImg(ctx, v, smallUrl, largeUrl, null);
				}
			}else{
				ArrayList<String> imgs = new ArrayList<String>();
		    	for(int i=0; i<imageids.size(); i++){
		    		String imageid = imageids.get(i).toLowerCase();
		    		boolean isHttp = imageid.indexOf("http") != -1 ? true:false;
					boolean isLocal = imageid.indexOf("local:") != -1 ? true:false;
					if(isHttp){
						imgs.add(imageids.get(i));
					}else{
						if(!isLocal){
							imgs.add("local:"+imageid);
						}else{
							imgs.add(imageid);
						}
					}
		    	}
		    	
		    	LargeImgActivity.showLargeImgs(ctx, 0, imgs);			    
			}
		}
	}
	
	public void showLagerImgByUrl(View v,String url,Context ctx){
		LargeImgActivity.showLargeImg(ctx, v, null, url, null);
	}
	
	protected String getAvailMemory() {
	     
		//获得MemoryInfo对象
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mem = new ActivityManager.MemoryInfo();
		//获得系统可用内存，保存在MemoryInfo对象上
		am.getMemoryInfo(mem);
		
		return Formatter.formatFileSize(getApplication(), mem.availMem);
	}

	/**
	 * Each call replaces mCrouton, so hideCrouton can only hide the most recent one. The Crouton
	 * is attached to the frameCrouton view looked up in the current layout.
	 */
	public synchronized void showCrouton(CharSequence msg,Configuration conf,Style style,View.OnClickListener onClick) {
		ViewGroup frameCrouton = (ViewGroup)findViewById(R.id.frameCrouton);
		mCrouton = Crouton.makeText(this,msg,style,frameCrouton).setConfiguration(conf);
		if(mCrouton != null){
			synchronized (mCrouton) {
				if(mCrouton != null){
					mCrouton.setOnClickListener(onClick);
					mCrouton.show();
				}
			}
		}
	}

	public void showCrouton(int resid,Configuration conf,Style style,View.OnClickListener onClick) {
		showCrouton(getResources().getString(resid),conf,style,onClick);
	}
	
	/**
	 * Hides the tracked Crouton and clears the reference, so a second call does nothing.
	 */
	public void hideCrouton(){
		if(mCrouton != null){
			synchronized (mCrouton) {
				Crouton.hide(mCrouton);
				mCrouton = null;
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops every Crouton still queued for this activity, including ones no longer tracked in
		// mCrouton.
		Crouton.clearCroutonsForActivity(this);
	}
}

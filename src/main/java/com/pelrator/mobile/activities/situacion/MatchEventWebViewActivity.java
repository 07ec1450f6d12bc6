/*
 * Shows a match-event web page full screen, with an ad strip above it. onCreate takes the page
 * address and title from the launching intent, or from the class constants when an extra is
 * missing, and puts the title on the action bar. It then sets up the WebView and starts the load.
 * A progress overlay stays up until the page-finished callback hides it, and if setup throws, a
 * no-data layout takes its place. The ad is requested last, once the context and ad container
 * fields are set, and Back and the home action each finish the activity with their own exit
 * animation.
 */
package com.pelrator.mobile.activities.situacion;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.MenuItem;
import com.google.android.gms.ads.AdView;
import com.pelrator.mobile.R;
import com.pelrator.mobile.activities.LocalBroadCastSliderActivity;
import com.pelrator.mobile.ads.AdUnit;
import com.pelrator.mobile.global.GlobalValues;
import com.pelrator.mobile.utils.MyWebViewClient;

/**
 * Lint is silenced here because enableWebview and onCreate turn JavaScript on for the WebView.
 */
@SuppressLint("SetJavaScriptEnabled")
public class MatchEventWebViewActivity extends LocalBroadCastSliderActivity{

	private String urlWebView, htmlWebView;
	String titleWebView;
	/**
	 * Loaded when the intent has no "urlWebView" string extra.
	 */
	private static final String URL_LOAD_WEBVIEW = "http://www.sportsleague.example";
	private static final String HTML_LOAD_WEBVIEW = "NO DATA";
	/**
	 * Action bar title used when the intent has no "titleWebView" string extra.
	 */
	private static final String TITLE_LOAD_WEBVIEW = "Actividad del partido";
	private MatchEventWebViewActivity mActivity;
	private Integer iconWebView;
	private SharedPreferences prefs;
	private String idioma;
	public WebView webViewYoutube;
	Context mContext;
	/**
	 * Full-screen progress overlay; it is made visible just before loading and hidden by
	 * onPageFinished or by the failure branch.
	 */
	RelativeLayout layoutProgressBarFullScreen;
	private com.google.android.gms.ads.AdView adView;
    private RelativeLayout adViewLayUp;

    /**
     * Builds a new AdView and hands it, the layout's ad container and mContext to AdUnit. It reads
     * mContext and adViewLayUp, so it must run after onCreate has assigned both, which is why it
     * is the last call there.
     */
    private void adReq() {
        adView = new com.google.android.gms.ads.AdView(this);
        RelativeLayout mAdView = (RelativeLayout) findViewById(R.id.adView);
        AdUnit adFramework = new AdUnit(adView,mAdView, mContext);
        adFramework.launchAdWihFedd(adViewLayUp);
    }
    
    /**
     * Needs webViewYoutube and layoutProgressBarFullScreen to be assigned first. The anonymous
     * client hides the overlay each time a page load finishes, and the settings turn on JavaScript
     * and DOM storage for the loaded page.
     */
    private void enableWebview(){
		webViewYoutube.setWebChromeClient(new WebChromeClient());
		webViewYoutube.setWebViewClient( new MyWebViewClient() {
			
			@Override
			public void onPageFinished(WebView view, String url) {
				layoutProgressBarFullScreen.setVisibility(View.GONE);
			}

		});
		
		WebSettings settings = webViewYoutube.getSettings();
	    settings.setJavaScriptEnabled(true);
	    settings.setDomStorageEnabled(true);
	}
	 @SuppressLint("NewApi")
	@Override
	 public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_match_event_web_view);
		
		mContext = this;

	    // Opens the preferences file in mode 0 (private); the language falls back to "_es" when no
	    // "idioma" entry exists.
	    prefs = getSharedPreferences("marinasbetanzos", 0);
	    idioma = prefs.getString("idioma", "_es");
	    
	    //AD fedd
        adViewLayUp = (RelativeLayout) findViewById(R.id.adViewLayUp);
        
	    ActionBar ab = getSupportActionBar();
		ab.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_TITLE);
		ab.setHomeButtonEnabled(false);
		ab.setDisplayHomeAsUpEnabled(true);
		ab.setDisplayShowTitleEnabled(true);
		ab.setDisplayShowCustomEnabled(false);
		
		// A null extra, whether absent or not a string, selects the default address.
		if(getIntent().getStringExtra("urlWebView")!=null){
			urlWebView = getIntent().getStringExtra("urlWebView");
		}else{
			urlWebView = URL_LOAD_WEBVIEW;	
		}
		if(getIntent().getStringExtra("titleWebView")!=null){
			titleWebView = getIntent().getStringExtra("titleWebView");
		}else{
			titleWebView = TITLE_LOAD_WEBVIEW;
		}
		
		// Inflated with no parent. Tapping the title text shows the whole title in a short toast.
		View viewTitle = getLayoutInflater().inflate(R.layout.home_abbar_title, null);
		TextView titleTxtView = (TextView) viewTitle.findViewById(R.id.abbarTitle);
		titleTxtView.setText(titleWebView);
		titleTxtView.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				Toast.makeText(mContext, titleWebView, Toast.LENGTH_SHORT).show();
			}
		});
		ab.setCustomView(viewTitle);
		
		//TITLE
		SpannableString s = new SpannableString(titleWebView);
		// The title typeface span covers the full string, from index 0 to its length.
		s.setSpan(GlobalValues.TYPEFACE.TitleAB(this), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ab.setTitle(s);
		
		layoutProgressBarFullScreen = (RelativeLayout)findViewById(R.id.LinearLayoutIntegrante_web_progressBar);
		webViewYoutube = (WebView)findViewById(R.id.layout_web_webView);
		webViewYoutube.setBackgroundColor(getResources().getColor(R.color.white));
		// Shown before loading starts so the blank WebView is covered until onPageFinished.
		layoutProgressBarFullScreen.setVisibility(View.VISIBLE);		
		// Any exception thrown while configuring or starting the load hides the overlay and shows
		// the no-data layout, so the screen is not left spinning.
		try{
			enableWebview();
			webViewYoutube.loadUrl(urlWebView);
			webViewYoutube.getSettings().setDomStorageEnabled(true);;
			webViewYoutube.getSettings().setJavaScriptEnabled(true);
		}catch(Exception e){
			layoutProgressBarFullScreen.setVisibility(View.GONE);
			RelativeLayout nodatalayout = (RelativeLayout)findViewById(R.id.LinearLayoutIntegrante_web_content_exception_no_data);
			nodatalayout.setVisibility(View.VISIBLE);
			e.printStackTrace();
		}
			
		// From API 11 the WebView is drawn with a software layer; below that, setLayerType does
		// not exist.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
		    webViewYoutube.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
				
		adReq();
	}
	 
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Back is consumed here: the activity finishes and slides out toward the bottom. Every
	    // other key goes to the superclass.
	    if ((keyCode == KeyEvent.KEYCODE_BACK)) {
	    	finish();
	    	overridePendingTransition(0, R.anim.no_slide_slide_bottom);
	        return true;
	    }
	    return super.onKeyDown(keyCode, event);
	}
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:	

				finish();
				overridePendingTransition(GlobalValues.slide_activity_transition_in, GlobalValues.slide_activity_transition_out);
				break;

		default:
			break;

		}
		return true;
	}

}

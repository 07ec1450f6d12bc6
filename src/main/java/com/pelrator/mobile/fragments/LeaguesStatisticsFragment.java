/*
 * Shows league statistics as a web page from the app's API inside a WebView. onCreateView inflates
 * the layout, shows a full-screen loading overlay and configures the WebView. colocarElementos
 * then builds the page URL and loads it. The overlay goes away when the page finishes loading or
 * when the load throws. colocarElementos needs onCreateView to have run first, since it uses the
 * WebView found there.
 */
package com.pelrator.mobile.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.actionbarsherlock.app.SherlockFragment;
import com.pelrator.mobile.R;
import com.pelrator.mobile.global.GlobalValues;
import com.pelrator.mobile.utils.MyWebViewClient;


public class LeaguesStatisticsFragment extends SherlockFragment {


	public String resultado;

	private Context mContext;

	public WebView webViewYoutube;
	RelativeLayout layoutProgressBarFullScreen;

	private String urlWebView;



	private void enableWebview(){

		webViewYoutube.setWebChromeClient(new WebChromeClient() {});

		// Hides the loading overlay once the page has loaded
		webViewYoutube.setWebViewClient(new MyWebViewClient(){

			@Override
			public void onPageFinished(WebView view, String url) {
				layoutProgressBarFullScreen.setVisibility(View.GONE);
			}

		});


		// Turns on scripts and DOM storage here, before any page loads.
		WebSettings webSettings = webViewYoutube.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);

	}

	public void colocarElementos(Integer idLiga,String tipo,String idSesion){
		try{
			// The page is selected by idLiga and tipo, and the session id is passed along in the
			// same query string.
			urlWebView=GlobalValues.API.getUrl()+"index.php?s=Liga&fc=estadisticas&idLiga="+idLiga+"&idSesion="+idSesion+"&tipo="+tipo;

			// The log line leaves out idSesion.
			Log.v("URL_mPager", "idLiga="+idLiga+"&tipo="+tipo);

			webViewYoutube.loadUrl(urlWebView);


			// Sets the same two flags that enableWebview already set.
			webViewYoutube.getSettings().setDomStorageEnabled(true);
			webViewYoutube.getSettings().setJavaScriptEnabled(true);

		}catch(Exception e){
			// Any exception while building or loading hides the overlay so it does not stay over
			// the screen.
			layoutProgressBarFullScreen.setVisibility(View.GONE);
			e.printStackTrace();
		}
		// On API 11 and later the WebView draws in software. This is applied after the load call,
		// whether or not the load threw.
		if(Build.VERSION.SDK_INT >= 11){webViewYoutube.setLayerType(View.LAYER_TYPE_SOFTWARE, null);}

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}




	@SuppressLint("InflateParams") @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		if (container == null) {
			return null;
		}
		mContext = getActivity();

		View rootView = inflater.inflate(R.layout.league_list_statistics,container, false);

		layoutProgressBarFullScreen = (RelativeLayout) rootView.findViewById(R.id.layoutProgressBarFullScreen);

		webViewYoutube = (WebView) rootView.findViewById(R.id.webViewYoutube);

		webViewYoutube.setBackgroundColor(getResources().getColor(R.color.background_main_activity));
		// Stays visible until onPageFinished or a failed load hides it.
		layoutProgressBarFullScreen.setVisibility(View.VISIBLE);

		enableWebview();

		return rootView;
	}


	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
	}

}

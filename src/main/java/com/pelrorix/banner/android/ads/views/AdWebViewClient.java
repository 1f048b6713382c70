package com.pelrorix.banner.android.ads.views;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.MailTo;
import android.net.Uri;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelrorix.bbb.ycm.android.ads.util.EnumUtil.FEATURES;
import com.pelrorix.bbb.ycm.android.ads.util.EnumUtil.STATES;
import com.pelrorix.bbb.ycm.android.ads.util.LogUtil;

import java.net.URLDecoder;

/**
 * This class acts as the web view client of the ad web view,
 * it opens mailto, sms and tel links with intents and loads
 * every other url in the web view
 */
final class AdWebViewClient extends WebViewClient {

	//web view object of the WebBanner
	private AdWebView webView;

	/**
	 * constructor to register the ad WebBanner
	 * 
	 * @param webView
	 */
	AdWebViewClient(AdWebView webView ) {

		this.webView = webView;

	}

	/**
	 * This method is used to decide what to do with a url,
	 * invoked when the ad url link is clicked
	 * 
	 * @param web_view web view
	 * @param new_url String
	 * @return boolean
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView web_view, String new_url) {

		// Links handed to an intent are read decoded; a page is loaded as given, so its encoded
		// query values stay encoded.
		String decoded_url = new_url;
		try {
			decoded_url = URLDecoder.decode(new_url, "UTF-8");

			Uri uri = Uri.parse(decoded_url);

			// A url without a scheme makes getScheme return null; the resulting exception reaches
			// the outer catch, which loads the url in the web view.
			if (uri.getScheme().equalsIgnoreCase("mailto")) {
				
				MailTo mt = MailTo.parse(decoded_url);
				   // EXTRA_EMAIL and EXTRA_CC take arrays of addresses, so each is wrapped
				   // in one.
				   Intent i = new Intent(Intent.ACTION_SEND);
				   i.setType("text/plain");
				   i.putExtra(Intent.EXTRA_EMAIL, new String[]{mt.getTo()});
				   i.putExtra(Intent.EXTRA_SUBJECT, mt.getSubject());
				   i.putExtra(Intent.EXTRA_CC, new String[]{mt.getCc()});
				   i.putExtra(Intent.EXTRA_TEXT, mt.getBody());
				   webView.context.startActivity(i);
				   
			} else if (uri.getScheme().equalsIgnoreCase("sms")) {

				Intent smsIntent = null;
				try {
					smsIntent = new Intent(android.content.Intent.ACTION_VIEW);
					smsIntent.setType("vnd.android-dir/mms-sms");
					String strNumber;
					if(decoded_url.indexOf("?") > 0){
						// Index 4 skips the "sms:" prefix, and the number ends at the first '?'.
						// Example: "sms:5551234?body=hi" gives number "5551234" and message "hi".
						strNumber = decoded_url.substring(4, decoded_url.indexOf("?"));
					}else{
						strNumber = decoded_url.substring(4);
					}
					String strMessage = "";
					if(decoded_url.indexOf("=") > 0){
						// The message is everything after the first '=', so "sms:1?body=a=b" gives
						// "a=b". With no '=' the message stays empty.
						strMessage = decoded_url.substring(decoded_url.indexOf("=")+1);
					}

					smsIntent.putExtra("address", strNumber);
					smsIntent.putExtra("sms_body", strMessage);
					webView.context.startActivity(smsIntent);

				} catch (Exception e) {

					// If the sms intent cannot be built or started, the raw uri goes to any
					// viewer. The new-task flag lets a non-activity context start it. If this also
					// throws, the outer catch loads the url.
					Intent sendIntent = new Intent(Intent.ACTION_VIEW, uri);
					sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					webView.context.startActivity(sendIntent);
				}

			} else  if (uri.getScheme().equalsIgnoreCase("tel")) {
				Intent intent = new Intent(Intent.ACTION_DIAL);
				intent.setData(uri);
				webView.context.startActivity(intent);

			} else {

				web_view.loadUrl(new_url);

			}
		} catch(Exception e) {
			web_view.loadUrl(new_url);

		}

		// Always true, so the web view never follows a link by itself. Every url not handed to an
		// intent is loaded through loadUrl above.
		return true;

	}

	/**
	 * This method is used to set up the mraid properties and to notify
	 * the load listeners, invoked after the page is loaded
	 * 
	 * @param web_view web view
	 * @param url String
	 * @return void
	 */
	@Override
	public void onPageFinished(WebView web_view, String url) {

		
		// This setup runs on every finished page, including pages loaded through loadUrl in
		// shouldOverrideUrlLoading.
		if(webView.supportMraid){
			
			webView.mraidInterface.setPlacementType(webView.adPlacementType);

			//set the device features
			webView.mraidInterface.setDeviceFeatures();

			if(webView.mraidInterface.getDeviceFeatures().isSupported(FEATURES.inlineVideo)) {
				//video support is enabled, adjust the web view window properties for hardware acceleration

				//if the context is activity then only we can change the properties to enable hardware acceleration
				if(webView.context instanceof Activity){
					((Activity) webView.context).getWindow().setFlags(
							WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
							WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
				}else{

					LogUtil.addLog("onPageFinished Video support enabled, but context is not an activity, so cannot adjust web view window properties for hardware acceleration");

				}

			}

			//get the visible display frame of the window
			Rect bounds = new Rect();
			//if the context is activity then only we can get window properties
			if(webView.context instanceof Activity){
				((Activity) webView.context).getWindow().getDecorView().getWindowVisibleDisplayFrame(bounds);
			}

			int width = webView.metrics.widthPixels;
			// The height leaves out the area above the visible frame. For example, 1920 pixels
			// minus a top of 75 gives 1845. Without an activity the frame stays empty and the full
			// height is used.
			int height = webView.metrics.heightPixels - bounds.top;

			//set the expand properties
			//if expand properties are set, use it else use maximum size and no web close button
			if(webView.expandWidth != null && webView.expandHeight != null && webView.expandUseCustomClose != null){
				webView.mraidInterface.setDefaultExpandProperties(Integer.valueOf(webView.expandWidth),
						Integer.valueOf(webView.expandHeight), webView.expandUseCustomClose);
			}else{
				webView.mraidInterface.setDefaultExpandProperties(width,height,"false");	
			}

			//set the screen size
			webView.mraidInterface.setScreenSize(width,height);
			webView.mraidInterface.setMaxSize(width,height);

			//width and height returns width and height only after the onCreate is completed or after the visible state is set to true

			width = webView.getWidth();
			// From here on, width and height are the view's own size, not the screen size set
			// above.
			height =  webView.getHeight();

			int[] location = new int[2] ;

			webView.getLocationOnScreen(location);

			int x = location[0];
			int y = location[1];

			//set the default position and current position

			webView.mraidInterface.setDefaultPosition(x,y,width,height);
			webView.mraidInterface.setCurrentPosition(x,y,width,height);


			//sets the state to expanded if the creative is loaded in 2 part expansion
			//or else to default 
			if(webView.otherWebLoadedListener != null){
				webView.mraidInterface.setState(STATES.expanded);
			}else{
				webView.mraidInterface.setState(STATES.DEFAULT);
			}


			//fires ready event
			webView.mraidInterface.fireReadyEvent();

			//fires viewable change event
			webView.mraidInterface.setViewable(true);
			// Ready and viewable events fire only after placement, sizes, position and state are
			// set, so these are already in place when the creative handles them.
			webView.mraidInterface.fireViewableChangeEvent(true);
			

		}

		// isLoaded makes the listeners fire only once per web view, even though the mraid setup
		// above repeats.
		if(!webView.isLoaded){
			//notify the listeners that the web view is loaded
			if(webView.mAdWebLoadedListener != null){
				webView.mAdWebLoadedListener.onWebViewLoadFinished();
			}

			if(webView.otherWebLoadedListener != null)
				webView.otherWebLoadedListener.onWebViewLoadFinished();

			webView.isLoaded = true;
		}
		LogUtil.addLog("Banner webview onPageFinish");

	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		LogUtil.addLog("onPageStarted issupportMraid = "+webView.supportMraid);

		
	}



}

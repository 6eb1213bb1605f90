/*
 * Opens a screen whose WebView loads one fixed stream playlist URL on creation and sets the view's
 * height through CommonMethods.setViewHeight. Tapping the back image closes the screen.
 */
package com.prirenix.youtubeandroidapiintegrationtutorial;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import java.net.URL;

import pk.noclient.pknews.R;

import utils.CommonMethods;

public class M3UPlayer extends Activity {
	private String urlStream;
	private WebView myVideoView;
	ImageView mbutton;
	private URL url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		 
		super.onCreate(savedInstanceState);
		setContentView(R.layout.url_player);
		
		// The back image and the WebView must exist in url_player; otherwise findViewById returns
		// null and the next call on them throws.
		mbutton=(ImageView)findViewById(R.id.btn_back);
		urlStream="https://92news.vdn.dstreamone.net/92newshd/92hdabr/playlist_dvr.m3u8";
		myVideoView = (WebView) findViewById(R.id.vv);
		myVideoView.loadUrl(urlStream);
		
		CommonMethods.setViewHeight(M3UPlayer.this, myVideoView, 2);
		 
		mbutton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		 
	}
}

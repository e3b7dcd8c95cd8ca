/*
 * Full-screen interstitial activity that always ends by opening loseSene and finishing itself.
 * onCreate starts loading an ad and, when no network is active, goes straight to loseSene. Once
 * the ad arrives it is shown. Dismissing it, or failing to receive it, opens loseSene as well.
 */
package com.sydaria.motocross;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.InterstitialAd;

public class fullads extends Activity implements AdListener{
	
	private InterstitialAd interstitial;
	
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);

			// Create the interstitial
			interstitial = new InterstitialAd(this, "YOUR_AD_UNIT_ID");

			// Create ad request
			AdRequest adRequest = new AdRequest();

			// Begin loading your interstitial
			interstitial.loadAd(adRequest);
			interstitial.setAdListener(this);
	        // This check runs after the load has already started, so an ad callback may still
	        // arrive after this activity has finished.
	        if (!isNetworkAvailable()) {
                Intent i = new Intent(fullads.this,loseSene.class);
                startActivity(i);
                finish();
            }
		}
			
		@Override
		public void onDismissScreen(Ad ad) {
		    // Finishing here takes the interstitial screen off the back stack, so Back from
		    // loseSene does not return to it.
		    Intent i = new Intent(fullads.this,loseSene.class);
            startActivity(i);
            finish();			
			
		}

		@Override
		public void onLeaveApplication(Ad ad) {
			
		}

		@Override
		public void onPresentScreen(Ad ad) {
			
		}

		@Override
		public void onReceiveAd(Ad ad) {
	        Log.d("OK", "Received ad");
	        interstitial.show();
		}

		@Override
		public void onFailedToReceiveAd(Ad ad,
				AdRequest.ErrorCode errorCode) {
	        // If the no-network path has already finished this activity, a later failure callback
	        // does not start a second loseSene.
	        if (isFinishing()) return;
	        Intent i = new Intent(fullads.this,loseSene.class);
            startActivity(i);
            finish();			
		}
		 private boolean isNetworkAvailable() {
		        ConnectivityManager connectivityManager 
		              = (ConnectivityManager) getSystemService(fullads.CONNECTIVITY_SERVICE);
		        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		        // Any active network info counts as available, whether or not it reports being
		        // connected.
		        return activeNetworkInfo != null;
		    
	}}

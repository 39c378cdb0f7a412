/*
 * Hosts the example game and ties the SDK to one Activity. onCreate registers a result callback
 * that prints each code and payload, and every lifecycle, intent, result, saved-state and
 * configuration event is then passed to the AkSDK singleton. Calls that start or resume the
 * activity reach the SDK after the platform's super call. Pause, stop and destroy reach the SDK
 * before super, so the SDK still sees a live activity. Back presses go to the SDK first.
 */
package cc.sylerel.example;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import cc.sylerel.openapi.AkSDK;

import org.json.JSONObject;

/**
 * The game's part: initialise the SDK with a callback that prints every result, and forward the
 * activity's lifecycle to it.
 */
public class ExampleGameActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// init runs before the forwarded onCreate, so the callback and activity are registered
		// before any lifecycle call reaches the SDK.
		AkSDK.getInstance().init(this, new AkSDK.ResultCallback() {
			@Override
			public void onResult(int code, JSONObject data) {
				System.out.println("onResult(" + code + ", " + data + ")");
			}
		});
		AkSDK.getInstance().onCreate(savedInstanceState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		AkSDK.getInstance().onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		AkSDK.getInstance().onResume();
	}

	@Override
	protected void onPause() {
		AkSDK.getInstance().onPause();
		super.onPause();
	}

	@Override
	protected void onStop() {
		AkSDK.getInstance().onStop();
		super.onStop();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		AkSDK.getInstance().onRestart();
	}

	@Override
	protected void onDestroy() {
		AkSDK.getInstance().onDestroy();
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		AkSDK.getInstance().onNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		AkSDK.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		AkSDK.getInstance().onSaveInstanceState(outState);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		AkSDK.getInstance().onConfigurationChanged(newConfig);
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed, which finishes the activity by default, runs only when the SDK
		// returns false, meaning it did not handle the press.
		if (!AkSDK.getInstance().onBackPressed()) {
			super.onBackPressed();
		}
	}
}

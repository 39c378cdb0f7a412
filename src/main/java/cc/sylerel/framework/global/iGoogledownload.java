package cc.sylerel.framework.global;

import android.content.Intent;
import android.os.Bundle;

/**
 * A plugin loaded by GooglePlayExpansionDownload must implement this type, because the loaded
 * object is cast to it.
 */
public interface iGoogledownload {
	public void init();
	public void onStart();
	public void onPause();
	public void onResume();
	public void onNewIntent(final Intent newIntent);
	public void onStop();
	public void onDestroy();
	public void onRestart();
	public void onSaveInstanceState(final Bundle outState);
	
	public String getExpansionFilesName(final boolean IsMain);
	
	public String getExpansionFilesFullPath(final boolean IsMain);
	
	/**
	 * the path is has Permission for save .obb files
	 * Sdcard Or other
	 */
	public String getExpansionSaveFilePath();
	
}

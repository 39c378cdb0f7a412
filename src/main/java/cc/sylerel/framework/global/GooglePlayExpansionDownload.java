/*
 * Loads a pluggable expansion-file downloader and relays Activity lifecycle events and path
 * queries to it. init creates the plugin once, from a class name read from PlatformConfig, and
 * must run before the other methods; until then they only log an error and the path getters return
 * an empty string. The class also holds three download listeners that other code sets and fetches
 * through it.
 */
package cc.sylerel.framework.global;

import android.content.Intent;
import android.os.Bundle;

import cc.sylerel.framework.factory.AkFactory;
import cc.sylerel.framework.util.AKLogUtil;
import cc.sylerel.framework.util.PlatformConfig;

public class GooglePlayExpansionDownload {
	
	/**
	 * Created lazily by getInstance; the private constructor leaves the plugin unset until init
	 * runs.
	 */
	private static GooglePlayExpansionDownload instance = null;
	private iGoogledownload googledownPlugin = null;
	/**
	 * Empty arrays used only as monitors; separate ones keep singleton creation and plugin loading
	 * from waiting on each other.
	 */
	private static byte[] lock = new byte[0];
	private static byte[] lockPlugin = new byte[0];
	private GooglePlayExpansionDownload(){
		
	}
	/**
	 * Double-checked: the unsynchronized test skips the lock once the instance exists, and the
	 * second test inside the lock stops two threads that both saw null from creating two
	 * instances.
	 */
	public static GooglePlayExpansionDownload getInstance(){
		if (instance == null) 
		{
			synchronized(lock){
				if(instance == null)
					instance = new GooglePlayExpansionDownload();
			}
		}
		return instance;
	}
	
	public void init() {
		if(googledownPlugin == null) {	
			synchronized (lockPlugin) {
				if (googledownPlugin == null) {
				// The GOOGLEDOWNJAR setting names the plugin class, falling back to the built-in
				// downloader; the created object must implement iGoogledownload or the cast throws
				// ClassCastException.
				String plugin = PlatformConfig.getInstance().getData("GOOGLEDOWNJAR","cc.sylerel.framework.global.apkexpansion.GoogleDownloadPlugin");
				googledownPlugin = (iGoogledownload) AkFactory.newPluginNoParam(plugin);
				}
			}
		}
		// Reached on every init call, so calling init twice loads the plugin once but runs its
		// init twice.
		if(googledownPlugin != null)
			googledownPlugin.init();
		else
			AKLogUtil.e("init no instance for googledownPlugin");
	}
	
	public void onStart() {
		if(googledownPlugin != null)
			googledownPlugin.onStart();
		else
			AKLogUtil.e("onStart no instance for googledownPlugin");
	}
	
	public void onPause() {
		if(googledownPlugin != null)
			googledownPlugin.onPause();
		else
			AKLogUtil.e("onPause no instance for googledownPlugin");
	}
	
	public void onResume() {
		if(googledownPlugin != null)
			googledownPlugin.onResume();
		else
			AKLogUtil.e("onResume no instance for googledownPlugin");
	}
	
	public void onNewIntent(Intent newIntent) {
		if(googledownPlugin != null)
			googledownPlugin.onNewIntent(newIntent);	
		else
			AKLogUtil.e("onNewIntent no instance for googledownPlugin");
	}
	
	public void onStop() {
		if(googledownPlugin != null)
			googledownPlugin.onStop();
		else
			AKLogUtil.e("onStop no instance for googledownPlugin");
	}
	
	
	public void onDestroy() {
		if(googledownPlugin != null)
			googledownPlugin.onDestroy();
		else
			AKLogUtil.e("onDestroy no instance for googledownPlugin");
	}	
	
	public void onRestart() {
		if(googledownPlugin != null)
			googledownPlugin.onRestart();
		else
			AKLogUtil.e("onRestart no instance for googledownPlugin");
	}	
	
	public void onSaveInstanceState(final Bundle outState) {
		if(googledownPlugin != null)
			googledownPlugin.onSaveInstanceState(outState);
		else
			AKLogUtil.e("onSaveInstanceState no instance for googledownPlugin");
	}	
	
	/**
	 * Passes IsMain straight to the plugin; with no plugin loaded it logs an error and returns the
	 * empty string it started with, so callers cannot tell that case from a plugin that returns
	 * empty.
	 */
	public String getExpansionFilesName(final boolean IsMain) {
		String FilesName = "";
		if(googledownPlugin != null) {
			FilesName = googledownPlugin.getExpansionFilesName(IsMain);
			AKLogUtil.d("getExpansionFilesName:" + FilesName);
		}
		else
			AKLogUtil.e("getExpansionFilesName no instance for googledownPlugin");
		return FilesName;
	}
	
	public String getExpansionFilesFullPath(final boolean IsMain) {
		String fullPath = "";
		if(googledownPlugin != null) {
			fullPath = googledownPlugin.getExpansionFilesFullPath(IsMain);
			AKLogUtil.d("getExpansionFilesFullPath:" + fullPath);
		}
		else
			AKLogUtil.e("getExpansionFilesFullPath no instance for googledownPlugin");
		return fullPath;
	}
	/**
	 * Same empty-string fallback as the two getters above.
	 */
	public String getExpansionSaveFilePath() {
		String filepath = "";
		if(googledownPlugin != null) {
			filepath = googledownPlugin.getExpansionSaveFilePath();
			AKLogUtil.d("getExpansionSaveFilePath:" + filepath);
		}
		else {
			AKLogUtil.e("getExpansionSaveFilePath no instance for googledownPlugin");
		}
		return filepath;
	}
	/**
	 * Stored only; none of these listeners is invoked here, and each stays null until its setter
	 * runs, so code fetching one through a getter must check for null.
	 */
	private GooglePlayDownloadListener.onDownloadProgress downloadProgressListener = null;
	private GooglePlayDownloadListener.onDownloadStateChanged downloadStateListener = null;
	private GooglePlayDownloadListener.onCheckDownloadRequired downloadRequiredListener = null;
	
	public void setDownloadStateChangedListener(final GooglePlayDownloadListener.onDownloadStateChanged l) {
		downloadStateListener = l;
	}

	public void setDownloadProgressListener(final GooglePlayDownloadListener.onDownloadProgress l) {
		downloadProgressListener = l;
	}
	
	public GooglePlayDownloadListener.onDownloadStateChanged getDownloadStateChangedListener(){
		return downloadStateListener;
	}
	public GooglePlayDownloadListener.onDownloadProgress getDownloadProgressListener(){
		return downloadProgressListener;
	}
	
	public void setCheckDownloadRequired(final GooglePlayDownloadListener.onCheckDownloadRequired l){
		downloadRequiredListener = l;
	}
	
	public GooglePlayDownloadListener.onCheckDownloadRequired getCheckDownloadRequired(){
		return downloadRequiredListener;
	}
}

package cc.sylerel.framework.global.apkexpansion;
// SKELETON - to be replaced
public class GooglePlayDownLoadClient {
	public void init() { }
	public void onStart() { }
	public void onStop() { }
	public void onDestroy() { }
	public String getExpansionFilesName(boolean isMain) { return ""; }
	public String getExpansionFilesFullPath(boolean isMain) { return ""; }
}

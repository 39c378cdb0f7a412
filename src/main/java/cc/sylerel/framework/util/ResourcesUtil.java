/*
 * Gets resources in two ways: it looks up resource IDs in the app's own package by type and name,
 * and it decodes PNG files from a dkmgame/resource directory on external storage into Bitmaps and
 * Drawables. Every ID getter goes through one lookup, which returns 0 and logs an error when a
 * name is missing. The file loaders return null when storage is not mounted or the file is absent.
 * The context-taking loaders add a "dkmsdk_" prefix to the file name and scale by density, while
 * the name-only loaders use the name as given and do not scale.
 */
package cc.sylerel.framework.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Environment;
import android.util.DisplayMetrics;

import java.io.File;

/**
 * 该类包含以下两功能：<br>
 * 1)读取res目录下APK资源<br>
 * 2)读取SD卡下dkmgame目录下的图片资源<br>
 * 
 */
public final class ResourcesUtil {

	/**
	 * 通过名称和类型获取res目录下的资源id
	 * 
	 * @param context
	 *            上下文
	 * @param packageKey
	 *            资源类型
	 * @param resName
	 *            资源名称
	 */
	private static int getResourcesIdByName(Context context, String packageKey, String resName) {
		Resources resources = context.getResources();
		// getIdentifier searches only the app's own package, so resources from other packages are
		// never found; a miss yields 0.
		int identifier = resources.getIdentifier(resName, packageKey, context.getPackageName());
		if (identifier == 0) {
			String error = resName + "资源文件读取不到！";
			AKLogUtil.e(error);
		}
		return identifier;
	}

	public static final String DRAWABLE = "drawable";
	public static final String LAYOUT = "layout";
	public static final String ID = "id";
	public static final String COLOR = "color";
	public static final String DIMEN = "dimen";
	public static final String STRING = "string";
	public static final String STYLE = "style";
	public static final String ANIM = "anim";

	/**
	 * 获取动画资源ID
	 */
	public static int getAnimId(Context context, String name) {

		return getResourcesIdByName(context, ANIM, name);

	}

	/**
	 * 获取背景资源ID
	 */
	public static int getDrawableId(Context context, String name) {

		return getResourcesIdByName(context, DRAWABLE, name);

	}

	/**
	 * 获取布局资源ID
	 */
	public static int getLayoutId(Context context, String name) {

		return getResourcesIdByName(context, LAYOUT, name);

	}

	/**
	 * 获取getViewID
	 */
	public static int getViewID(Context context, String name) {

		return getResourcesIdByName(context, ID, name);

	}

	/**
	 * 获取getColorId
	 */
	public static int getColorId(Context context, String name) {

		return getResourcesIdByName(context, COLOR, name);

	}

	/**
	 * 获取getDimenId
	 */
	public static int getDimenId(Context context, String name) {

		return getResourcesIdByName(context, DIMEN, name);

	}

	/**
	 * 获取 String 资源ID
	 */
	public static int getStringId(Context context, String name) {

		return getResourcesIdByName(context, STRING, name);

	}

	/**
	 * 获取 String 资源内容
	 */
	public static String getStringFormResouse(Context context, String name) {
		// A missing name gives ID 0, for which getString throws Resources.NotFoundException rather
		// than returning null.
		return context.getResources().getString(getResourcesIdByName(context, STRING, name));

	}

	/**
	 * 获取 style 资源ID
	 */
	public static int getStyleId(Context context, String name) {

		return getResourcesIdByName(context, STYLE, name);

	}

	/*********************************************************************************************/

	/**
	 * 获取SD卡图片资源
	 */
	public static Drawable getDrawable(Context context, String name) {

		// DENSITY_DEFAULT (160) marks the file as medium density, so it is scaled up on denser
		// screens; a 100-pixel-wide image becomes 300 pixels at 480 dpi.
		Bitmap bitmap = getBitmap(context, name, DisplayMetrics.DENSITY_DEFAULT);

		if (bitmap != null) {
			return new BitmapDrawable(bitmap);
		} else {
			return null;
		}

	}

	/**
	 * 获取NinePatchDrawable图片资源（SD卡resource资源）
	 *
	 * @param context
	 * @param name
	 *            图片名称
	 */
	public static NinePatchDrawable getNinePatchDrawable(Context context, String name) {

		// Uses the name-only loader: no "dkmsdk_" prefix and no density scaling, unlike the
		// three-argument overload.
		Bitmap bitmap = getBitmap(name);

		// The chunk is null unless the PNG carries compiled nine-patch data; without it there is no
		// nine-patch to build.
		if (bitmap != null && bitmap.getNinePatchChunk() != null) {
			byte[] chunk = bitmap.getNinePatchChunk();
			return new NinePatchDrawable(context.getResources(), bitmap, chunk, new Rect(), null);
		} else {
			return null;
		}

	}

	/**
	 * 获取NinePatchDrawable图片资源（SD卡resource资源）
	 *
	 * @param context
	 * @param name
	 *            图片名称
	 * @param density
	 *            屏幕密度
	 */
	public static NinePatchDrawable getNinePatchDrawable(Context context, String name, int density) {

		// An unsupported density becomes 160 before decoding, so the scaling ratio always uses one
		// of the listed densities.
		density = filterDensity(density);

		Bitmap bitmap = getBitmap(context, name, density);

		if (bitmap != null && bitmap.getNinePatchChunk() != null) {
			byte[] chunk = bitmap.getNinePatchChunk();
			return new NinePatchDrawable(context.getResources(), bitmap, chunk, new Rect(), null);
		} else {
			return null;
		}

	}

	/**
	 * 过滤屏幕密度，若不过规则范围内，采用160
	 *
	 * @param density
	 *            从外部传入的屏幕密度
	 */
	private static int filterDensity(int density) {
		int ret = DisplayMetrics.DENSITY_DEFAULT;
		// The listed cases fall through to one assignment and keep 120, 160, 213, 240, 320 and
		// 480; any other value, such as 400 or 640, becomes 160.
		switch (density) {
		case DisplayMetrics.DENSITY_LOW:

		case DisplayMetrics.DENSITY_MEDIUM:

		case DisplayMetrics.DENSITY_TV:

		case DisplayMetrics.DENSITY_HIGH:

		case DisplayMetrics.DENSITY_XHIGH:

		case DisplayMetrics.DENSITY_XXHIGH:
			ret = density;
			break;
		default:
			break;
		}
		return ret;
	}

	/**
	 * 获取图片
	 */
	public static Bitmap getBitmap(Context context, String name, int density) {
		// 判断当前手机是否有SD卡
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		// The path is <external storage>/dkmgame/resource/dkmsdk_<name>.png, so the name "close"
		// reads dkmsdk_close.png.
		sb.append(Environment.getExternalStorageDirectory().getAbsolutePath()).append(File.separator).append("dkmgame")
				.append(File.separator).append("resource").append(File.separator).append("dkmsdk_").append(name)
				.append(".png");
		File file = new File(sb.toString());
		if (file.exists()) {
			BitmapFactory.Options opt = new BitmapFactory.Options();
			// inDensity is the density the file was drawn for and inTargetDensity is the screen's;
			// BitmapFactory scales by their ratio, so 240 on a 480 dpi screen doubles each
			// dimension.
			opt.inDensity = density;
			opt.inTargetDensity = context.getResources().getDisplayMetrics().densityDpi;
			// decodeFile returns null when the file cannot be decoded, so callers also get null in
			// that case.
			return BitmapFactory.decodeFile(sb.toString(), opt);
		}
		return null;
	}

	/*********************************************************************************************/

	/**
	 * 获取SD卡图片资源
	 *
	 * @param name
	 *            图片名
	 */
	public static Drawable getDrawable(String name) {

		Bitmap bitmap = getBitmap(name);

		if (bitmap != null) {
			return new BitmapDrawable(bitmap);
		} else {
			return null;
		}

	}

	/**
	 * 获取图片
	 *
	 * @param name
	 *            图片名
	 */
	public static Bitmap getBitmap(String name) {
		// 判断当前手机是否有SD卡
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		sb.append(Environment.getExternalStorageDirectory().getAbsolutePath()).append(File.separator).append("dkmgame")
				.append(File.separator).append("resource").append(File.separator).append(name).append(".png");
		File file = new File(sb.toString());
		if (file.exists()) {
			// Decoded without options, so no density scaling is applied.
			return BitmapFactory.decodeFile(sb.toString());
		}
		return null;
	}

}

/*
 * Keeps the shared state of a cloud font service as a lazily created singleton. init must run
 * first: it copies app and device details into AppConfig, builds the zip, temp and TTF directories
 * under external storage, and loads the stored font list filtered against the TTF files on disk.
 * updateFontMap must fill fontMap before downloadFont can find a font. A download runs through a
 * DownloadTask cached by URL, started by FontDownloadTask and finished by FontDownloadListener,
 * which writes back into fontMap, visibleFonts and downloadListeners. Each download's end is
 * appended as a JSON record in Prefs.
 */
package com.galvovex.foundersdk.CloudCenter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.TextView;

import com.galvovex.foundersdk.FontErrorCode;
import com.galvovex.foundersdk.CloudCenter.FontContactListener.FontCenterDownFontListener;
import com.galvovex.foundersdk.CloudCenter.FontContactListener.FontCenterGetFontListListener;
import com.galvovex.foundersdk.CloudCenter.FontContactListener.FontCenterGetFontListener;
import com.galvovex.foundersdk.CloudCenter.FontContactListener.FontCenterGetVisableFonts;
import com.galvovex.foundersdk.CloudCenter.FontContactListener.FontCenterInitListener;
import com.galvovex.foundersdk.ControllerCenter.JSONCenter.entiy.FontObject;
import com.galvovex.foundersdk.ControllerCenter.JSONCenter.entiy.FontRequest;
import com.galvovex.foundersdk.ControllerCenter.JSONCenter.entiy.FounderFont;
import com.galvovex.foundersdk.ControllerCenter.JSONCenter.entiy.KeyValue;
import com.galvovex.foundersdk.ControllerCenter.sync.FontSyncManager;
import com.galvovex.foundersdk.DownCenter.DownloadDao;
import com.galvovex.foundersdk.DownCenter.DownloadTask;
import com.galvovex.foundersdk.config.AppConfig;
import com.galvovex.foundersdk.util.Constants;
import com.galvovex.foundersdk.util.DeviceUtils;
import com.galvovex.foundersdk.util.Logger;
import com.galvovex.foundersdk.util.Prefs;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;

public class CloudFontImpl {

	/**
	 * Download tasks keyed by URL, so a second request for the same URL reuses the existing task
	 * instead of building a new one.
	 */
	private static Map downloadTasks = new HashMap();
	/**
	 * FontDownloadTask stores each font's LoadInfo here before the transfer starts, and
	 * FontDownloadListener reads the total file size from it to compute progress.
	 */
	static Map downloadSizes = new HashMap();
	// 云端可用字体 map
	HashMap fontMap;
	// 初始化 ini 参数
	private KeyValue appInfo = null;
	/**
	 * Created on the first getInstance call and returned by every later one.
	 */
	private static CloudFontImpl instance = null;
	DownloadDao downloadManager;
	ArrayList visibleFonts;
	// 每个字体最近一次下载调用的监听
	Map downloadListeners = new HashMap();

	public static CloudFontImpl getInstance() {
		if (instance == null) {
			instance = new CloudFontImpl();
		}

		return instance;
	}

	/**
	 * One KeyValue is reused: the user id goes in as key and the token as value, and later calls
	 * overwrite both.
	 */
	public void setAppInfo(String userId, String token) {
		if (appInfo == null) {
			appInfo = new KeyValue();
		}
		appInfo.setKey(userId);
		appInfo.setValue(token);
	}

	/**
	 * Rebuilds fontMap from scratch, keyed by font id; for ids 3, 5, 3 the map ends with two
	 * entries, and the later font with id 3 replaces the earlier one.
	 */
	public void updateFontMap(ArrayList fonts) {
		if (fontMap == null) {
			fontMap = new HashMap();
		} else {
			fontMap.clear();
		}
		Iterator iterator = fonts.iterator();
		while (iterator.hasNext()) {
			FontObject fontInfo = (FontObject) iterator.next();
			fontMap.put(Integer.valueOf(fontInfo.getFontId()), fontInfo);
		}
	}

	/**
	 * 初始化本地数据并获取字体列表
	 */
	public void init(Context context, String appid, String appKey,
			FontCenterInitListener listener) {
		// A null or empty appid or appKey reports initError at once and leaves AppConfig and the
		// directories untouched.
		if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(appKey)) {
			listener.onFailed(FontErrorCode.initError,
					FontErrorCode.initErrorString);
			return;
		}
		AppConfig.appId = appid;
		AppConfig.appKey = appKey;

		// 获取机型系统版本
		AppConfig.systemVersion = DeviceUtils.getSystemVersion();
		AppConfig.deviceModel = DeviceUtils.getDeviceModel();
		// 获取设备唯一id
		AppConfig.deviceId = DeviceUtils.getDeviceId(context);
		// 获取应用版本信息
		try {
			// If any of these three reads throws, all three become empty strings, including values
			// already read before the failure.
			AppConfig.appVersionName = DeviceUtils.getVersionName(context);
			AppConfig.appVersionCode = DeviceUtils.getVersionCode(context);
			AppConfig.appName = DeviceUtils.getAppName(context);
		} catch (Exception e) {
			AppConfig.appVersionName = "";
			AppConfig.appVersionCode = "";
			AppConfig.appName = "";
		}
		AppConfig.packageName = DeviceUtils.getPackageName(context);
		AppConfig.channel = DeviceUtils.getChannel(context);

		// These paths are relative; the external storage root is prefixed below, and ttfDirPath
		// comes from Constants rather than being set here.
		Constants.fontDirPath = "/Android/data/" + AppConfig.packageName + "/files/fonds/";
		Constants.tempDirPath = "/Android/data/" + AppConfig.packageName + "/files/temp/";

		AppConfig.fontDir = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + Constants.fontDirPath;

		AppConfig.tempDir = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + Constants.tempDirPath;

		AppConfig.ttfDir = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + Constants.ttfDirPath;

		Logger.log(CloudFontImpl.class, "本地数据初始化完毕");
		// 初始化数据库
		downloadManager = DownloadDao.getInstance(context);
		// The database list is narrowed to entries whose TTF file exists, so visibleFonts holds
		// only fonts that can be loaded.
		visibleFonts = downloadManager.queryFonts();
		Logger.log(getClass(), "获取可用列表->" + visibleFonts.toString());
		visibleFonts = filterLocalFonts(visibleFonts);
		Logger.log(getClass(), "检测后,获取可用列表->" + visibleFonts.toString());

		// The init listener is handed to FontSyncManager; this method reports only the
		// empty-credentials failure itself.
		FontSyncManager.getInstance().initialize(context, listener);
		FontSyncManager.getInstance().reportStats(context);

	}

	public void loadFontList(Context context, FontCenterGetFontListListener listener) {
		FontSyncManager.getInstance().getFontList(context, listener);
	}

	public void getVisibleFonts(
			FontCenterGetVisableFonts fontCenterGetVisableFonts) {
		// The list object is passed as it is, so the caller sees later additions made by
		// downloads.
		fontCenterGetVisableFonts.onSuccess(visibleFonts);
	}



	public void downloadFont(Context context, int fontID,
			FontCenterDownFontListener listener) {

		// Fonts that finished downloading are removed from fontMap, so asking for them again ends
		// in the "fontId is null" failure.
		FontObject fontObject = (FontObject) fontMap.get(Integer.valueOf(fontID));
		// The caller's listener is kept per font, so a later downloadFont call for the same font
		// takes the callbacks of its download still running, and no other font's.
		downloadListeners.put(Integer.valueOf(fontID), listener);
		if (fontObject == null) {
			listener.onFailed(fontID, "fontId is null");
			return;
		}
		String url = fontObject.getDownurl();
		String version = fontObject.getVersion();
		Logger.log(CloudFontImpl.class, "下载地址:" + url);
		File fileZip = new File(AppConfig.fontDir);
		// For font 12 with version "1.0" this gives fontDir + "/Font_12_1.0.zip".
		String zipPath = fileZip + "/Font_" + fontID + "_" + version + ".zip";
		if (!fileZip.exists()) {
			fileZip.mkdirs();
		}

		File fileTTf = new File(AppConfig.ttfDir);
		if (!fileTTf.exists()) {
			fileTTf.mkdirs();
		}

		File ttfFile = new File(AppConfig.ttfDir + "/" + fontID + "_"
				+ fontObject.getVersion() + "_font.ttf");

		// When the TTF for this id and version is already on disk, the font is recorded and
		// reported as a success without any network access.
		if (ttfFile.exists()) {

			FounderFont font = new FounderFont(fontObject);
			downloadManager.insertFont(font);
			// Whether the font counts as already listed depends on FounderFont equality.
			if (!visibleFonts.contains(font)) {
				visibleFonts.add(font);
			}
			fontMap.remove(Integer.valueOf(fontObject.getFontId()));
			listener.onSuccess(fontID);
			return;
		}
		File saveFile = new File(zipPath);
		// Any earlier zip at this path is removed, so the new download writes to an empty file.
		if (saveFile.exists()) {
			saveFile.delete();
		}
		DownloadTask downloadTask = (DownloadTask) downloadTasks.get(url);
		int threadCount = 2;
		FontDownloadListener downloadListener = new FontDownloadListener(this,
				zipPath, fontObject, context);
		if (downloadTask == null) {
			downloadTask = new DownloadTask(fontID, url, zipPath, threadCount,
					context, downloadListener);
			downloadTasks.put(url, downloadTask);
		}
		// If the task for this URL is still running, nothing new is started; its callbacks go to
		// the listener just stored for this font.
		if (downloadTask.isRunning()) {
			return;
		}
		// Each call that starts a download creates its own cached thread pool.
		FontDownloadTask fontDownloadTask = new FontDownloadTask(this);
		// 以线程池方式执行
		fontDownloadTask.executeOnExecutor(Executors.newCachedThreadPool(),
				new DownloadTask[] { downloadTask });

	}

	/**
	 * Appends one record to the JSON array stored in Prefs under statisticsKey. A missing or empty
	 * value starts a new array. If the stored text cannot be parsed, the stack trace is printed
	 * and the record is not saved.
	 */
	public void saveDownloadRecord(Context context, FontObject fontObject, boolean success) {

		String statisticsInfo = Prefs.getString(context,
				Constants.statisticsKey);
		if (statisticsInfo == null || statisticsInfo.isEmpty()) {
			statisticsInfo = "[]";
		}
		try {
			JSONArray jsonArray = new JSONArray(statisticsInfo);
			FontRequest fontRequest = new FontRequest();
			fontRequest.setFontId(fontObject.getFontId());
			fontRequest.setStatus("1");
			fontRequest.setStatisticsInfo("下载");
			// The version field holds the current local time, for example "2020-01-31 14:05:09",
			// not a font version.
			fontRequest.setVersion(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
					.format(new Date(System.currentTimeMillis())));

			if (success) {
				fontRequest.setMessage("成功");
				fontRequest.setStatisticsType("1");
			} else {
				fontRequest.setMessage("网络异常中断");
				fontRequest.setStatisticsType("0");
			}
			jsonArray.put(fontRequest.toJson());
			Prefs.putString(context, Constants.statisticsKey,
					jsonArray.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
    /**
     * The file name must follow the same ttfDir/<id>_<version>_font.ttf pattern that downloadFont
     * and FontDownloadListener use, or the font is reported as missing.
     */
    public void loadFontIntoView(FounderFont font ,TextView view ,FontCenterGetFontListener listener  ){

        File ttfFile = new File(AppConfig.ttfDir+"/"+ font.getFontID()+"_"+font.getVersion()+"_font.ttf");
		if(ttfFile.exists()){
			Typeface typeface = Typeface.createFromFile(ttfFile);
			listener.onSuccess(view,typeface);
		}else{
			listener.onFailed();
		}
    }
	/**
	 * 来筛选清理脏数据
	 */

	private ArrayList filterLocalFonts(ArrayList visibleFonts) {
		// Parses each TTF file name at "_": "12_1.0_font.ttf" gives id 12 and version "1.0". A
		// file that matches a stored font keeps that stored entry. A file with no stored match has
		// its database row deleted by id. Stored fonts with no file are dropped from the result
		// without being deleted.
		File fileTTf = new File(AppConfig.ttfDir);
		Logger.log(CloudFontImpl.class, "地址-->" + fileTTf);
		ArrayList localFonts = new ArrayList();
		if (!fileTTf.exists()) {
			fileTTf.mkdirs();
		} else {
			if (fileTTf.listFiles() != null) {
				File files[] = fileTTf.listFiles();
				for (File file : files) {
					String fileName = file.getName();
					String fontId = fileName.split("_")[0];
					String version = fileName.split("_")[1];
					Logger.log(CloudFontImpl.class, fileName + "," + fontId);
					FounderFont founderFont = new FounderFont(
							Integer.valueOf(fontId), version);
					if (visibleFonts.contains(founderFont)) {
						localFonts.add(visibleFonts.get(visibleFonts
								.indexOf(founderFont)));
					} else {
						Logger.log(getClass(), "删除本地数据-->" + founderFont);
						downloadManager.deleteFont(fontId);
					}
				}

			}
		}

		return localFonts;
	}
}

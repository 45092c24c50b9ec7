/*
 * Tracks the download of one font by a DownloadTask using two threads. It adds up the byte counts
 * each thread reports and sends the percentage done. When the total equals the file size in
 * CloudFontImpl.downloadSizes, it unzips the archive with signKey, moves the first extracted file
 * to the TTF name, and records the font as local. Every callback goes to whichever listener is
 * currently stored for the font in downloadListeners.
 */
package com.galvovex.foundersdk.CloudCenter;

import android.content.Context;

import com.galvovex.foundersdk.FontErrorCode;
import com.galvovex.foundersdk.CloudCenter.FontContactListener.FontCenterDownFontListener;
import com.galvovex.foundersdk.CloudCenter.FontContactListener.FontCenterInnerListener;
import com.galvovex.foundersdk.ControllerCenter.JSONCenter.entiy.FontObject;
import com.galvovex.foundersdk.ControllerCenter.JSONCenter.entiy.FounderFont;
import com.galvovex.foundersdk.DownCenter.LoadInfo;
import com.galvovex.foundersdk.config.AppConfig;
import com.galvovex.foundersdk.util.Constants;
import com.galvovex.foundersdk.util.Logger;
import com.galvovex.foundersdk.zip.ZipUtils;
import net.lingala.zip4j.exception.ZipException;

import java.io.File;
import java.util.HashMap;

class FontDownloadListener implements FontCenterInnerListener {

	final CloudFontImpl owner;
	/**
	 * Maps each font id to an int[2] holding the latest completed byte count for each of the two
	 * thread slots.
	 */
	HashMap chunkCounts;
	private final String savePath;
	private final FontObject fontInfo;
	private final Context appContext;

	FontDownloadListener(CloudFontImpl cloudFontImpl, String zipPath,
			FontObject fontObject, Context context) {
		this.owner = cloudFontImpl;
		this.savePath = zipPath;
		this.fontInfo = fontObject;
		this.appContext = context;
		chunkCounts = new HashMap();
	}

	@Override
	public synchronized void completeSize(int threadId, int fontId, int completeSize) {
		Logger.log(CloudFontImpl.class, "字体号:" + fontId + ",线程" + threadId+ "上报完成数->" + completeSize);
		if (chunkCounts.get(Integer.valueOf(fontId)) == null) {
			chunkCounts.put(Integer.valueOf(fontId), new int[2]);
		}
		int[] chunkCount = (int[]) chunkCounts.get(Integer.valueOf(fontId));
		// Each report replaces its thread's earlier total. With thread 0 at 300 and thread 1 at
		// 200 of a 1000-byte file, the total is 500 and progress is 500*100/1000 = 50.
		chunkCount[threadId % 2] = completeSize;
		int totalComplete = 0;
		for (int complete : chunkCount) {
			totalComplete += complete;
		}

		LoadInfo loadInfo = (LoadInfo) CloudFontImpl.downloadSizes.get(String
				.valueOf(fontId));
		downloadListener().downloading(fontId, (totalComplete * 100)
				/ loadInfo.getFileSize()); // 进度回调
		// Completion runs only when the summed counts exactly equal the file size.
		if (totalComplete == loadInfo.getFileSize()) {
			try {
				File tempFile = new File(AppConfig.tempDir + fontId);
				ZipUtils.unzip(savePath, tempFile.getAbsolutePath(),
						Constants.signKey);
				File target = new File(AppConfig.ttfDir + "/" + fontId + "_"
						+ fontInfo.getVersion() + "_font.ttf");
				// The first entry in the extraction directory is taken to be the font file.
				tempFile.listFiles()[0].renameTo(target);
				tempFile.delete();
				FounderFont font = new FounderFont(fontInfo);
				owner.downloadManager.insertFont(font);

				owner.visibleFonts.add(font);
				owner.fontMap.remove(Integer.valueOf(fontInfo.getFontId()));
				
				owner.saveDownloadRecord(appContext, fontInfo, true);
				
				downloadListener().onSuccess(fontId);
			} catch (ZipException e) {
				Logger.log(CloudFontImpl.class, "解压缩异常");
				downloadListener().onFailed(FontErrorCode.fileError,
						FontErrorCode.fileErrorString);
				e.printStackTrace();
			}
		}
	}

	/**
	 * The listener of the latest downFont call for this font.
	 */
	private FontCenterDownFontListener downloadListener() {
		return (FontCenterDownFontListener) owner.downloadListeners.get(Integer
				.valueOf(fontInfo.getFontId()));
	}

	@Override
	public void onFailed() {

		// The partial zip is removed so a retry starts with no leftover data.
		File saveFile = new File(savePath);
		if (saveFile.exists()) {
			saveFile.delete();
		}
		downloadListener().onFailed(fontInfo.getFontId(), "network error");
		owner.saveDownloadRecord(appContext, fontInfo, false);

	}
}

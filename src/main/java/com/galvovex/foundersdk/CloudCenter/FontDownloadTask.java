/*
 * Prepares a font download on a background thread, then starts it on the main thread. The LoadInfo
 * from prepareDownload is stored in CloudFontImpl.downloadSizes before startDownload runs, so the
 * file size is available when FontDownloadListener computes progress.
 */
package com.galvovex.foundersdk.CloudCenter;

import android.os.AsyncTask;

import com.galvovex.foundersdk.DownCenter.DownloadTask;
import com.galvovex.foundersdk.DownCenter.LoadInfo;

class FontDownloadTask extends AsyncTask {

	final CloudFontImpl owner;
	DownloadTask task;

	FontDownloadTask(CloudFontImpl cloudFontImpl) {
		super();
		this.task = null;
		this.owner = cloudFontImpl;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	/**
	 * Only the first task in the array is used; it is kept so finishDownload can start it.
	 */
	protected Integer downloadInBackground(DownloadTask tasks[]) {
		task = tasks[0];
		LoadInfo loadInfo = tasks[0].prepareDownload();
		CloudFontImpl.downloadSizes.put(task.getFontId(), loadInfo);
		return 0;
	}

	protected void finishDownload(Integer result) {
		task.startDownload();
	}

	/**
	 * AsyncTask calls this on the main thread with the value from doInBackground, so the transfer
	 * begins only after preparation has finished.
	 */
	protected void onPostExecute(Object obj) {
		finishDownload((Integer) obj);
	}

	protected Object doInBackground(Object params[]) {
		return downloadInBackground((DownloadTask[]) params);
	}
}

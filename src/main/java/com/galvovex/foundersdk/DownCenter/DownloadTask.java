/*
 * Splits one font download into byte ranges that are fetched in parallel, and tracks the task's
 * state. prepareDownload must run first. For a url with no stored slices it asks the server for
 * the length, preallocates the file and builds even ranges; otherwise it rebuilds the ranges and
 * progress from download_info. startDownload then starts one DownloadThread per range. The threads
 * share this task's filePath, state, dao and listener, and set state back to 1 on failure.
 */
package com.galvovex.foundersdk.DownCenter;

import android.content.Context;

import com.galvovex.foundersdk.CloudCenter.FontContactListener.FontCenterInnerListener;
import com.galvovex.foundersdk.util.Logger;

import java.io.File;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class DownloadTask {

    // 文件路径
    String filePath;

    // 线程数
    private int threadCount;

    // 下载字体的url
    private String url;

    private List threads;

    /**
     * 1 means idle, 2 running and 3 stopped; threads read it while copying and reset it after a
     * failure.
     */
    int state = 1;

    DownloadDao dao = null;

    private int fileSize;

    // 字体id
    int fontId = 0;

    FontCenterInnerListener listener = null;

    public String getFontId() {
        return String.valueOf(fontId);
    }

    public DownloadTask(int fontId, String url, String filePath, int threadCount, Context context, FontCenterInnerListener listener){
        this.fontId = fontId;
        this.url = url;
        this.filePath = filePath;
        this.threadCount = threadCount;
        this.listener = listener;
        this.dao = DownloadDao.getInstance(context);
    }

    public boolean isRunning() {
        return state == 2;
    }

    public LoadInfo prepareDownload() {
        if (isFirstDownload(url)) {
            Logger.log(DownloadTask.class,"第一次下载");
            initDownloadInfo();
            // Without the file's length there are no ranges: the download fails here.
            if (fileSize <= 0) {
                threads = null;
                listener.onFailed();
                return new LoadInfo(fileSize, 0, url);
            }
            // threadCount must be positive. Example: fileSize 1000 and threadCount 3 give range
            // 333 and slices 0-332, 333-665 and 666-999; the last slice runs to fileSize - 1 and
            // so absorbs the remainder of the division.
            int range = fileSize / threadCount;
            threads = new ArrayList<>();
            for (int i = 0; i < threadCount - 1; i++) {
                ThreadInfo info = new ThreadInfo(i, i * range, (i + 1) * range - 1, 0, url);
                threads.add(info);
            }
            ThreadInfo info = new ThreadInfo(threadCount - 1, (threadCount - 1) * range, fileSize - 1, 0, url);
            threads.add(info);

            return new LoadInfo(fileSize, 0, url);
        } else {
            Logger.log(DownloadTask.class,"非第一次下载");
            threads = dao.queryDownloadInfo(url);
            int size = 0;
            int comSize = 0;
            for (Object obj : threads) {
                ThreadInfo info = (ThreadInfo) obj;
                comSize += info.getCompleteSize();
                // Each slice length is end - start + 1 because both ends are inclusive; slices
                // 0-332, 333-665 and 666-999 sum to 1000, which becomes both the LoadInfo size and
                // the fileSize field.
                fileSize = size += info.getEndPos() - info.getStartPos() + 1;
            }
            return new LoadInfo(size, comSize, url);
        }

    }

    private void initDownloadInfo() {
        HttpURLConnection connection = null;
        try {
            Logger.log(DownloadTask.class,"初始化下载信息");
            Logger.log(DownloadTask.class,"创建文件名称_" + filePath);
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(60000);
            connection.setRequestMethod("GET");
            // getContentLength returns -1 when the length is unknown; setLength then fails.
            fileSize = connection.getContentLength();
            Logger.log(DownloadTask.class,"文件总长度" + fileSize);

            Logger.log(DownloadTask.class,"文件名称:" + filePath);
            File file = new File(filePath);
            if (!file.exists()) {
                // The file is sized to the full length up front, so each thread can seek to its
                // own offset and write there.
                file.createNewFile();
            }
            try (RandomAccessFile raf = new RandomAccessFile(file, "rwd")) {
                raf.setLength(fileSize);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure here leaves fileSize at 0, which prepareDownload then reports through
            // onFailed.
            fileSize = 0;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private boolean isFirstDownload(String url) {
        return dao.isNotDownloaded(url);
    }


    public void startDownload() {
        if (null != threads) {
            // Nothing starts when prepareDownload was not called or failed, because threads is
            // then null. A second call while state is 2 also returns, so a running task is not
            // started twice.
            if (state == 2) {
                return;
            }
            state = 2;
            for (Object obj : threads) {
                ThreadInfo info = (ThreadInfo)obj;
                new DownloadThread(this,info.getThreadId(),info.getStartPos(),info.getEndPos(),info.getCompleteSize(),info.getUrl()).start();
            }
        }
    }
}

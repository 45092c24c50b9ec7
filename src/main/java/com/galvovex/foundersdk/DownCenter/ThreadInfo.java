/*
 * Describes one slice of a multi-threaded download: its number, its inclusive byte range startPos
 * to endPos, the bytes already written and the source url. Only the constructor sets these values;
 * DownloadTask and the download_info reader read them through getters.
 */
package com.galvovex.foundersdk.DownCenter;

public class ThreadInfo {
    private int threadId;

    private int startPos;

    private int endPos;

    private int completeSize;

    private String url;

    public ThreadInfo() {
    }

    public ThreadInfo(int threadId, int startPos, int endPos, int completeSize, String url) {
        this.threadId = threadId;
        this.startPos = startPos;
        this.endPos = endPos;
        this.completeSize = completeSize;
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public int getThreadId() {
        return threadId;
    }

    public int getStartPos() {
        return startPos;
    }

    public int getEndPos() {
        return endPos;
    }

    public int getCompleteSize() {
        return completeSize;
    }
}

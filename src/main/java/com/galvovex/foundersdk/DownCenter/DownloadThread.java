/*
 * Fetches one inclusive byte slice of a font file over HTTP and writes it at the same offset in
 * the shared file. It resumes from startPos + completeSize and reports the running byte count to
 * the task's listener after every write. It stops early once the task's state turns 3, and closes
 * its stream, file, connection and the task's DAO however it ends.
 */
package com.galvovex.foundersdk.DownCenter;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadThread extends Thread {
        private int threadId;

        private int startPos;

        private int endPos;

        /**
         * Bytes of this slice already written; the next byte to fetch is startPos + completeSize.
         */
        private int completeSize;

        private String url;

        final DownloadTask task;


        public DownloadThread(DownloadTask task, int threadId, int startPos, int endPos, int completeSize, String url) {
            this.task = task;
            this.threadId = threadId;
            this.startPos = startPos;
            this.endPos = endPos;
            this.completeSize = completeSize;
            this.url = url;
        }

        @Override
        public void run() {
            HttpURLConnection connection = null;
            RandomAccessFile raf = null;
            InputStream input = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(60000);
                connection.setRequestMethod("GET");
                // Example: startPos 333, completeSize 100 and endPos 665 request bytes=433-665,
                // and the file pointer moves to 433 so the request and the file line up.
                connection.setRequestProperty("Range", "bytes=" + (startPos + completeSize) + "-" + endPos);
                raf = new RandomAccessFile(task.filePath, "rwd");
                raf.seek(startPos + completeSize);
                input = connection.getInputStream();
                // A server that ignores Range sends the whole file: skip to this slice's bytes.
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    input.skip(startPos + completeSize);
                }
                // The buffer holds up to 10 MB per read, and each read is capped by the bytes left
                // in the slice: with 233 left (665 - 333 - 100 + 1), at most 233 are read.
                byte[] b = new byte[1024 * 1024 * 10];
                int len = -1;

                // Reads no further than endPos, so no slice overruns the next.
                while (startPos + completeSize <= endPos
                        && (len = input.read(b, 0, Math.min(b.length, endPos - startPos - completeSize + 1))) != -1) {
                    raf.write(b, 0, len);
                    completeSize += len;
                    task.listener.completeSize(threadId,task.fontId,completeSize);
                    // state 3 stops the download
                    if (task.state == 3) {
                        break;
                    }
                }
            } catch (Exception e) {
                // The first thread to fail resets the whole task to idle, deletes the shared file
                // and reports the failure once.
                e.printStackTrace();
                synchronized (task) {
                    if (task.state == 2) {
                        task.state = 1;
                        new File(task.filePath).delete();
                        task.listener.onFailed();
                    }
                }
            } finally {
                try {
                    if (input != null) {
                        input.close();
                    }
                    if (raf != null) {
                        raf.close();
                    }
                    if (connection != null) {
                        connection.disconnect();
                    }
                    // Runs on every exit path and closes the shared helper; SQLiteOpenHelper
                    // reopens the database on the next DAO call.
                    task.dao.close();
                } catch (Exception e) {
                    // Errors while closing are also reported through onFailed, even after a
                    // complete copy.
                    e.printStackTrace();
                    task.listener.onFailed();
                }
            }
            super.run();
        }

}

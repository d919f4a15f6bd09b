/*
 * Downloads one URL into a file under savePath, resuming from the bytes already on disk. run
 * requests a byte range starting at the local file length through the shared HttpClient, treats
 * 416 as already complete and other non-success codes as failure, then streams the body into a
 * RandomAccessFile subclass that counts bytes and reports progress at most every 100 ms. The
 * integer status is the shared state: pause and cancel change it, the write loop stops once it
 * leaves 2, and run picks the final callback from it. Outcomes go to one HttpFileCallback,
 * failures also recording resultCode and resultContent.
 */
package com.velrivik.lib.httplib.http.impl;

import android.text.TextUtils;

import com.velrivik.lib.httplib.base.HttpFileCallback;
import com.velrivik.lib.httplib.http.IHttpFileTask;
import com.velrivik.lib.httplib.httputils.HttpUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.Arrays;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class HttpDownloadFileTask implements IHttpFileTask {

    private String url;
    private String tag;
    private String savePath;
    private String name;
    private long _id;
    /**
     * Assigned in response before execute, so cancel can abort a request that is still blocking.
     */
    private Call mCall;// 当前请求

    /**
     * 1:等待下载<br/>
     * <p>
     * 2:正在下载数据<br/>
     * <p>
     * 3:下载失败<br/>
     * <p>
     * 4:下载成功<br/>
     * <p>
     * 5:暂停<br/>
     * <p>
     * 6:取消
     */
    private int status = 1;
    /**
     * Content length of the current response, so for a 206 resume it counts only the remaining
     * bytes; -1 when the server gives no length.
     */
    private long totalSize;
    /**
     * Starts at the existing file length and grows with each write; reset to 0 when the server
     * sends the whole file.
     */
    private long downloadSize;

    //http请求返回值
    private int resultCode;
    private String resultContent;

    //回调
    private HttpFileCallback mGlobalCallback;

    /**
     * 8 * 1024 = 8192 bytes, used for both the read buffer and the BufferedInputStream.
     */
    private final int BUFFER_SIZE = 8 * 1024;

    public HttpDownloadFileTask(String url, String savePath, String name) {
        this.url = url;
        // An empty name falls back to a name taken from the URL.
        if (TextUtils.isEmpty(name)) {
            this.name = HttpUtils.getNameFromUrl(url);
        } else {
            this.name = name;
        }
        this.savePath = savePath;
    }

    public void isExistDir() {
        File file = new File(savePath);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public int getResultCode() {
        return resultCode;
    }

    @Override
    public String getResultContent() {
        return resultContent;
    }

    @Override
    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public String getTag() {
        return this.tag;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getLocalPath() {
        return this.savePath;
    }

    @Override
    public long getTotalSize() {
        return totalSize;
    }

    @Override
    public long getCurrentSize() {
        return downloadSize;
    }

    @Override
    public boolean cancel() {
        // Status becomes 6 either way; true is returned only when a live call was cancelled. The
        // write loop and the IOException handler read status 6 to report cancellation.
        setStatus(6);
        if (null != mCall && !mCall.isCanceled()) {
            mCall.cancel();
            return true;
        }
        return false;
    }

    @Override
    public void pause() {
        // Only changes status: the write loop stops at its next chunk and run reports it through
        // onCancel, leaving the written bytes on disk for a later range request.
        setStatus(5);
    }

    @Override
    public void updateUrl(String newUrl) {
        // Takes effect on the next request built by run.
        url = newUrl;
    }

    @Override
    public void setId(long id) {
        this._id = id;
    }

    @Override
    public long getId() {
        return this._id;
    }

    @Override
    public void setGlobalCallback(HttpFileCallback mGlobalCallback) {
        this.mGlobalCallback = mGlobalCallback;
    }

    /***********************
     * callback
     *************************************************/
    private void onCallFailed() {
        setStatus(3);
        if (null != mGlobalCallback) {
            mGlobalCallback.onFailure(this);
        }
    }

    private void onCallCancel() {
        setStatus(6);
        if (null != mGlobalCallback) {
            mGlobalCallback.onCancel(this);
        }
    }

    private void onCallSuccess() {
        setStatus(4);
        if (null != mGlobalCallback) {
            mGlobalCallback.onSuccess(this);
        }
    }

    private void onCallProgress() {
        if (null != mGlobalCallback) {
            mGlobalCallback.onProgressUpdate(this);
        }
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public void run() {
        // Returns with no callback when status is 3 or 5, as isCancelled defines it.
        if (isCancelled()) return;
        setStatus(2);
        isExistDir();
        File file = new File(savePath, name);
        try {
            if (!file.exists()) {
                file.createNewFile();
            } else {
                // The existing length becomes the resume offset: e.g. 4096 bytes on disk sends
                // Range bytes=4096-.
                downloadSize = file.length();
            }
            ProgressRandomAccessFile randomAccessFile = new ProgressRandomAccessFile(file, "rw");
            Response response = response(url, downloadSize);
            // A true result means checkResponse already fired the outcome callback, so only the
            // file and response are closed here.
            if (checkResponse(response)) {
                randomAccessFile.close();
                if (null != response) {
                    response.close();
                }
                return;
            }
            totalSize = response.body().contentLength();
            onCallProgress();
            // writing file
            writeFile(randomAccessFile, response);
            // Status 5 or 6 means the loop stopped early, and both end as onCancel.
            if (getStatus() == 6 || getStatus() == 5) {
                onCallCancel();
                return;
            }
            if (getStatus() == 3) {
                onCallFailed();
            } else {
                setStatus(4);
                onCallSuccess();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // Only this path deletes the partial file; code -2 marks a local error, unlike the
            // HTTP codes stored by checkResponse.
            setStatus(3);
            file.delete();
            resultCode = -2;
            resultContent = e.toString();
            onCallFailed();
        } catch (IOException e) {
            e.printStackTrace();
            // Cancelling the call makes execute or the body read throw an IOException; status 6
            // separates that case from a real failure.
            if (getStatus() == 6) {
                onCallCancel();
                return;
            }
            setStatus(3);
            resultCode = -2;
            resultContent = e.toString();
            onCallFailed();
        }

    }

    /**
     * 检查服务器是否响应成功
     *
     * @param response
     * @return
     */
    private boolean checkResponse(Response response) {
        // Returns true when the outcome is already reported and run must stop. 416 means the
        // requested start offset is at or past the end of the server file, so the local size
        // becomes totalSize and success fires.
        if (null != response) {
            if (416 == response.code()) {// 服务器文件大小和本地保存的相等
                totalSize = downloadSize;
                onCallSuccess();
                return true;
            }
            // e.g. a 404 stores resultCode 404 with "http error" and fires onFailure.
            if (!response.isSuccessful()) {
                setStatus(3);
                if (null != response) {
                    resultCode = response.code();
                } else {
                    resultCode = -1;
                }
                resultContent = "http error";
                onCallFailed();
                return true;
            }
            return false;
        } else {
            // With no response, resultCode keeps its previous value.
            setStatus(3);
            resultContent = "http error";
            onCallFailed();
            return true;
        }

    }

    /**
     * writing file
     *
     * @throws IOException
     */
    private void writeFile(ProgressRandomAccessFile randomAccessFile, Response response) throws IOException {
        InputStream inputStream = response.body().byteStream();
        BufferedInputStream bis = null;
        try {

            byte[] buffer = new byte[BUFFER_SIZE];
            int len = 0;
            bis = new BufferedInputStream(inputStream, BUFFER_SIZE);
            // A response that is not a partial range (206) carries the whole file, so it replaces
            // the existing bytes.
            if (response.code() != 206) {
                randomAccessFile.setLength(0);
                downloadSize = 0;
            }
            // Seeking to the end makes a 206 body append after the bytes already on disk; after
            // truncation the position is 0.
            randomAccessFile.seek(randomAccessFile.length());
            // The status check comes after each read, so a pause or cancel stops the loop within
            // one chunk, and the chunk just read is not written.
            while ((len = bis.read(buffer, 0, BUFFER_SIZE)) != -1 && getStatus() == 2) {
                randomAccessFile.write(buffer, 0, len);
                Arrays.fill(buffer, (byte) 0);
            }
        } finally {
            // Closes the file and streams even on an exception, so run does not close
            // randomAccessFile after writeFile.
            HttpUtils.close(randomAccessFile, bis, inputStream);
        }
    }

    private Response response(String url, long lastSize) throws IOException {
        Request.Builder request = new Request.Builder();
        // A new file sends bytes=0-, asking for the whole body; a 200 reply instead of 206 is
        // handled in writeFile by truncating.
        request.addHeader("RANGE", "bytes=" + lastSize + "-");
        request.get();
        request.url(url);
        mCall = HttpClient.instance().getOkHttpClient().newCall(request.build());
        // execute is synchronous, so run blocks its thread until headers arrive or the call fails.
        return mCall.execute();
    }

    public boolean isCancelled() {
        return getStatus() == 3 || getStatus() == 5;
    }

    private final class ProgressRandomAccessFile extends RandomAccessFile {
        private long lastRefreshUiTime;

        ProgressRandomAccessFile(File file, String mode) throws FileNotFoundException {
            super(file, mode);
            // Starting the clock at open delays the first throttled progress event by at least 100
            // ms.
            lastRefreshUiTime = System.currentTimeMillis();
        }

        @Override
        public void write(byte[] buffer, int offset, int count) throws IOException {
            super.write(buffer, offset, count);

            // Counted before the throttle so downloadSize stays exact when no event fires: e.g.
            // with the last refresh at 0 ms, writes at 40, 90 and 130 ms notify only at 130, which
            // becomes the new reference.
            downloadSize += count;
            // 每100ms最多通知一次进度
            if (System.currentTimeMillis() - lastRefreshUiTime >= 100) {
                lastRefreshUiTime = System.currentTimeMillis();
                onCallProgress();
            }
        }
    }

}

package app.upload;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.net.URL;

import app.api.HttpMethod;
import app.api.ServiceUrlBuilder;
import app.log.LogUtil;
import app.media.ImageManager;
import http.HttpRequest;
import in.dortavik.timelybills.application.TimelyBillsApplication;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Uploads one image from the app's external image folder to the server as a multipart POST. The
 * upload starts when the task is made and runs on its own thread; the callback is called on that
 * thread with the server's reply (status 200) or with the status code.
 */
public class UploadTask {

    private static final Logger LOG = LoggerFactory.getLogger(UploadTask.class);

    /**
     * The upload address: the media upload server when mediaServer is true, else the image upload
     * server, followed by the path in the string resource pathResId. The type is the caller's
     * image kind (ImageLoader.TYPE_PRIMARY or TYPE_SECONDARY); both go to the same address.
     */
    public static String getUploadUrl(int pathResId, boolean mediaServer, Integer type) {
        HttpRequest request = ServiceUrlBuilder.getInstance()
                .getServiceConfig(mediaServer ? "UPLOAD_PMEDIA_IMAGE" : "UPLOAD_IMAGE");
        String path = TimelyBillsApplication.getResourceString(pathResId);
        if (path != null && path.startsWith("/")) {
            path = path.substring(1);
        }
        request.setBasePath(path);
        return request.getCompleteUrl();
    }

    /**
     * Starts the upload of imageName to uploadUrl. With showProgress the start is logged as a
     * foreground upload; the upload itself is the same.
     */
    public UploadTask(Context context, String uploadUrl, String imageName, boolean showProgress, UploadCallback callback) {
        LogUtil.info(LOG, "UploadTask()...start, foreground: " + showProgress);
        new Thread(() -> upload(uploadUrl, imageName, callback), "image-upload").start();
    }

    private static void upload(String uploadUrl, String imageName, UploadCallback callback) {
        int status = 0;
        try {
            File file = ImageManager.getInstance().getExternalFile(imageName);
            if (uploadUrl == null || file == null || !file.exists()) {
                LogUtil.info(LOG, "upload()...nothing to upload: " + imageName);
                if (callback != null) {
                    callback.onFailure(status);
                }
                return;
            }
            URL url = new URL(uploadUrl);
            HttpRequest request = new HttpRequest(url.getProtocol(), url.getHost(),
                    url.getPort() > 0 ? String.valueOf(url.getPort()) : "");
            String path = url.getPath();
            request.setBasePath(path.startsWith("/") ? path.substring(1) : path);
            request.addHeader("Content-Type", "multipart/form-data");
            SharedPreferences prefs = TimelyBillsApplication.getPreferences();
            String authToken = prefs != null ? prefs.getString("authToken", null) : null;
            if (authToken != null) {
                request.addHeader("Authorization", authToken);
            }
            request.setFile(file);
            request.execute2(HttpMethod.MULTIPART);
            status = request.getStatusCode();
            if (status == 200) {
                if (callback != null) {
                    callback.onSuccess(request.getResponse());
                }
                return;
            }
        } catch (Exception e) {
            LogUtil.error(LOG, "upload()...unknown exception", e);
        }
        if (callback != null) {
            callback.onFailure(status);
        }
    }
}

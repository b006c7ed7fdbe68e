/*
 * Loads, caches and uploads images over Volley. displayWebImage2, downloadAndSaveImage2 and
 * downloadAndSaveIconWidget2 fetch a URL through the application component's shared Volley
 * ImageLoader and put the bitmap into an ImageView or widget RemoteViews, and the last two also
 * write it to a file. downloadAndSaveUMediaImage2 sends an authorized ImageRequest through a
 * private request queue, saves the result to external storage and shows it from that path through
 * IconLoader. uploadUMediaImage2 hands a local image to UploadTask. Files are written only when
 * they do not exist yet, so these methods never replace an existing cached copy.
 */
package app.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RemoteViews;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.android.volley.toolbox.Volley;

import app.log.LogUtil;
import app.media.IconLoader;
import app.media.ImageManager;
import app.upload.UploadCallback;
import app.upload.UploadTask;
import app.util.UiHelper;
import app.util.UserSession;

import org.slf4j.Logger;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.application.TimelyBillsApplication;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class ImageLoader {

    private static final Logger log = org.slf4j.LoggerFactory.getLogger(ImageLoader.class);

    static Logger getLogger() {
        return log;
    }

    /**
     * Created on first use from the application context and reused; only
     * downloadAndSaveUMediaImage2 sends requests through it.
     */
    private static RequestQueue sRequestQueue;

    /**
     * Synchronized so that concurrent first calls build a single queue.
     */
    private static synchronized RequestQueue getRequestQueue() {
        if (sRequestQueue == null) {
            sRequestQueue = Volley.
                    newRequestQueue(TimelyBillsApplication.getContext());
        }
        return sRequestQueue;
    }

    /**
     * Upload-type flags; TYPE_PRIMARY is passed to UploadTask.getUploadUrl when the upload URL is
     * built.
     */
    public static final Integer TYPE_PRIMARY = 1;
    public static final Integer TYPE_SECONDARY = 2;

    /**
     * A null or empty URL does nothing, and failures of the load itself are ignored.
     */
    public static void displayWebImage2(String url, final ImageView imageView) {
        LogUtil.info(log, "displayWebImage()...Start"
                + " Url: " + url);

        if (url != null && url.length() > 0) {
            try {
                // The request goes through the application component's shared Volley ImageLoader,
                // which also serves cached bitmaps.
                TimelyBillsApplication.getComponent().getImageLoader().
                        get(url, new com.android.volley.toolbox.ImageLoader.ImageListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                            }

                            @Override
                            public void onResponse(com.android.volley.toolbox.ImageLoader.ImageContainer response, boolean isImmediate) {

                                // Volley's ImageLoader can call onResponse immediately with a null
                                // bitmap when the image is not cached, then again with the loaded
                                // one, so only non-null bitmaps are applied.
                                if (response.getBitmap() != null) {
                                    LogUtil.info(getLogger(), "displayWebImage()...bitmap returned");

                                    Bitmap bitmap = response.getBitmap();
                                    try {
                                        if (imageView != null && bitmap != null) {
                                            imageView.setImageBitmap(bitmap);
                                        }
                                    } catch (Throwable t) {
                                        LogUtil.error(getLogger(), "displayWebImage()...unknown exception:", t);
                                    }
                                }
                            }
                        });
            } catch (Throwable t) {
                // errors are ignored
            }
        }
        LogUtil.info(log, "displayWebImage()...Exit");
    }


    /**
     * Shows the downloaded bitmap in imageView, then caches it in expFile or, when expFile is
     * null, in the internal file named fileName. Requires a non-empty fileName and a non-null URL;
     * load errors are ignored.
     */
    public static void downloadAndSaveImage2(final String fileName, String url,final ImageView imageView, final File expFile) {
        LogUtil.info(log, "downloadAndSaveImage()...Start");
        if (fileName != null && fileName.length() > 0 && url != null) {
            TimelyBillsApplication.getComponent().getImageLoader().
                    get(url, new com.android.volley.toolbox.ImageLoader.ImageListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                        }

                        @Override
                        public void onResponse(com.android.volley.toolbox.ImageLoader.ImageContainer response, boolean isImmediate) {
                            // As in displayWebImage2, an immediate response may carry no bitmap,
                            // and it is skipped.
                            if (response.getBitmap() != null) {
                                Bitmap bitmap = response.getBitmap();
                                try {
                                    // The view is optional; with a null imageView the bitmap is
                                    // still cached.
                                    if (imageView != null && bitmap != null) {
                                        imageView.setImageBitmap(bitmap);
                                    }
                                } catch (Throwable t) {
                                    LogUtil.error(getLogger(), "downloadAndSaveImage()...unknown exception:", t);
                                }

                                ImageManager imageManager;
                                File outFile = expFile;
                                if (outFile == null) {
                                    imageManager = new ImageManager();
                                    outFile = imageManager.getInternalFile(fileName);
                                }
                                // An existing file is left as it is, so a different bitmap for the
                                // same name does not replace the cached copy.
                                if (outFile != null && !outFile.exists()) {
                                    //now save the bitmap
                                    ImageManager.saveBitmap(bitmap, outFile);
                                }
                            }
                        }
                    });
        }
        LogUtil.info(log, "downloadAndSaveImage()...Exit");
    }
    /**
     * Widget variant of downloadAndSaveImage2: the view viewId in the RemoteViews gets a
     * circle-cropped copy from UiHelper, while the file receives the uncropped bitmap.
     */
    public static void downloadAndSaveIconWidget2(final String fileName, String url,
                                                 final RemoteViews remoteView, final int viewId, final File expFile) {
        LogUtil.info(log, "downloadAndSaveIconWidget()...Start");
        if (fileName != null && fileName.length() > 0 && url != null) {
            TimelyBillsApplication.getComponent().getImageLoader().
                    get(url, new com.android.volley.toolbox.ImageLoader.ImageListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                        }

                        @Override
                        public void onResponse(com.android.volley.toolbox.ImageLoader.ImageContainer response, boolean isImmediate) {
                            if (response.getBitmap() != null) {
                                Bitmap bitmap = response.getBitmap();
                                try {
                                    // With a null remoteView the bitmap is still saved to the
                                    // file.
                                    if (remoteView != null && bitmap != null) {
                                        remoteView.setImageViewBitmap(viewId, UiHelper.INSTANCE.toCircleBitmap(bitmap));
                                    }
                                } catch (Throwable t) {
                                    LogUtil.error(getLogger(), "downloadAndSaveIconWidget()...unknown exception:", t);
                                }

                                ImageManager imageManager;
                                File outFile = expFile;
                                if (outFile == null) {
                                    imageManager = new ImageManager();
                                    outFile = imageManager.getInternalFile(fileName);
                                }
                                if (outFile != null && !outFile.exists()) {
                                    //now save the bitmap
                                    ImageManager.saveBitmap(bitmap, outFile);
                                }
                            }
                        }
                    });
        }
        LogUtil.info(log, "downloadAndSaveIconWidget()...Exit");
    }


    /**
     * Downloads the image named fileName from the image service, saves it to external storage and
     * shows it in imageView, hiding progressBar once done. On a load error the progress bar is
     * hidden and imageView shows placeholderDrawableId. Nothing happens when fileName is empty,
     * url is null or the service URL cannot be built.
     */
    public static void downloadAndSaveUMediaImage2(final String fileName, String url,
                                                   final ImageView imageView, WebView webView, final ProgressBar progressBar,
                                                   final boolean imageOverSwipe, final int placeholderDrawableId) {
        LogUtil.info(log, "downloadAndSaveUMediaImage()...Start");

        if (fileName != null && fileName.length() > 0 && url != null) {
            // ServiceUrlBuilder turns the file name and base URL into the download address; a null
            // result skips the request.
            String imageUrl = ServiceUrlBuilder.getImageServiceUrl2(fileName, url, "Save image");
            // The request decodes the image to fit within 1000 by 1200 pixels while keeping its
            // aspect ratio, in RGB_565, which has no alpha and uses two bytes per pixel. For
            // example, a 4000 by 3000 photo arrives as 1000 by 750.
            if (imageUrl != null) {
                // create image request for downloading the image
                com.android.volley.toolbox.ImageRequest request = new com.android.volley.toolbox.ImageRequest(imageUrl,
                        new Response.Listener() {

                            @Override
                            public void onResponse(Object resultObject) {
                                // Volley's untyped listener delivers the decoded Bitmap as an
                                // Object, so it is cast before handling.
                                handleBitmap((Bitmap) resultObject);
                            }

                            public void handleBitmap(Bitmap bitmap) {

                                // handle bitmap, save it
                                if (bitmap != null) {
                                    try {
                                        // save bitmap into external directory
                                        ImageManager imageManager = new ImageManager();
                                        File outFile = imageManager.getExternalFile(fileName);
                                        if (outFile != null) {
                                            // An existing external file is kept as it is, but the
                                            // image is still shown from that path.
                                            if (!outFile.exists()) {
                                                //now save the bitmap
                                                ImageManager.saveBitmap(bitmap, outFile);
                                            }
                                            // The view is filled from the saved file path rather
                                            // than from the decoded bitmap, so when no external
                                            // file can be resolved, imageView is not updated.
                                            IconLoader.getInstance().setImageByGlideFromPath2(
                                                    TimelyBillsApplication.getContext(),
                                                    outFile.getAbsolutePath(), imageView, imageOverSwipe);
                                        }
                                        // The progress bar is hidden only after a non-null bitmap;
                                        // a null bitmap leaves it showing.
                                        if (progressBar != null) {
                                            progressBar.setVisibility(View.GONE);
                                        }
                                    } catch (Throwable t) {
                                        LogUtil.error(getLogger(), "downloadAndSaveUMediaImage()...unknown exception:", t);
                                    }
                                }
                            }
                        }, 1000, 1200, Bitmap.Config.RGB_565, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The error is logged at info level before the views are reset; failures
                        // while resetting are ignored.
                        LogUtil.info(getLogger(), "downloadAndSaveUMediaImage()...Error:" + error.toString());
                        try {
                            if (progressBar != null) {
                                progressBar.setVisibility(View.GONE);
                            }
                            if (imageView != null) {
                                imageView.setImageResource(placeholderDrawableId);

                            }
                        } catch (Throwable t) {
                            // errors are ignored
                        }
                    }
                }) {
                    @Override
                    public Map<String, String> getHeaders() {
                        // Headers are built when Volley sends the request, so the current session
                        // token is used; without one, the request goes out with no Authorization
                        // header.
                        Map<String, String> headers = new HashMap<String, String>();
                        String authToken = UserSession.getAuthToken();
                        if (authToken != null) {
                            headers.put("Authorization", authToken);
                        }
                        return headers;
                    }
                };

                // call the service to download the image
                RequestQueue requestQueue = getRequestQueue();
                requestQueue.add(request);

            }
        }

        LogUtil.info(log, "downloadAndSaveUMediaImage()...Exit");
    }

    /**
     * A null or empty imageName does nothing. Errors, including from building the URL, are logged
     * and reported to the caller's callback as failure 1003.
     */
    public static void uploadUMediaImage2(Context context, String imageName, String userId, UploadCallback callback) {
        // Uploads to the transaction-image upload URL of the primary type. With no callback, a
        // default one parses the reply and logs it, and logs a 401 failure.
        LogUtil.info(log, "uploadUMediaImage()...Start");

        if (imageName != null && imageName.length() > 0) {
            try {
                String imageUploadURL = UploadTask.getUploadUrl(R.string.url_update_transaction_image, true, TYPE_PRIMARY);
                LogUtil.info(log, "uploadUMediaImage()...imageUploadURL: " + imageUploadURL + "\nimageName: " + imageName);

                // A caller's callback replaces the default one entirely, so parsing the reply is
                // left to the caller.
                if(callback != null) {
                    new UploadTask(context, imageUploadURL, imageName, false,  callback);
                }else {

                    new UploadTask(context, imageUploadURL, imageName, false, new UploadCallback() {
                        @Override
                        public void onSuccess(Object resultObject) {

                            try {
                                Integer statusCode = null;
                                if (resultObject != null) {
                                    // build json object from string response
                                    JSONObject resObj = new JSONObject((String) resultObject);

                                    LogUtil.info(getLogger(), "uploadUMediaImage()...success response:" + (String) resultObject);

                                    if (resObj.has("code")) {
                                        Object codeValue = resObj.get("code");
                                        if (codeValue != null) {
                                            // The parsed code is only held locally; the default
                                            // callback updates no model or flag.
                                            statusCode = (Integer) codeValue;

                                        }

                                    }

                                }
                            } catch (Exception ex) {
                                LogUtil.error(getLogger(), "... Exception while reading response data.", ex);

                            }
                        }

                        @Override
                        public void onFailure(int responseCode) {

                            // Only a 401 failure is logged; other failure codes pass silently.
                            if (responseCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
                                LogUtil.info(getLogger(), "uploadUMediaImage()...image upload failed");
                            }

                        }
                    });
                }
            } catch (Throwable t) {
                LogUtil.error(log, "uploadUMediaImage()...unknown exception:", t);
                if (callback != null) {
                    callback.onFailure(1003);
                }
            }
        }

        LogUtil.info(log, "uploadUMediaImage()...Exit");
    }
}

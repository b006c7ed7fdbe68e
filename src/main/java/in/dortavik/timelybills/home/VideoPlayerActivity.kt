/*
 * Shows a video full screen by loading an HTML page with an embedded YouTube player into a
 * WebView. onCreate hides the system bars on API 30 and later and reads the "video_id" extra. A
 * missing or empty id only produces a toast; otherwise both WebViews are configured and the page
 * is loaded into secondWebView. One shared WebChromeClient swaps the two containers when the
 * player enters or leaves fullscreen. The id is also written to the saved-state bundle and read
 * back on restore to load the page again.
 */
package `in`.dortavik.timelybills.home

import app.log.LogUtil
import app.ui.binding.WebViewBinding
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.widget.Toast
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.activity.AppCompatBaseActivity

class VideoPlayerActivity : AppCompatBaseActivity() {
    private val logger: Logger = LoggerFactory.getLogger(VideoPlayerActivity::class.java)
    lateinit var binding: WebViewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = WebViewBinding.inflate(layoutInflater)

        // Full screen setup
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // On API levels below 30 this block is skipped and the bars stay visible; a null
            // controller also skips hiding.
            window.decorView.windowInsetsController?.let { controller ->
                controller.hide(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
                // A swipe brings the bars back only for a moment, after which they hide again.
                controller.systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
        }

        setContentView(binding.root)

        // Get video ID from intent
        val videoId = intent.extras?.getString("video_id")

        // Covers both a missing extra and an empty string; the screen then stays open with empty
        // WebViews, and only the close icon does anything.
        if (videoId.isNullOrEmpty()) {
            LogUtil.info(logger, "onCreate()...videoId is null or empty")
            Toast.makeText(this@VideoPlayerActivity, resources.getString(R.string.error_video_url_invalid), Toast.LENGTH_SHORT).show()
        } else {
            // Settings must be applied before loading, so that JavaScript and autoplay are already
            // enabled when the page starts.
            setupWebViews()
            loadVideo(videoId)
        }

        binding.iconImage.setOnClickListener {
            closeActivity()
        }
    }

    private fun closeActivity() {
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches any fullscreen view that onShowCustomView placed inside firstWebView.
        binding.secondWebView.removeAllViews()
        binding.firstWebView.removeAllViews()
        finish() // Ensure activity closes when destroyed
    }

    private fun setupWebViews() {
        // Setup secondWebView for YouTube
        binding.secondWebView.apply {
            setBackgroundColor(Color.TRANSPARENT)
            setLayerType(View.LAYER_TYPE_HARDWARE, null)
            settings.apply {
                javaScriptEnabled = true
                domStorageEnabled = true
                // The embed URL asks for autoplay=1, which can only start without a tap while this
                // is false.
                mediaPlaybackRequiresUserGesture = false
                mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
                setLoadWithOverviewMode(true)
                setUseWideViewPort(true)
                setBuiltInZoomControls(false)
                setSupportZoom(false)
                // Appends a marker to the existing agent, so "Mozilla/5.0 (...)" becomes
                // "Mozilla/5.0 (...) CustomWebView".
                userAgentString = "$userAgentString CustomWebView"
            }
        }

        // Setup firstWebView for fullscreen (if needed)
        binding.firstWebView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            mediaPlaybackRequiresUserGesture = false
            mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
            setLoadWithOverviewMode(true)
            setUseWideViewPort(true)
        }

        // Setup WebChromeClient
        val webChromeClient = object : WebChromeClient() {
            // The player's fullscreen view replaces whatever firstWebView held, and only
            // firstContainer stays visible.
            override fun onShowCustomView(view: View, callback: CustomViewCallback) {
                binding.secondContainer.visibility = View.GONE
                binding.firstContainer.visibility = View.VISIBLE
                binding.firstWebView.removeAllViews()
                binding.firstWebView.addView(view)
            }

            // Reverses onShowCustomView: the embedded player becomes visible again and the
            // fullscreen view is dropped.
            override fun onHideCustomView() {
                binding.firstContainer.visibility = View.GONE
                binding.secondContainer.visibility = View.VISIBLE
                binding.firstWebView.removeAllViews()
            }
        }

        // Apply WebChromeClient to both WebViews
        binding.secondWebView.webChromeClient = webChromeClient
        // Because both WebViews share one client, a fullscreen request from either of them runs
        // the same container swap.
        binding.firstWebView.webChromeClient = webChromeClient
    }


    private fun loadVideo(videoId: String) {
        // The id is percent-encoded before it goes into the iframe URL, so "a&b" becomes "a%26b"
        // and cannot add its own query parameters.
        try {
            // Embed YouTube video with proper parameters
            val htmlData = """
          <!DOCTYPE html>
          <html>
          <head>
              <meta name="referrer" content="strict-origin-when-cross-origin">
              <meta name="viewport" content="width=device-width, initial-scale=1.0">
              <style>
                  body { margin: 10px; padding: 0; background-color: #000; }
                  iframe {
                      position: absolute;
                      top: 0; left: 0;
                      width: 100%; height: 100%;
                      border: none;
                  }
              </style>
          </head>
          <body>
              <iframe
                  width="100%"
                  height="100%"
                  src="https://www.youtube.com/embed/${Uri.encode(videoId)}?enablejsapi=1&autoplay=1&rel=0&modestbranding=1"
                  frameborder="0"
                  allow="autoplay; encrypted-media; fullscreen; picture-in-picture"
                  allowfullscreen
                  referrerpolicy="strict-origin-when-cross-origin">
              </iframe>
          </body>
          </html>
          """

            // The inline HTML gets an https origin built from the package name; with a null base
            // URL it would load as about:blank instead.
            binding.secondWebView.loadDataWithBaseURL(
                "https://${this.packageName}",
                htmlData,
                "text/html",
                "utf-8",
                null
            )
        } catch (e: Exception) {
            // Failures are only logged, and the WebView stays blank with no message to the user.
            LogUtil.error(logger, "loadYouTubeVideo()...unknown exception", e)
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)

        // Reads the key that onSaveInstanceState writes; an absent or empty value leaves the
        // current page untouched.
        val videoId = savedInstanceState.getString("video_id")
        if (!videoId.isNullOrEmpty()) {
            loadVideo(videoId)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        val intent = intent
        // The id is copied from the launching intent, so the saved value matches what onCreate
        // read, and it may be null.
        val videoId = intent.getExtras()?.getString("video_id")

        outState.putString("video_id", videoId)
    }
}

/*
 * Hosts the AI chat screen in a single container and finishes itself when the chat fragment calls
 * onClose. onCreate sets the layout, makes the keyboard resize the window, pads the container for
 * the system bars, and adds the fragment only when none with its tag exists. That check lets a
 * recreated activity keep the restored fragment instead of adding a second one.
 */
package `in`.dortavik.timelybills.assistant.ui

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.activity.AppCompatBaseActivity

class AiChatActivity :
    AppCompatBaseActivity(), AiChatFragment.Host {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ai_chat)

        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        setupWindowInsets()

        if (supportFragmentManager.findFragmentByTag("AiChatFragment") == null) {
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.chat_container, AiChatFragment.create(), "AiChatFragment")
                .commit()
        }
    }

    override fun onClose() {
        finish()
    }

    private fun setupWindowInsets() {
        val container = findViewById<View?>(R.id.chat_container) ?: return
        // 12 dp turned into pixels; at a density of 3.0 this gives 36 px.
        val bottomSpacingPx = (12f * resources.displayMetrics.density).toInt()
        ViewCompat.setOnApplyWindowInsetsListener(
            container,
            OnApplyWindowInsetsListener { v: View, insets: WindowInsetsCompat ->
                val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                // Top and bottom padding follow the status and navigation bar insets, plus the
                // extra bottom spacing; the sides get none.
                v.setPadding(
                    0,
                    systemBars.top,
                    0,
                    systemBars.bottom + bottomSpacingPx
                )
                // Runs again on every inset pass, not once.
                changeStatusBarIconTheme()
                // Returning the insets unchanged lets the container's children receive them too.
                insets
            })
    }

    companion object {
    }
}

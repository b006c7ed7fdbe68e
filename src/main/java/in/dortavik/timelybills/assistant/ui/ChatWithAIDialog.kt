package `in`.dortavik.timelybills.assistant.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import `in`.dortavik.timelybills.R

/**
 * The AI chat in a full-screen dialog over the current screen, started with the user's first
 * question when one is given. The chat fragment closes it through [AiChatFragment.Host].
 */
class ChatWithAIDialog : DialogFragment(), AiChatFragment.Host {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppThemeFullScreenDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.activity_ai_chat, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // After recreation the child fragment manager restores the chat; it is added only once.
        if (childFragmentManager.findFragmentByTag("AiChatFragment") == null) {
            childFragmentManager
                .beginTransaction()
                .replace(R.id.chat_container, AiChatFragment.createWithQuery(arguments?.getString(ARG_QUERY)), "AiChatFragment")
                .commit()
        }
    }

    override fun onStart() {
        super.onStart()
        // Full screen, and the window resizes for the keyboard so the chat input stays visible.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    override fun onClose() {
        dismissAllowingStateLoss()
    }

    companion object {
        private const val ARG_QUERY = "arg_user_query"

        /** The chat dialog with [query] as the user's first question (none when null). */
        fun createWithQuery(query: String?): ChatWithAIDialog = ChatWithAIDialog().apply {
            arguments = Bundle().apply { putString(ARG_QUERY, query) }
        }
    }
}

/*
 * Shows the details of one help topic, chosen by a string id passed in the fragment arguments.
 * newInstance stores the id, onCreate reads it back before any view exists, and onViewCreated uses
 * it to fill the title, icon, intro, summary and a list of entries. The send-message button then
 * opens an instructions URL through UiHelper.
 */
package `in`.dortavik.timelybills.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.HelpListAdapter
import app.util.UiHelper
import com.google.android.material.button.MaterialButton
import `in`.dortavik.timelybills.R

class HelpSupportDetailFragment : AbstractFragmentV4() {
    private var recyclerView: RecyclerView? = null
    private var adapter: HelpListAdapter? = null
    /**
     * Set once in onCreate from the arguments, so all view setup in onViewCreated depends on
     * onCreate having run first.
     */
    private var helpItemId: String = ""

    companion object {
        /**
         * The id goes into the arguments bundle rather than a constructor parameter, because
         * Android keeps fragment arguments when it re-creates the fragment.
         */
        fun newInstance(selectedId: String): HelpSupportDetailFragment = HelpSupportDetailFragment().apply {
            arguments = Bundle().apply { putString("helpItemId", selectedId) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Overwrites the default only when the key is present, so an instance built without
        // newInstance keeps the empty id.
        arguments?.takeIf { it.containsKey("helpItemId") }?.let {
            helpItemId = it.getString("helpItemId").toString()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_help_support_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView = view.findViewById(R.id.help_list_view)

        val introLabel = view.findViewById<TextView>(R.id.help_usage_intro_txt)
        val summaryTxt = view.findViewById<TextView>(R.id.help_summary_txt)
        val titleTxt = view.findViewById<TextView>(R.id.help_title_txt)
        val iconImg = view.findViewById<ImageView>(R.id.help_item_icon)
        val btnSendMessage = view.findViewById<MaterialButton>(R.id.btn_send_message)

        // help_supports_ids, help_supports_list and the UiHelper icon array are treated as
        // parallel arrays, so the position of the matching id picks both the title and the icon.
        // If the id sits at index 2, both the title and the icon come from index 2. The first
        // match wins, and if nothing matches both views stay as the layout left them.
        val menuIds = requireActivity().resources.getStringArray(R.array.help_supports_ids)
        for (i in menuIds.indices) {
            if (requireActivity().resources.getStringArray(R.array.help_supports_ids)[i] == helpItemId) {
                titleTxt.text = requireActivity().resources.getStringArray(R.array.help_supports_list)[i]
                iconImg.setBackgroundResource(UiHelper.getDefaultIconIds()[i])
                break
            }
        }

        // The item's list, intro and summary resources are looked up by name from its id
        val idsId = requireActivity().resources?.getIdentifier("${helpItemId}_list", "array", context?.packageName)
        val introId = requireActivity().resources?.getIdentifier("${helpItemId}_intro", "string", context?.packageName)
        val summaryId = requireActivity().resources?.getIdentifier("${helpItemId}_summary", "string", context?.packageName)

        // The resource names are built from the id. For an id such as billing, the adapter gets
        // the strings of the array billing_list, the intro text comes from billing_intro and the
        // summary from billing_summary.
        idsId?.let {
            val from = requireActivity().resources.getStringArray(it)
            val manager = LinearLayoutManager(activity)
            adapter = HelpListAdapter(requireActivity(), from)
            recyclerView?.layoutManager = manager
            recyclerView?.adapter = adapter
        }

        introId?.let {
            introLabel.text = requireActivity().resources.getString(it)
        }
        summaryId?.let {
            summaryTxt.text = requireActivity().resources.getString(it)
        }

        btnSendMessage.setOnClickListener { showMessage(it) }
    }

    /**
     * Ignores the clicked view. The URL is read only while the fragment still has a context, and
     * nothing opens if it could not be read.
     */
    private fun showMessage(v: View) {
        var getIconUrl: String? = null
        val resources = context?.resources
        if (context != null && resources != null) {
            getIconUrl = context?.resources?.getString(R.string.help_instructions_url)
        }
        if (getIconUrl != null)
            UiHelper.openUrl(requireActivity(), getIconUrl)
    }
}

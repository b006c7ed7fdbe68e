/*
 * Shows a list of goals in a bottom sheet, with the title, empty-state message and goals read from
 * fragment arguments that newInstance packs into a Bundle. The view binding exists only between
 * onCreateView and onDestroyView. onViewCreated then shows either the empty message or a
 * RecyclerView backed by GoalAdapter. Taps on a goal come back through onGoalClick, which opens
 * GoalDetailActivity for that goal.
 */
package `in`.dortavik.timelybills.addgoals.bottomsheet

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.ui.binding.ItemListBinding
import app.goals.list.GoalAdapter
import app.goals.list.OnGoalClickListener
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.addgoals.GoalDetailActivity
import `in`.dortavik.timelybills.model.GoalModel

class GoalsBottomSheetDialog : BottomSheetDialogFragment(), OnGoalClickListener {

    /**
     * Non-null only while the fragment's view exists; it is set in onCreateView and cleared in
     * onDestroyView, so the fragment holds no views after they are destroyed.
     */
    private var _binding: ItemListBinding? = null

    /**
     * The `!!` throws a NullPointerException if this is read before onCreateView or after
     * onDestroyView.
     */
    private val binding get() = _binding!!

    companion object {
        /**
         * Stores the values as arguments rather than fields, so they are still available when the
         * framework recreates the fragment; the goal list is stored as a Serializable.
         */
        fun newInstance(
            title: String,
            emptyMessage: String,
            goals: ArrayList<GoalModel>
        ):
                GoalsBottomSheetDialog {
            val fragment = GoalsBottomSheetDialog()
            val args = Bundle()
            args.putString("ARG_TITLE", title)
            args.putString("ARG_EMPTY_MSG", emptyMessage)
            args.putSerializable("ARG_GOALS", goals)
            fragment.arguments = args
            return fragment
        }

        /**
         * dismissAllowingStateLoss lets the dismiss go through even after the host's state has
         * been saved, where a plain dismiss would throw.
         */
        private fun dismissDialog(dialog: GoalsBottomSheetDialog, view: View) {
            dialog.dismissAllowingStateLoss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, 2132017460)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ItemListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.getString("ARG_TITLE")?.let {
            binding.subTitle.text = it
        }
        arguments?.getString("ARG_EMPTY_MSG")?.let {
            // itemTitle also serves as the empty-state message shown when there are no goals.
            binding.itemTitle.text = it
        }
        binding.arrow.setOnClickListener { dismissDialog(this, it) }


        // A missing argument, or one that is not an ArrayList, falls back to an empty list and so
        // leads to the empty-state branch below.
        val goals =
            arguments?.getSerializable("ARG_GOALS") as? java.util.ArrayList<GoalModel>
                ?: ArrayList()

        // Exactly one of the empty message and the list is visible at a time.
        if (goals.isEmpty()) {
            binding.itemTitle.visibility = View.VISIBLE
            binding.recyclerview.visibility = View.GONE
        } else {
            binding.itemTitle.visibility = View.GONE
            binding.recyclerview.visibility = View.VISIBLE
            binding.recyclerview.layoutManager = LinearLayoutManager(requireContext())
            // Passes this fragment as the click listener, so taps on a row reach onGoalClick.
            binding.recyclerview.adapter = GoalAdapter(
                requireActivity(),
                R.layout.dialog_goals_adapter,
                goals, false, this,
                2
            )
        }
    }

    override fun onGoalClick(goal: GoalModel?) {
        // A null goal is ignored and nothing is opened.
        if (goal == null) return
        val intent = Intent(activity, GoalDetailActivity::class.java)
        intent.putExtra("goalmodel", goal)
        startActivity(intent)
    }

}

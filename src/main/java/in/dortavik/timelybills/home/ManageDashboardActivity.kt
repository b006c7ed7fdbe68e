/*
 * Lets the user reorder dashboard cards by dragging them in a list, and stores the order as JSON
 * in the user session. onCreate attaches an ItemTouchHelper built from the nested Callback to the
 * list. Each allowed move calls the adapter's moveItem and marks the order as changed. The adapter
 * also reports list changes through onListChanged, which saves them at once. On back, from the
 * system or the toolbar's home arrow, a changed order is saved again and the startup activity is
 * started; otherwise normal back handling runs.
 */
package `in`.dortavik.timelybills.home

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import adapters.CardItem
import adapters.GoalContributionHelper
import app.ui.binding.ListWithHeaderBinding
import app.util.SubscriptionUtils
import app.util.Tracer
import app.util.UserSession
import com.google.gson.Gson
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.activity.AppCompatBaseActivity
import `in`.dortavik.timelybills.activity.AppStartupActivity

class ManageDashboardActivity : AppCompatBaseActivity(), CardAdapter.ListChangeListener {

	private lateinit var manageDashboardAdapter: CardAdapter
	private var orderChanged=false
	/**
	 * Lazy, so the helper and its callback are first built by the attach call in onCreate.
	 */
	private val touchHelper: ItemTouchHelper by lazy { createTouchHelper(this) }
	lateinit var binding : ListWithHeaderBinding

	/**
	 * Drag-only callback: all four drag directions are enabled and the swipe flags are zero, so
	 * swiping is off.
	 */
	class Callback (private val activity: ManageDashboardActivity): ItemTouchHelper.SimpleCallback(
		ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.START or ItemTouchHelper.END, 0) {

		override fun onMove(
			recyclerView: RecyclerView,
			source: RecyclerView.ViewHolder,
			target: RecyclerView.ViewHolder
		): Boolean {
			// If not allowed to move, restrict dragging
			if (SubscriptionUtils.canAccessCustomDashboard(activity)) {
				// Both positions are read before moveItem changes the adapter.
				val adapter = recyclerView.adapter as CardAdapter
				val from = source.bindingAdapterPosition
				val to = target.bindingAdapterPosition

				// The card code is read from the displayed title text. A card counts as the ads
				// card only while that text equals CARD_ADS.
				val sourceCode =
					(source as CardAdapter.StackedCardViewHolder).binding.title.text
				val targetCode =
					(target as CardAdapter.StackedCardViewHolder).binding.title.text
				// Prevent moving/swapping if either is CARD_ADS
				if (sourceCode == "CARD_ADS" || targetCode == "CARD_ADS"
				) {
					// Returning false leaves the list as it is, so no card can be swapped with the
					// ads card.
					return false
				}

				// Set before the move so onBackPressed will save the new order.
				activity.setOrderChanged(true)

				// Move the item
				adapter.moveItem(from, to)
				return true
			}
			return false // Dragging is disabled
		}

		override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
			super.onSelectedChanged(viewHolder, actionState)
			if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
				// Provide some visual feedback (e.g., scale item)
				viewHolder?.itemView?.scaleY = 1.0f
				viewHolder?.itemView?.alpha = 0.7f
			}

			if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
				SubscriptionUtils.canAccessCustomDashboard(activity)
			}
		}

		override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
		}

		override fun clearView(
			recyclerView: RecyclerView,
			viewHolder: RecyclerView.ViewHolder
		) {
			super.clearView(recyclerView, viewHolder)
			// Reset scale and alpha after drag ends
			viewHolder.itemView.scaleY = 1.0f
			viewHolder.itemView.alpha = 1.0f
		}
	}

	private fun createTouchHelper(activity: ManageDashboardActivity): ItemTouchHelper {
		val callback = Callback(activity)
		return ItemTouchHelper(callback)
	}

	fun setOrderChanged(isChanged: Boolean){
		orderChanged=isChanged
	}
	/**
	 * Saves the adapter-reported list at once, and also sets the flag so back navigation saves
	 * again and restarts the startup activity.
	 */
	override fun onListChanged(list: List<CardItem>) {
		orderChanged = true
		val cardsList=list
		UserSession.setDashBoardCardsSequence2(Gson().toJson(cardsList.toMutableList()))
	}

	override fun onBackPressed() {
		// Handle the back press
		if(orderChanged){
			// The differ's current list reflects every move made so far, so this is the order that
			// gets saved.
			val cardListJson = Gson().toJson(manageDashboardAdapter.differ.currentList.toMutableList())
			UserSession.setDashBoardCardsSequence2(cardListJson)

			// A changed order opens the startup activity and finishes this one, instead of
			// returning to the previous screen.
			val intent = Intent(this, AppStartupActivity::class.java)
			startActivity(intent)
			finish()
		}else{
			super.onBackPressed()
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		binding = ListWithHeaderBinding.inflate(layoutInflater)
		Tracer.getInstance().startTrace("TRACER_Manage_Dashboard")
		setContentView(binding.root)
		setSupportActionBar(binding.header.toolbar)
		title = getString(R.string.label_dashboard)
		supportActionBar?.setDisplayHomeAsUpEnabled(true)

		// This first use of touchHelper creates it through the lazy delegate.
		touchHelper.attachToRecyclerView(binding.list)

		manageDashboardAdapter=CardAdapter(this)
		val cardsItemsList=GoalContributionHelper().getStandardItemList(this,false)
		manageDashboardAdapter.differ.submitList(cardsItemsList)

		binding.list.adapter=manageDashboardAdapter
	}

	/**
	 * Ends the trace started in onCreate.
	 */
	override fun onDestroy() {
		super.onDestroy()
		Tracer.getInstance().stopTrace()
	}

	// Handle back button click on toolbar
	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		// The toolbar's up arrow runs the same back logic, so a changed order is saved on this
		// path too.
		return when (item.itemId) {
			android.R.id.home -> {
				// Handle back navigation
				onBackPressed()
				true
			}

			else -> super.onOptionsItemSelected(item)
		}
	}
}

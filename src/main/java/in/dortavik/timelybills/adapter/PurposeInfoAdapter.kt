/*
 * Shows six fixed purposes as selectable cards and keeps a selection flag for each purpose in a
 * map keyed by id string. Three parallel arrays of title string ids, drawables and key strings
 * share one index, so position 2 yields R.string.purpose_start_saving, R.drawable.account_default
 * and key "purpose_start_saving". The constructor marks every key false. onBindViewHolder styles
 * each card from its flag, and tapping a card flips that flag, swaps the card background and
 * passes the whole map to the callback. Binding and clicks read the same map, so a rebound row
 * keeps its state.
 */
package `in`.dortavik.timelybills.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import `in`.dortavik.timelybills.R

class PurposeInfoAdapter(private val context:Context,onClickCallback:OnPurposeClickCallback) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var clickCallback:OnPurposeClickCallback
    private val titleList = intArrayOf(
        R.string.purpose_bill_organizing,
        R.string.purpose_budget_planning,
        R.string.purpose_start_saving,
        R.string.purpose_manage_spending,
        R.string.purpose_debt_payoff,
        R.string.purpose_other
    )
    private val imageIdList = intArrayOf(
        R.drawable.purpose_bill,
        R.drawable.purpose_budget,
        R.drawable.account_default,
        R.drawable.account_wallet,
        R.drawable.purpose_debt,
        R.drawable.purpose_goal
    )
    /**
     * These keys are what the callback sees in the map, and their order must match titleList and
     * imageIdList.
     */
    private val idList = arrayOf("purpose_bill_organizing",
        "purpose_budget_planning",
        "purpose_start_saving",
        "purpose_manage_spending",
        "purpose_debt_payoff",
        "purpose_other")
    /**
     * Values are nullable, so binding checks for a missing entry before reading a flag.
     */
    private val isSelectedIdMap: HashMap<String, Boolean?> = HashMap()


    init {
        clickCallback = onClickCallback
        // every purpose starts unselected
        for(id in idList) {
            isSelectedIdMap.put(id,false)
        }
    }
    class InfoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView
        val imageView: ImageView
        var topLayout: LinearLayout

        init {
            titleView = itemView.findViewById(R.id.tv_feature_title)
            imageView = itemView.findViewById(R.id.iv_feature)
            topLayout = itemView.findViewById(R.id.top_layout)
        }
    }

    override fun getItemCount(): Int {
        return titleList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as InfoViewHolder
        // The Int overload of setText resolves a string resource id.
        viewHolder.titleView.setText(titleList[position])
        viewHolder.imageView.setImageResource(imageIdList[position])
        // A flag of false gives black text on the default background, and true gives blue text on
        // the blue background.
        if(isSelectedIdMap.get(idList[position])!=null) {
            val isSelected = isSelectedIdMap.get(idList[position])

            if(!isSelected!!) {
                viewHolder.titleView.setTextColor(ContextCompat.getColor(context, R.color.black))
                viewHolder.topLayout.setBackgroundResource(R.drawable.onboarding_rounded_default)
            }else {
                viewHolder.titleView.setTextColor(ContextCompat.getColor(context, R.color.blue))
                viewHolder.topLayout.setBackgroundResource(R.drawable.onboarding_rounded_blue)
            }
        }else {
            // A key with no entry is drawn in the blue style.
            viewHolder.titleView.setTextColor(ContextCompat.getColor(context,R.color.blue))
            viewHolder.topLayout.setBackgroundResource(R.drawable.onboarding_rounded_blue)
        }
        // Each tap toggles the flag. For example, tapping "purpose_debt_payoff" from its initial
        // false sets it true with the blue background, and a second tap sets it back to false with
        // the default background.
        viewHolder.topLayout.setOnClickListener{
            if(isSelectedIdMap.get(idList[position])!=null) {
                val isSelected = isSelectedIdMap.get(idList[position])

                if(!isSelected!!) {
                    viewHolder.topLayout.setBackgroundResource(R.drawable.onboarding_rounded_blue)
                    isSelectedIdMap.put(idList[position],true)

                }else {
                    viewHolder.topLayout.setBackgroundResource(R.drawable.onboarding_rounded_default)
                    isSelectedIdMap.put(idList[position],false)
                }
            }else {
                // A missing entry is written as false.
                viewHolder.topLayout.setBackgroundResource(R.drawable.onboarding_rounded_default)
                isSelectedIdMap.put(idList[position],false)
            }
            // The callback receives the adapter's own map instance on every tap, holding all six
            // flags, and the adapter reads that same map on later binds and clicks.
            clickCallback.onPurposeCardClick(isSelectedIdMap)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.custom_purpose_info, parent, false)
        return InfoViewHolder(view)
    }

    interface OnPurposeClickCallback {
        fun onPurposeCardClick(isSelectedIdMap :HashMap<String, Boolean?>)
    }
}

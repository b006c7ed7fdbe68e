/*
 * Lists money tips, each row showing a date, a category, a bold title and a circular thumbnail.
 * Tapping a row forwards its tip to OnTipClickCallback. Row views come from view binding, and
 * InfoViewHolder.bindView does all the per-item filling, so onBindViewHolder only adds the click
 * listener.
 */
package `in`.dortavik.timelybills.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import `in`.dortavik.timelybills.databinding.CustomMoneyTipBinding
import `in`.dortavik.timelybills.model.MoneyTip
import `in`.dortavik.timelybills.utils.DateTimeUtil

class MoneyTipAdapter(
    private val context: Context,
    private val moneyTipsList: List<MoneyTip>,
    private val clickCallback: OnTipClickCallback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = CustomMoneyTipBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return InfoViewHolder(context, binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemHolder = holder as InfoViewHolder
        itemHolder.bindView(moneyTipsList.get(position))
        // The listener is attached to the top layout, so a tap anywhere on the row counts, not
        // only a tap on the title.
        itemHolder.binding.topLayout.setOnClickListener {
            clickCallback.onTipViewClick(moneyTipsList.get(position))
        }
    }

    override fun getItemCount(): Int {
        return moneyTipsList.size
    }

    class InfoViewHolder(val context: Context, val binding: CustomMoneyTipBinding) : RecyclerView.ViewHolder(binding.root) {
        @SuppressLint("SetTextI18n")
        fun bindView(item: MoneyTip) {
            // The tip's dayOfYear and year are first turned into a date by DateTimeUtil, then
            // formatted, and the result is converted to a string for the label.
            binding.tvDate.text = DateTimeUtil.formatDateSmart(
                DateTimeUtil.getDateFromDayOfYear(item.dayOfYear, item.year)
            ).toString()
            // A middle dot is put in front of the category, so it reads as a suffix set apart from
            // the date.
            binding.tvCategory.text = "\u00b7 " + item.categoryName
            binding.tvTitle.text = item.title
            // A null typeface with BOLD selects the platform default bold face, whatever font the
            // layout sets.
            binding.tvTitle.setTypeface(null, Typeface.BOLD)
            Glide.with(context).load(item.thumbnailUrl).fitCenter().circleCrop().into(binding.ivTips)
        }
    }

    interface OnTipClickCallback {
        fun onTipViewClick(moneyTip: MoneyTip)
    }
}

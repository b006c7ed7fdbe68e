/*
 * Shows a list of image URLs, one image per row, loading each with Glide into the row's image
 * view. Rows have no click handling. The constructor's context is passed to every view holder, and
 * Glide ties each request to it.
 */
package `in`.dortavik.timelybills.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import `in`.dortavik.timelybills.databinding.CustomMoneyTipDetailBinding

class MoneyTipDetailsAdapter(
    private val context: Context,
    private val moneyTipsUrlList: List<String>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = CustomMoneyTipDetailBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return DetailViewHolder(context, binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemHolder = holder as DetailViewHolder
        itemHolder.bindView(moneyTipsUrlList[position])
    }

    override fun getItemCount(): Int {
        return moneyTipsUrlList.size
    }

    class DetailViewHolder(val context: Context, val binding: CustomMoneyTipDetailBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bindView(imageUrl: String) {

            // No circle crop is applied, unlike the tip thumbnails, so each image keeps its own
            // shape and is scaled to fit inside the view.
            Glide.with(context).load(imageUrl).fitCenter().into(binding.ivTips)
        }
    }
}

/*
 * Binds each tip's title, date and category line, thumbnail, like and favourite icons and counts,
 * then attaches click handlers that turn taps into Listener calls. Each handler reads the row's
 * bindingAdapterPosition when the tap happens, not the position from bind time, and makes no call
 * when it is NO_POSITION. Like and favourite taps send the action opposite to the tip's current
 * flag. The adapter changes no tip itself, so a new state appears only after the caller updates
 * the list and notifies.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.model.MoneyTip
import `in`.dortavik.timelybills.utils.DateTimeUtil

/**
 * Money tips feed: each row shows a tip with its like, comment and favourite actions. The list is
 * held by reference, so the caller notifies after changing it.
 */
class MoneyTipAdapter(
    private val mContext: Context,
    private val tips: MutableList<MoneyTip>,
    private val listener: Listener
) : RecyclerView.Adapter<MoneyTipAdapter.TipViewHolder>() {

    /**
     * Calls taking pos get the tip's current index in tips. The others get the tip itself.
     */
    interface Listener {
        fun onTipClicked(moneyTip: MoneyTip)

        fun onCommentSubmitted(pos: Int, commentText: String)

        fun onLikeToggled(pos: Int, action: String)

        fun onCommentsClicked(moneyTip: MoneyTip)

        fun onFavouriteToggled(pos: Int, action: String)
    }

    class TipViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val thumbnail: ImageView = itemView.findViewById(R.id.ivTipThumbnail)
        val title: TextView = itemView.findViewById(R.id.tvTipTitle)
        val category: TextView = itemView.findViewById(R.id.tvTipCategory)
        val favouriteIcon: ImageView = itemView.findViewById(R.id.ivTipFavourite)
        val likeIcon: ImageView = itemView.findViewById(R.id.ivTipLike)
        val likesCount: TextView = itemView.findViewById(R.id.tvTipLikesCount)
        val comments: TextView = itemView.findViewById(R.id.tvTipComments)
        val commentInput: EditText = itemView.findViewById(R.id.etTipComment)
        val sendButton: TextView = itemView.findViewById(R.id.btnTipCommentSend)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TipViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_money_tip_feed, parent, false)
        return TipViewHolder(view)
    }

    override fun getItemCount(): Int = tips.size

    override fun onBindViewHolder(holder: TipViewHolder, position: Int) {
        val tip = tips[position]
        // Clears any comment typed into this recycled row for a different tip.
        holder.commentInput.text.clear()
        holder.title.text = tip.title
        // Converts dayOfYear and year to a date and formats it, then joins it to the category name
        // with a middle dot.
        holder.category.text = DateTimeUtil.formatDateSmart(
            DateTimeUtil.getDateFromDayOfYear(tip.dayOfYear, tip.year)
        ) + " \u00b7 " + tip.categoryName
        // Loads the thumbnail URL into the row with Glide, center-cropped.
        Glide.with(mContext).load(tip.thumbnailUrl).centerCrop().into(holder.thumbnail)
        holder.likeIcon.setImageResource(if (tip.isLiked) R.drawable.ic_like_filled else R.drawable.ic_like)
        holder.likesCount.text = tip.likesCount.toString()
        // lbl_tip_comments is used as a format string with commentsCount as its argument.
        holder.comments.text = String.format(mContext.getString(R.string.lbl_tip_comments), tip.commentsCount)
        holder.favouriteIcon.setImageResource(
            if (tip.isFavourite) R.drawable.ic_favourite_filled else R.drawable.ic_favourite_outline
        )

        holder.itemView.setOnClickListener {
            // Reads the position at tap time, so it stays correct after items move. NO_POSITION
            // means the row is no longer bound.
            val pos = holder.bindingAdapterPosition
            if (pos != RecyclerView.NO_POSITION) listener.onTipClicked(tips[pos])
        }
        holder.comments.setOnClickListener {
            val pos = holder.bindingAdapterPosition
            if (pos != RecyclerView.NO_POSITION) listener.onCommentsClicked(tips[pos])
        }
        holder.likeIcon.setOnClickListener {
            val pos = holder.bindingAdapterPosition
            if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
            // Sends the opposite of the current flag: a liked tip sends ARG_MONEY_TIPS_DISLIKE,
            // and an unliked one sends ARG_MONEY_TIPS_LIKE.
            listener.onLikeToggled(
                pos, if (tips[pos].isLiked) MoneyTip.ARG_MONEY_TIPS_DISLIKE else MoneyTip.ARG_MONEY_TIPS_LIKE
            )
        }
        holder.favouriteIcon.setOnClickListener {
            val pos = holder.bindingAdapterPosition
            if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
            // Same toggle as likes: a favourite tip sends UNFAVOURITE, and any other tip sends
            // FAVOURITE.
            listener.onFavouriteToggled(
                pos, if (tips[pos].isFavourite) MoneyTip.ARG_MONEY_TIPS_UNFAVOURITE else MoneyTip.ARG_MONEY_TIPS_FAVOURITE
            )
        }
        holder.sendButton.setOnClickListener {
            // Trims the text, so input made only of spaces counts as empty and nothing is sent.
            val text = holder.commentInput.text.toString().trim()
            val pos = holder.bindingAdapterPosition
            if (text.isNotEmpty() && pos != RecyclerView.NO_POSITION) {
                // The input is cleared before the listener is called, and only when a comment is
                // actually sent.
                holder.commentInput.text.clear()
                listener.onCommentSubmitted(pos, text)
            }
        }
    }
}

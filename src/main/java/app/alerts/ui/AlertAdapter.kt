/*
 * Binds a list of assistant items to RecyclerView rows, using four row layouts: a header row, a
 * summary row, an image row and a chart row whose bar or pie chart is built from JSON metadata.
 * getItemViewType picks the layout, onCreateViewHolder inflates the matching holder, and
 * onBindViewHolder casts that holder and fills it from the item. The compact flag sends
 * OwnAlertItem to the summary layout in both the type lookup and the bind step, so those two
 * places must change together. Alert rows pass taps to the optional click listener along with the
 * row's AlertModel.
 */
package app.alerts.ui

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.alerts.UserDao
import app.ui.binding.ChartSummaryBinding
import app.ui.binding.ItemSummaryBinding
import app.ui.binding.ListItemBillBinding
import app.ui.binding.TitleRowBinding2
import app.util.AlertUtils
import app.util.DateUtils
import app.util.IconUtils
import app.util.UserSession
import com.bumptech.glide.Glide
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import app.chart.format.StringArrayFormatter
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.assistant.AssistantListItem
import `in`.dortavik.timelybills.model.AlertModel
import `in`.dortavik.timelybills.model.UserModel
import java.util.Date

/**
 * items is replaced as a whole by updateItems. context supplies strings, drawables and the Glide
 * target for every holder. clickListener may be null, and then taps do nothing.
 */
class AlertAdapter (
    private val context: Context,
    private var items: List<AssistantListItem>,
    private val clickListener: OnAlertClickListener? = null,
    private val compact: Boolean = false
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * Alert types in this list always show the system sender in the summary row, whatever user
         * is attached.
         */
        private val specialAlertTypes = listOf(1, 2, 4, 14)
        
        /**
         * A null type gives false. Otherwise the result is true only when the type is in the list,
         * so 4 gives true and 3 gives false.
         */
        fun isSpecialType(type: Int?): Boolean {
            if (type == null) {
                return false
            }
            return specialAlertTypes.contains(type)
        }
    }

    interface OnAlertClickListener {
        fun onAlertClicked(alert: AlertModel)
    }

    /**
     * Full-size row used for OwnAlertItem when compact is false. It shows the sender name and
     * avatar, the title with an optional drawable icon, the message as HTML, a relative time, and
     * a background chosen from the alert's icon color.
     */
    inner class ImageAlertViewHolder(private val binding: ListItemBillBinding) : RecyclerView.ViewHolder(binding.rootLayout) {

        fun bindAlert(item: AssistantListItem.OwnAlertItem) {
            val billAlert = item.alert
            val user = item.user

            // Falls back to the unknown-user string both when there is no user and when the DAO
            // returns an empty name.
            val displayName = user?.let { UserDao.getUserDisplayName(it) }?.takeUnless { it.isEmpty() }
                ?: context.getString(R.string.alert_user_unknown)

            binding.dateText.text = displayName

            bindUserImage(user)

            binding.amountText.text = if (!billAlert.title.isNullOrEmpty()) billAlert.title else ""

            // The icon sits beside the title, so it is only resolved when a title exists.
            if (!billAlert.title.isNullOrEmpty()) {
                bindIcon(billAlert)
            }

            // The message falls back to the title, so an alert with only a title shows it in both
            // views. With neither, the text is empty.
            val messageText = when {
                !billAlert.message.isNullOrEmpty() -> billAlert.message
                !billAlert.title.isNullOrEmpty() -> billAlert.title
                else -> ""
            }
            HtmlTextBinder.setHtmlText(binding.titleText, messageText)

            // createTime is read as epoch milliseconds by Date. A null time and a null formatted
            // result both leave the subtitle empty.
            val createTime = billAlert.createTime?.let {
                DateUtils.formatRelativeDateTime(Date(it)) ?: ""
            } ?: ""
            binding.subtitleText.text = createTime
            setIconBackground(binding.detailsLayout, billAlert.iconColor)

            binding.contentLayout.setOnClickListener {
                onAlertClick(billAlert)
            }
        }

        private fun onAlertClick(alert: AlertModel) {
            val listener = clickListener
            listener?.onAlertClicked(alert)
        }

        /**
         * Looks the icon name up as a drawable in this package. getIdentifier returns 0 for an
         * unknown name, and that case, a blank name and any exception all hide firstImage.
         */
        private fun bindIcon(alert: AlertModel) {
            val iconName = alert.icon
            if (!iconName.isNullOrEmpty()) {
                try {
                    val iconId = context.resources.getIdentifier(
                        iconName, "drawable", context.packageName
                    )
                    if (iconId != 0) {
                        binding.firstImage.setImageResource(iconId)
                        binding.firstImage.visibility = android.view.View.VISIBLE
                        return
                    }
                } catch (ignored: Exception) {}
            }
            binding.firstImage.visibility = android.view.View.GONE
        }

        /**
         * Resets the circular background, then loads the user's image file through Glide with
         * circle cropping, showing the mood icon while loading and on error. A missing user, a
         * blank file name, an absent file or any exception ends in the mood icon being set
         * directly.
         */
        private fun bindUserImage(user: UserModel?) {
            binding.secondImage.setBackgroundResource(R.drawable.circle_background)
            try {
                val imageFile = user?.image
                if (!imageFile.isNullOrEmpty()) {
                    val file = app.media.ImageManager().getExternalFile(imageFile)
                    if (file != null && file.exists()) {
                        Glide.with(context)
                            .load(android.net.Uri.fromFile(file))
                            .circleCrop()
                            .placeholder(R.drawable.outline_mood_24)
                            .error(R.drawable.outline_mood_24)
                            .into(binding.secondImage)
                        return
                    }
                }
            } catch (ignored: Exception) {}
            binding.secondImage.setImageResource(R.drawable.outline_mood_24)
        }
    }

    /**
     * Compares the icon color with the AlertUtils color constants, ignoring case, so an overdue
     * color written in another case still gives the red background. Unmatched colors get the light
     * background. A null view, or a null or empty color, leaves the current background untouched.
     */
    private fun setIconBackground(view: android.widget.LinearLayout?, iconColor: String?) {
        if (view != null && iconColor != null && iconColor.isNotEmpty()) {
            val bgRes = when {
                iconColor.equals(AlertUtils.colorOverdueBill, true) -> R.drawable.background_red
                iconColor.equals(AlertUtils.colorUrgentBill, true) -> R.drawable.background_orange
                iconColor.equals(AlertUtils.colorBillDefault, true) -> R.drawable.background_light
                iconColor.equals(AlertUtils.colorPaidBill, true) || iconColor.equals(AlertUtils.colorCreditUtilization, true) -> R.drawable.background_green
                iconColor.equals(AlertUtils.colorBudgetReminder, true) -> R.drawable.background_yellow
                iconColor.equals(AlertUtils.colorFamilyShare, true) -> R.drawable.background_light
                iconColor.equals(AlertUtils.colorAddBill, true) || iconColor.equals(AlertUtils.colorBudgetOverspending, true) -> R.drawable.background_light
                else -> R.drawable.background_light
            }
            view.background = ContextCompat.getDrawable(context, bgRes)
        }
    }

    /**
     * Summary row used for OtherAlertItem, and for OwnAlertItem when compact is true. It shows the
     * title and icon in a footer, the HTML message, the relative time, and a sender chosen by
     * bindUserInfo.
     */
    inner class UserAlertViewHolder(
        private val binding: ItemSummaryBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bindUserAlert(data: AssistantListItem.OtherAlertItem) {
            val billAlert = data.alert
            val user = data.user

            bindTitle(billAlert)
            bindUserInfo(billAlert, user)
            bindCreateTime(billAlert.createTime)
            
            setIconBackground(binding.headerLayout, billAlert.iconColor)
            
            binding.contentLayout.setOnClickListener {
                onAlertClick(billAlert)
            }
        }

        private fun onAlertClick(alert: AlertModel) {
            clickListener?.onAlertClicked(alert)
        }

        /**
         * The footer, title text and icon appear only when the title is non-empty. The message is
         * rebound on every call, so a recycled row does not keep its old text.
         */
        private fun bindTitle(alert: AlertModel) {
            val hasTitle = !alert.title.isNullOrEmpty()
            binding.footerLayout.visibility =
                if (hasTitle) android.view.View.VISIBLE else android.view.View.GONE
            if (hasTitle) {
                binding.price.text = alert.title
                bindIcon(alert)
            }
            HtmlTextBinder.setHtmlText(binding.title, alert.message)
        }

        /**
         * Same lookup as the image row's icon, applied to this layout's image view.
         */
        private fun bindIcon(alert: AlertModel) {
            val iconName = alert.icon
            if (!iconName.isNullOrEmpty()) {
                try {
                    val iconId = context.resources.getIdentifier(
                        iconName, "drawable", context.packageName
                    )
                    if (iconId != 0) {
                        binding.image.setImageResource(iconId)
                        binding.image.visibility = android.view.View.VISIBLE
                        return
                    }
                } catch (ignored: Exception) {}
            }
            binding.image.visibility = android.view.View.GONE
        }

        private fun bindCreateTime(createTime: Long?) {
            val dateStr = createTime?.let {
                DateUtils.formatRelativeDateTime(Date(it)) ?: ""
            } ?: ""
            binding.subtitle.text = dateStr
        }

        /**
         * Special alert types, and users covered by the rule below, show the system label and
         * default avatar. Anyone else shows their display name, or the default category string
         * when the name is empty, plus their details. For example, a user with an id, in a group
         * of three, on a non-special alert is shown by name.
         */
        private fun bindUserInfo(alert: AlertModel, user: UserModel?) {
            // Clears the icon so an image from a row bound earlier does not carry over into this
            // binding.
            binding.includedBinding.icon.setImageResource(0)

            val hasUser = user?.userId != null
            // A known user is not shown as sender unless a group has more than one member
            val isSameUser = hasUser &&
                (!UserSession.isInGroup() || (UserSession.getGroupUsers()?.size ?: 0) <= 1)
            val isSpecialType = AlertAdapter.isSpecialType(alert.alertType)

            if (isSpecialType || isSameUser) {
                binding.quantity.text = context.getString(R.string.alert_sender_system)
                bindDefaultUser()
            } else {
                val displayName = user?.let { UserDao.getUserDisplayName(it) } 
                    ?: ""
                binding.quantity.text = displayName.ifEmpty {
                    context.getString(R.string.category_default)
                }
                bindUserDetails(user)
            }
        }

        /**
         * Shows the system avatar with its tint and background cleared, so the drawable appears as
         * it is, and hides the left panel.
         */
        private fun bindDefaultUser() {
            val binder = binding.includedBinding
            binder.icon.apply {
                setImageResource(R.drawable.bg_feed_ai_sage_green)
                imageTintList = null
                background = null
                visibility = android.view.View.VISIBLE
            }
            binder.leftPanel.visibility = android.view.View.GONE
        }

        /**
         * Hands the user to IconUtils to fill the panels, label and icon. Without a user, only a
         * generic person icon is set. Any exception leaves the row as it was bound up to that
         * point.
         */
        private fun bindUserDetails(user: UserModel?) {
            try {
                if (user != null) {
                    val nameResult = UserSession.joinNames(
                        user.firstName, user.lastName, user.email
                    )
                    val displayName = nameResult?.takeIf { it.isNotEmpty() } ?: user.email
                    val binder = binding.includedBinding
                    
                    IconUtils.bindUserModel(
                        user,
                        binder.rightPanel,
                        binder.leftPanel,
                        binder.label,
                        binder.icon,
                        context
                    )
                } else {
                    binding.includedBinding.icon.setImageResource(R.drawable.outline_person_24)
                }
            } catch (ignored: Exception) {}
        }
    }

    /**
     * Row for ChartAlertItem. It shows the system sender, an optional title, the HTML message, the
     * relative time and a chart parsed from chartMetaData. Both the chart container and the title
     * text report the alert to the listener.
     */
    inner class ChartAlertViewHolder(
        private val binding: ChartSummaryBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bindChartAlert(data: AssistantListItem.ChartAlertItem) {
            val alert = data.alert

            binding.dateText.text = context.getString(R.string.alert_sender_system)

            val isEmpty = alert.title.isNullOrEmpty()
            binding.footerLayout.visibility =
                if (isEmpty) android.view.View.GONE else android.view.View.VISIBLE
            if (!isEmpty) {
                binding.amountText.text = alert.title
            }

            HtmlTextBinder.setHtmlText(binding.subtitleText, alert.message)

            val createTime = alert.createTime?.let {
                DateUtils.formatRelativeDateTime(Date(it)) ?: ""
            } ?: ""
            binding.valueText.text = createTime

            // titleText visibility follows htmlMessage, not title: it is shown only when
            // htmlMessage is non-empty.
            val hasTitle = !alert.htmlMessage.isNullOrEmpty()
            binding.titleText.visibility = if (hasTitle) android.view.View.VISIBLE else android.view.View.GONE

            renderChartMetaData(alert.chartMetaData)

            binding.chartContainer.setOnClickListener { onPrimaryClick(alert) }
            binding.titleText.setOnClickListener { onSecondaryClick(alert) }
        }

        private fun onPrimaryClick(alert: AlertModel) {
            val listener = clickListener
            listener?.onAlertClicked(alert)
        }

        private fun onSecondaryClick(alert: AlertModel) {
            val listener = clickListener
            listener?.onAlertClicked(alert)
        }

        /**
         * Expects JSON with chartType and values, plus optional labels and colors. Both charts are
         * hidden first so a recycled row never shows an old chart, and a parse error leaves them
         * hidden. For example, {chartType:"PIE", values:[3,5], colors:["bad"]} becomes pie with
         * values 3f and 5f, and the unparsable color becomes the fallback color.
         */
        private fun renderChartMetaData(chartMetaData: String?) {
            binding.barChart.visibility = android.view.View.GONE
            binding.pieChart.visibility = android.view.View.GONE

            if (chartMetaData.isNullOrEmpty()) return

            try {
                val json = org.json.JSONObject(chartMetaData)
                val chartType = json.optString("chartType", "")
                val labels = json.optJSONArray("labels")
                val values = json.optJSONArray("values")
                val colors = json.optJSONArray("colors")

                // Without values there is nothing to plot, so the row stays without a chart.
                // Missing labels become an empty list, and missing colors become a single fallback
                // color.
                if (values == null || values.length() == 0) return

                val valuesList = (0 until values.length()).map { values.getDouble(it).toFloat() }
                val labelsList = labels?.let { l ->
                    (0 until l.length()).map { l.getString(it) }
                } ?: emptyList()
                val colorsList = colors?.let { c ->
                    (0 until c.length()).map {
                        try {
                            Color.parseColor(c.getString(it))
                        } catch (e: Exception) {
                            Color.parseColor("#2196F3")
                        }
                    }
                } ?: listOf(Color.parseColor("#2196F3"))

                // Any type other than pie, including an empty or missing chartType, draws a bar
                // chart.
                when (chartType.lowercase()) {
                    "bar" -> drawBarChart(valuesList, labelsList, colorsList)
                    "pie" -> drawPieChart(valuesList, labelsList, colorsList)
                    else -> drawBarChart(valuesList, labelsList, colorsList)
                }
            } catch (e: Exception) {
                // silently fail
            }
        }

        /**
         * Bars sit at x = 0, 1, 2 and so on. When there are fewer colors than values, every bar
         * takes the first color, so 3 values and 2 colors give three bars in colors[0]. Labels
         * replace the axis numbers only when present, and granularity 1 keeps one label per bar.
         * Touch is off, and bars animate upward over 400 ms.
         */
        private fun drawBarChart(values: List<Float>, labels: List<String>, colors: List<Int>) {
            val entries = values.mapIndexed { index, value ->
                BarEntry(index.toFloat(), value)
            }

            val dataSet = BarDataSet(entries, "")
            val displayColors = if (colors.size < values.size) {
                values.indices.map { colors[0] }
            } else {
                colors
            }
            dataSet.setColors(displayColors)
            dataSet.setDrawIcons(false)

            val barData = BarData(dataSet)
            binding.barChart.apply {
                data = barData
                description.isEnabled = false
                legend.isEnabled = false
                setDrawGridBackground(false)
                axisRight.isEnabled = false
                axisLeft.apply {
                    setDrawGridLines(false)
                    setDrawAxisLine(false)
                    setDrawLabels(false)
                }
                xAxis.apply {
                    position = XAxis.XAxisPosition.BOTTOM
                    setDrawGridLines(false)
                    setDrawAxisLine(false)
                    this.setGranularity(1.0f)
                    if (labels.isNotEmpty()) {
                        valueFormatter = StringArrayFormatter(labels)
                    }
                }
                setTouchEnabled(false)
                animateY(400)
                visibility = android.view.View.VISIBLE
            }
        }

        /**
         * Each slice takes the label at its index, or an empty label when labels run short, so 3
         * values with labels ["a"] give "a", "", "". Colors follow the same first-color rule as
         * the bar chart. The pie is drawn as a ring with a hole of 50 percent radius.
         */
        private fun drawPieChart(values: List<Float>, labels: List<String>, colors: List<Int>) {
            val entries = values.mapIndexed { index, value ->
                PieEntry(value, if (index < labels.size) labels[index] else "")
            }

            val dataSet = PieDataSet(entries, "")
            val displayColors = if (colors.size < values.size) {
                values.indices.map { colors[0] }
            } else {
                colors
            }
            dataSet.setColors(displayColors)
            dataSet.setDrawIcons(false)

            val pieData = PieData(dataSet)
            binding.pieChart.apply {
                data = pieData
                description.isEnabled = false
                legend.isEnabled = false
                isDrawHoleEnabled = true
                holeRadius = 50f
                setTouchEnabled(false)
                animateY(400)
                visibility = android.view.View.VISIBLE
            }
        }
    }

    /**
     * Header row for DateHeaderItem. It only shows the item's text and has no click handling.
     */
    inner class BarChartViewHolder(
        private val binding: TitleRowBinding2
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bindBarChart(data: AssistantListItem.DateHeaderItem) {
            binding.titleText.text = data.text
        }
    }

    /**
     * Inflates the holder for view types 0 to 3 without attaching it to parent, which RecyclerView
     * does itself. Any other type throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                val binding = TitleRowBinding2.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                BarChartViewHolder(binding)
            }
            1 -> {
                val binding = ItemSummaryBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                UserAlertViewHolder(binding)
            }
            2 -> {
                val binding = ListItemBillBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                ImageAlertViewHolder(binding)
            }

            3 -> {
                val binding = ChartSummaryBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                ChartAlertViewHolder(binding)
            }
            else -> throw IllegalArgumentException("Invalid view type: $viewType")
        }
    }

    /**
     * Each item class must meet the holder that getItemViewType chose for it, because the casts
     * depend on that pairing. In compact mode an OwnAlertItem is rewrapped as an OtherAlertItem
     * with the same alert and user, so the summary holder can bind it.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = items[position]) {
            is AssistantListItem.DateHeaderItem -> (holder as BarChartViewHolder).bindBarChart(item)
            is AssistantListItem.OtherAlertItem -> (holder as UserAlertViewHolder).bindUserAlert(item)
            is AssistantListItem.ChartAlertItem -> (holder as ChartAlertViewHolder).bindChartAlert(item)
            is AssistantListItem.OwnAlertItem -> {
                if (compact) {
                    (holder as UserAlertViewHolder).bindUserAlert(
                        AssistantListItem.OtherAlertItem(item.alert, item.user)
                    )
                } else {
                    (holder as ImageAlertViewHolder).bindAlert(item)
                }
            }
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * compact sends OwnAlertItem to type 1, the summary layout. Every other item takes its type
     * from AssistantListItem.typeOf.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return when {
            compact && item is AssistantListItem.OwnAlertItem -> 1
            else -> AssistantListItem.typeOf(item)
        }
    }

    /**
     * Replaces the list reference and redraws every row. There is no diffing, so unchanged rows
     * are rebound as well.
     */
    fun updateItems(newItems: List<AssistantListItem>) {
        items = newItems
        notifyDataSetChanged()
    }

}

/*
 * Shows a list of alert cards as an overlapping stack: only the last maxVisibleCards entries of
 * cards get views, with the newest drawn in front at full size and older ones pushed down, shrunk
 * and dimmed. refreshCardDisplay rebuilds every view from cards whenever the data or the layout
 * settings change. createCardView fills each view and ties its delete icon, click and swipe
 * handling to the card's index in cards. A card is dismissed through dismissCard (delete icon or
 * removeCard) or through dismissCardWithSwipe; each maps the index to a view, blocks a second run
 * through dismissingViews, and removes the data and view only when the animation ends, then
 * reports through onCardDismissed.
 */
package `in`.dortavik.timelybills.model

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import `in`.dortavik.timelybills.R
import app.util.AlertUtils
import app.util.StringUtil
import kotlin.math.abs

/**
 * Custom view that displays cards in a stacked overlapping format with swipe animation
 */
class StackedCardsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Card data in stack order, where the last entry is the front card. It never holds fewer
     * entries than cardViews, and the difference is the number of older cards that are not shown.
     */
    private val cards = mutableListOf<StackedCardData>()
    /**
     * Views for the shown tail of cards, in the same order, so cardViews[k] belongs to cards[k +
     * cards.size - cardViews.size].
     */
    private val cardViews = mutableListOf<View>()
    // Views whose dismiss animation is currently running
    private val dismissingViews = mutableSetOf<View>()
    /**
     * Vertical offset in pixels for each card behind the front one, also used as the step when the
     * remaining cards slide up.
     */
    private var cardSpacing = 45 // Space between cards in pixels
    /**
     * Number of cards from the end of cards that get views; a value of 0 or less leaves the stack
     * empty.
     */
    private var maxVisibleCards = 3
    /**
     * Length of the slide-up after a delete-icon dismissal, and also the delay before the
     * following rebuild, so the rebuild does not cut that animation short.
     */
    private var animationDuration = 400L
    /**
     * Used only by the delete-icon and removeCard path; swipe dismissals use a fixed 250 ms.
     */
    private var dismissAnimationDuration = 300L

    /**
     * Receives the card's index in cards before removal, called after the view and the data are
     * gone.
     */
    var onCardDismissed: ((Int) -> Unit)? = null

    /**
     * The index is the card's position in cards at the time its view was built.
     */
    var onCardClicked: ((Int, StackedCardData) -> Unit)? = null

    init {
        // Lets swiped or scaled cards draw past their own bounds and this view's bounds instead of
        // being cut off.
        clipChildren = false
        clipToPadding = false
    }

    /**
     * Add a new card to the stack
     */
    fun addCard(stackedCardData: StackedCardData) {
        // An appended card lands at the end of the list, which makes it the front card after the
        // rebuild.
        cards.add(stackedCardData)
        refreshCardDisplay()
    }

    /**
     * Set multiple cards at once
     */
    fun setCards(cardList: List<StackedCardData>) {
        cards.clear()
        cards.addAll(cardList)
        refreshCardDisplay()
    }

    /**
     * Remove a card by position
     */
    fun removeCard(index: Int) {
        // Out-of-range indices are ignored, and dismissCard also ignores valid cards that are
        // hidden, so nothing is removed for those.
        if (index in cards.indices) {
            dismissCard(index)
        }
    }

    /**
     * Clear all cards
     */
    fun clearCards() {
        // Removes everything at once, with no animation and no onCardDismissed call.
        cards.clear()
        cardViews.clear()
        removeAllViews()
    }

    /**
     * Set the spacing between cards
     */
    fun setCardSpacing(spacing: Int) {
        cardSpacing = spacing
        refreshCardDisplay()
    }

    /**
     * Set the maximum number of visible cards
     */
    fun setMaxVisibleCards(max: Int) {
        maxVisibleCards = max
        refreshCardDisplay()
    }

    /**
     * Get the current number of cards
     */
    fun getCardCount(): Int = cards.size

    /**
     * Refresh the entire card display
     */
    private fun refreshCardDisplay() {
        // Every view is discarded and recreated, so swipe offsets and animation state on the old
        // views are lost.
        removeAllViews()
        cardViews.clear()

        val visibleCards = cards.size.coerceAtMost(maxVisibleCards)
        // Index of the first shown card; entries before it stay in cards without views.
        val startIndex = cards.size - visibleCards

        for (i in startIndex until cards.size) {
            val cardData = cards[i]
            val cardView = createCardView(cardData, i)
            cardViews.add(cardView)

            val layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            )

            // Position cards with overlap
            val position = i - startIndex
            // Back cards get larger top margins so they peek out below the front card. For
            // example, with 5 cards and 3 visible, startIndex is 2, and cards 2, 3 and 4 get
            // positions 0, 1 and 2 with margins 90, 45 and 0 at the default spacing.
            layoutParams.topMargin = (visibleCards - 1 - position) * cardSpacing
            cardView.layoutParams = layoutParams

            // Elevation then grows with position (4, 8 and 12 in that example), so the newest card
            // is drawn over the others.
            val cardLayout = cardView as RelativeLayout

            // Set elevation (top cards should be on top)
            cardLayout.elevation = (position + 1) * 4f

            // Add slight scale for depth effect
            if (position < visibleCards - 1) {
                // Each step back shrinks the card by 0.1 and dims it to 0.9; in the same example
                // positions 0 and 1 get scales of 0.8 and 0.9, while the front card stays at 1.
                val scale = 1f - (visibleCards - 1 - position) * 0.1f
                cardLayout.scaleX = scale
                cardLayout.scaleY = scale
                cardLayout.alpha = 0.9f
            }

            addView(cardView)
        }
    }

    /**
     * Create a card view from card data
     */
    private fun createCardView(cardData: StackedCardData, position: Int): View {
        val inflater = LayoutInflater.from(context)
        // Inflated without attaching to this view; refreshCardDisplay sets its layout params and
        // adds it.
        val cardView = inflater.inflate(R.layout.user_alert_item_view, this, false) as RelativeLayout

        val titleTextView: TextView = cardView.findViewById(R.id.textViewAlertTitle)
        val timeTextView: TextView = cardView.findViewById(R.id.textViewAlertTime)
        val messageTextView: TextView = cardView.findViewById(R.id.textViewAlertMessage)
        val iconImageView: ImageView = cardView.findViewById(R.id.imageViewAlertIcon)
        val deleteIcon: ImageView = cardView.findViewById(R.id.iconAlertDelete)
        val linearLayoutAlertBackground: LinearLayout = cardView.findViewById(R.id.linearLayoutAlertBackground)

        // Set card data
        setCardBackground(linearLayoutAlertBackground, cardData.alertModel.iconColor)
        titleTextView.text = cardData.titleText
        timeTextView.text = cardData.timeText
        iconImageView.setImageResource(cardData.iconRes)
        iconImageView.setColorFilter(
            ContextCompat.getColor(context, cardData.iconTint)
        )

        // Handle description visibility
        if (cardData.descriptionText.isNotEmpty()) {
            // When a description exists, the data's icon and tint are replaced by the expand
            // drawable with no color filter.
            iconImageView.setImageResource(R.drawable.ic_alert_deatail_expand)
            iconImageView.colorFilter = null
            messageTextView.let { setMessageMaybeHtml(it, cardData.descriptionText) }
            messageTextView.visibility = View.VISIBLE
        } else {
            messageTextView.visibility = View.GONE
        }

        // Setup click listeners
        deleteIcon.setOnClickListener { dismissCard(position) }
        // Both listeners capture position, the card's index in cards when the view was built. The
        // delete icon passes it to dismissCard, and this click passes it with the data to
        // onCardClicked.
        cardView.setOnClickListener { onCardClicked?.invoke(position, cardData) }

        // Setup swipe gesture
        setupSwipeGesture(cardView, position)

        return cardView
    }

    /**
     * Picks the background drawable for the alert color key, compared case-insensitively against
     * the AlertUtils constants. Several keys, and any key that does not match, fall back to
     * alert_background_default.
     */
    private fun setCardBackground(cardView: View, cardType: String?) {
        if (cardType == null || cardType.isEmpty()) {
            // A null or empty key leaves the inflated layout's own background in place.
            return
        }
        val backgroundResId: Int
        if (cardType.equals(AlertUtils.colorOverdueBill, ignoreCase = true)) {
            backgroundResId = R.drawable.alert_background_red
        } else if (cardType.equals(AlertUtils.colorUrgentBill, ignoreCase = true)) {
            backgroundResId = R.drawable.alert_background_orange
        } else if (cardType.equals(AlertUtils.colorBillDefault, ignoreCase = true)) {
            backgroundResId = R.drawable.alert_background_default
        } else if (cardType.equals(AlertUtils.colorCreditUtilization, ignoreCase = true) ||
                   cardType.equals(AlertUtils.colorPaidBill, ignoreCase = true)) {
            backgroundResId = R.drawable.alert_background_blue
        } else if (cardType.equals(AlertUtils.colorBudgetReminder, ignoreCase = true)) {
            backgroundResId = R.drawable.alert_background_cream
        } else if (cardType.equals(AlertUtils.colorAddBill, ignoreCase = true) ||
                   cardType.equals(AlertUtils.colorBudgetOverspending, ignoreCase = true) ||
                   cardType.equals(AlertUtils.colorFamilyShare, ignoreCase = true)) {
            backgroundResId = R.drawable.alert_background_default
        } else {
            backgroundResId = R.drawable.alert_background_default
        }
        val drawable: Drawable? = ContextCompat.getDrawable(context, backgroundResId)
        cardView.background = drawable
    }

    /**
     * Null becomes an empty string, and the text is parsed as legacy-mode HTML only when
     * StringUtil.containsHtml reports markup; otherwise it is shown as plain text.
     */
    private fun setMessageMaybeHtml(textView: TextView, message: String?) {
        val msg = message ?: ""
        val isHtml = msg.isNotEmpty() && StringUtil.containsHtml(msg)
        var formatted: CharSequence = msg
        if (isHtml) {
            formatted = HtmlCompat.fromHtml(msg, HtmlCompat.FROM_HTML_MODE_LEGACY)
        }

        textView.text = formatted
    }

    /**
     * Dismiss a card with animation
     */
    private fun dismissCard(position: Int) {
        // cards.size - cardViews.size is the count of hidden cards, so subtracting it turns the
        // index in cards into an index in cardViews. With 5 cards and 3 views, position 3 maps to
        // view 1, while position 1 gives -1 and returns because that card has no view.
        val actualPosition = position - (cards.size - cardViews.size)
        if (actualPosition < 0 || actualPosition >= cardViews.size) return

        val cardView = cardViews[actualPosition]
        val cardData = cards[position]
        // add returns false when the view is already being dismissed, so a second tap or a swipe
        // during the animation does nothing.
        if (!dismissingViews.add(cardView)) return

        // Animate the card away
        val alphaAnimator = ObjectAnimator.ofFloat(cardView, "alpha", 1f, 0f)
        // Slides the card right by its own width while fading it out.
        val slideAnimator = ObjectAnimator.ofFloat(cardView, "translationX", 0f, cardView.width.toFloat())

        val animatorSet = AnimatorSet().apply {
            playTogether(alphaAnimator, slideAnimator)
            duration = dismissAnimationDuration
        }

        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // Data and view are removed only after the animation, so the index mapping used by
                // other dismissals stays valid while it runs.
                removeView(cardView)
                dismissingViews.remove(cardView)
                // cards and cardViews shrink together, which keeps the hidden-card count
                // unchanged.
                cards.removeAt(position)
                cardViews.removeAt(actualPosition)

                // Animate remaining cards up
                animateRemainingCards()
                // Because cards never has fewer entries than cardViews, either this check or the
                // one in animateRemainingCards posts exactly one delayed rebuild, timed to run
                // after the slide-up.
                if (cards.size == cardViews.size) {
                    postDelayed({ refreshCardDisplay() }, animationDuration)
                }

                onCardDismissed?.invoke(position)
            }
        })

        animatorSet.start()
    }

    /**
     * Animate remaining cards up after one is removed
     */
    private fun animateRemainingCards() {
        // Shifts the remaining views with translationY toward the margins of a stack one card
        // shorter, leaving layout params alone until the rebuild. For example, if the front card
        // goes and margins 90 and 45 remain, the two new targets are 45 and 0, so both views move
        // by -45.
        cardViews.forEachIndexed { index, cardView ->
            val targetMargin = (cardViews.size - 1 - index) * cardSpacing

            val translateAnimator = ObjectAnimator.ofFloat(cardView, "translationY",
                cardView.translationY,
                targetMargin.toFloat() - (cardView.layoutParams as LayoutParams).topMargin)

            // Add scale adjustment for new top card
            if (index == cardViews.size - 1) {
                // The last view becomes the new front card, so it also returns to full scale and
                // full opacity.
                val scaleX = ObjectAnimator.ofFloat(cardView, "scaleX", cardView.scaleX, 1f)
                val scaleY = ObjectAnimator.ofFloat(cardView, "scaleY", cardView.scaleY, 1f)
                val alpha = ObjectAnimator.ofFloat(cardView, "alpha", cardView.alpha, 1f)

                AnimatorSet().apply {
                    playTogether(translateAnimator, scaleX, scaleY, alpha)
                    duration = animationDuration
                    start()
                }
            } else {
                translateAnimator.duration = animationDuration
                translateAnimator.start()
            }
        }

        // Refresh display to fill gaps
        if (cards.size > cardViews.size) {
            // Hidden cards remain, so the rebuild is needed to give the next card a view.
            postDelayed({ refreshCardDisplay() }, animationDuration)
        }
    }

    /**
     * Setup swipe gesture for card dismissal
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setupSwipeGesture(cardView: View, position: Int) {
        // Gesture state lives in the listener's closure for each card; raw screen coordinates are
        // used because the view itself moves during the drag.
        var startX = 0f
        var startY = 0f
        var isDragging = false

        cardView.setOnTouchListener { view, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    startX = event.rawX
                    startY = event.rawY
                    isDragging = false
                    // Returning false lets the view's own touch handling keep tracking the press,
                    // so taps still reach the click listener.
                    false
                }
                MotionEvent.ACTION_MOVE -> {
                    val deltaX = event.rawX - startX
                    val deltaY = event.rawY - startY

                    // Movement of 20 px or less on both axes counts as a tap in progress and is
                    // left to the click handling.
                    if (!(abs(deltaX) > 20) && !(abs(deltaY) > 20)) {
                        return@setOnTouchListener false
                    }
                    // Set before the direction check, so a mostly vertical drag also counts as
                    // dragging and its release is consumed below.
                    isDragging = true

                    if (!(abs(deltaX) > abs(deltaY))) {
                        return@setOnTouchListener false
                    }
                    // The card follows the finger horizontally and fades by up to 0.7 over the
                    // first 20% of its width. With a width of 1000, a deltaX of 100 gives
                    // 100/1000/0.2 = 0.5 and an alpha of 0.65; from 200 onward the alpha stays at
                    // 0.3.
                    view.translationX = deltaX

                    // Change alpha based on swipe distance
                    view.alpha = 1f - (abs(deltaX) / view.width / 0.2f).coerceAtMost(1f) * 0.7f
                    true
                }
                MotionEvent.ACTION_UP -> {
                    // A release without a drag is passed on so it completes as a click.
                    if (!isDragging) return@setOnTouchListener false

                    val totalDelta = event.rawX - startX

                    // A release more than 20% of the card width from the start dismisses the card
                    // in the swipe direction; a shorter drag springs back with a slight overshoot
                    // and keeps its vertical offset and scale. Returning true afterwards means a
                    // drag never also fires the click.
                    if (abs(totalDelta) > view.width * 0.2f) {
                        // Swipe threshold reached, dismiss card
                        dismissCardWithSwipe(position, totalDelta > 0)
                    } else {
                        // Snap back to original position
                        view.animate()
                            .translationX(0f)
                            .translationY(view.translationY)
                            .alpha(1f)
                            .scaleX(view.scaleX)
                            .scaleY(view.scaleY)
                            .setDuration(200)
                            .setInterpolator(OvershootInterpolator(0.8f))
                            .start()
                    }
                    true
                }
                MotionEvent.ACTION_CANCEL -> {
                    // A cancelled gesture resets the offset and opacity without consuming the
                    // event.
                    view.animate()
                        .translationX(0f)
                        .alpha(1f)
                        .setDuration(200)
                        .start()
                    false
                }
                else -> false
            }
        }
    }

    /**
     * Dismiss a card with swipe animation
     */
    private fun dismissCardWithSwipe(position: Int, swipeRight: Boolean) {
        // Uses the same index mapping and hidden-card guard as dismissCard.
        val actualPosition = position - (cards.size - cardViews.size)
        if (actualPosition < 0 || actualPosition >= cardViews.size) return

        val cardView = cardViews[actualPosition]
        // The guard is shared with dismissCard, so a delete and a swipe cannot both run for one
        // view.
        if (!dismissingViews.add(cardView)) return
        val direction = if (swipeRight) 1 else -1

        cardView.animate()
            .translationX(width.toFloat() * 1.2f * direction)
            .alpha(0f)
            .setDuration(250)
            .setInterpolator(AccelerateInterpolator())
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    removeView(cardView)
                    dismissingViews.remove(cardView)
                    // Only cards is trimmed here, because the immediate rebuild recreates
                    // cardViews from it; no slide-up animation runs on this path.
                    cards.removeAt(position)
                    refreshCardDisplay()
                    // Reports the index the card had before removal, after the stack has been
                    // rebuilt.
                    onCardDismissed?.invoke(position)
                }
            })
            .start()
    }
}

/*
 * Builds Material chips for accounts, categories, merchants and plain labels, and gives them
 * leading icons. ChipFactory's static methods only forward to the nested ChipBuilder, which does
 * the work. Account icons are first set on a scratch ImageView, and applyChipIcon then copies that
 * view's drawable into chip.chipIcon. Glide loads finish later through DrawableTarget,
 * BitmapTarget or an inline target, so an icon can appear after the chip is already in its group.
 * Most failures are caught and logged, which leaves the chip without an icon or the caller with
 * null.
 */
package app.budget

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.net.Uri
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import app.alerts.ServiceProviderDao
import app.api.ImageLoader
import app.api.ServiceUrlBuilder
import app.log.LogUtil
import app.media.IconLoader
import app.media.ImageManager
import app.util.AccountUtils
import app.util.ChartUtils
import app.util.IconUtils
import app.util.NetworkUtils
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import `in`.dortavik.timelybills.model.AccountModel
import `in`.dortavik.timelybills.model.AccountType
import `in`.dortavik.timelybills.model.CategoryModel
import java.io.File

object ChipFactory {
    /**
     * The logger is created under ImageLoader's class, so messages from this file are filed under
     * that class name.
     */
    private val logger: Logger = LoggerFactory.getLogger(ImageLoader::class.java)

    /**
     * Exposed to Java as a static getLogger(); ChipBuilder.getLogger returns this same instance.
     */
    @JvmStatic
    @JvmName("getLogger")
    fun getLogger(): Logger = logger

    /**
     * A null account adds nothing to the group.
     */
    @JvmStatic
    fun addChipAccount(activity: Activity, chipGroup: ChipGroup, account: AccountModel?) {
        ChipBuilder.addChipAccount(activity, chipGroup, account)
    }

    @JvmStatic
    fun addChipCategory(activity: Activity, chipGroup: ChipGroup, category: CategoryModel?) {
        ChipBuilder.addChipCategory(activity, chipGroup, category)
    }

    @JvmStatic
    fun setAccountChipIcon(context: Context, account: AccountModel?, chip: Chip) {
        ChipBuilder.setAccountIcon(context, account, chip)
    }

    @JvmStatic
    fun setChipIcon(context: Context, chip: Chip, iconName: String?, iconColor: String?, imagePath: String?) {
        ChipBuilder.setChipIcon(context, chip, iconName, iconColor, imagePath)
    }

    /**
     * These factory methods return null only when building the Chip throws, and that error is
     * logged inside ChipBuilder.
     */
    @JvmStatic
    fun createChip(context: Context, tag: Any, name: String, showCloseIcon: Boolean): Chip? {
        return ChipBuilder.prepareChip(context, tag, name, showCloseIcon)
    }

    @JvmStatic
    fun createCategoryChip(activity: Activity, category: CategoryModel, showCloseIcon: Boolean): Chip? {
        return ChipBuilder.prepareCategoryChip(activity, category, showCloseIcon)
    }

    @JvmStatic
    fun createMerchantChip(activity: Activity, name: String, showCloseIcon: Boolean): Chip? {
        return ChipBuilder.prepareMerchantChip(activity, name, showCloseIcon)
    }

    @JvmStatic
    fun createChipWithColor(context: Context, tag: Any, name: String, showCloseIcon: Boolean, colorHex: String?): Chip? {
        return ChipBuilder.prepareChipWithColor(context, tag, name, showCloseIcon, colorHex)
    }

    object ChipBuilder {
        /**
         * Adds one account chip tagged with account.id. A null label or a null chip triggers the
         * !! checks, and the resulting exception is caught and logged, so the group is left
         * unchanged.
         */
        @JvmStatic
        fun addChipAccount(activity: Activity, chipGroup: ChipGroup, account: AccountModel?) {
            if (account != null) {
                try {
                    val fullName = AccountUtils.buildFullLabel(account)
                    val chip = prepareChip(activity, account.id, fullName!!, false)!!

                    // The icon is requested before the chip is added, but Glide-backed icons may
                    // arrive after addView.
                    setAccountIcon(activity, account, chip)

                    // Margins are in pixels, 4 above and 4 below.
                    val layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                        setMargins(0, 4, 0, 4)
                    }
                    chip.layoutParams = layoutParams
                    // The chip is added only if every earlier step succeeded, so a failure leaves
                    // the group untouched.
                    chipGroup.addView(chip)
                } catch (e: Exception) {
                    LogUtil.error(getLogger(), "addChipAccount()...parsing exception ", e)
                }
            }
        }

        @JvmStatic
        fun addChipCategory(activity: Activity, chipGroup: ChipGroup, category: CategoryModel?) {
            if (category != null) {
                try {
                    // Unlike the account path, a null chip returns quietly without logging.
                    val chip = prepareChip(activity, category.id, category.name, false) ?: return
                    // An unparsable iconColor makes Color.parseColor throw
                    // IllegalArgumentException inside setChipIcon, which this catch absorbs, so
                    // the chip is not added.
                    setChipIcon(activity, chip, category.iconUrl, category.iconColor, category.imageUrl)

                    val layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                        setMargins(0, 4, 0, 4)
                    }
                    chip.layoutParams = layoutParams
                    chipGroup.addView(chip)
                } catch (e: Exception) {
                    LogUtil.error(getLogger(), "addChip()...parsing exception ", e)
                }
            }
        }

        /**
         * Chooses an account logo source in this order: inline base64, then a cached internal
         * file, then a network download, then the bank_black drawable. A non-empty iconName with a
         * null imageView does nothing. An empty iconName with a null imageView throws at the !!,
         * and the Throwable catch logs it.
         */
        @JvmStatic
        fun displayAccountIcon(
            iconName: String?,
            serverHostImagePath: String?,
            logoBase64: String?,
            imageView: ImageView?,
            context: Context?,
            chip: Chip,
            logger: Logger?,
        ) {
            LogUtil.info(logger, "displayAccountIcon()...start ")
            try {
                imageView?.clipToOutline = true

                if (iconName != null && iconName.isNotEmpty()) {
                    if (imageView != null) {
                        // Inline base64 data takes priority, so no file lookup or network request
                        // happens when it is present.
                        if (!logoBase64.isNullOrEmpty()) {
                            IconUtils.setImageFromBase642(logoBase64, imageView, logger)
                            applyChipIcon(chip, imageView)
                        } else {
                            val fileExistsInInternalStorage = ImageManager.fileExistsInInternalStorage(iconName)
                            val imageFile = ImageManager().getInternalFile(iconName)
                            // The internal file is checked first so a logo saved by an earlier
                            // download is reused instead of being fetched again.
                            if (fileExistsInInternalStorage) {
                                // A null context throws here, and the outer catch logs it.
                                Glide.with(context!!)
                                    .load(Uri.fromFile(imageFile))
                                    .circleCrop()
                                    .into(DrawableTarget(imageView, chip))
                            } else if (NetworkUtils.isNetworkAvailable()) {
                                // An explicit server path wins. Otherwise the URL is built from
                                // the icon name, for example "12.png" for an account with id 12.
                                val logoUrl = serverHostImagePath ?: ServiceUrlBuilder.getIconServiceUrl2(iconName, "Save image")
                                // The download writes to imageFile, so a later call with the same
                                // iconName takes the internal-storage branch.
                                downloadAndSaveIcon(iconName, logoUrl, imageView, imageFile, chip)
                            } else {
                                // When offline with no cached file, the generic bank drawable is
                                // shown at once.
                                imageView.setImageResource(R.drawable.bank_black)
                                applyChipIcon(chip, imageView)
                            }
                        }
                    }
                } else {
                    imageView!!.setImageResource(R.drawable.bank_black)
                    applyChipIcon(chip, imageView)
                }
            } catch (t: Throwable) {
                LogUtil.error(logger, "displayServiceProviderIcon()...unknown exception:", t)
            }
        }

        @JvmStatic
        fun downloadAndSaveIcon(iconName: String?, logoUrl: String?, imageView: ImageView?, imageFile: File?, chip: Chip) {
            LogUtil.info(getLogger(), "downloadAndSaveIconWithGlide()...Start")
            // A null or blank icon name stops before any request is made.
            // Nothing is loaded or saved.
            if (iconName == null || iconName.isBlank()) {
                LogUtil.info(getLogger(), "downloadAndSaveIconWithGlide()...Invalid icon name.")
                return
            }

            // A blank URL is only logged, and the view and chip keep whatever they already show.
            if (logoUrl == null || logoUrl.isBlank()) {
                LogUtil.info(getLogger(), "downloadAndSaveIconWithGlide()...Invalid image URL.")

            } else {
                // Use Glide to download the image into a Bitmap
                if (imageView != null) {
                    try {
                        val context = imageView.context ?: return


                        // circleCrop makes the saved bitmap already circular, so a cached file
                        // matches a freshly downloaded one.
                        Glide.with(context)
                            .asBitmap()
                            .load(logoUrl)
                            .circleCrop()
                            .into(BitmapTarget(imageView, imageFile, iconName, chip, logoUrl))
                    } catch (e: Exception) {
                        LogUtil.error(getLogger(), "downloadAndSaveIconWithGlide()...Exception occurred: ${e.message}", e)
                    }
                    LogUtil.info(getLogger(), "downloadAndSaveIconWithGlide()...Exit")
                }
            }
        }

        @JvmStatic
        fun getLogger(): Logger = ChipFactory.getLogger()

        @JvmStatic
        fun setAccountIcon(context: Context, account: AccountModel?, chip: Chip) {
            try {
                val imageView = ImageView(context)
                imageView.clipToOutline = true

                // When imageName is set, the icon is loaded only if IconLoader reports the file
                // exists. Otherwise no later branch is tried.
                if (!account?.imageName.isNullOrEmpty()) {
                    if (IconLoader.existsInExternalStorage(account!!.imageName!!)) {
                        val imageFile = File(TimelyBillsApplication.imageDirectory(), account.imageName!!)
                        Glide.with(context).load(Uri.fromFile(imageFile)).into(DrawableTarget(imageView, chip))
                    }
                } else if (account?.serviceProviderId != null && account.serviceProviderId > 0) {
                    val iconUrl = ServiceProviderDao.getInstance().getProviderLogoUrl(account.serviceProviderId)
                    if (iconUrl.isNotEmpty()) {
                        try {
                            // The logo value is first treated as a drawable resource name;
                            // getIdentifier returns 0 when no such drawable exists.
                            val resId = context.resources.getIdentifier(iconUrl, "drawable", context.packageName)
                            if (resId != 0) {
                                imageView.setImageResource(resId)
                                applyChipIcon(chip, imageView)
                            } else {
                                // Without a bundled drawable, "<logo>.png" is used as the file
                                // name, with no server path or base64 data, so only a cached file
                                // or a download built from that name can supply it.
                                displayAccountIcon("$iconUrl.png", null, null, imageView, context, chip, null)
                            }
                        } catch (t: Throwable) {
                            imageView.setImageResource(R.drawable.ic_bank)
                        }
                    }
                } else if (account?.onlineAccount == true) {
                    // Online accounts use "<id>.png" as the cache file name and pass their own
                    // iconUrl as the server path, plus any inline logoBase64.
                    displayAccountIcon("${account.id}.png", account.iconUrl, account.logoBase64, imageView, context, chip, null)
                } else if (account?.accountType != null) {
                    try {
                        val iconUrl = AccountType.getAccountTypeIcon(account.accountType)
                        val resId = context.resources.getIdentifier(iconUrl, "drawable", context.packageName)
                        if (resId != 0) {
                            imageView.setImageResource(resId)
                        }
                        // If no resource was found, the view has no drawable and applyChipIcon
                        // throws. The catch absorbs that, so the chip stays without an icon.
                        applyChipIcon(chip, imageView)
                    } catch (t: Throwable) {
                        // ignored
                    }
                }
            } catch (e: Exception) {
                // ignored
            }
        }

        @JvmStatic
        fun setChipIcon(context: Context, chip: Chip, iconName: String?, iconColor: String?, imagePath: String?) {
            when {
                // 1. If custom image is available, load it
                !imagePath.isNullOrEmpty() -> {
                    // The image path is resolved relative to the application's image directory.
                    val imageFile = File(TimelyBillsApplication.imageDirectory(), imagePath)

                    Glide.with(context)
                        .asDrawable()
                        .load(imageFile)
                        .circleCrop()
                        .into(object : CustomTarget<Drawable>() {
                            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                                // The icon is assigned once Glide finishes, so it can appear after
                                // the chip is already shown.
                                chip.chipIcon = resource
                            }

                            // Clearing is ignored, so the chip keeps the last drawable it
                            // received.
                            override fun onLoadCleared(placeholder: Drawable?) {}
                        })
                }

                // 2. Use predefined icon
                !iconName.isNullOrEmpty() -> {
                    val resId = context.resources.getIdentifier(iconName, "drawable", context.packageName)
                    val drawable = if (resId != 0) ContextCompat.getDrawable(context, resId) else null

                    if (drawable != null) {
                        // With no iconColor, the circle uses chip_icon_default.
                        val defaultColor = ContextCompat.getColor(context, R.color.chip_icon_default)
                        val bgColor = if (!iconColor.isNullOrEmpty()) {
                            Color.parseColor(iconColor)
                        } else {
                            defaultColor
                        }

                        // Create background shape
                        val background = ShapeDrawable(OvalShape()).apply {
                            paint.color = bgColor
                        }

                        // Layer icon and background
                        val composite = LayerDrawable(arrayOf(background, drawable)).apply {
                            // The insets are in pixels on layer 1, the icon. In a 40-pixel box the
                            // icon fills the central 32 pixels, and a 4-pixel ring of the oval
                            // shows around it.
                            setLayerInset(1, 4, 4, 4, 4) // padding for icon inside circle
                        }

                        chip.chipIcon = composite
                    }
                }

                // 3. Fallback default icon
                else -> {
                    // Reached only when both imagePath and iconName are null or empty.
                    chip.chipIcon = context.resources.getDrawable(R.drawable.payment_black)
                }
            }
        }

        @JvmStatic
        fun prepareChip(context: Context, tag: Any, name: String, showCloseIcon: Boolean): Chip? {
            var chip: Chip? = null
            try {
                chip = Chip(context).apply {
                    setChipBackgroundColorResource(R.color.white)
                    setChipStrokeColorResource(R.color.chartcolordivider)
                    // Stroke width is in pixels.
                    chipStrokeWidth = 2.0f
                    shapeAppearanceModel = shapeAppearanceModel.toBuilder().setAllCorners(0, 70F)
                        .build()
                    this.tag = tag
                    text = name
                    isCloseIconVisible = showCloseIcon
                    if (showCloseIcon) {
                        // The close icon is tinted black only when it is visible.
                        closeIconTint = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.black))
                    }
                }
            } catch (t: Throwable) {
                LogUtil.error(getLogger(), "prepareChip()...unknown exception:", t)
            }
            return chip
        }

        @JvmStatic
        fun prepareCategoryChip(activity: Activity, categoryModel: CategoryModel, showCloseIcon: Boolean): Chip? {
            var chip: Chip? = null
            try {
                chip = Chip(activity).apply {
                    // The category color goes through IconHelper.withAlpha30 and is then parsed by
                    // ChartUtils.parseColorOrDefault, so a missing color does not throw here.
                    chipBackgroundColor = ColorStateList.valueOf(
                        ChartUtils.parseColorOrDefault(IconHelper.withAlpha30(categoryModel.iconColor))
                    )
                    setChipStrokeColorResource(R.color.chartcolordivider)
                    chipStrokeWidth = 2.0f
                    shapeAppearanceModel = shapeAppearanceModel.toBuilder().setAllCorners(0, 20F).build()
                    textSize = 14f
                    chipMinHeight = 50f
                    // The chip's own minimum height and the view's minimumHeight are both set to
                    // 50 pixels, so neither can shrink the chip below that.
                    minimumHeight = 50
                    chipStartPadding = 12f
                    chipEndPadding = 6f
                    textStartPadding = 0f
                    textEndPadding = 6f
                    if (showCloseIcon) {
                        closeIconStartPadding = 6f
                        closeIconEndPadding = 6f
                        closeIconSize = 40f
                        // The close icon slot shows the add_button drawable at 40 pixels, tinted
                        // black.
                        setCloseIconResource(R.drawable.add_button)
                        closeIconTint = ColorStateList.valueOf(
                            ContextCompat.getColor(activity, R.color.black)
                        )
                    }
                    this.tag = categoryModel
                    // Because textStartPadding is 0, the leading space is the only gap between the
                    // chip's start and the name.
                    text = " ${categoryModel.name}"
                    isCloseIconVisible = showCloseIcon
                }
            } catch (t: Throwable) {
                LogUtil.error(getLogger(), "prepareChip()...unknown exception:", t)
            }
            return chip
        }

        @JvmStatic
        fun prepareMerchantChip(activity: Activity, merchantName: String, showCloseIcon: Boolean): Chip? {
            var chip: Chip? = null
            try {
                chip = Chip(activity).apply {
                    setChipBackgroundColorResource(R.color.white)
                    // Merchant chips use a 1-pixel black stroke instead of the divider color.
                    setChipStrokeColorResource(R.color.black)
                    chipStrokeWidth = 1.0f
                    shapeAppearanceModel = shapeAppearanceModel.toBuilder().setAllCorners(0, 20F).build()
                    textSize = 14f
                    chipMinHeight = 50f
                    minimumHeight = 50
                    chipStartPadding = 16f
                    chipEndPadding = 6f
                    textStartPadding = 0f
                    textEndPadding = 6f
                    if (showCloseIcon) {
                        closeIconStartPadding = 6f
                        closeIconEndPadding = 6f
                        closeIconSize = 40f
                        setCloseIconResource(R.drawable.add_button)
                        closeIconTint = ColorStateList.valueOf(
                            ContextCompat.getColor(activity, R.color.black)
                        )
                    }
                    tag = merchantName
                    text = merchantName
                    isCloseIconVisible = showCloseIcon
                }
            } catch (t: Throwable) {
                LogUtil.error(getLogger(), "prepareChip()...unknown exception:", t)
            }
            return chip
        }

        @JvmStatic
        fun prepareChipWithColor(context: Context, tag: Any, name: String, showCloseIcon: Boolean, colorHex: String?): Chip? {
            var chip: Chip? = null
            try {
                chip = Chip(context).apply {
                    if (!colorHex.isNullOrEmpty()) {
                        try {
                            chipBackgroundColor = ColorStateList.valueOf(
                                Color.parseColor(IconHelper.withAlpha30(colorHex))
                            )
                        } catch (e: IllegalArgumentException) {
                            // fallback to default if colorHex is invalid
                            setChipBackgroundColorResource(R.color.white)
                        }
                    } else {
                        setChipBackgroundColorResource(R.color.white)
                    }

                    setChipStrokeColorResource(R.color.chartcolordivider)
                    chipStrokeWidth = 2.0f
                    // maxHeight is in pixels and caps the text view's height.
                    maxHeight = 16
                    shapeAppearanceModel = shapeAppearanceModel.toBuilder().setAllCorners(0, 40F).build()
                    this.tag = tag
                    text = name
                    isCloseIconVisible = showCloseIcon
                    if (showCloseIcon) {
                        closeIconTint = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.black))
                    }
                }
            } catch (t: Throwable) {
                LogUtil.error(getLogger(), "prepareChip()...unknown exception:", t)
            }
            return chip
        }

        /**
         * Copies the drawable the view currently shows into the chip, so the view and the chip
         * share the same Drawable instance. A view with no drawable makes the non-null declaration
         * throw NullPointerException.
         */
        fun applyChipIcon(chip: Chip, accountTypeIcon: ImageView) {
            val drawable: Drawable = accountTypeIcon.drawable
            chip.chipIcon = drawable
        }

        /**
         * Glide target that puts a loaded drawable on the scratch view and then on the chip.
         * Clearing is ignored, so the chip keeps its icon.
         */
        private class DrawableTarget(
            private val imageView: ImageView?,
            private val chip: Chip
        ) : CustomTarget<Drawable>() {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                imageView?.setImageDrawable(resource)
                applyChipIcon(chip, imageView!!)
            }

            override fun onLoadCleared(placeholder: Drawable?) {
            }
        }

        /**
         * Glide target for downloaded logos. On success it shows the bitmap, caches it to internal
         * storage and updates the chip. On failure it shows bank_black on the view and saves
         * nothing.
         */
        private class BitmapTarget(
            private val imageView: ImageView?,
            private val imageFile: File?,
            private val iconName: String?,
            private val chip: Chip,
            private val logoUrl: String?
        ) : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                imageView?.setImageBitmap(resource)
                // With no file passed in, the path comes from the icon name, matching the file
                // that displayAccountIcon checks first.
                val file = imageFile ?: ImageManager().getInternalFile(iconName!!)
                // An existing file is never overwritten, so the first saved copy stays in use.
                if (file != null && !file.exists()) {
                    ImageManager.saveBitmap(resource, file)
                }
                applyChipIcon(chip, imageView!!)
            }

            override fun onLoadCleared(placeholder: Drawable?) {
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                LogUtil.info(getLogger(), "Failed to load image from URL: $logoUrl")
                imageView?.setImageResource(R.drawable.bank_black)
            }
        }
    }
}

/*
 * Shows a fixed set of four feature cards for the userType string given to the constructor. Each
 * card gets a background from a shared list and a title, description and icon from one of four
 * parallel sets chosen once in init. The strings "family", "couple" and "individual" select their
 * own sets, and any other value selects the team set. Binding reads the same position from every
 * array and loads the icon through Glide. Any error during a bind is discarded.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target

import `in`.dortavik.timelybills.R

class UserTypeAdapter(
    private val context: Context,
    private val userType: String
) : RecyclerView.Adapter<UserTypeAdapter.UserTypeViewHolder>() {

    /**
     * The same four backgrounds are used for every userType, and the length of this array sets the
     * item count.
     */
    private val backgroundIds = intArrayOf(
        R.drawable.freeme_menu_item_bg_1,
        R.drawable.freeme_menu_item_bg_2,
        R.drawable.freeme_menu_item_bg_3,
        R.drawable.freeme_menu_item_bg_4
    )

    private val titleIds: IntArray
    private val descriptionIds: IntArray
    private val iconUrls: IntArray

    init {
        // Each branch yields a Triple of three parallel four-entry arrays: title string ids,
        // description string ids and drawable ids, in that order. The match is exact and
        // case-sensitive, so "Family" falls through to else and gets the team set.
        val data = when (userType) {
            "family" -> {
                Triple(
                    intArrayOf(
                        R.string.string_feature_1_name,
                        R.string.string_feature_2_name,
                        R.string.string_feature_3_name,
                        R.string.string_feature_4_name
                    ),
                    intArrayOf(
                        R.string.string_feature_1_desc,
                        R.string.string_feature_2_desc,
                        R.string.string_feature_3_desc,
                        R.string.string_feature_4_desc
                    ),
                    intArrayOf(
                        R.drawable.ic_last_mile_delivery_vector,
                        R.drawable.ic_studio_vector,
                        R.drawable.ic_family_vector,
                        R.drawable.freeme_list_icon_1
                    )
                )
            }
            "couple" -> {
                Triple(
                    intArrayOf(
                        R.string.string_couple_feature_1_name,
                        R.string.string_couple_feature_2_name,
                        R.string.string_couple_feature_3_name,
                        R.string.string_couple_feature_4_name
                    ),
                    intArrayOf(
                        R.string.string_couple_feature_1_desc,
                        R.string.string_couple_feature_2_desc,
                        R.string.string_couple_feature_3_desc,
                        R.string.string_couple_feature_4_desc
                    ),
                    intArrayOf(
                        R.drawable.ic_splitting_vector,
                        R.drawable.ic_couple_feature_icon_2,
                        R.drawable.ic_couple_feature_icon_3,
                        R.drawable.ic_library_list_vector
                    )
                )
            }
            "individual" -> {
                Triple(
                    intArrayOf(
                        R.string.string_single_feature_1_name,
                        R.string.string_single_feature_2_name,
                        R.string.string_single_feature_3_name,
                        R.string.string_single_feature_4_name
                    ),
                    intArrayOf(
                        R.string.string_single_feature_1_desc,
                        R.string.string_single_feature_2_desc,
                        R.string.string_single_feature_3_desc,
                        R.string.string_single_feature_4_desc
                    ),
                    intArrayOf(
                        R.drawable.freeme_single_user_icon_3,
                        R.drawable.freeme_single_user_icon_4,
                        R.drawable.freeme_single_user_icon_5,
                        R.drawable.ic_shopping_bag_vector
                    )
                )
            }
            else -> {
                Triple(
                    intArrayOf(
                        R.string.string_team_feature_1_name,
                        R.string.string_team_feature_2_name,
                        R.string.string_team_feature_3_name,
                        R.string.string_team_feature_4_name
                    ),
                    intArrayOf(
                        R.string.string_team_feature_1_desc,
                        R.string.string_team_feature_2_desc,
                        R.string.string_team_feature_3_desc,
                        R.string.string_team_feature_4_desc
                    ),
                    intArrayOf(
                        R.drawable.freeme_team_feature_icon_1,
                        R.drawable.freeme_team_feature_icon_2,
                        R.drawable.freeme_team_feature_icon_3,
                        R.drawable.freeme_team_feature_icon_4
                    )
                )
            }
        }
        // The Triple is split into the three fields here, which fixes them for the adapter's
        // lifetime. A new adapter is needed to show a different userType.
        titleIds = data.first
        descriptionIds = data.second
        iconUrls = data.third
    }

    /**
     * This is always 4, which matches the four entries in each array chosen in init, so every
     * index from 0 to 3 is valid for all of them.
     */
    override fun getItemCount(): Int {
        return backgroundIds.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserTypeViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.user_type_item, parent, false)
        return UserTypeViewHolder(view)
    }

    override fun onBindViewHolder(holder: UserTypeViewHolder, position: Int) {
        bindItem(holder, position)
    }

    /**
     * For example, position 2 with userType "couple" gives background freeme_menu_item_bg_3, the
     * text of string_couple_feature_3_name and string_couple_feature_3_desc, and icon
     * ic_couple_feature_icon_3. The catch discards any exception with no logging, so the steps
     * that already ran stay applied and the later ones are skipped.
     */
    private fun bindItem(holder: UserTypeViewHolder, position: Int) {
        try {
            holder.containerView.background = ContextCompat.getDrawable(context, backgroundIds[position])
            holder.titleView.setText(titleIds[position])
            holder.descriptionView.setText(descriptionIds[position])
            // Glide loads the drawable id in iconUrls. With Target.SIZE_ORIGINAL it decodes the
            // image at its own size instead of resizing it to the ImageView's measured size.
            Glide.with(context)
                .load(iconUrls[position])
                .override(Target.SIZE_ORIGINAL)
                .into(holder.iconView)
        } catch (_: Exception) {
        }
    }

    /**
     * The four views are looked up once when the holder is created. Each lookup assumes
     * user_type_item defines that id with a matching view type.
     */
    inner class UserTypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.user_type_title)
        val descriptionView: TextView = itemView.findViewById(R.id.description)
        val iconView: ImageView = itemView.findViewById(R.id.iconImage)
        val containerView: RelativeLayout = itemView.findViewById(R.id.user_type_container)
    }
}

/*
 * Adds or edits a custom merchant with a name field, an optional circle-cropped logo and a button
 * that saves through MerchantHandler. onCreateView reads the arguments from newInstance to pick
 * add or edit mode, binds the views and then runs updateUI, which sets the labels and loads
 * MerchantsListFragment into the child container. A button tap either saves at once or uploads the
 * chosen image first and saves only on a good upload code. MerchantUpdateCallback then clears the
 * form and shows a message, and the progress dialog opened for an upload is closed by whichever
 * step ends that chain.
 */
package `in`.dortavik.timelybills.addtransacation.merchant

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.upload.UploadCallback
import com.bumptech.glide.Glide
import org.slf4j.LoggerFactory
import exception.ApiException
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.accountmanager.online.TaskResult
import `in`.dortavik.timelybills.asynchandler.CategoriesMappingFetcher
import `in`.dortavik.timelybills.asynchandler.MerchantHandler
import `in`.dortavik.timelybills.fragment.AbstractFragmentV4
import `in`.dortavik.timelybills.fragment.FragmentCallback
import `in`.dortavik.timelybills.network.retrofit.model.CustomMerchantModel
import `in`.dortavik.timelybills.network.retrofit.model.MerchantsListInfo
import app.log.LogUtil
import org.json.JSONObject
import app.util.NetworkUtils
import app.util.UiHelper
import app.util.UserSession

class AddCustomMerchantFragment : AbstractFragmentV4(), FragmentCallback {
    private var menuItem: MenuItem? = null
    private lateinit var editMerchantName: EditText
    private lateinit var btnAddEditMerchant: Button

    /**
     * Stored in onViewCreated for the upload call, which dereferences it with !!.
     */
    private var activityContext: Context? = null
    private var imageUrl: String? = null
    /**
     * Set true only by onFragmentCallback and cleared by the button handler once an upload starts;
     * it decides whether a tap uploads before saving.
     */
    private var imageSelected = false
    /**
     * Read from the arguments in onCreateView; it picks the labels in updateUI and the branch that
     * a button tap takes.
     */
    private var isEditMode = false
    private var merchantInfo: MerchantsListInfo? = null
    private lateinit var errMerchantNameTV: TextView
    private lateinit var startMerchantListFragment: TextView
    private lateinit var merchantImageLL: LinearLayout


    private var logger = LoggerFactory.getLogger(AddCustomMerchantFragment::class.java)

    companion object {

        // Stores the values under the keys "showEditOption", "item" and "toolbarTitle";
        // AddMerchantOptionFragment passes false and nulls to get a blank add form.
        fun newInstance(
            isEdit: Boolean,
            merchantInfo: MerchantsListInfo?,
            toolbarTitle: String?
        ): AddCustomMerchantFragment {
            val fragment = AddCustomMerchantFragment()
            val bundle = Bundle()
            bundle.putBoolean("showEditOption", isEdit)
            bundle.putSerializable("item", merchantInfo)
            bundle.putString("toolbarTitle", toolbarTitle)
            fragment.arguments = bundle
            return fragment
        }


    }

    /**
     * Uses childFragmentManager, so the list nests in this fragment's own place_holder and does
     * not replace the activity's screen; it runs on every updateUI, so each successful save
     * rebuilds the list, and failures are only logged.
     */
    private fun startMerchantListFragment() {
        try {
            val fragmentClass = MerchantsListFragment.newInstance()
            childFragmentManager.beginTransaction().replace(R.id.place_holder, fragmentClass)
                .commit()
        } catch (e: Exception) {
            LogUtil.error(logger, "startMerchantListFragment()...unknown exception.", e)
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        LogUtil.info(logger, "AddNewMerchantFragment ---- On Create View -- start")
        super.delegate = this
        // Reset before the arguments are read so that a recreated view takes its mode from the
        // arguments alone.
        isEditMode=false

        val view = inflater.inflate(R.layout.add_edit_merchant_view, container, false)
        if (view != null) {
            val bundle: Bundle? = arguments
            if (bundle != null) {
                isEditMode = bundle.getBoolean("showEditOption", false)
            }
            if (isEditMode) {
                // Read only in edit mode, so merchantInfo stays null for add forms.
                if (arguments != null && arguments?.containsKey("item")==true){
                    merchantInfo = arguments?.getSerializable("item") as MerchantsListInfo
                }
        }
            // The views must be bound before updateUI, which reads these lateinit fields;
            // otherwise its catch would log the error and leave the labels unset.
            imageViewAttachment = view.findViewById<View>(R.id.image_user_select) as ImageView
            btnAddEditMerchant = view.findViewById<View>(R.id.btn_add_merchant) as Button
            editMerchantName = view.findViewById<View>(R.id.editTextAddMerchant) as EditText
            startMerchantListFragment = view.findViewById<View>(R.id.addMerchantText) as TextView
            errMerchantNameTV = view.findViewById<TextView>(R.id.errorEnterMerchantName)
            merchantImageLL = view.findViewById<LinearLayout>(R.id.btn_lyt_image2)
            updateUI()
        }
        return view
    }

    /**
     * Any non-null value other than an empty string marks an image as chosen; null or "" leaves
     * the flag unchanged, and no other code in this class sets it true.
     */
    override fun onFragmentCallback(`object`: Any?) {
        if (`object` != null && `object` != "") {
            imageSelected = true
        }
    }

    /**
     * Edit mode labels the button with the update text, hides the addMerchantText link and
     * prefills the name, while add mode uses the add text. menuItem stays null until
     * onPrepareOptionsMenu runs, so hiding it before then does nothing.
     */
    private fun updateUI() {
        try {
            if (isEditMode) {
                btnAddEditMerchant.text = getString(R.string.txt_update)
                btnAddEditMerchant.visibility = View.VISIBLE
                startMerchantListFragment.visibility = View.GONE
                activity?.setTitle(R.string.txt_update)
                activity?.setVisible(true)
                menuItem?.setVisible(false)
                editMerchantName.setText(merchantInfo?.name)
            } else {
                btnAddEditMerchant.text = getString(R.string.text_add_plus)
                btnAddEditMerchant.visibility = View.VISIBLE
                activity?.setTitle(R.string.text_add_merchant)
                activity?.setVisible(true)
                menuItem?.setVisible(false)
            }
            startMerchantListFragment()
        } catch (e: Exception) {
            LogUtil.error(logger, "updateUI()...unknown exception.", e)
        }
    }

    /**
     * Keeps the merchant id only to choose the message, with null meaning an add, and holds the
     * fragment so that the handler's result can reach its views.
     */
    class MerchantUpdateCallback(
        private val merchantId: String?,
        private val fragment: AddCustomMerchantFragment
    ) : TaskResult<Int> {
        override fun onSuccess(response: Int) {
            // Only a response of 0 touches the form; any other value just closes the progress
            // dialog. For example, merchantId null with response 0 shows msg_merchant_add_success,
            // while a non-null id shows the txt_update text.
            if (response == 0) {
                val message: String?
                if (merchantId==null) {
                    message = fragment.getString(R.string.msg_merchant_add_success)
                } else {
                    message = fragment.getString(R.string.txt_update)
                }
                // Clears the name, forgets the picked image and restores the placeholder icon,
                // then reruns updateUI, which also reloads the merchant list child.
                fragment.editMerchantName.setText("")
                fragment.imageName=null
                fragment.imageViewAttachment.setImageResource(R.drawable.ic_add_image)
                fragment.updateUI()
                fragment.showSuccessMessageDialog(
                    fragment.resources.getString(R.string.text_title),
                    message!!
                )
            }
            // Runs for every response, so the dialog opened before an upload is closed on this
            // path as well.
            fragment.hideProgressDialog()
        }

        override fun onError(e: ApiException) {
            fragment.hideProgressDialog()
            LogUtil.info(fragment.logger, "updateMerchantDetails()...error. $e")
        }
    }


    /**
     * The model takes its arguments in the order id, name, logo URL, status, and every caller here
     * passes null status. The same id goes to MerchantUpdateCallback, where it picks the message.
     */
    private fun saveCustomMerchant(
        merchantId: String?,
        merchantName: String,
        status: Int?,
        logoUrl: String?
    ) {
            val customMerchantModel = CustomMerchantModel(
                merchantId,
                merchantName,
                logoUrl,
                status
            )

        MerchantHandler.getInstance().generateStatementForJava2(customMerchantModel, MerchantUpdateCallback(merchantId, this))
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Cached so that updateUI can hide the add-category item.
        menuItem = menu.findItem(R.id.menu_addCategory)
        UiHelper.tintMenuIcons(
            menu,
            R.color.menu_txt_color_selector,
            activity
        )
        super.onPrepareOptionsMenu(menu)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activityContext = activity

        // Both the image and its surrounding layout open the image-source chooser, and the
        // cropping and rounded flags are set first so that they apply to this pick.
        imageViewAttachment?.setOnClickListener {
            isCroppingRequired = true
            isRoundedImage = true
            showDialogSelectImageSource()
        }

        imageViewAttachment?.let {
            // Shows the existing logo only when merchantInfo has a non-empty logoUrl, which
            // happens only in edit mode; otherwise the layout's placeholder stays.
            if (merchantInfo?.logoUrl!=null && merchantInfo?.logoUrl!!.isNotEmpty()) {
                Glide.with(this).load(merchantInfo?.logoUrl).dontAnimate().circleCrop().into(it)
            }
        }

        merchantImageLL.setOnClickListener {
            isCroppingRequired = true
            isRoundedImage = true
            showDialogSelectImageSource()

        }

        btnAddEditMerchant.setOnClickListener {
            if (isEditMode) {
                val merchantName = editMerchantName.text.toString()
                if (merchantName.isNotEmpty()) {
                    errMerchantNameTV.visibility = View.GONE

                    if (imageSelected) {
                        // The logo URL is fixed before the upload from the domain resource, the
                        // signed-in user id and imageName, so the URL that gets saved does not
                        // depend on the upload response.
                        imageUrl = "https://${requireContext().resources.getString(R.string.cloudflare_domain)}/media/${UserSession.getSignedInUserId2()}/$imageName"
                        uploadMerchantImage(imageUrl!!,imageName,merchantInfo?.aggregatorMerchantId,merchantName)
                        // Cleared as soon as the upload starts, not when it finishes, so after a
                        // failed upload the image is not sent again until a new one is picked.
                        imageSelected = false
                    } else {
                        // Without a new image the existing logoUrl is kept; if merchantInfo is
                        // null, nothing is saved.
                        merchantInfo?.let {
                            imageUrl = it.logoUrl
                            saveCustomMerchant(it.aggregatorMerchantId, merchantName,null, imageUrl)
                        }
                    }
                } else {
                    errMerchantNameTV.visibility = View.VISIBLE
                    // Returning early keeps edit mode on, so the user can correct the name and
                    // retry the edit.
                    return@setOnClickListener
                }
                // Edit mode lasts until a tap with a name; every later tap takes the add
                // branch.
                isEditMode = false
            } else {
                // imageUrl is null when no image name is set, so without an upload the new
                // merchant is saved with no logo.
                imageUrl = imageName?.let { "https://${requireContext().resources.getString(R.string.cloudflare_domain)}/media/${UserSession.getSignedInUserId2()}/$imageName" }
                val merchantName = editMerchantName.text.toString()
                if (merchantName.isNotEmpty()) {
                    errMerchantNameTV.visibility = View.GONE
                    if (imageSelected) {
                        uploadMerchantImage(imageUrl!!,imageName,null,merchantName)
                        imageSelected = false
                    } else {
                        saveCustomMerchant(null, merchantName,null, null)
                    }
                } else {
                    errMerchantNameTV.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Without a network it only logs, shows no progress and saves nothing. Otherwise it opens the
     * progress dialog and uploads, and the save runs only from the success callback, so the
     * merchant is stored only after its image.
     */
    private fun uploadMerchantImage(imageUrl:String,imageName:String,aggregatorMerchantId:String?,merchantName:String) {
        try {
            if (NetworkUtils.isNetworkAvailable()) {
                showProgressDialog(null)
                CategoriesMappingFetcher().uploadImageToServer(
                    activityContext!!,
                    imageName,
                    UserSession.getSignedInUserId2(),
                    object : UploadCallback {
                        override fun onSuccess(result: Any) {
                            try {
                                val jsonObject = JSONObject(result as String)
                                LogUtil.info(logger, "uploadUMediaImage()...success response:$result")
                                // For example, {"code":200} or {"code":0} goes on to save with
                                // imageUrl. {"code":500}, a body without "code", or a non-integer
                                // code (its cast throws and is caught below) only closes the
                                // progress dialog.
                                if (jsonObject.has("code")) {
                                    val code = jsonObject.get("code") as Int
                                    if (code == 200 || code == 0) {
                                        saveCustomMerchant(aggregatorMerchantId, merchantName,null,imageUrl)
                                    } else {
                                        hideProgressDialog()
                                    }
                                } else {
                                    hideProgressDialog()
                                }
                            } catch (e: Throwable) {
                                hideProgressDialog()
                                LogUtil.error(logger, "uploadUMediaImage()... Exception while parsing response data.", e)
                            }
                        }

                        // The failure code is not used; the dialog is closed and the failure
                        // logged.
                        override fun onFailure(ibs: Int) {
                            hideProgressDialog()
                            LogUtil.info(logger, "uploadUMediaImage()...image upload failed")
                        }
                    })
            } else {
                LogUtil.info(logger, "Network not available")
            }
        } catch (e: ApiException) {
            LogUtil.error(logger, "Exception while uploading profile image to server.", e)
        } catch (e: Exception) {
            LogUtil.error(logger, "Unknown exception.", e)
        }
    }

    /**
     * Inflates the add-items menu and tints its icons with the same selector that
     * onPrepareOptionsMenu uses.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_add_items, menu)
        UiHelper.tintMenuIcons(
            menu,
            R.color.menu_txt_color_selector,
            activity
        )
        super.onCreateOptionsMenu(menu, inflater)
    }
}

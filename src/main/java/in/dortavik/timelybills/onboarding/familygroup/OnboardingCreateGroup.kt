/*
 * Lets the user name a family group and attach a group image, then moves on to adding members.
 * onCreate reads the onboarding flag and asks FamilyGroupHandler to sync group details from the
 * server. onCreateView inflates the binding and, through setUpUI2, wires the image picker and
 * makes this fragment the base fragment's delegate. onFragmentCallback stores the chosen imageName
 * in the local group record and uploads it, while the Next control checks the name, saves it and
 * opens OnboardingAddGroupMembers. Both save paths read the signed-in user's group record from
 * FamilyGroupRepository, create it when absent, write it back and call syncLocalGroupInfo2.
 */
package `in`.dortavik.timelybills.onboarding.familygroup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import app.upload.UploadCallback
import app.ui.binding.SearchBarBinding5
import exception.ApiException
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import `in`.dortavik.timelybills.asynchandler.CategoriesMappingFetcher
import `in`.dortavik.timelybills.asynchandler.FamilyGroupHandler
import `in`.dortavik.timelybills.familygroup.FamilyGroupBaseFragment
import `in`.dortavik.timelybills.fragment.FragmentCallback
import `in`.dortavik.timelybills.model.FamilyGroupInfoModel
import `in`.dortavik.timelybills.model.UserModel
import app.log.LogUtil
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import app.alerts.FamilyGroupRepository
import app.util.DateUtils
import app.util.UserSession

class OnboardingCreateGroup : FamilyGroupBaseFragment(), FragmentCallback {

    companion object Factory {
        /**
         * The flag goes into the arguments Bundle, which the framework restores when it recreates
         * the fragment, and onCreate reads it back under the same "is_on_boarding" key.
         */
        fun create(isOnBoarding: Boolean): OnboardingCreateGroup {
            return OnboardingCreateGroup().apply {
                arguments = Bundle().apply {
                    putBoolean("is_on_boarding", isOnBoarding)
                }
            }
        }
    }

    private val logger: Logger = LoggerFactory.getLogger(OnboardingCreateGroup::class.java)

    private var binding: SearchBarBinding5? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without the argument, isOnBoarding keeps whatever value the base fragment gives it.
        arguments?.let { args ->
            if (args.containsKey("is_on_boarding")) {
                isOnBoarding = args.getBoolean("is_on_boarding")
            }
        }
        // This runs on every onCreate, including recreation, and passes null as its only argument.
        FamilyGroupHandler.instance.syncGroupDetailFromServer2(null)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = SearchBarBinding5.inflate(layoutInflater)
        // Runs before the view is returned, so the image click handler and delegate are in place
        // before onViewCreated wires the other controls.
        setUpUI2()
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let {
            if(!isOnBoarding) {
                //  Hide back button when not onboarding
                it.imageView1.visibility = View.GONE
            }
            // containerLayout acts as the Next button: it validates and saves the name, then
            // navigates.
            it.containerLayout.setOnClickListener { v -> onNextClicked(v) }
            // Hands the name field to the base fragment's groupNameInput, after showFamilyGroupInfo
            // already got it in onCreateView.
            groupNameInput = it.searchEdit
            // Despite its name, clearButton leaves the text alone; it only makes the name field
            // focusable and moves focus to it.
            it.clearButton.setOnClickListener { v -> focusNameField(it, v) }
            it.imageView1.setOnClickListener { v -> goBack(v) }
        }
    }

    override fun onFragmentCallback(response: Any?) {
        try {
            // Null responses and responses equal to the empty string are ignored, and nothing
            // happens either while imageName is null.
            if (response != null && response != "") {
                if (imageName != null) {
                    // The image name is written to the local record before the upload starts, so
                    // it stays there whether or not the upload succeeds; the upload result is only
                    // logged.
                    saveGroupImage(imageName)
                    //  Upload the image.
                    val fetcher = CategoriesMappingFetcher()
                    fetcher.uploadImageToServer(
                        requireActivity(),
                        imageName,
                        UserSession.getSignedInUserId2(),
                        object : UploadCallback {
                            override fun onSuccess(result: Any) {
                                LogUtil.info(logger, "Image uploaded successfully!")
                            }

                            override fun onFailure(errorCode: Int) {
                                LogUtil.info(logger, "Image upload failed!")
                            }
                        })
                }
            }
        } catch (e: Exception) {
            // Failures are logged and swallowed, so the screen stays as it is.
            LogUtil.error(logger, "fragmentCallback()...unknown exception: ", e)
        }
    }

    private fun setUpUI2() {
        try {
            imageViewAttachment = binding?.imageView2
            // If binding is null, the !! throws here, and the catch below logs it, so no picker or
            // delegate is set.
            imageViewAttachment!!.setOnClickListener { v: View -> onSelectImageClicked(v) }
            delegate = this@OnboardingCreateGroup
            showFamilyGroupInfo(binding?.imageView2, null, binding?.searchEdit)
        } catch (e: Exception) {
            LogUtil.error(logger, "setUpUI()...unknown exception: ", e)
        }
    }

    private fun onSelectImageClicked(view: View) {
        // Both flags are set before the source dialog opens, so any picked image is cropped and
        // shown rounded.
        isCroppingRequired = true
        isRoundedImage = true
        showDialogSelectImageSource()
    }

    private fun saveGroupName2(value: String?) {
        try {
            // A null or empty name writes nothing and does not sync.
            if (!value.isNullOrEmpty()) {
                var groupInfo: FamilyGroupInfoModel? = FamilyGroupRepository.getInstance().getGroupInfo(UserSession.getSignedInUserId2())
                // Both dates are cut to the start of the current day, so records saved on the same
                // day carry the same date.
                val currentDate = DateUtils.startOfDay(DateUtils.now())
                if(groupInfo == null) {
                    groupInfo = FamilyGroupInfoModel().apply {
                        groupName = value
                        userId = UserSession.getSignedInUserId2()
                        ownerUserId = UserSession.getGroupOwnerUserId()
                        createDate = currentDate
                    }
                    // The user who names a new group owns it from now on, not only after Done.
                    TimelyBillsApplication.s().edit().putInt("groupRole", UserModel.GROUP_ROLE_OWNER).commit()
                } else {
                    groupInfo.apply {
                        groupName = value
                    }

                }
                // Set in both branches, so a new record gets an updateDate equal to its
                // createDate.
                groupInfo.updateDate = currentDate
                FamilyGroupRepository.getInstance().saveGroupInfo(groupInfo)
                // The local save comes first, so the sync sees the new name.
                FamilyGroupHandler.instance.syncLocalGroupInfo2()
            }
        } catch (e: Exception) {
            LogUtil.error(logger, "saveGroupName()...unknown exception: ", e)
        }
    }


    private fun saveGroupImage(value: String?) {
        try {
            if (!value.isNullOrEmpty()) {
                var groupInfo: FamilyGroupInfoModel? = FamilyGroupRepository.getInstance().getGroupInfo(UserSession.getSignedInUserId2())
                val currentDate = DateUtils.startOfDay(DateUtils.now())
                // Unlike saveGroupName2, a record created here for an image does not set the
                // groupRole preference and has no group name yet.
                if(groupInfo == null) {
                    groupInfo = FamilyGroupInfoModel().apply {
                        image = value
                        userId = UserSession.getSignedInUserId2()
                        ownerUserId = UserSession.getGroupOwnerUserId()
                        createDate = currentDate
                    }
                } else {
                    groupInfo.apply {
                        image = value
                        updateDate = currentDate
                    }

                }
                groupInfo.updateDate = currentDate
                FamilyGroupRepository.getInstance().saveGroupInfo(groupInfo)
                FamilyGroupHandler.instance.syncLocalGroupInfo2()
            }
        } catch (e: Exception) {
            LogUtil.error(logger, "saveGroupName()...unknown exception: ", e)
        }
    }


    private fun onNextClicked(view: View) {
        submitGroupName()
    }

    private fun submitGroupName() {
        try {
            // trim() removes surrounding whitespace, so an input of "   " becomes empty and raises
            // ApiException 2006, which the catch below shows as a toast.
            val nameStr = binding?.searchEdit?.text?.trim()
            if (nameStr.isNullOrEmpty()) {
                throw ApiException(
                    2006,
                    getResources().getString(R.string.error_invalid_group_name)
                )
            }
            // Saves the trimmed string, so an input of "  Home  " is stored as "Home".
            saveGroupName2(binding?.searchEdit?.text.toString().trim())
            // saveGroupName2 catches its own exceptions, so this navigation runs even if the save
            // failed.
            loadFragment(OnboardingAddGroupMembers.newInstance(isOnBoarding))
        } catch (ex: ApiException) {
            // Only ApiException reaches the user; any other exception is just logged.
            Toast.makeText(activity, ex.message, Toast.LENGTH_SHORT).show()
        }catch (e: Exception) {
            LogUtil.error(logger, "onViewCreated()...unknown exception:", e)
        }
    }

    private fun focusNameField(b: SearchBarBinding5, v: View) {
        b.searchEdit.apply {
            isFocusable = true
            isFocusableInTouchMode = true
            requestFocus()
        }
    }

    private fun goBack(view: View) {
        // Routes through the activity's back dispatcher, so any registered back callbacks run
        // first.
        getActivity()?.onBackPressedDispatcher?.onBackPressed()
    }
}

package in.dortavik.timelybills.fragment;

/**
 * Set as a screen's delegate (AbstractFragmentV4.delegate) to get the file name of the image the
 * user picked for it, once the image is saved.
 */
public interface FragmentCallback {

    void onFragmentCallback(Object data);
}

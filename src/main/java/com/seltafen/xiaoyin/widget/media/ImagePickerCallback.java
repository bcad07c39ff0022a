package com.seltafen.xiaoyin.widget.media;

/**
 * Implemented by the activity hosting ImagePickerFragment: it learns the fragment once attached and
 * is asked to open the camera, so it can handle the camera permission first.
 */
public interface ImagePickerCallback {
    void onFragmentAttached(ImagePickerFragment fragment);

    void openCamera();
}

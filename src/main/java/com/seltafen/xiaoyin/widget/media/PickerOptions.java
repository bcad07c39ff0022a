package com.seltafen.xiaoyin.widget.media;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Settings of one image pick / preview / gallery session, handed between the picker screens
 * through their static fields: media type, crop wish and size, selectable, the chosen or shown
 * paths, the gallery's save folder and the callback that receives the final paths.
 */
public class PickerOptions {

    /**
     * Receives the chosen image paths when the user completes the pick.
     */
    public interface Callback {
        void onResult(String[] paths);
    }

    private int type;
    private boolean crop;
    private boolean selectable;
    private int cropWidth;
    private int cropHeight;
    private String saveDir;
    private String signature;
    private List<String> paths = new ArrayList<>();
    private Callback callback;

    public List<String> getPaths() {
        return paths;
    }

    public void setPaths(List<String> paths) {
        this.paths = paths;
    }

    /**
     * Cache signature of the shown images; null when they are plain files.
     */
    public String getSignature() {
        return signature;
    }

    public String getSaveDir() {
        return saveDir;
    }

    public Callback getCallback() {
        return callback;
    }

    public static class Builder {
        private final PickerOptions options = new PickerOptions();

        /**
         * 1 = images.
         */
        public Builder setType(int type) {
            options.type = type;
            return this;
        }

        public Builder setCrop(boolean crop) {
            options.crop = crop;
            return this;
        }

        public Builder setSelectable(boolean selectable) {
            options.selectable = selectable;
            return this;
        }

        public Builder setCropSize(int width, int height) {
            options.cropWidth = width;
            options.cropHeight = height;
            return this;
        }

        public Builder setCallback(Callback callback) {
            options.callback = callback;
            return this;
        }

        public Builder setSaveDir(String saveDir) {
            options.saveDir = saveDir;
            return this;
        }

        public Builder setPaths(String[] paths) {
            options.paths = new ArrayList<>(Arrays.asList(paths));
            return this;
        }

        public PickerOptions build() {
            return options;
        }
    }
}

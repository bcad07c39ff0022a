package com.seltafen.xiaoyin.view.export.service;

/**
 * EventBus event NotePdfExporter posts while it fetches the images of the notes it exports.
 */
public class ExportProgress {
    public final String message;

    public ExportProgress(String message) {
        this.message = message;
    }
}

/*
 * Holds one book's statistics for a row: the book, its raw text count and duration, and two
 * ratio-plus-label pairs. BookCountItemView reads the pairs and the book's name, color and local
 * id. Values are stored exactly as given, with no range check.
 */
package com.seltafen.xiaoyin.view.home.count;

import com.seltafen.xiaoyin.model.Book;

import java.io.Serializable;

public class BookCountModel implements Serializable {
    /**
     * Serializing an instance also requires Book to be serializable, because this field is not
     * transient.
     */
    private Book book;
    private int textCount;
    private int duration;
    /**
     * Passed together with textCountText to the row's first chart.
     */
    private float textCountRatio;
    private String textCountText;
    private float timeRatio;
    private String timeText;

    public Book getBook() {
        return book;
    }

    public int getDuration() {
        return this.duration;
    }

    public int getTextCount() {
        return this.textCount;
    }

    public float getTextCountRatio() {
        return this.textCountRatio;
    }

    public String getTextCountText() {
        return this.textCountText;
    }

    public float getTimeRatio() {
        return this.timeRatio;
    }

    public String getTimeText() {
        return this.timeText;
    }

    public void setBook(Book book) {
        this.book = book;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setTextCount(int textCount) {
        this.textCount = textCount;
    }

    public void setTextCountRatio(float textCountRatio) {
        this.textCountRatio = textCountRatio;
    }

    public void setTextCountText(String textCountText) {
        this.textCountText = textCountText;
    }

    public void setTimeRatio(float timeRatio) {
        this.timeRatio = timeRatio;
    }

    public void setTimeText(String timeText) {
        this.timeText = timeText;
    }
}

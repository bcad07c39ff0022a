package app.core;

import app.data.AbstractEntry;
import app.data.Entry;

public final class BookFileHelper extends AbstractEntry implements Comparable<BookFileHelper>, Entry {
    /**
     * Protected in a final class, so only same-package code can construct it.
     */
    protected BookFileHelper() {
        super(false);
    }

    /**
     * An entry holds no state of its own, so any two compare as equal.
     */
    @Override
    public int compareTo(BookFileHelper other) {
        return 0;
    }
}

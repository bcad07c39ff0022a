package app.data;

/**
 * Base class of the entry classes (BookFileHelper); it keeps the flag its subclass passes in.
 */
public abstract class AbstractEntry {
    public final boolean flag;

    protected AbstractEntry(boolean flag) {
        this.flag = flag;
    }
}

package app.data;

/**
 * Marks an entry class (BookFileHelper); it declares no members.
 */
public interface Entry {
}

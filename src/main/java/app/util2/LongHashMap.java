/*
 * Maps long keys to long values in a chained hash table without boxing. put replaces the value of
 * an existing key or prepends a new entry, calling rehash to grow the table to twice plus one once
 * count reaches threshold. get and put return 0 for a missing key, so a stored 0 looks the same as
 * absence. keys lists every key, and clone copies each chain so the copy is independent.
 */
package app.util2;

import com.lowagie.text.error_messages.MessageLocalization;

public class LongHashMap implements Cloneable {

    /**
     * Chain node; hash caches the folded key so a lookup compares it before the key.
     */
    public static class Entry {
        public int hash;

        public long key;

        public long value;

        public Entry next;

        public Entry(int hash, long key, long value, Entry next) {
            this.hash = hash;
            this.key = key;
            this.value = value;
            this.next = next;
        }

        @Override
        public Object clone() {
            return new Entry(hash, key, value, (next == null ? null : (Entry) next.clone()));
        }
    }

    public transient Entry[] table;

    public transient int count;

    /**
     * Number of entries at which the next new key causes a rehash: capacity times loadFactor,
     * truncated, so 150 × 0.75 gives 112.
     */
    public int threshold;

    public float loadFactor;

    public LongHashMap() {
        this(150, 0.75f);
    }

    public LongHashMap(int initialCapacity, float loadFactor) {
        if (initialCapacity < 0) {
            throw new IllegalArgumentException(MessageLocalization.getComposedMessage("illegal.capacity.1", initialCapacity));
        }
        if (loadFactor <= 0) {
            throw new IllegalArgumentException(MessageLocalization.getComposedMessage("illegal.load.1", String.valueOf(loadFactor)));
        }
        // Zero becomes 1 so the modulo never divides by zero. Its threshold is (int) 0.75 = 0, so
        // the first put grows the table to 3.
        if (initialCapacity == 0) {
            initialCapacity = 1;
        }
        this.loadFactor = loadFactor;
        table = new Entry[initialCapacity];
        threshold = (int) (initialCapacity * loadFactor);
    }

    public long get(long key) {
        Entry tab[] = table;
        // Folds the high 32 bits into the low 32. For example, key 2^32 + 5 gives 1 ^ 5 = 4, and
        // the mask then clears the sign so the index is never negative.
        int hash = (int)(key >>> 32 ^ key);
        int index = (hash & 0x7FFFFFFF) % tab.length;
        for (Entry e = tab[index]; e != null; e = e.next) {
            if ((e.hash == hash) && e.key == key) {
                return e.value;
            }
        }
        // A missing key and a key mapped to 0 both return 0.
        return 0;
    }

    public long[] keys() {
        // Sized by count, which the walk below fills exactly.
        long keys[] = new long[count];
        int j = 0;
        Entry t[] = table;
        int i = t.length;
        Entry e = null;
        // Walk the buckets from the end of the table, following each chain
        while (true) {
            while (e == null && i > 0) {
                e = t[--i];
            }
            if (e == null) {
                return keys;
            }
            keys[j++] = e.key;
            e = e.next;
        }
    }

    /**
     * Clones this object.
     */
    @Override
    public Object clone() {
        try {
            LongHashMap t = (LongHashMap) super.clone();
            // The clone gets a new table with cloned chains, so a put on either map does not
            // affect the other.
            t.table = new Entry[table.length];
            for (int i = table.length; i-- > 0; ) {
                t.table[i] = (table[i] != null) ? (Entry) table[i].clone() : null;
            }
            return t;
        } catch (CloneNotSupportedException e) {
            // Not expected to happen, since the class implements Cloneable.
            throw new InternalError();
        }
    }


    public long put(long key, long value) {
        // check if the number already exists
        Entry tab[] = table;
        int hash = (int)(key >>> 32 ^ key);
        int index = (hash & 0x7FFFFFFF) % tab.length;
        for (Entry e = tab[index]; e != null; e = e.next) {
            if ((e.hash == hash) && e.key == key) {
                long old = e.value;
                e.value = value;
                return old;
            }
        }
        // need a new entry
        if (count >= threshold) {
            // Rehash the table if the threshold is reached
            rehash();
            tab = table;
            // The index is recomputed because the table length changed.
            index = (hash & 0x7FFFFFFF) % tab.length;
        }
        // Creates the new entry.
        tab[index] = new Entry(hash, key, value, tab[index]);
        count++;
        return 0;
    }

    /**
     * Rehashes the contents of the table into a bigger table.  This method is called automatically when the hashtable's
     * size reaches the threshold.
     */
    public void rehash() {
        int oldCapacity = table.length;
        Entry oldTable[] = table;
        // Capacity grows to twice plus one: 150 becomes 301, and the threshold becomes (int)(301 ×
        // 0.75) = 225.
        int newCapacity = oldCapacity * 2 + 1;
        Entry newTable[] = new Entry[newCapacity];
        threshold = (int)(newCapacity * loadFactor);
        table = newTable;
        for (int i = oldCapacity; i-- > 0; ) {
            for (Entry old = oldTable[i]; old != null; ) {
                Entry e = old;
                old = old.next;

                // Reuses the cached hash and moves each existing node to the front of its new
                // bucket, so no entries are allocated.
                int index = (e.hash & 0x7FFFFFFF) % newCapacity;
                e.next = newTable[index];
                newTable[index] = e;
            }
        }
    }
}

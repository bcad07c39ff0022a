/*
 * Accumulates a hash in the multiply-by-31 style, starting from 1; addDouble folds in a double's
 * bit pattern and returns the builder for chaining.
 */
package app.common;

public final class HashBuilder {
    public int hash = 1;

    public static int hashDouble(int hashCode, double d) {
        return hashLong(hashCode, Double.doubleToLongBits(d));
    }

    // Folds the upper and lower 32 bits together before combining
    public static int hashLong(int hashCode, long j) {
        return combineHash(hashCode, (int) (j ^ (j >>> 32)));
    }

    public static int combineHash(int hashCode, int i) {
        // Example: combineHash(1, 5) = 1*31 + 5 = 36.
        return (hashCode * 31) + i;
    }

    public final HashBuilder addDouble(double d) {
        this.hash = hashDouble(this.hash, d);
        return this;
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }
}

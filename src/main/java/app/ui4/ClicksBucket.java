/*
 * Pairs a long tss with a mutable click count, and bases equality, hashing and string form on both
 * fields.
 */
package app.ui4;

public final class ClicksBucket {
    public final long tss;
    public int clicks;

    public ClicksBucket(long tss) {
        this.tss = tss;
        // clicks starts at 1, not 0, so a new bucket already counts one click.
        this.clicks = 1;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ClicksBucket) {
                ClicksBucket bucket = (ClicksBucket) other;
                if (this.tss == bucket.tss) {
                    if (this.clicks == bucket.clicks) {
                        return true;
                    }
                }
            }
            return false;
        } else {
            return true;
        }
    }

    @Override
    public final String toString() {
        return "ClicksBucket(tss=" + this.tss + ", clicks=" + this.clicks + ')';
    }

    @Override
    public final int hashCode() {
        // The hash mixes both fields with the usual 31 multiplier, and clicks can change. A
        // bucket's hash therefore shifts when clicks is changed, so don't change clicks while the
        // bucket is a key in a hash-based map or set.
        int result = Long.hashCode(this.tss);
        result = result * 31 + Integer.hashCode(this.clicks);
        return result;
    }
}

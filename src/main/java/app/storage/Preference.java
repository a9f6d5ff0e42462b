/*
 * Holds a key and an optional Long value with value-based equality, hashing and a readable
 * toString. The fields are final and set once in the constructor.
 */
package app.storage;

public final class Preference {
    public final String key;
    public final Long value;

    public Preference(String key, Long value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Preference)) {
            return false;
        }
        Preference other = (Preference) obj;
        // Both fields must match, and each comparison goes through A1.h_2.b.
        return A1.h_2.b(this.key, other.key) && A1.h_2.b(this.value, other.value);
    }

    @Override
    public final int hashCode() {
        // key is dereferenced without a check, so it must not be null. A null value adds 0 to the
        // hash.
        int hashCode = this.key.hashCode() * 31;
        Long longValue = this.value;
        return hashCode + (longValue == null ? 0 : longValue.hashCode());
    }

    @Override
    public final String toString() {
        return "Preference(key=" + this.key + ", value=" + this.value + ')';
    }
}

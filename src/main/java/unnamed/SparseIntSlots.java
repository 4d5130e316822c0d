/*
 * Stores up to ten int values by slot index, with a bitmask recording which slots were set.
 * setSlot ignores indexes outside 0 to 9, and the typed getters return a fallback for unset slots.
 * mergeFrom copies only the other object's set slots, and size counts the set bits.
 */
package unnamed;

import java.util.Arrays;

public final class SparseIntSlots {

    private final int[] slots = new int[10];
    private int flags;

    void reset() {
        flags = 0;
        Arrays.fill(slots, 0);
    }

    /**
     * Get the value at {@code slot}, or 0 if it has not been set.
     */
    int getSlot(int slot) {
        // Reads the array directly, ignoring flags, and throws for indexes outside 0 to 9.
        return slots[slot];
    }

    int getSlot1() {
        return (flags & (1 << 1)) != 0
                ? slots[1]
                : -1;
    }

    int getSlot7OrMax() {
        return (flags & (1 << 7)) != 0
                ? slots[7]
                : 0xFFFF;
    }

    int getSlot4OrDefault(int defaultValue) {
        return (flags & (1 << 4)) != 0
                ? slots[4]
                : defaultValue;
    }

    int getSlot5OrDefault(int defaultValue) {
        return (flags & (1 << 5)) != 0
                ? slots[5]
                : defaultValue;
    }

    boolean hasSlot(int slot) {
        return (flags & (1 << slot)) != 0;
    }

    /**
     * Only slots set in other are copied, overwriting ours; all other slots keep their values.
     */
    void mergeFrom(SparseIntSlots other) {
        for (int i = 0; i < 10; i++) {
            if (other.hasSlot(i)) {
                setSlot(i, other.getSlot(i));
            }
        }
    }

    SparseIntSlots setSlot(int slot, int value) {
        if (slot >= 0 && slot < slots.length) {
            flags |= (1 << slot);
            slots[slot] = value;
        }
        return this;
    }

    int size() {
        return Integer.bitCount(flags);
    }
}

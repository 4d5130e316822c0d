/*
 * Enum of priority levels declared from IMMEDIATE to LOW, then priority.
 */
package unnamed;

public enum LoadPriority {
    IMMEDIATE,
    HIGH,
    NORMAL,
    LOW,
    priority
}

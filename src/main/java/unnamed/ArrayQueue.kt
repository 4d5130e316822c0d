/*
 * Holds a FIFO queue in a ring buffer whose head and tail wrap by masking with size minus one, so
 * the capacity must stay a power of two (16, then doubled).
 */
package unnamed

internal open class ArrayQueue<T : Any> {
    private var elements = arrayOfNulls<Any?>(16)
    private var head = 0
    private var tail = 0

    fun addLast(element: T) {
        elements[tail] = element
        // Growing as soon as tail meets head keeps head == tail meaning empty and nothing else.
        if (((tail + 1) and (elements.size - 1)).also { tail = it } == head) grow()
    }

    fun removeFirst(): T? {
        val head = head
        if (head == tail) return null
        val elements = elements
        val element = elements[head]
        elements[head] = null
        this.head = (head + 1) and (elements.size - 1)
        return element as T
    }

    val isEmpty: Boolean
        get() = head == tail

    // Doubles the buffer and unwraps the ring so that the head starts at index 0.
    private fun grow() {
        val elements = elements
        val capacity = elements.size
        val newCapacity = capacity shl 1
        val newElements = arrayOfNulls<Any?>(newCapacity)
        elements.copyInto(newElements, 0, head, capacity)
        // With 16 slots and head 5, slots 5..15 move to 0..10, then slots 0..4 move to 11..15.
        elements.copyInto(newElements, capacity - head, 0, head)
        this.elements = newElements
        head = 0
        tail = capacity
    }
}

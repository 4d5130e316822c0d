/*
 * Indexed sequence of long values that can give a view shifted by an offset.
 */
package unnamed;

public interface LongSequence extends BaseSequence {

    LongSequence withOffset(int offset);


    long valueAt(int index);

}

/*
 * Declares a supplier of a name and raw extra bytes, used to build event sessions.
 */
package unnamed;

public interface Component {
    public String getName();

    public byte[] getExtras();

}

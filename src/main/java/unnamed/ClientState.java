/*
 * Parcelable value holding an enabled flag, a token and a mode. writeToParcel writes them with
 * SafeParcelWriter as field ids 1 to 3, and the ClientStateCreator set in CREATOR reads them back.
 * The mode field stores ModeCodes.resolve(mode) - 1, and both getMode and the parcel use that
 * stored value.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import android.os.Parcel;
import android.os.Parcelable;

public final class ClientState extends AbstractSafeParcelable
{
	public static final Parcelable.Creator<ClientState> CREATOR = new ClientStateCreator();
	private final boolean enabled;
	private final String token;
	private final int mode;
	
	ClientState(boolean enabled, String token, int mode)
	{
		super();
		this.enabled = enabled;
		this.token = token;
		// Stores the resolved code minus one. This shifted value is what field 3 carries.
		this.mode = (ModeCodes.resolve(mode) - 1);
	}
	
	public final int getMode()
	{
		// Resolves the stored, shifted value; the constructor argument is not kept.
		return ModeCodes.resolve(this.mode);
	}
	
	public final String getToken()
	{
		return this.token;
	}
	
	public final boolean isEnabled()
	{
		return this.enabled;
	}
	
	@Override
	public final void writeToParcel(Parcel out, int flags)
	{
		// The header position is recorded so that finishObjectHeader can write the object's length
		// after the fields.
		int rawPosition = SafeParcelWriter.beginObjectHeader(out);
		SafeParcelWriter.writeBoolean(out, 1, this.enabled);
		// Passing false means a null token is left out of the parcel instead of being written.
		SafeParcelWriter.writeString(out, 2, this.token, false);
		SafeParcelWriter.writeInt(out, 3, this.mode);
		SafeParcelWriter.finishObjectHeader(out, rawPosition);
	}
}

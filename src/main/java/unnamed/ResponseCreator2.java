/*
 * Rebuilds a Response from a safe parcel, reading its fields by id until the object's end
 * position.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.ConnectionResult;
import android.os.Parcel;
import android.os.Parcelable;

public final class ResponseCreator2
	implements Parcelable.Creator
{

	@Override
	public final Object createFromParcel(final Parcel parcel)
	{
		final int end = SafeParcelReader.validateObjectHeader(parcel);
		ConnectionResult connectionResult = null;
		Envelope signInAccount = null;

		int number = 0;

		// Fields may come in any order: id 1 is the int, 2 the ConnectionResult, 3 the Envelope,
		// and any other id is skipped so unknown fields do not break reading; missing fields stay
		// 0 or null.
		while (parcel.dataPosition() < end)
		{
			final int fieldHeader = SafeParcelReader.readHeader(parcel);

			switch (SafeParcelReader.getFieldId(fieldHeader))
			{
				case 1:
				{
					number = SafeParcelReader.readInt(parcel, fieldHeader);

					break;
				}
				case 2:
				{
					connectionResult = SafeParcelReader.createParcelable(parcel, fieldHeader, ConnectionResult.CREATOR);

					break;
				}
				case 3:
				{
					signInAccount = SafeParcelReader.createParcelable(parcel, fieldHeader, Envelope.CREATOR);

					break;
				}
				default:
				{
					SafeParcelReader.skipUnknownField(parcel, fieldHeader);
				}
			}
		}

		// Confirms reading stopped exactly at the declared end of the object.
		SafeParcelReader.ensureAtEnd(parcel, end);
		return new Response(number, connectionResult, signInAccount);
	}

	@Override
	public final Object[] newArray(final int size)
	{
		return new Response[size];
	}

}

/*
 * Holds one resource id from the app's R class as a public constant.
 */
package unnamed;

import com.renteto.ibank.lexus.R;

public final class ResourceIds {
	public static final int RESOURCE_ID = R.id.effect_fixed_rotate_90;
}

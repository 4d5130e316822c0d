/*
 * ImageButton that remembers the visibility callers set. setVisibility always stores the value,
 * while applyVisibility with store set to false changes what is shown and keeps the stored value.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.widget.ImageButton;

@SuppressLint("AppCompatCustomView")
public class VisibilityImageButton extends ImageButton
{
	/**
	 * Starts at 0, which equals View.VISIBLE, until a visibility is stored.
	 */
	private int userSetVisibility;
	
	public final void applyVisibility(int visibility, boolean store)
	{
		super.setVisibility(visibility);
		if (store) {
			this.userSetVisibility = visibility;
		}
	}
	
	public final int getUserSetVisibility()
	{
		return this.userSetVisibility;
	}
	
	@Override
	public void setVisibility(int visibility)
	{
		applyVisibility(visibility, true);
	}
	
	protected VisibilityImageButton()
	{
		super(null);
	}
}

/*
 * Script module named "internal.platform" that exposes a getVersion member. Calling the module
 * itself returns UNDEFINED.
 */
package unnamed;

import java.util.List;

public final class PlatformModule
	extends NativeFunction
{
	public PlatformModule()
	{
		super("internal.platform");
		
		this.members.put("getVersion", new GetVersionFunction(this, "getVersion"));
	}
	
	@Override
	public final ScriptValue call(ScriptContext context, List args)
	{
		return ScriptValue.UNDEFINED;
	}
}

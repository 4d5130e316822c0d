/*
 * Describes one event-handler method: its event type, thread mode, priority and sticky flag.
 * Equality looks only at the declaring class, method name and event type.
 */
package unnamed;

import java.lang.reflect.Method;

import org.greenrobot.eventbus.ThreadMode;

public class SubscriberMethod {
	final Method method;
	final ThreadMode threadMode;
	final Class<?> eventType;
	final int priority;
	final boolean sticky;
	/** Used for efficient comparison */
	String methodKey;

	public SubscriberMethod(Method method, Class<?> eventType, ThreadMode threadMode, int priority, boolean sticky) {
		this.method = method;
		this.threadMode = threadMode;
		this.eventType = eventType;
		this.priority = priority;
		this.sticky = sticky;
	}

	/**
	 * Builds the key once, as "declaringClass#methodName(eventType", for example
	 * "a.B#onEvent(a.Ev". Later calls keep it.
	 */
	private synchronized void buildMethodKey() {
		if (methodKey == null) {
			StringBuilder builder = new StringBuilder(64);
			builder.append(method.getDeclaringClass().getName());
			builder.append('#').append(method.getName());
			builder.append('(').append(eventType.getName());
			methodKey = builder.toString();
		}
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) {
			return true;
		} else if (other instanceof SubscriberMethod) {
			// Both keys are built first because each is filled in lazily.
			buildMethodKey();
			((SubscriberMethod) other).buildMethodKey();
			return methodKey.equals(((SubscriberMethod) other).methodKey);
		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		// Priority and sticky are not part of equality or the hash.
		return method.hashCode();
	}
}

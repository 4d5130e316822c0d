/*
 * Fixed-capacity stack pool: matches stores an instance, and select hands back the most recently
 * stored one.
 */
package unnamed;

public class ObjectPool2<T>
	implements Selector<T>
{
	private final Object[] pool;
	private int size;
	
	public ObjectPool2(int maxSize)
	{
		super();
		if (maxSize <= 0) {
			throw new IllegalArgumentException("The max pool size must be > 0");
		}
		this.pool = new Object[maxSize];
	}
	
	private boolean contains(T instance)
	{
		for (int index = 0; index < this.size; ++index) {
			if (this.pool[index] == instance) {
				return true;
			}
		}
		return false;
	}
	
	@Override
	public boolean matches(T instance)
	{
		// Uses an identity check over the filled slots, so returning the same object twice throws.
		if (contains(instance)) {
			throw new IllegalStateException("Already in the pool!");
		}
		// When the pool is full, the instance is not kept and false is returned.
		if (this.size < this.pool.length)
		{
			this.pool[this.size] = instance;
			++this.size;
			return true;
		}
		return false;
	}
	
	@Override
	public T select()
	{
		if (this.size > 0)
		{
			int index = this.size - 1;
			T instance = (T)this.pool[index];
			// The slot is cleared so the pool stops referencing an object it has handed out.
			this.pool[index] = null;
			
			--this.size;
			return instance;
		}
		return null;
	}
}

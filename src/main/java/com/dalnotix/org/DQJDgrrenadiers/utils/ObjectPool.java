package com.dalnotix.org.DQJDgrrenadiers.utils;

import java.util.Hashtable;

/**
 * Keeps objects for reuse. Each table maps an object to the time it was last checked out or in.
 * Synchronized, since fuse and effect threads check objects in.
 */
public abstract class ObjectPool<T>
{
	protected Hashtable<T, Long> locked = new Hashtable<T, Long>();
	protected Hashtable<T, Long> unlocked = new Hashtable<T, Long>();

	protected abstract T create();

	protected abstract boolean validate(T o);

	protected abstract void expire(T o);

	/**
	 * Hands out an idle object that still validates, expiring those that don't, or a new one.
	 */
	public synchronized T checkOut()
	{
		T t = null;
		while (t == null && !unlocked.isEmpty())
		{
			t = unlocked.keys().nextElement();
			unlocked.remove(t);
			if (!validate(t))
			{
				expire(t);
				t = null;
			}
		}
		if (t == null)
			t = create();
		locked.put(t, System.currentTimeMillis());
		return t;
	}

	public synchronized void checkIn(T t)
	{
		locked.remove(t);
		unlocked.put(t, System.currentTimeMillis());
	}
}

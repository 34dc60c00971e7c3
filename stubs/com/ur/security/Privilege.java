// Stand-in for the host program's com.ur.security, written from this bundle's calls.
package com.ur.security;

import java.util.Collection;
import java.util.Collections;

public interface Privilege<L> {

	L getLevel();

	/** The level is held at or below maximalLevel until the owner removes its restrictions. */
	void addMaximumRestriction(Object owner, L maximalLevel);

	void removeRestrictions(Object owner);

	<T> T get(Class<T> key);

	<T> Collection<T> getCollection(Class<T> key);

	/**
	 * Keeps the level it was made with, carries no properties and takes no restrictions.
	 */
	class Null<L> implements Privilege<L> {

		private final L level;

		public Null(L level) {
			this.level = level;
		}

		@Override
		public L getLevel() {
			return level;
		}

		@Override
		public void addMaximumRestriction(Object owner, L maximalLevel) {
		}

		@Override
		public void removeRestrictions(Object owner) {
		}

		@Override
		public <T> T get(Class<T> key) {
			return null;
		}

		@Override
		public <T> Collection<T> getCollection(Class<T> key) {
			return Collections.emptyList();
		}
	}
}

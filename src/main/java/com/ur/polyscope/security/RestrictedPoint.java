package com.ur.polyscope.security;

/**
 * A feature whose use is restricted by a privilege; its levels are the constants of L.
 */
public interface RestrictedPoint<L extends Enum<L>> {

	String name();

	Class<L> getLevelType();
}

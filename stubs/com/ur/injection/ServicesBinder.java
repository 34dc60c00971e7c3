// Stand-in for the host program's com.ur.injection: what a bundle registers to join the host's injection.
package com.ur.injection;

public interface ServicesBinder {

	void bind(Binder binder);

	void load(Builder builder);
}

// Stand-in for the host program's com.ur.util.persist, written from this bundle's calls.
package com.ur.util.persist;

public interface Password {

	void setPassword(String password);

	void clearPassword();

	boolean verifyPassword(String password);

	boolean isPasswordDefined();
}

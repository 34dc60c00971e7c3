package com.ur.polyscope.security;

/**
 * Handles login requests and reports the outcome to a listener.
 */
public interface LoginProvider {

	/**
	 * Request a login.
	 */
	void requestLogin(PasswordLoginListener listener);
	
	/**
	 * Fallback that never logs in; every request reports failure to the listener.
	 */
	public final static LoginProvider NULL =  new LoginProvider() {

		@Override
		public void requestLogin(PasswordLoginListener listener) {
			listener.onLoginFailure();
		}
	};

}

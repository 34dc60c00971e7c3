package com.ur.polyscope.security.impl;

import com.ur.lang.EqualsUtil;
import com.ur.lang.StringUtils;
import com.ur.util.persist.Password;

/**
 * This is the most basic form of the Password object.  All it does is store a plain text.
 *
 *
 */
public class SimplePassword implements Password {
    private String password = "";

    @Override
    public void setPassword(final String password) {
        this.password = password;
    }

    @Override
    public void clearPassword() {
        password = "";
    }

    @Override
    public boolean verifyPassword(final String passwordTry) {
        return EqualsUtil.equals(password, passwordTry);
    }

    @Override
    public boolean isPasswordDefined() {
        return !StringUtils.isNullOrEmpty(password);
    }
}

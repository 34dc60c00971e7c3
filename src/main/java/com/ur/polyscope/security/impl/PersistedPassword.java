package com.ur.polyscope.security.impl;

import com.ur.lang.EqualsUtil;
import com.ur.lang.StringUtils;
import com.ur.util.persist.FileUtils;
import com.ur.util.persist.Password;

import java.io.File;

/**
 * This class is an extension of Password. It assists in saving and reading the password value on/from the disk.
 *
 */
public class PersistedPassword implements Password {
    private final File _file;
    private String password;
    private final PasswordScrambler passwordScrambler;

    /**
     * Creates a PersistedPassword object. This is a carrier of the password. The password value is either read out of a
     * file or is supplied, then written to the file.
     *
     * @param file - The file to store the password on.
     * @param passwordScrambler - Scrambles the password before it is stored or compared.
     */
    public PersistedPassword(final File file, final PasswordScrambler passwordScrambler) {
        _file = file;
        this.passwordScrambler = passwordScrambler;
        readFromFile();
    }

    @Override
    public void setPassword(final String password) {
        this.password = passwordScrambler.scramblePassword(password);
        writeToFile();
    }

    @Override
    public void clearPassword() {
        if (_file.exists()) {
            _file.delete();
        }
        password = "";
    }

    @Override
    public boolean verifyPassword(final String passwordInPlainText) {
        final String scrambledPassword = passwordScrambler.scramblePassword(passwordInPlainText);
        return EqualsUtil.equals(password, scrambledPassword);
    }

    @Override
    public boolean isPasswordDefined() {
        return !StringUtils.isNullOrEmpty(password);
    }

    private void writeToFile() {
        FileUtils.writeToFile(password, _file);
    }

    private void readFromFile() {
        if (_file.exists()) {
            password = FileUtils.readFromFile(_file, "");
        } else {
            password = "";
        }
    }
}

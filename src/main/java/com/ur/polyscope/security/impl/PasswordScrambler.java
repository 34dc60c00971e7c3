package com.ur.polyscope.security.impl;

/**
 * This class is used to scramble the password for interim storage (ie memory / disk)
 *
 * Once scrambled, passwords should never be decrypted (hence scramble methods are called 'scramble' and not 'encrypt')
 *
 */
public final class PasswordScrambler {
    private static final String SCRAMBLE_STRING = "The big Hen Killed The Brown Dog";

    /**
     * This method is used to scramble a password. This is a one-way process.  The password should
     * never be descrambled.  Instead, a password is verified by comparing scrambled values.
     * @param password - the password to scramble
     * @return the scrambled password
     */
    public String scramblePassword(final String password) {
        String np = "";
        for (int i = 0; i < password.length(); i++) {
            int val = password.charAt(i)
                ^ SCRAMBLE_STRING.charAt(password.charAt(i) % SCRAMBLE_STRING.length());
            val %= 50;
            val += val >= 25 ? 72 : 65;
            np = np + (char) val;
            for (int f = 0; f < (password.charAt(i) % 10); f++) {
                val = SCRAMBLE_STRING
                    .charAt((password.charAt(i) + f) % SCRAMBLE_STRING.length()) % 50;
                val += val >= 25 ? 72 : 65;
                np = np + (char) val;
            }
        }
        return np;
    }
}

package com.drarezo.wirelessredstoneplus.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;
import java.util.regex.Pattern;

/**
 * Password rules shared by the screens and the packets, and the one-way hash that is all a block
 * or remote ever stores.
 */
public final class PasswordUtil {
    // Same alphabet and 16-character limit as the password fields; empty is not a password.
    private static final Pattern VALID = Pattern.compile("[A-Za-z0-9]{1,16}");

    /**
     * Only static helpers, so this class is never instantiated.
     */
    private PasswordUtil() {
    }

    /**
     * The whole string must match: "" and a 17-character string fail, as does anything with a
     * space, hyphen or non-ASCII letter. A null argument throws NullPointerException.
     */
    public static boolean isValid(String password) {
        return VALID.matcher(password).matches();
    }

    /**
     * SHA-256 of the UTF-8 bytes as lowercase hex, so equal passwords always share a channel key.
     */
    public static String hash(String password) {
        // A new digest is made on each call because MessageDigest instances hold state and cannot
        // be shared between threads.
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            // The result is always 64 hex characters, and case matters: "abc123" and "Abc123" give
            // different keys.
            return HexFormat.of().formatHex(digest.digest(password.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            // Every Java runtime must provide SHA-256.
            throw new IllegalStateException(e);
        }
    }
}

/*
 * Checked exception carrying only a message, which callers must declare or catch.
 */
package com.soldedor.free.util;

public class GTOException extends Exception {

    public GTOException(String message) {
        super(message);
    }

}

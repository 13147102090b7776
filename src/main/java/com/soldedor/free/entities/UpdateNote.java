/*
 * Holds one update note's title and text, read back through two plain getters.
 */
package com.soldedor.free.entities;

/**
 * One update note.
 */
public class UpdateNote {
    public String TITLE;
    public String TEXT;

    public String getTITLE() {
        return TITLE;
    }

    public String getTEXT() {
        return TEXT;
    }
}

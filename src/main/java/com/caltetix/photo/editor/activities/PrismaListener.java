/*
 * Keeps a reference to the PrismaActivity for PrismaAdapter click callbacks and declares no
 * methods of its own.
 */
package com.caltetix.photo.editor.activities;

import app.editor.adapter.PrismaAdapter;

public final class PrismaListener implements PrismaAdapter.PrismaClickListener {

    public final PrismaActivity activity;

    public PrismaListener(final PrismaActivity activity) {
        this.activity = activity;
    }
}

/*
 * Supplies three frame pictures to the shared grid, flagged so each one covers the whole photo.
 */
package com.minotra.sunita.classes;

import com.minotra.sunita.snapphotoapp.R;

/** The Frame tab's stickers; each covers the whole photo. */
public class Frame extends StickerGrid {
    public Frame() {
        super(new int[]{R.drawable.frame1, R.drawable.frame2, R.drawable.frame3}, true);
    }
}

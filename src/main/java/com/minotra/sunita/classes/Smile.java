/*
 * Supplies three smile pictures to the shared grid as ordinary centred stickers.
 */
package com.minotra.sunita.classes;

import com.minotra.sunita.snapphotoapp.R;

/** The Smile tab's stickers. */
public class Smile extends StickerGrid {
    public Smile() {
        super(new int[]{R.drawable.smile1, R.drawable.smile2, R.drawable.smile3}, false);
    }
}

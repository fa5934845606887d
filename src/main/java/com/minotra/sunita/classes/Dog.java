/*
 * Supplies three dog pictures to the shared grid as ordinary centred stickers.
 */
package com.minotra.sunita.classes;

import com.minotra.sunita.snapphotoapp.R;

/** The Dog tab's stickers. */
public class Dog extends StickerGrid {
    public Dog() {
        super(new int[]{R.drawable.dog1, R.drawable.dog2, R.drawable.dog3}, false);
    }
}

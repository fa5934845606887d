/*
 * Each subclass passes an array of drawable ids and a frame flag. onCreateView inflates a GridView
 * and fills it through an anonymous adapter with one ImageView per id. A tap hands the tapped id
 * and the flag to EditActivity.cv.addSticker, then clicks EditActivity.liemoji. This relies on
 * EditActivity having set those static fields before any tap.
 */
package com.minotra.sunita.classes;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.minotra.sunita.snapphotoapp.EditActivity;
import com.minotra.sunita.snapphotoapp.R;

/**
 * One sticker tab: a grid of its pictures. Tapping one adds it to the photo and closes the
 * sticker panel, as the emoji button does.
 */
public abstract class StickerGrid extends Fragment {
    /**
     * Grid positions index this array directly, so its order is the order shown.
     */
    private final int[] stickers;
    /**
     * Passed unchanged to addSticker: true stretches the sticker over the whole photo, false
     * centres it at a third of the width.
     */
    private final boolean frame;

    protected StickerGrid(int[] stickers, boolean frame) {
        this.stickers = stickers;
        this.frame = frame;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GridView grid = (GridView) inflater.inflate(R.layout.fragment_stickers, container, false);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return stickers.length;
            }

            @Override
            public Object getItem(int position) {
                return stickers[position];
            }

            @Override
            public long getItemId(int position) {
                // Ids are just positions, since the array never changes.
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses a recycled cell when the grid offers one and only sets its picture again.
                ImageView image = convertView == null ? new ImageView(parent.getContext()) : (ImageView) convertView;
                image.setImageResource(stickers[position]);
                return image;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The sticker is added before the panel is closed, so the custom view already
                // holds it when it becomes visible again.
                EditActivity.cv.addSticker(stickers[position], frame);
                EditActivity.liemoji.performClick();
            }
        });
        return grid;
    }
}

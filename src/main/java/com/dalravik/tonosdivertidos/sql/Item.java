/*
 * Mutable pair of a title and a bitmap, used for each row that ListasSql builds and for the titles
 * that Comunes.listItemsToString reads.
 */
package com.dalravik.tonosdivertidos.sql;

import android.graphics.Bitmap;

public class Item {
    private String Title;
    private Bitmap ImageBitmap;

    public Item(Bitmap bmp, String txt) {
        Title = txt;
        ImageBitmap = bmp;
    }

    public Bitmap getImageBitmap() {
        return this.ImageBitmap;
    }

    public void setImageBitmap(Bitmap ImageBitmap) {
        this.ImageBitmap = ImageBitmap;
    }

    public String getTitle() {
        return this.Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

}

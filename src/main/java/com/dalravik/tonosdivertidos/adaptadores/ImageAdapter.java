/*
 * Binds a list of Item objects to grid cells. Each cell is inflated once from the layout given to
 * the constructor, and its two views are cached in a RecordHolder set as the row's tag. Each bind
 * then sets the title, passed through Comunes.TraduceFolder, and the item's bitmap.
 */
package com.dalravik.tonosdivertidos.adaptadores;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalravik.tonosdivertidos.R;
import com.dalravik.tonosdivertidos.comunes.Comunes;
import com.dalravik.tonosdivertidos.sql.Item;

import java.util.List;

/**
 * Grid cells of Item entries showing an image and the translated title.
 */
public class ImageAdapter extends ArrayAdapter<Item> {
    Context context;
    int layoutResourceId;
    List<Item> data;

    public ImageAdapter(Context context, int layoutResourceId, List<Item> data) {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.data = data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        RecordHolder holder = null;

        // A null convertView means no recycled cell is available. Inflating with attachToRoot
        // false leaves adding the row to the parent.
        if (row == null) {
            // The cast requires the constructor's context to be an Activity; any other Context
            // throws ClassCastException here.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new RecordHolder();
            holder.txtTitle = row.findViewById(R.id.item_text);
            holder.imageItem = row.findViewById(R.id.item_image);
            row.setTag(holder);
        } else {
            holder = (RecordHolder) row.getTag();
        }

        // Reads from the same list handed to the superclass, so positions match getCount.
        Item item = data.get(position);
        holder.txtTitle.setText(Comunes.TraduceFolder(item.getTitle(), context));
        holder.imageItem.setImageBitmap(item.getImageBitmap());

        return row;
    }

    static class RecordHolder {
        TextView txtTitle;
        ImageView imageItem;
    }
}

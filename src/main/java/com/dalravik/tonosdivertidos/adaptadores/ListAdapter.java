/*
 * Shows Item rows, each with a translated title, an image and a count. The constructor runs one
 * ListasSql.listaArtistas query per item on the database from Repository and stores the size of
 * each result in listaValores at that item's index. getView reads the count by position, so counts
 * stay as computed at construction and later changes to data are not reflected.
 */
package com.dalravik.tonosdivertidos.adaptadores;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalravik.tonosdivertidos.R;
import com.dalravik.tonosdivertidos.comunes.Comunes;
import com.dalravik.tonosdivertidos.sql.Item;
import com.dalravik.tonosdivertidos.sql.ListasSql;
import com.dalravik.tonosdivertidos.sql.Repository;

import java.util.ArrayList;
import java.util.List;

public class ListAdapter extends ArrayAdapter<Item>{
    Context context; 
    int layoutResourceId;    
    List<Item> data = new ArrayList<Item>();
    /**
     * Holds one count per item, in the same order as data, and is filled only by the constructor.
     */
    List<Integer> listaValores = new ArrayList<Integer>();
    public ListAdapter(Context context, int layoutResourceId, List<Item> data) {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.data = data;
        SQLiteDatabase db = Repository.getInstance(context).getWritableDatabase();
        // Null or empty data runs no query and leaves listaValores empty.
        if (data != null)
        {
        	 if(data.size() > 0)
             {
                 for (Item i : data) {
                	 listaValores.add(ListasSql.listaArtistas(db, i.getTitle(), context).size());
				 }
             }
        }

    }

    @Override
	public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        RecordHolder holder = null;
       

        if (row == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            // The layout is inflated with parent's layout params but not attached, and the adapter
            // adds the row itself.
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new RecordHolder();
            holder.numRows = row.findViewById(R.id.number_items);
            holder.txtTitle = row.findViewById(R.id.item_text);
            holder.imageItem = row.findViewById(R.id.item_image);
            row.setTag(holder);
            
        } else {
            holder = (RecordHolder) row.getTag();
        }
        
        

        Item item = data.get(position);
        // The title is passed through Comunes.TraduceFolder rather than shown raw.
        holder.txtTitle.setText(Comunes.TraduceFolder(item.getTitle(), context));
        String values=context.getResources().getString(R.string.Values);
        // Shows the stored count, a space and the R.string.Values text; a count of 12 gives "12 "
        // followed by that string.
        holder.numRows.setText(String.valueOf(listaValores.get(position)) + " " + values);
        holder.imageItem.setImageBitmap(item.getImageBitmap());
        
        return row;

    }
  
    static class RecordHolder {
        TextView txtTitle;
        TextView numRows;
        ImageView imageItem;
    }
}

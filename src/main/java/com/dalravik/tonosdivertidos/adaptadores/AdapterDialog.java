/*
 * Shows a list of strings, each with a checkbox, and records each box's state in the estados list
 * at the same index. The checkbox listener writes every tick back into that list. getIntemsFilters
 * returns the strings whose flag is true.
 */
package com.dalravik.tonosdivertidos.adaptadores;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.dalravik.tonosdivertidos.R;

import java.util.ArrayList;
import java.util.List;

public class AdapterDialog extends BaseAdapter {

    protected Activity activity;
    protected List<String> items;
    /**
     * This is the caller's list itself, not a copy, so every tick is visible to whoever passed it
     * in. It must hold at least one flag per row shown, because getView reads it by position.
     */
    protected List<Boolean> estados;
    private Typeface face;




    public AdapterDialog(Activity activity, List<String> items,List<Boolean> estados) {
        this.activity = activity;
        this.items = items;
        this.estados = estados;
        // Loaded once per adapter and applied only when a row view is first inflated, since
        // recycled views keep it.
        face = Typeface.createFromAsset(activity.getAssets(),
                "fonts/kingthingschristmas.ttf");

    }

    @Override
	public int getCount() {
        return items.size();
    }

    @Override
	public Object getItem(int arg0) {
        return items.get(arg0);
    }

    @Override
	public long getItemId(int position) {
        return 0;
    }

    @Override
	public View getView(final int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        final ViewHolderLista holder;
        if (convertView == null) {
            LayoutInflater inflater = activity.getLayoutInflater();
            vi = inflater.inflate(R.layout.item_dialog, null);


            holder = new ViewHolderLista();
            holder.nombre =  vi.findViewById(R.id.dialogText);
            holder.nombre.setTypeface(face);
            holder.seleccion = vi.findViewById(R.id.dialogCheckBox);

            holder.seleccion.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
				public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                    // Uses the position stored in the checkbox tag, which is refreshed whenever a
                    // recycled view is rebound. A view that was never recycled has no tag, so it
                    // falls back to the position it was created for.
                    int getPosition = (Integer)compoundButton.getTag()!=null?(Integer)compoundButton.getTag():position;
                     estados.set(getPosition,holder.seleccion.isChecked());
                    
                }
            });
            vi.setTag(holder);
        } else {
            holder = (ViewHolderLista) vi.getTag();
            // Set before setChecked below, because setChecked can fire the listener and the write
            // must land on the row now being bound.
            holder.seleccion.setTag(position);

        }



        holder.nombre.setText(items.get(position));
        holder.seleccion.setChecked(estados.get(position));


        return vi;
    }


    static class ViewHolderLista {
		public int posicion;
		public TextView nombre;
		public CheckBox seleccion;

	}

    /**
     * Walks estados by index and keeps the item at each index whose flag is true, ignoring flags
     * past the end of items. For example, items [a, b, c] with flags [true, false, true] give [a,
     * c].
     */
    public List<String> getIntemsFilters(){
        List<String> filterItems = new ArrayList<String>();
        int contador=0;
        for(Boolean check:estados){
            if(check) {
                if (contador < items.size())
                    filterItems.add(items.get(contador));
            }
            contador++;
        }
        return filterItems;
    }


}

/*
 * Adapter that turns each Headerlist into one list_item row for HeaderActivity. Each call inflates
 * a fresh row, attaches a holder with its two TextViews as the tag, and fills them with the
 * topic's pid and name.
 */
package com.garvirex.ultramilk.febi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class HeaderAdapter extends ArrayAdapter<Headerlist>{
	
	public HeaderAdapter(Context context, int resource, List<Headerlist> items) {
		super(context, resource, items);
	}

	@Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View HeView = null;
        ViewHolderItems holder = null;
        if (HeView == null) {
            HeView = LayoutInflater.from(getContext()).inflate(R.layout.list_item, parent, false);
            holder = new ViewHolderItems();
            holder.HeaderP_Name = (TextView) HeView.findViewById(R.id.header_tag);
            holder.HeaderPid = (TextView) HeView.findViewById(R.id.pid);
            HeView.setTag(holder);
        } else {
        	
        	holder = (ViewHolderItems) HeView.getTag();
        	
        }
        
        Headerlist current = getItem(position);
        
        holder.HeaderPid.setText(current.getPid());
        holder.HeaderP_Name.setText(current.getP_name());
        
        return HeView;
    } 
	/**
	 * Keeps the row's TextView references so they can be read back from the view's tag.
	 */
	static class ViewHolderItems {
        TextView HeaderPid;
        TextView HeaderP_Name;
    }
}

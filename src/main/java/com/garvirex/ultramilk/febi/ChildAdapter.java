/*
 * Adapter that turns each ChildList into one list_item row for ChildActivity. Each call inflates a
 * fresh row and writes the child's cid and name into its two TextViews through a holder object
 * that is stored as the row's tag.
 */
package com.garvirex.ultramilk.febi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class ChildAdapter extends ArrayAdapter<ChildList>{

	public ChildAdapter(Context context, int resource, List<ChildList> items) {
		super(context, resource, items);
	}
	
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View ChView = null;
        ChildHolderItems childHolder = null;
        if (ChView == null) {
            ChView = LayoutInflater.from(getContext()).inflate(R.layout.list_item, parent, false);
            childHolder = new ChildHolderItems();
            childHolder.Child_cid = (TextView) ChView.findViewById(R.id.pid);
            childHolder.Child_cname = (TextView) ChView.findViewById(R.id.header_tag);
            ChView.setTag(childHolder);
        } else {
            childHolder = (ChildHolderItems) ChView.getTag();
        }
        ChildList current = getItem(position);
        childHolder.Child_cid.setText(current.getCid());
        childHolder.Child_cname.setText(current.getC_name());
        
        return ChView;
    }
	
    /**
     * Keeps the row's TextView references so they are looked up once per inflated row and can be
     * read back from the view's tag.
     */
    static class ChildHolderItems {
        TextView Child_pid;
        TextView Child_cid;
        TextView Child_cname;
    }
	
	

}

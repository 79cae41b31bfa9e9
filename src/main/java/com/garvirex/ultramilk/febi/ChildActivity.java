/*
 * Lists the subtopics of one topic, whose pid and name arrive as intent extras from the topic
 * list. Rows are read from the local child table with a parameterised query and shown through
 * ChildAdapter. Tapping a row opens ContentActivity with that subtopic's name and cid.
 */
package com.garvirex.ultramilk.febi;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class ChildActivity extends AppCompatActivity{

	private ListView lv;
   private List<ChildList> customList;
   private ChildList selectedList;
   SQLiteHelper sqLiteHelper;
   
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.child_list);
        
        lv = (ListView) findViewById(R.id.childListView);
        TextView pid_c = (TextView) findViewById(R.id.pid_c);
		TextView p_name_c = (TextView) findViewById(R.id.p_name_c);
		
		// Both extras are set by HeaderActivity; id becomes the query filter and head becomes both
		// the on-screen heading and the action bar title.
		String id = getIntent().getStringExtra("pid");
		String head = getIntent().getStringExtra("p_name");
		pid_c.setText(id);
		p_name_c.setText(head);
		
		sqLiteHelper = new SQLiteHelper(getApplicationContext());
       // The count is taken before open() and is only used to decide whether to show the "no data"
       // toast.
       int jumlah = sqLiteHelper.getCountChild(id);
       
       sqLiteHelper.open();
		// The pid is bound as a parameter rather than concatenated into the SQL; String.valueOf
		// turns a missing extra into the text "null", which matches no row.
		Cursor cursor = sqLiteHelper.database.rawQuery("SELECT * FROM child WHERE pid = ?", new String[]{String.valueOf(id)});
		customList = new ArrayList<ChildList>();
		if (cursor.moveToFirst()) {
	        do {
	        	// Columns 0, 2 and 1 are passed in that order, so the ChildList constructor's
	        	// argument order has to match this column mapping.
	        	customList.add(new ChildList(cursor.getString(0), cursor.getString(2), cursor.getString(1)));
	        } while (cursor.moveToNext());
	     }else if(jumlah==0){
			Toast.makeText(getApplicationContext(), "Tidak ada Data !",Toast.LENGTH_SHORT).show();
		}
		
		// Cursor and helper are closed before the adapter is built; the list already holds copies
		// of the row values, so the adapter never touches the database.
		cursor.close();
		sqLiteHelper.close();
		
		final ArrayAdapter<ChildList> adapter = new ChildAdapter(getApplicationContext(), R.layout.list_item, customList);
		adapter.notifyDataSetChanged();
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				// The item is fetched from the adapter by position, so it is the same object that
				// the tapped row displays.
				selectedList = adapter.getItem(position);
				Intent in = new Intent(ChildActivity.this.getApplicationContext(), ContentActivity.class);
				in.putExtra("c_name", selectedList.getC_name());
				in.putExtra("cid",selectedList.getCid());
				startActivity(in);

			}
       });
	  
	  	ActionBar actionBar = getSupportActionBar();
	    actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
	    actionBar.setCustomView(R.layout.tab);
	    TextView title = (TextView)(actionBar.getCustomView().findViewById(R.id.actionbar_text_center));
	    title.setText(head);
       
   }
	

}

/*
 * Entry list of topics read from the local database through SQLiteHelper. When the table is empty
 * it shows a dialog asking the user to sync with the server, and sets no adapter. Otherwise each
 * topic becomes a row through HeaderAdapter, and a tap opens ChildActivity with that topic's pid
 * and name.
 */
package com.garvirex.ultramilk.febi;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class HeaderActivity extends AppCompatActivity {
	
	private ListView lv;
    private List<Headerlist> customList;
    private Headerlist selectedList;
    SQLiteHelper sqLiteHelper;
    private String url = "http://febi-server.example/getHeader.php";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.header_list);
        
        lv = (ListView) findViewById(R.id.listView);
        sqLiteHelper = new SQLiteHelper(getApplicationContext());
        // Reads every header row once; the count below is read in a separate query.
        List<Headerlist> addableHeaderlist = sqLiteHelper.getAllHeader();
    	
        final int jumlah = sqLiteHelper.getHeaderCount();
		
		customList = new ArrayList<Headerlist>();
		
        // Copies the first jumlah items, so getHeaderCount must not exceed the list size, or
        // get(i) throws IndexOutOfBoundsException.
        for(int i=0; i<jumlah; i++){
			
			customList.add(addableHeaderlist.get(i));
			
		}
        
       	// The empty check uses the fetched list, not jumlah, to decide between the dialog and the
       	// adapter.
       	if (addableHeaderlist.isEmpty()) {
       		AlertDialog.Builder builder = new AlertDialog.Builder(HeaderActivity.this);
			// The dialog cannot be cancelled and its OK handler is empty, so pressing OK only
			// closes it.
			builder.setTitle("Tidak ada data !!")
				       .setMessage("Silahkan lakukan sinkronisasi dengan server untuk mengunduh data !")
				       .setCancelable(false)
				       .setPositiveButton("OK", new DialogInterface.OnClickListener() {
				           @Override
				           public void onClick(DialogInterface dialog, int id) {
				           }
				       });
			AlertDialog alert = builder.create();
			alert.show();
       		
       	}else{
       		
       		// The activity is passed as the context here, while ChildActivity passes the
       		// application context.
       		final ArrayAdapter<Headerlist> adapter = new HeaderAdapter(HeaderActivity.this, R.layout.list_item, customList);
			adapter.notifyDataSetChanged();
			lv.setAdapter(adapter);
			
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					
					selectedList = adapter.getItem(position);
					Intent in = new Intent(HeaderActivity.this.getApplicationContext(), ChildActivity.class);
					// These extra keys must match what ChildActivity reads: "pid" and "p_name".
					in.putExtra("pid", selectedList.getPid());
					in.putExtra("p_name",selectedList.getP_name());
					startActivity(in);
				
				}
	        });
			
       	}
       	
 	    ActionBar actionBar = getSupportActionBar();
	    actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
	    actionBar.setCustomView(R.layout.tab);
	    TextView title = (TextView)(actionBar.getCustomView().findViewById(R.id.actionbar_text_center));
	    title.setText("Tema");
		
   }
 }

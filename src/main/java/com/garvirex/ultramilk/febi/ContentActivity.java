/*
 * Shows one subtopic's material and the comment thread for it, in two tabs. The material HTML
 * comes from the local database by cid, and the comment list is a remote page loaded in a second
 * WebView. Submitting the form copies the name, comment, content id (ctid) and open-time timestamp
 * into fields that the Komentar AsyncTask reads on its background thread. After the post, the
 * activity restarts itself with the same intent, so both tabs reload.
 */
package com.garvirex.ultramilk.febi;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;

import org.json.JSONException;
import org.json.JSONObject;

public class ContentActivity extends AppCompatActivity {
	
	private SQLiteHelper sqLiteHelper;
	/**
	 * These values are written on the UI thread and read in doInBackground; they must be set
	 * before execute() is called.
	 */
	private String nama, komentar, currentDateandTime, ctid;
	private ProgressDialog pDialog;
	public int cidHolder;
	/**
	 * Becomes true once the comments WebView reports a load error, and from then on blocks posting
	 * for the life of this instance.
	 */
	private boolean errCon = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content);
        getWindow().setFeatureInt( Window.FEATURE_PROGRESS, Window.PROGRESS_VISIBILITY_ON );
        
        final TabHost host = (TabHost) findViewById(R.id.tabHost2);
		// setup() must run before addTab when the TabHost is looked up with findViewById rather
		// than hosted by a TabActivity.
		host.setup();
		
		TabHost.TabSpec spec = host.newTabSpec("Materi");
		spec.setContent(R.id.tabMateri);
		spec.setIndicator("Materi");
		host.addTab(spec);
		
		spec = host.newTabSpec("Komentar");
		spec.setContent(R.id.tabKomentar);
		spec.setIndicator("Komentar");
		host.addTab(spec);
		
		sqLiteHelper = new SQLiteHelper(getApplicationContext());
		
		TextView c_name = (TextView) findViewById(R.id.childJudul);
		final EditText namaKomentar = (EditText) findViewById(R.id.namaKomentar);
		final EditText isiKomentar = (EditText) findViewById(R.id.isiKomentar);
		EditText time = (EditText) findViewById(R.id.time);
		Button tulisKomentar = (Button) findViewById(R.id.tulisKomentar);
		WebView webView = (WebView) findViewById(R.id.webView);
		final WebView webview2 = (WebView)findViewById(R.id.webView2);
		
		String judul = getIntent().getStringExtra("c_name");
		String cid_e = getIntent().getStringExtra("cid");
		// parseInt throws NumberFormatException unless the cid extra is a decimal integer, so
		// callers must pass a numeric string.
		cidHolder = Integer.parseInt(cid_e);
		
		
		c_name.setText(judul);
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// The timestamp is taken once, when the screen opens, in the form year-month-day
		// hour:minute:second; every comment sent from this instance carries it, and each restart
		// after a post takes a new one.
		currentDateandTime = sdf.format(new Date());
		
		time.setText(currentDateandTime);
				
		tulisKomentar.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {

				nama = namaKomentar.getText().toString();
				komentar = isiKomentar.getText().toString();
				
				// Either field being empty stops the post, so an empty name or empty comment is
				// never sent to the server.
				if(nama.isEmpty() || komentar.isEmpty()){
					Toast.makeText(getApplicationContext(), "Nama atau Komentar harus di isi !",Toast.LENGTH_SHORT).show();
				}else{
					if(errCon==false){
						if(isOnline()==true){
							// The text is cleared right after execute(); this is fine because nama
							// and komentar were already copied into fields that the task reads.
							new Komentar().execute();
							namaKomentar.setText("");
							isiKomentar.setText("");
						}else{
							Toast.makeText(getApplicationContext(), "Komentar gagal dikirm!",Toast.LENGTH_SHORT).show();
						}
					}else{
						Toast.makeText(getApplicationContext(), "Komentar gagal dikirm!",Toast.LENGTH_SHORT).show();
					}
				}
			}			
		});
		
		int text_count = sqLiteHelper.getCountContent(cid_e);
		// ctid is the content id that ties comments to this material; the comment URL and the POST
		// body both use it, not cid.
		ctid = sqLiteHelper.get_ctid(cid_e);
		
    	if(text_count == 0){
			Toast.makeText(this, "Tidak ada Materi !",Toast.LENGTH_SHORT).show();
		}
    	String text_e = sqLiteHelper.getContentText(cid_e);
    	// JavaScript is enabled because the stored HTML is rendered as given and may rely on
    	// scripts.
    	webView.getSettings().setJavaScriptEnabled(true);
        webView.loadDataWithBaseURL(null, text_e,  "text/html", "UTF-8","");
        
        ActionBar actionBar = getSupportActionBar();
        actionBar.hide();
        webview2.setWebViewClient(new WebViewClient()
		{ 
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl){
				errCon=true;
				webview2.loadData("<h2>Tidak dapat terhubung ke server !</h2>", "text/html; charset=UTF-8", null);
				Toast.makeText(getApplicationContext(), "Mungkin terjadi masalah dengan koneksi internet anda",Toast.LENGTH_LONG).show();
				}
		});
		
		// The ctid is appended to the query string; if it is null, string concatenation sends the
		// literal text "null".
		webview2.loadUrl("http://febi-server.example/ajax.php?comment_text="+ctid);
		
	}

	
	 public boolean isOnline() {        
	        ConnectivityManager conMgr = (ConnectivityManager) getApplicationContext().
	        		getSystemService(Context.CONNECTIVITY_SERVICE);
	        NetworkInfo netInfo = conMgr.getActiveNetworkInfo();    
	        // All three checks must pass; a null NetworkInfo means there is no active network at
	        // all.
	        return (netInfo != null && netInfo.isConnected() && netInfo.isAvailable());
	 }
	/**
	 * Posts the comment form and reports the outcome. Success is carried in berhasil, not in the
	 * returned string, which onPostExecute ignores.
	 */
	public class Komentar extends AsyncTask<String, String, String>{
			
		Boolean berhasil = false;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			   pDialog = new ProgressDialog(ContentActivity.this);
		       pDialog.setMessage("Harap Tunggu...");
				pDialog.setIndeterminate(true);
				// The dialog cannot be cancelled, which keeps the user on the screen until
				// onPostExecute dismisses it.
				pDialog.setCancelable(false);
				pDialog.show();		        
		    }
		    //Background function
	  @Override
		protected String doInBackground(String... args) {
			try {
				URL url = new URL("http://febi-server.example/postComment.php");
				
				// LinkedHashMap keeps insertion order, so the body always lists nama, komentar,
				// ctid, time in that sequence.
				Map<String,Object> params = new LinkedHashMap<String, Object>();
		        params.put("nama", nama);
		        params.put("komentar", komentar);
		        params.put("ctid", ctid);
		        params.put("time", currentDateandTime);
	
		        StringBuilder postData = new StringBuilder();
		        for (Map.Entry<String,Object> param : params.entrySet()) {
		            // An '&' goes before every pair except the first; for example a name "Ali B"
		            // and comment "ok" start the body as nama=Ali+B&komentar=ok, because
		            // URLEncoder turns spaces into '+'.
		            if (postData.length() != 0) postData.append('&');
		            postData.append(URLEncoder.encode(param.getKey(), "UTF-8"));
		            postData.append('=');
		            postData.append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
		        }
		        String urlParameters = postData.toString();
		        
		        URLConnection conn = url.openConnection();
		        
		        // Turning on output makes the HTTP connection send a POST; it must be set before
		        // getOutputStream() is called.
		        conn.setDoOutput(true);
		        OutputStreamWriter writer = new OutputStreamWriter(conn.getOutputStream());
		        
		        writer.write(urlParameters);
		        writer.flush();
		        writer.close();

		        String hasil = "";
		        Scanner in = new Scanner(conn.getInputStream());
		        
		        while (in.hasNextLine()) {
		        	
		        	// Lines are joined with no separator, which is harmless for JSON because
		        	// newlines between tokens are only whitespace.
		        	hasil += (in.nextLine());
		        }
		        in.close();
		        
		        // The reply must be a JSON object with an integer "success"; only the value 1
		        // counts as saved, and a missing key throws JSONException, which leaves berhasil
		        // false.
		        JSONObject object = new JSONObject(hasil);
		        int success = object.getInt("success");
		       
		       if(success==1){
		    	   berhasil=true;
		       }else{
		    	   berhasil=false;
		       }
		        
			} catch (MalformedURLException e) {
				// Each failure path leaves berhasil false, so the user sees the failure toast; the
				// returned message is only logged.
				Log.d("Error ki", e.toString());
				return e.toString();
			} catch (SocketTimeoutException t){
				// SocketTimeoutException is a subclass of IOException, so this catch must come
				// before the IOException one to be reachable.
				Log.d("Timeout", t.toString());
				return t.toString();
			} catch (IOException ex) {
				Log.d("Error ki2", ex.toString());
				return ex.toString();
			}catch (JSONException e) {
				e.printStackTrace();
			}
			
			return null;
		}
		
		@Override
		protected void onPostExecute(String s) {				
			
			pDialog.dismiss();
			if(berhasil==true){
				Toast.makeText(getApplicationContext(), "Komentar berhasil dikirim", Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(getApplicationContext(), "Komentar gagal dikirim!", Toast.LENGTH_SHORT).show();
			}
        	
			// Finishing and restarting with the same intent keeps the c_name and cid extras, so
			// the new instance reloads the same material and the updated comment page.
			Intent intent = ContentActivity.this.getIntent();
			finish();
			startActivity(intent);
        	 
		}
	  }

}

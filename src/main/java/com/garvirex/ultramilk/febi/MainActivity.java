/*
 * The home screen: it wires four buttons to other screens or to a help dialog, warns when there is
 * no network, and on the Sync menu item downloads one JSON document whose rows replace the header,
 * child and content tables of the local database. JsonReadTask reads the response body on a
 * background thread into the shared jsonResult field. Its onPostExecute then runs on the UI
 * thread, empties the tables and calls the three inserting_ methods, each of which parses
 * jsonResult again. pDialog is created in onPreExecute and dismissed in onPostExecute, so both run
 * for the same task.
 */
package com.garvirex.ultramilk.febi;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.kobakei.ratethisapp.RateThisApp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {
    /**
     * The sync endpoint, which SyncData passes to the task as its only parameter.
     */
    private String url = "http://materi.example/getHeader.php";
    /**
     * Raw response body. doInBackground writes it and the inserting_ methods read it, but only
     * after the task has reported success.
     */
    private String jsonResult;
    /**
     * Shown by onPreExecute and dismissed by onPostExecute; nothing else touches it.
     */
    private ProgressDialog pDialog;
    /**
     * Created in onCreate; used for the Delete and every insert of a sync.
     */
    SQLiteHelper sqLiteHelper;

    @Override
    protected void onStart() {
        super.onStart();

        // Counts this start for RateThisApp. The config with thresholds 3 and 5 and the custom
        // title and message is installed before showRateDialogIfNeeded, so any dialog shown here
        // uses them.
        RateThisApp.onStart(this);

        RateThisApp.Config config = new RateThisApp.Config(3, 5);
        config.setTitle(R.string.my_own_title);
        config.setMessage(R.string.my_own_message);

        RateThisApp.init(config);

        RateThisApp.showRateDialogIfNeeded(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Button next = (Button) findViewById(R.id.nextBtn);
        Button konsult = (Button) findViewById(R.id.konsult);
        Button about = (Button) findViewById(R.id.about);
        Button help = (Button) findViewById(R.id.help);



        getSupportActionBar().setTitle("FEBI");

        sqLiteHelper = new SQLiteHelper(this);
        // The offline alert only informs, and its OK button does nothing. The buttons below are
        // still wired, so the screens stay reachable without a connection.
        if (!isOnline()) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Oopss !!")
                    .setMessage("Sepertinya anda tidak terhubung ke internet, hubungkan ke internet jika anda ingin melakukan sinkronisasi data !")
                    .setCancelable(false)
                    .setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                }
                            });
            AlertDialog alert = builder.create();
            alert.show();

        } else if (isOnline()) {

        }

        // Three buttons start other activities, and the fourth shows a help dialog.
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), HeaderActivity.class);
                startActivity(i);
            }
        });

        konsult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent konsultIntent = new Intent(getApplicationContext(), KonsulActivity.class);
                startActivity(konsultIntent);
            }
        });

        about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent about = new Intent(getApplicationContext(), AboutActivity.class);
                startActivity(about);

            }
        });

        help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                builder.setTitle("Bantuan")
                        .setMessage("Tekan tanda \"Sync\" pada kanan atas untuk melakukan sinkronisasi materi  ")
                        .setCancelable(false)
                        .setPositiveButton("OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                    }
                                });
                AlertDialog alert = builder.create();
                alert.show();

            }
        });


    }


    /**
     * Parses jsonResult and inserts one header row per object in the "header" array; optString
     * gives a default instead of throwing when a field is missing. For example,
     * {"header":[{"pid":"1","p_name":"A"}]} leads to one insertHeader("1", "A"). A JSONException
     * is printed and ends the loop, and the rows already inserted stay.
     */
    private void inserting_header() {
        try {
            //transform to JSON
            JSONObject jsonObject = new JSONObject(jsonResult);
            JSONArray jsonMain = jsonObject.optJSONArray("header");

            for (int i = 0; i < jsonMain.length(); i++) {
                JSONObject jsonChild = jsonMain.getJSONObject(i);
                String pid = jsonChild.optString("pid");
                String p_name = jsonChild.optString("p_name");

                // insert into database
                sqLiteHelper.insertHeader(pid, p_name);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Inserts one child row per object in the "child" array; each row's pid refers to a header
     * inserted just before by inserting_header.
     */
    private void inserting_child() {
        try {
            JSONObject jsonObject = new JSONObject(jsonResult);
            JSONArray jsonMain = jsonObject.optJSONArray("child");

            for (int i = 0; i < jsonMain.length(); i++) {
                JSONObject jsonChild = jsonMain.getJSONObject(i);
                String cid = jsonChild.optString("cid");
                String pid = jsonChild.optString("pid");
                String c_name = jsonChild.optString("c_name");

                // insert into database
                sqLiteHelper.insertChild(cid, pid, c_name);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Inserts one content row per object in the "content" array, linked to a child row by cid.
     */
    private void inserting_text() {
        try {
            JSONObject jsonObject = new JSONObject(jsonResult);
            JSONArray jsonMain = jsonObject.optJSONArray("content");

            for (int i = 0; i < jsonMain.length(); i++) {
                JSONObject jsonChild = jsonMain.getJSONObject(i);
                String ctid = jsonChild.optString("ctid");
                String cid = jsonChild.optString("cid");
                String text = jsonChild.optString("text");

                // insert into database
                sqLiteHelper.insertDataContent(ctid, cid, text);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        // Only SyncBtn is handled here, and every other item falls through to the superclass.
        switch (id) {
            case R.id.SyncBtn:
                SyncData();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Downloads params[0] off the UI thread. It returns true only when the whole body was read and
     * parses as JSON.
     * pDialog cannot be cancelled, so the user waits until onPostExecute dismisses it.
     */
    public class JsonReadTask extends AsyncTask<String, Void, Boolean> {
        /**
         * Holds the exception that made doInBackground return false, so that onPostExecute can
         * show its message.
         */
        Exception error;

        @Override
        protected void onPreExecute() {

            // Runs on the UI thread before doInBackground starts, so the dialog is already visible
            // while the download runs.
            pDialog = new ProgressDialog(MainActivity.this);
            pDialog.setMessage("Sinkronisasi...");
            pDialog.setIndeterminate(true);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Boolean doInBackground(String... params) {

            HttpURLConnection connection = null;
            BufferedReader reader = null;
            try {
                URL url = new URL(params[0]);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();


                InputStream stream = connection.getInputStream();

                reader = new BufferedReader(new InputStreamReader(stream));

                StringBuffer buffer = new StringBuffer();
                String line = "";
                // readLine strips line terminators, so a multi-line body is joined into one
                // string. Newlines are only whitespace between JSON tokens, so the parse is
                // unaffected.
                while ((line = reader.readLine()) != null) {
                    buffer.append(line);
                }
                // jsonResult is assigned before the parse check below, so a body that fails to
                // parse still overwrites it even though the task returns false.
                jsonResult = buffer.toString();
                // Parses only to validate, and the object is discarded; a body that is not a JSON
                // object throws JSONException and ends up in error.
                new JSONObject(jsonResult);

                return true;

            } catch (MalformedURLException e) {
                e.printStackTrace();
                error = e;
            } catch (SocketTimeoutException e) {
                Log.d("Timeout", e.toString());
                error = e;
            } catch (IOException e) {
                e.printStackTrace();
                error = e;
            } catch (JSONException e) {
                e.printStackTrace();
                error = e;
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
                try {
                    if (reader != null) {
                        reader.close();
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Reached only after one of the catch blocks has recorded error.
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {

            // The old rows go first, so the new rows never meet old primary keys. Parents go in
            // before their children: headers first, then child rows keyed by pid, then content
            // keyed by cid.
            if (result) {
                sqLiteHelper.Delete();
                inserting_header();
                inserting_child();
                inserting_text();
                pDialog.dismiss();
            } else {
                pDialog.dismiss();
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    public boolean isOnline() {
        // check whether the app is connected to internet or not
        ConnectivityManager conMgr = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
        // All three checks must hold; a null active network, meaning no connection at all, gives
        // false.
        return netInfo != null && netInfo.isConnected() && netInfo.isAvailable();
    }

    public void SyncData() {
        // The tables are emptied only once the download has succeeded (onPostExecute), so a failed
        // sync keeps the material already stored.
        JsonReadTask task = new JsonReadTask();
        // An AsyncTask instance can be executed only once, so every sync builds a new task.
        task.execute(new String[]{url});

    }
}

/*
 * Sends a consultation message as an SMS to one fixed number when the send button is tapped. The
 * message combines the name and text typed by the user.
 */
package com.garvirex.ultramilk.febi;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Screen whose only behaviour is the send button's click handler set up in onCreate.
 */
public class KonsulActivity extends AppCompatActivity {
	/** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.konsul);

        final Button krmBtn = (Button) this.findViewById(R.id.logon);
        final EditText psn = (EditText) findViewById(R.id.pesan);
        final EditText subject = (EditText) findViewById(R.id.subject);
        krmBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                try {
                    // Every message goes to this single hard-coded recipient.
                    String number = "+6281200000000";
                    String nama = subject.getText().toString();
                    String isiSms = psn.getText().toString();
                    
                    // For name "Ali" and text "Halo" the body is "Nama : Ali", a blank line,
                    // "Halo", and a trailing newline.
                    String sms = "Nama : " + nama + "\n\n" + isiSms + "\n"; 
                   
                    SmsManager smsManager = SmsManager.getDefault();
                    // Null sent and delivery intents mean no delivery report comes back, so the
                    // success toast only means the call returned without throwing.
                    smsManager.sendTextMessage(number, null, sms, null,null);
                   
                    Toast.makeText(getApplicationContext(), "Pesan Terkirim",Toast.LENGTH_SHORT).show();
                    // Both fields are cleared only on the success path, so a failed send keeps the
                    // user's text for a retry.
                    subject.setText("");
                    psn.setText("");
                 
                 } catch (Exception e) {
                   // Any exception, including SecurityException when SMS permission is missing,
                   // ends up here and shows the failure toast.
                   Toast.makeText(getApplicationContext(), "Pengiriman pesan gagal",Toast.LENGTH_SHORT).show();
                   e.printStackTrace();

                }
     
            }
        });

        
    }
}

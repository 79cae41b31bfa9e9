/*
 * Shows a fixed "About" page, written in Indonesian, describing the application and its nine
 * content sections. The page is HTML built in code and rendered in a WebView. A custom action bar
 * then shows a centred title.
 */
package com.garvirex.ultramilk.febi;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.widget.TextView;

/**
 * Screen that takes no input and reads no database or intent data; all of its content is fixed in
 * this class.
 */
public class AboutActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The tentang layout must be set before findViewById, or the WebView lookup below would
		// return null.
		setContentView(R.layout.tentang);
		
    	// Inline CSS justifies the body text, sets 25px line spacing and indents each paragraph by
    	// 25px; the ordered list renders the nine section names in bold italics, numbered 1 to 9.
    	String text_e = 
		"<body>\n"+
		"<style type=\"text/css\">\n"+
		"body{\n"+
		"	text-align: justify;\n"+
		"	line-height: 25px;\n"+
		"	font-family: 12pt;\n"+
		"}\n"+
		"p{\n"+
		"	text-indent: 25px;\n"+
		"}\n"+
		"</style>\n"+
		"<h4 style=\"text-align:center;\">Mengenal FEBI</h4>\n"+
		"<p>Aplikasi edukasi ini bernama FORUM EKONOMI & BISNIS ISLAM dan disingkat dengan FEBI. Seiring dengan perkembangan pengetahuan dan praktik ekonomi & bisnis Islam, maka dirasa sangat penting untuk mengembangkan aplikasi di bidang edukasi dan konsultasi, khususnya di bidang ekonomi dan bisnis Islam berbasiskan aplikasi android. Aplikasi ini dikembangkan oleh Andi Pratama, seorang dosen pada Program Studi Ekonomi Syariah (ES) Fakultas Ekonomi dan Bisnis Islam UIN Sunan Kalijaga Yogyakarta.</p>\n"+
		"<p>Perkembangan kajian di ekonomi & bisnis Islam saat ini semakin berkembang di dunia internasional dan juga Indonesia termasuk di kampus UIN Sunan Kalijaga. Pengembangan aplikasi ini akan sangat bermanfaat bagi mahasiswa dan pemerhati ekonomi dan bisnis Islam yang saat ini diyakini sudah banyak yang memiliki hand phone jenis Android. Mahasiswa dan masyarakat umum dapat mendownload aplikasi dan dapat belajar berbagai hal seputar ekonomi dan bisnis Islam kapan saja dan dimana saja dari hand phone mereka.</p>\n"+
		"<p>Mengacu pada berbagai perkembangan kajian ekonomi dan bisnis Islam di berbagai kampus, maka isi atau konten aplikasi Android yang akan dikembangkan adalah sebagai berikut:</p>\n"+
		"\n"+
		"<ol>\n"+
		"\t<li><b><i>Ayat Ekonomi</i></b> : berisi kutipan ayat al-Qur'an dan terjemahannya yang terkait dengan kajian ekonomi Islam.</li>\n"+
		"\t <li><b><i>Hadis Ekonomi</i></b> : berisi kutipan hadis-hadis Nabi dan terjemahannya yang terkait dengan kajian ekonomi Islam.</li>\n"+
		"\t <li><b><i>Ekonomi Mikro Islam</i></b> : berisi materi-materi ringkas tentang tema-tema ekonomi mikro Islam.</li>\n"+
		"\t <li><b><i>Ekonomi Makro Islam</i></b>: berisi materi-materi ringkas tentang tema-tema ekonomi makro Islam.</li>\n"+
		"\t <li><b><i>Perbankan Islam</i></b>: berisi materi-materi ringkas tentang tema-tema perbankan Islam.</li>\n"+
		"\t <li><b><i>Pasar Modal</i></b>: berisi materi-materi ringkas tentang tema-tema pasar modal Islam.</li>\n"+
		"\t <li><b><i>Fikih Muamalah</i></b>: berisi materi-materi ringkas tentang tema Fikih Muamalah.</li>\n"+
		"\t <li><b><i>Zakat</i></b>: berisi materi-materi ringkas tentang tema zakat.</li>\n"+
		"\t <li><b><i>Sejarah</i></b>: berisi tentang sejarah singkat para pemikir/ekonom muslim dunia, baik masa klasik maupun kontemporer.</li>\n"+
		"</ol>\n"+
		"\n"+
		"<p>Aplikasi ini diharapkan dapat memberikan manfaat bagi mahasiswa Fakultas Ekonomi dan Bisnis Islam (FEBI) UIN Sunan Kalijaga khususnya serta mahasiswa UIN pada umumnya agar semakin mendapat kemudahan untuk belajar ekonomi dan bisnis Islam melalui HP mereka di mana dan kapan saja. Bagi masyarakat umum juga dapat mengunduh aplikasi ini dengan mudah dan murah sehingga dapat pula mempelajari ekonomi dan bisnis Islam kapan saja mereka mau. Allahumma amiin.</p>\n"+
		"\n"+
		"</body>\n";
		WebView webView = (WebView) findViewById(R.id.webView3);
        // A null base URL with an empty history URL means the page has no origin to resolve
        // relative links against; the string is passed as UTF-8 so the Indonesian text and symbols
        // such as the ampersand entity render as written.
        webView.loadDataWithBaseURL(null, text_e,  "text/html", "UTF-8","");
        
        ActionBar actionBar = getSupportActionBar();
	    // Only DISPLAY_SHOW_CUSTOM is set, which turns off the default title and home views so
	    // only the custom tab layout shows.
	    actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
	    actionBar.setCustomView(R.layout.tab);
	    // The custom view must be set first, since getCustomView() is read here to find the
	    // centred title TextView.
	    TextView title = (TextView)(actionBar.getCustomView().findViewById(R.id.actionbar_text_center));
	    title.setText("Tentang FEBI");
	}

}

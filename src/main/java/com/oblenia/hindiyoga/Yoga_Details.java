/*
 * Shows one yoga entry's text from the database, lets the user mark it as a favourite, and shares
 * its image. onCreate reads the list position and title from the launching intent and loads the
 * text. It also builds two keys: ipos, a raw resource name, and item, the favourite key. The
 * checkbox state comes from checkfavorite, and a click listener either adds the entry to four
 * SharedPreferences stores under that key or removes it from the Favourite store, then recreates
 * the screen. Sharing writes the image for ipos to a Shared_Images folder on external storage, and
 * pressing back deletes that folder.
 */
package com.oblenia.hindiyoga;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Yoga_Details extends AppCompatActivity {
    InterstitialAd ad;
    TextView sahitya,kruti;
    /**
     * Favourite key for this entry: category, row and row joined as digits.
     */
    String item;
    Intent shrIntent;
    TypedArray imgarr,imgarr0,imgarr1,imgarr2,imgarr3,imgarr4,imgarr5,imgarr6,imgarr7,imgarr8,imgarr9,imgarr10,imgarr11,imgarr12,imgarr13,imgarr14,imgarr15,imgarr16;
    /**
     * Raw resource name, the stored list letter plus the one-based row; getImageUri decodes it and
     * names the shared file after it.
     */
    String ipos;
    DatabaseHelper dbHelper;
    String dbsahitya,dbkruti;
    List<String> keylist;
    File file;
    SharedPreferences pref;
    CheckBox checkfav;
    PagerAdapter adapter;
    Button next;
    private GoogleApiClient client;
    List<String> imglist;
    ImageView rec_img;
    Bitmap bm;
    File filepath;
    Uri uripath = null;

    File dir;
    Bundle savedInstanceState;

    SharedPreferences pref_sahitya,pref_kruti;
    SharedPreferences.Editor edit_sahtiya,edit_kruti;
    SharedPreferences.Editor editor;
    SharedPreferences.Editor img_edit;
    List<String> sahityaList;
    List<String> krutilist;
    SharedPreferences imgpref;
    SharedPreferences shared;
    SharedPreferences listLetter;
    int rd_pos;
    String rd_value;
    int category;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sahitya_kruti);
        MobileAds.initialize(getApplicationContext(), "ca-app-pub-0000000000000000/0000000000");
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();

        mAdView.loadAd(adRequest);
        pref_sahitya = getSharedPreferences("Sahitya", MODE_PRIVATE);
        edit_sahtiya = pref_sahitya.edit();

        pref_kruti = getSharedPreferences("Kruti", MODE_PRIVATE);
        edit_kruti = pref_kruti.edit();

        pref = getSharedPreferences("Favourite", MODE_PRIVATE);
        editor = pref.edit();

        shared = PreferenceManager.getDefaultSharedPreferences(getBaseContext());

        imgpref = getSharedPreferences("Images", MODE_PRIVATE);
        img_edit = imgpref.edit();

        listLetter=getSharedPreferences("ImageLetter",MODE_PRIVATE);
        kruti = findViewById(R.id.txtkruti);

        // The launching intent must carry extras: lstpos is the zero-based row and lstval the
        // title shown in the action bar.
        Bundle extra = this.getIntent().getExtras();
        rd_pos = extra.getInt("lstpos");
        rd_value = extra.getString("lstval");

        // Assumes the activity theme supplies an action bar.
        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setDisplayShowHomeEnabled(true);
        ab.setTitle(rd_value);

        // category is one-based from SampurnaYogaList.ipos. ipos joins the stored "Letter" prefix
        // with the one-based row, so prefix "X" and rd_pos 2 give "X3". A missing prefix yields
        // "null3", since Java concatenates null as text.
        category = SampurnaYogaList.ipos+1;
        ipos=listLetter.getString("Letter",null)+(rd_pos+1);


        dbHelper=new DatabaseHelper(this);
        // Passes the one-based category and zero-based row; the returned text is shown and later
        // stored in the Kruti store.
        dbkruti = dbHelper.getKrutiById(category,rd_pos);
        kruti.setText(dbkruti);

        // The key is three numbers joined with no separator, so category 2 and rd_pos 13 give
        // "21313".
        item=String.valueOf(category)+String.valueOf(rd_pos)+String.valueOf(rd_pos);
        checkfav = findViewById(R.id.checkfav);
        // The joined digits must fit in an int for parseInt; the value is then turned back into
        // text to compare with the stored keys.
        checkfav.setChecked(checkfavorite(Integer.parseInt(item)));
        // Only one listener is installed, chosen by the current state, so each click flips it;
        // rd_pos is passed so the listener rebuilds the same key as item.
        if(checkfav.isChecked()) removeFavorite(rd_pos); else addfavorite(rd_pos);

        // Built here and connected in onStart.
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }

    /**
     * Refills the four key lists from their stores on each call, but the answer depends only on
     * the Favourite keys.
     */
    public boolean checkfavorite(int i){
        keylist = new ArrayList<String>();
        sahityaList = new ArrayList<>();
        krutilist = new ArrayList<>();
        imglist = new ArrayList<>();

        for(Map.Entry<String, ?> entry2 : imgpref.getAll().entrySet())
        {
            imglist.add(entry2.getKey());
        }
        for(Map.Entry<String, ?> entry2 : pref_sahitya.getAll().entrySet())
        {
            sahityaList.add(entry2.getKey());
        }
        for(Map.Entry<String, ?> entry2 : pref_kruti.getAll().entrySet())
        {
            krutilist.add(entry2.getKey());
        }

        for(Map.Entry<String, ?> entry : pref.getAll().entrySet())
        {
            keylist.add(entry.getKey());
        }
        // Linear search with a log line per mismatch; keys within one store are unique, so at most
        // one can match.
        for(String fav : keylist){

            if(fav.equals(String.valueOf(i))){

                return true;
            }else {
                Log.d("Equal Check",fav+"\n"+String.valueOf(i));
            }
        }
        return false;
    }

    /**
     * Installs a click listener that saves this entry under one key in all four stores, then
     * rebuilds the screen.
     */
    public void addfavorite(final int pos){
        checkfav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // pos is rd_pos here, so this key equals the item computed in onCreate.
                String item=String.valueOf(category)+String.valueOf(rd_pos)+String.valueOf(pos);
                checkfav.setChecked(true);
                editor.putString(item, rd_value );
                // commit() writes synchronously, so the entry exists before the screen is rebuilt
                // below.
                editor.commit();

                // Sahitya, Kruti and Images reuse the Favourite key, so each favourite has one
                // entry per store under the same name.
                edit_sahtiya.putString(item, dbsahitya );
                edit_sahtiya.commit();

                edit_kruti.putString(item, dbkruti );
                edit_kruti.commit();


                 // Same result as onCreate's ipos, since pos is rd_pos.
                 ipos = listLetter.getString("Letter",null)+(pos+1);
                img_edit.putString(item, ipos );
                img_edit.commit();

                Log.d("Added Item: ", item);
                Toast.makeText(getApplication(),"Added To Favorites",Toast.LENGTH_LONG).show();
                // recreate() rebuilds the screen through its lifecycle, so the box shows the new
                // state.
                recreate();

            }
        });
    }
    /**
     * Installs a click listener that deletes only the Favourite entry; checkfavorite reads only
     * that store, so after recreate the box shows unchecked.
     */
    public void removeFavorite(final int pos){
        checkfav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String item=String.valueOf(category)+String.valueOf(rd_pos)+String.valueOf(pos);
                checkfav.setChecked(false);
                editor.remove(item);
                editor.commit();

                Toast.makeText(getApplication(),"Removed From Favorites",Toast.LENGTH_LONG).show();
                recreate();
            }
        });
    }

    /**
     * Decodes in two passes: the first reads only the image size, the second decodes pixels at the
     * sample size chosen from it.
     */
    public Bitmap decodeBitmapResourse(Resources resources,int resId,int reqWidth,int reqHight){

        BitmapFactory.Options options=new BitmapFactory.Options();
        options.inJustDecodeBounds=true;
        BitmapFactory.decodeResource(resources,resId,options);

        options.inSampleSize=calSampleSize(options,reqWidth,reqHight);
        // Must be reset, or the second decode would again return only bounds and no bitmap.
        options.inJustDecodeBounds=false;

        return BitmapFactory.decodeResource(resources,resId,options);
    }
    public int calSampleSize(BitmapFactory.Options options,int reqWidth,int reqHeight){

        int height=options.outHeight;
        int width=options.outWidth;
        int inSampleSize=1;

        // For a 2000x1000 image and 400x200 requested, halves are 1000x500; the loop goes 1 to 2
        // to 4 and stops when 1000/4 = 250 is not above 400, so the decode is 500x250.
        if(height > reqHeight || width > reqWidth){
            int halfWidth=width/2;
            int halfHeight=height/2;

            // Largest power of two that keeps both halved sides above the requested size
            while ((halfHeight/inSampleSize) > reqHeight && (halfWidth/inSampleSize) > reqWidth){
                inSampleSize *=2;
            }
        }
        return inSampleSize;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.share, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Any item other than share goes to the default handling.
        if (menuItem.getItemId() != R.id.share) return super.onOptionsItemSelected(menuItem);
        shrIntent = createShareIntent();
        // The image file from getImageUri is attached as a file Uri next to the text body.
        uripath = Uri.fromFile(getImageUri());
        shrIntent.putExtra(Intent.EXTRA_STREAM, uripath);
        startActivity(Intent.createChooser(shrIntent, getString(R.string.share)));
        return true;
    }
    /**
     * Builds a plain-text send intent holding a fixed message; the caller adds the image stream.
     */
    private Intent createShareIntent() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        String shareBody = "Hey check out my app at: https://play.google.com/store/apps/details?id=com.example.yogaapp&hl=en";
        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
        shareIntent.setType("text/plain");

        return shareIntent;
    }
    /**
     * Decodes the raw resource named by ipos and writes it into Shared_Images under external
     * storage, returning the file or null if writing throws.
     */
    public File getImageUri() {

        Bitmap b = BitmapFactory.decodeResource(getResources()
                ,getResources().getIdentifier(ipos, "raw", getPackageName()));

        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root + "/Shared_Images");
        // mkdir creates only this one level and simply fails if the folder already exists.
        myDir.mkdir();

        String fname = ipos+".jpeg";
        File file = new File(myDir, fname);

        // An existing file from an earlier share is removed before the new write.
        if (file.exists()) {
            file.delete();
        }
        try (FileOutputStream fOut = new FileOutputStream(file)) {
            Log.e("File created", "created " + ipos );
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument has no effect here.
            b.compress(Bitmap.CompressFormat.PNG, 100, bytes);
            fOut.write(bytes.toByteArray());
            fOut.flush();
            fOut.close();
            Log.e("Image path", Environment.getExternalStorageDirectory()+File.separator+"Shared_Images"+File.separator+ ipos + ".jpeg");
            return file;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when any step inside the try block throws.
        return null;
    }

    @Override
    public void onBackPressed() {
        // The folder is cleared after super.onBackPressed, so every file written by getImageUri is
        // gone once the screen closes.
        super.onBackPressed();

        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root + "/Shared_Images");
        deleteRecursive(myDir);
        finish();
    }

    /**
     * Depth-first: children are deleted before their directory, since File.delete fails on a
     * directory that still has entries.
     */
    private void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles())
                deleteRecursive(child);
        fileOrDirectory.delete();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Connects the client built in onCreate before starting the indexing action.
        client.connect();
        Action viewAction = Action.newAction(
                Action.TYPE_VIEW,
                "Recipe_Details Page",
                Uri.parse("http://host/path"),
                Uri.parse("android-app://com.oblenia.hindiyoga/http/host/path")
        );
        // Starts a view action that onStop ends with an identically built Action.
        AppIndex.AppIndexApi.start(client, viewAction);
    }

    @Override
    public void onStop() {
        super.onStop();
        Action viewAction = Action.newAction(
                Action.TYPE_VIEW,
                "Recipe_Details Page",
                Uri.parse("http://host/path"),
                Uri.parse("android-app://com.oblenia.hindiyoga/http/host/path")
        );


        // Ends the action before disconnecting, while the client is still connected.
        AppIndex.AppIndexApi.end(client, viewAction);
        client.disconnect();
    }
}

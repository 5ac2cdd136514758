/*
 * Shows one mudra: its image, its text from the database and a favourite checkbox, plus a menu
 * item that shares a picture. onCreate reads the list position and title from the launching intent
 * and combines them with MudraList.ipos and a stored letter to build the keys and resource names
 * the rest of the class uses. Favourite state is spread over several SharedPreferences files keyed
 * by one concatenated string. The checkbox gets an add or remove listener matching the stored
 * state, and each click writes preferences, then recreates the activity. Sharing writes an image
 * to external storage, which onBackPressed deletes again.
 */
package com.oblenia.hindiyoga;

import android.content.Context;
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

public class MudraDetail extends AppCompatActivity {
    PagerAdapter adapter;
    Intent shrIntent;
    TextView kruti, sahitya;
    Bitmap bm;
    InterstitialAd ad;
    TypedArray imgarr;
    Uri uripath = null;
    /**
     * Favourite, Sahitya, Kruti and Images are all written under the same key, built from
     * category, position and position.
     */
    SharedPreferences pref, pref_kruti, pref_sahitya, imgpref, shared;
    Bundle savedInstanceState;
    SharedPreferences.Editor editor, img_edit, edit_sahtiya, edit_kruti;
    int category, rd_pos;
    DatabaseHelper dbHelper;
    String item, ipos, rd_value, dbkruti, dbsahitya;
    ImageView rec_img;
    Button next;
    SharedPreferences listLetter;
    private GoogleApiClient client;
    CheckBox checkfav;
    TypedArray imgarr1, imgarr5, imgarr6, imgarr2, imgarr3, imgarr4,
            imgarr0, imgarr7, imgarr8, imgarr9, imgarr10, imgarr11, imgarr12, imgarr13, imgarr14, imgarr15, imgarr16;
    File file, filepath;
    File dir;
    List<String> keylist, sahityaList, krutilist, imglist;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yoga_imges);
        //Banner AdMob Called Here
        MobileAds.initialize(getApplicationContext(), "ca-app-pub-0000000000000000/0000000000");
        AdView adBanner = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adBanner.loadAd(adRequest);

        //SharedPreferences for List Below
        pref_sahitya = getSharedPreferences("Sahitya", Context.MODE_PRIVATE);
        edit_sahtiya = pref_sahitya.edit();
        pref_kruti = getSharedPreferences("Kruti", Context.MODE_PRIVATE);
        edit_kruti = pref_kruti.edit();
        pref = getSharedPreferences("Favourite", Context.MODE_PRIVATE);
        editor = pref.edit();
        shared = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        //Image names stored for sharing
        imgpref = getSharedPreferences("Images", Context.MODE_PRIVATE);
        img_edit = imgpref.edit();
        //Data Fetch from CategList
        listLetter = getSharedPreferences("ImageLetter", Context.MODE_PRIVATE);
        // Finding the ID's  of Item
        rec_img = findViewById(R.id.imgvw);
        kruti = findViewById(R.id.txtkruti);
        //get data from Caller Activity
        Bundle bundle = getIntent().getExtras();
        // The caller supplies the list position under "lstpos" and the screen title under
        // "lstval".
        rd_pos = bundle.getInt("lstpos");
        rd_value = bundle.getString("lstval");
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setTitle(rd_value);
        // category is one above MudraList.ipos, read as a static field when the screen is created.
        category = MudraList.ipos + 1;
        // The stored letter plus the 1-based position names a raw resource used for sharing. With
        // letter "a" and rd_pos 2 this gives "a3", and a missing letter gives "null3".
        ipos = listLetter.getString("Letter", null) + (rd_pos + 1);
        //Image Array Created Below
        imgarr = getResources().obtainTypedArray(R.array.arr2);
        //Database Connection Below
        dbHelper = new DatabaseHelper(this);
        dbkruti = dbHelper.getKrutiById(category, rd_pos);
        kruti.setText(dbkruti);
        //Image Population Below
        bm = decodeBitmapResourse(this.getResources(), imgarr.getResourceId(rd_pos, -1), 300, 300);
        rec_img.setImageBitmap(bm);
        // Digits are joined, not added: category 4 and rd_pos 2 give "422".
        item = String.valueOf(category) + String.valueOf(rd_pos) + String.valueOf(rd_pos);
        checkfav = findViewById(R.id.checkfav);
        // item is parsed to an int here and turned back into a string inside checkfavorite, so it
        // is compared as the same digit text that is stored as a key.
        checkfav.setChecked(checkfavorite(Integer.parseInt(item)));
        // The listener wired here matches the stored state: a checked box gets the remove action
        // and an unchecked one the add action. The recreate after each click wires the listener
        // again.
        if (checkfav.isChecked()) removeFavorite(rd_pos); else addfavorite(rd_pos);
        //Indexing AppLink
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
		
    }

    //Check the State of Shared Perefs. 
    public boolean checkfavorite(int ik) {
        // All four key lists are rebuilt from scratch on each call, so they reflect the
        // preferences as stored at that moment.
        keylist = new ArrayList<String>();
        sahityaList = new ArrayList<>();
        krutilist = new ArrayList<>();
        imglist = new ArrayList<>();
        Map<String, ?> img = imgpref.getAll();
        for (Map.Entry<String, ?> entry : img.entrySet()) {
            imglist.add(entry.getKey());

        }
        Map<String, ?> sahitiyaId = pref_sahitya.getAll();
        for (Map.Entry<String, ?> entry : sahitiyaId.entrySet()) {
            sahityaList.add(entry.getKey());
        }
        Map<String, ?> krutiID = pref_kruti.getAll();
        for (Map.Entry<String, ?> entry : krutiID.entrySet()) {
            krutilist.add(entry.getKey());

        }
        Map<String, ?> keys = pref.getAll();
        for (Map.Entry<String, ?> entry : keys.entrySet()) {
            keylist.add(entry.getKey());
        }
        // Only keys in the Favourite preferences decide the result, compared as strings; an empty
        // file gives false.
        for (String vals : keylist) {
            if (vals.equals(String.valueOf(ik))) {
                return true;
            } else Log.d("Equal Check", vals + "\n" + String.valueOf(ik));
        }
        return false;
    }

    // If not available in SharedPreferences 
    // first Added in List and Than in SharedPreferences For "sahitya"
    //Added Resources ID'S For ImageConverter
    public void addfavorite(final int ik) {
        checkfav.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Adding Data To Toggeling
                String k = String.valueOf(category) + String.valueOf(rd_pos) + String.valueOf(ik);
                // ik is rd_pos from onCreate, so k equals item and checkfavorite finds it after
                // recreate.
                checkfav.setChecked(true);
                editor.putString(k, rd_value);
                // commit writes synchronously, so the recreated activity already reads the new
                // entries.
                editor.commit();
                edit_sahtiya.putString(k, dbsahitya);
                edit_sahtiya.commit();
                edit_kruti.putString(k, dbkruti);
                edit_kruti.commit();
                // Recomputed with ik + 1, which gives the same value onCreate built.
                ipos = listLetter.getString("Letter", null) + (ik + 1);
                img_edit.putString(k, ipos);
                img_edit.commit();
                Log.d("Added Item: ", k);
                Toast.makeText(getApplication(), "Added To Favorites", Toast.LENGTH_LONG).show();
                // Rebuilds the screen through its lifecycle with the new state.
                recreate();
            }

        });
    }

    // if Available in list then remove it below
    public void removeFavorite(final int ik) {
        checkfav.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                String k = String.valueOf(category) + String.valueOf(rd_pos) + String.valueOf(ik);
                checkfav.setChecked(false);
                // Removing the Favourite key alone flips checkfavorite, since it reads no other
                // file to decide.
                editor.remove(k);
                editor.commit();

                Toast.makeText(getApplication(), "Removed From Favorites", Toast.LENGTH_LONG).show();
                recreate();
            }

        });

    }

    // Execute Bitmap Below
    public Bitmap decodeBitmapResourse(Resources rd, int resid, int reqwidth, int reqheight) {
        // Decoding takes two passes. The first, with inJustDecodeBounds, only fills outWidth and
        // outHeight without allocating pixels; the second decodes at the chosen sample size.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(rd, resid, options);
        options.inSampleSize = calSampleSize(options, reqwidth, reqheight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(rd, resid, options);
    }

    /**
     * Doubles the sample size while both half dimensions, divided by it, stay above the request.
     * For a 1200 by 1200 image and a 300 by 300 request, the halves are 600: 600/1 > 300 gives 2,
     * then 600/2 is not > 300, so it stops at 2 and decodes at 600 by 600. An image already within
     * the request keeps 1.
     */
    public int calSampleSize(BitmapFactory.Options options, int reqwidth, int reqheight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int sampleSize = 1;
        if (width > reqwidth || height > reqheight) {
            int halfwidth = options.outWidth / 2;
            int halfheight = options.outHeight / 2;
            while ((halfwidth / sampleSize) > reqwidth && (halfheight / sampleSize) > reqheight) {
                sampleSize *= 2;
            }
        }
        return sampleSize;
    }


    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.share, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() != R.id.share) return super.onOptionsItemSelected(menuItem);
        shrIntent = createShareIntent();
        // The image file is written before the chooser opens, so the stream extra points at a file
        // that exists.
        uripath = Uri.fromFile(getImageUri());
        shrIntent.putExtra(Intent.EXTRA_STREAM, uripath);
        startActivity(Intent.createChooser(shrIntent, getString(R.string.share)));
        return true;
    }

    // Creating the share intent Below
    private Intent createShareIntent() {
        // Builds a plain-text ACTION_SEND with fixed message text; the caller adds the image
        // stream.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);

        shareIntent.putExtra(Intent.EXTRA_TEXT, "Hey check out my app at: https://play.google.com/store/apps/details?id=com.example.yogaapp&hl=en");

        shareIntent.setType("text/plain");
        return shareIntent;
    }
//Creating Image Uri For Sharing
    public File getImageUri() {
        // ipos names a raw resource; getIdentifier returns 0 when no resource has that name.
        Bitmap icon = BitmapFactory.decodeResource(getResources(), getResources().getIdentifier(ipos, "raw", getPackageName()));

        //Write file
        String filename = "";
        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root + "/Shared_Images");
        // mkdir creates only the last folder level and simply returns false when the folder
        // already exists.
        myDir.mkdir();

        filename = ipos + ".jpeg";

        File mediaFile = new File(myDir, filename);
        // Deleting first means each share replaces the previous file of the same name.
        if (mediaFile.exists()) mediaFile.delete();


        try (FileOutputStream out = new FileOutputStream(mediaFile)) {

            Log.e("File created", "created " + ipos);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();

            // The bitmap is compressed in memory as PNG, where the quality value of 100 has no
            // effect, then written out in one call.
            icon.compress(Bitmap.CompressFormat.PNG, 100, bytes);

            out.write(bytes.toByteArray());

            out.flush();

            out.close();

            Log.e("Image path", Environment.getExternalStorageDirectory() + File.separator +
                    "Shared_Images" + File.separator +
                    ipos + ".jpeg");


        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while writing returns null instead of a file.
            return null;
        }
        return mediaFile;

    }

    @Override
    public void onBackPressed() {

        // super.onBackPressed already finishes the activity, and the folder cleanup still runs
        // afterwards within this same call.
        super.onBackPressed();
        String root = Environment.getExternalStorageDirectory().toString();
        deleteRecursive(new File(root + "/Shared_Images"));
        finish();

    }

    /**
     * Children are removed first because File.delete fails on a directory that is not empty.
     */
    private void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            for (File child : fileOrDirectory.listFiles())
                deleteRecursive(child);
        }
        fileOrDirectory.delete();
    }

    @Override
    public void onStart() {
        super.onStart();

        // The client is connected here and disconnected in onStop, after end is sent with an
        // identical view action.
        client.connect();
        Action viewAction = Action.newAction(
                Action.TYPE_VIEW,
                "Recipe_Details Page",
                Uri.parse("http://host/path"),
                Uri.parse("android-app://com.oblenia.hindiyoga/http/host/path")
        );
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
        // end must come before disconnect so that the call still has a connected client.
        AppIndex.AppIndexApi.end(client, viewAction);
        client.disconnect();
    }
}

/*
 * Shows the home screen: a collapsing toolbar over a two-column grid of six categories, each an
 * icon and a Hindi label. onCreate builds the category list first and then hands it to a
 * GridViewAdapter, whose click handler maps each grid position to a screen. Pressing back asks for
 * confirmation in a dialog before the activity finishes.
 */
package com.oblenia.hindiyoga;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {
    public ArrayList<RecyclerViewItem> categories;
    public RecyclerView gridView;
    public GridViewAdapter gridViewAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        //CollapsingToolbar Layout Called Here
        setSupportActionBar(findViewById(R.id.toolbar));
        // getSupportActionBar returns the toolbar here because setSupportActionBar ran on the line
        // above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        CollapsingToolbarLayout mCollapsingToolbarLayout = findViewById(R.id.collapsing_toolbar);
        mCollapsingToolbarLayout.setTitle(getString(R.string.expand));
        gridView = findViewById(R.id.grid);
        // This must run before the adapter is built, since the adapter keeps this list reference;
        // run any later, the adapter would receive null.
        setCategories();
        gridView.setHasFixedSize(true);
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 2);//Column count is 2
        gridView.setLayoutManager(mLayoutManager);
        gridViewAdapter = new GridViewAdapter(this, categories);
        gridView.setAdapter(gridViewAdapter);
    }

    /**
     * Each item's index is the position GridViewAdapter switches on. Index 3 opens MudraList and
     * index 4 opens SuryaNamaskarList, so reordering these lines changes which screen a cell
     * opens.
     */
    public void setCategories() {
        categories = new ArrayList<RecyclerViewItem>();
        //Set Drawable
        categories.add(new RecyclerViewItem(R.drawable.icon1, "योगा"));
        categories.add(new RecyclerViewItem(R.drawable.icon2, "आसन"));
        categories.add(new RecyclerViewItem(R.drawable.icon3, "प्राणायाम"));
        categories.add(new RecyclerViewItem(R.drawable.icon4, "मुद्रा"));
        categories.add(new RecyclerViewItem(R.drawable.icon5, "सूर्यनमस्कार"));
        categories.add(new RecyclerViewItem(R.drawable.icon6, "घर बैठे बॉडी बनायें ( फिट रहे )"));
    }
    @Override
    public void onBackPressed()
        {

        // The negative button has a null listener, so it only dismisses the dialog; only the
        // positive button finishes the activity.
        new AlertDialog.Builder(this).setIcon(R.mipmap.ic_launcher).setTitle("संपूर्ण योगा")
                .setMessage("आपको यह अँप्लिकेशन बंद करना है ?").setPositiveButton(" हां ", new
                DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                        }

                }).setNegativeButton(" नही ", null).show();
    }

}

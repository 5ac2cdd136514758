/*
 * Lists one category's names in a ListView built in code, taking the category from the "id" extra.
 * Subclasses differ only in select, which must record the category in their static field before
 * the detail intent starts.
 */
package com.oblenia.hindiyoga;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The entries of one category, the grid position that GridViewAdapter passes as "id". A tapped row
 * stores the category's image letter under "Letter" in "ImageLetter" and opens the screen that
 * select names, with the zero-based row as "lstpos" and its name as "lstval".
 */
public abstract class YogaList extends AppCompatActivity implements AdapterView.OnItemClickListener {
    /**
     * NAMES and LETTERS are indexed by the same category, so both must keep six entries in grid
     * order. An id outside 0 to 5 throws ArrayIndexOutOfBoundsException in onCreate.
     */
    private static final int[] NAMES = {R.array.list0, R.array.list1, R.array.list2, R.array.list3, R.array.list4, R.array.list5};
    private static final String[] LETTERS = {"y", "a", "p", "m", "s", "b"};
    int category;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing "id" extra falls back to category 0.
        category = getIntent().getIntExtra("id", 0);
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(NAMES[category])));
        list.setOnItemClickListener(this);
        setContentView(list);
    }

    /**
     * Keeps the category where the detail screen reads it and returns that screen.
     */
    abstract Class<?> select(int category);

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // commit writes synchronously, so the letter is stored before the detail screen starts.
        getSharedPreferences("ImageLetter", MODE_PRIVATE).edit().putString("Letter", LETTERS[category]).commit();
        Intent detail = new Intent(this, select(category));
        detail.putExtra("lstpos", position);
        detail.putExtra("lstval", (String) parent.getItemAtPosition(position));
        startActivity(detail);
    }
}

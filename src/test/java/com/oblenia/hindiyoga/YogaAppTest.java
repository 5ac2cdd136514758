/*
 * Drives the app end to end under Robolectric. home starts the manifest's launcher activity,
 * tapCell and tapRow click a view and return the intent the click started, and open builds the
 * activity that intent names. Each test therefore walks home, then a category list, then a detail
 * screen. The tests cover titles, database text, the favourites preferences, the share intent and
 * its image file, the exit dialog and the sample-size arithmetic.
 */
package com.oblenia.hindiyoga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.CollapsingToolbarLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's jobs from its launcher on, each screen opened by the intent that the one before started.
 */
@RunWith(RobolectricTestRunner.class)
public class YogaAppTest {

    /**
     * The class is resolved by name from the intent's component, so only explicit intents work.
     * setup takes the activity through create, start and resume to visible, and the intent becomes
     * the built activity's getIntent().
     */
    static Activity open(Intent intent) throws Exception {
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
    }

    static MainActivity home() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage resolves the manifest's MAIN/LAUNCHER activity; the cast
        // throws if that is not MainActivity.
        return (MainActivity) open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Taps a home grid cell and returns the intent that it started. */
    static Intent tapCell(MainActivity home, int position) {
        // findViewHolderForAdapterPosition gives null for a cell that is not laid out, which would
        // throw here.
        home.gridView.findViewHolderForAdapterPosition(position).itemView.performClick();
        // getNextStartedActivity consumes the recorded intent and gives null if the tap started
        // nothing.
        return shadowOf(home).getNextStartedActivity();
    }

    static ListView rows(YogaList screen) {
        // YogaList sets the ListView as its whole content view, so it is the only child of
        // android.R.id.content.
        return (ListView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Taps a row of a category list and returns the intent that it started. */
    static Intent tapRow(YogaList screen, int row) {
        ListView rows = rows(screen);
        // An ArrayAdapter reports each row's position as its id, so row is passed for both.
        // getChildAt(row) is null for a row that is off screen; YogaList never reads that view.
        rows.performItemClick(rows.getChildAt(row), row, row);
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void launcherShowsTitleAndSixCells() throws Exception {
        MainActivity home = home();
        assertEquals(home.getString(R.string.expand),
                ((CollapsingToolbarLayout) home.findViewById(R.id.collapsing_toolbar)).getTitle());
        // RecyclerView counts only laid-out children, so this also checks that all six cells fit
        // on the test screen.
        assertEquals(6, home.gridView.getChildCount());
        View cell = home.gridView.findViewHolderForAdapterPosition(3).itemView;
        assertEquals("मुद्रा", ((TextView) cell.findViewById(R.id.text)).getText().toString());
        assertNotNull(((ImageView) cell.findViewById(R.id.image)).getDrawable());
    }

    @Test
    public void eachCellOpensItsCategoryList() throws Exception {
        // Grid positions 0, 2 and 5 all open SampurnaYogaList.
        Class<?>[] screens = {SampurnaYogaList.class, YogaAsanList.class, SampurnaYogaList.class,
                MudraList.class, SuryaNamaskarList.class, SampurnaYogaList.class};
        MainActivity home = home();
        for (int position = 0; position < screens.length; position++) {
            Intent intent = tapCell(home, position);
            assertEquals(screens[position].getName(), intent.getComponent().getClassName());
            // The grid position itself travels as "id", which YogaList uses directly as its
            // category index.
            assertEquals(position, intent.getIntExtra("id", -1));
            YogaList list = (YogaList) open(intent);
            assertTrue(rows(list).getAdapter().getCount() >= 3);
        }
    }

    @Test
    public void listRowOpensYogaDetailsWithItsKruti() throws Exception {
        YogaList asanas = (YogaList) open(tapCell(home(), 1));
        Intent intent = tapRow(asanas, 1);
        assertEquals(Yoga_Details.class.getName(), intent.getComponent().getClassName());
        // select ran during the tap, so the static ipos already holds category 1 before the detail
        // screen is built.
        assertEquals(1, SampurnaYogaList.ipos);
        Yoga_Details detail = (Yoga_Details) open(intent);
        assertEquals("भुजंगासन", detail.getSupportActionBar().getTitle());
        assertTrue(detail.kruti.getText().toString().startsWith("पेट के बल लेटकर"));
        // Category 1's letter "a" is joined with the one-based row: row 1 gives "a2", just as
        // mudra row 2 gives "m3" below.
        assertEquals("a2", detail.ipos);
    }

    @Test
    public void mudraRowOpensMudraDetailWithImage() throws Exception {
        YogaList mudras = (YogaList) open(tapCell(home(), 3));
        MudraDetail detail = (MudraDetail) open(tapRow(mudras, 2));
        assertEquals("वायु मुद्रा", detail.getSupportActionBar().getTitle());
        assertTrue(detail.kruti.getText().toString().startsWith("तर्जनी को मोड़कर"));
        assertNotNull(((ImageView) detail.findViewById(R.id.imgvw)).getDrawable());
        assertEquals("m3", detail.ipos);
    }

    @Test
    public void favouriteBoxAddsAndRemovesTheEntry() throws Exception {
        Intent intent = tapRow((YogaList) open(tapCell(home(), 0)), 2);
        Yoga_Details detail = (Yoga_Details) open(intent);
        assertFalse(detail.checkfav.isChecked());
        detail.checkfav.performClick();
        assertEquals("Added To Favorites", ShadowToast.getTextOfLatestToast());
        // Favourites live in two preference files under one shared key: Favourite holds the
        // entry's name and Images its image id.
        assertEquals("योग के नियम", detail.getSharedPreferences("Favourite", 0).getString("122", null));
        assertEquals("y3", detail.getSharedPreferences("Images", 0).getString("122", null));
        // Reopening with the same intent checks that the box state is rebuilt from the saved
        // preferences, not kept in the old activity.
        detail = (Yoga_Details) open(intent);
        assertTrue(detail.checkfav.isChecked());
        detail.checkfav.performClick();
        assertEquals("Removed From Favorites", ShadowToast.getTextOfLatestToast());
        assertFalse(((Yoga_Details) open(intent)).checkfav.isChecked());
    }

    @Test
    public void shareSendsTextAndImageFileThatBackRemoves() throws Exception {
        MudraDetail detail = (MudraDetail) open(tapRow((YogaList) open(tapCell(home(), 3)), 1));
        // Idling the main looper runs tasks posted during setup before share is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        detail.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        // The share intent arrives wrapped in a chooser under EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Hey check out my app"));
        // The stream Uri's path must be a real file path for the length check below to see the
        // image.
        File image = new File(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertEquals("m2.jpeg", image.getName());
        assertTrue(image.length() > 0);
        detail.onBackPressed();
        // Back must remove the whole folder that held the shared image, not just the file.
        assertFalse(image.getParentFile().exists());
    }

    @Test
    public void backAsksBeforeClosing() throws Exception {
        MainActivity home = home();
        home.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("आपको यह अँप्लिकेशन बंद करना है ?", shadowOf(dialog).getMessage().toString());
        // The negative button only dismisses the dialog; idling lets the dismissal run before
        // isShowing is checked.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isFinishing());
    }

    @Test
    public void krutiIsKeyedByOneBasedCategoryAndZeroBasedRow() {
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        // Category 4 here is grid position 3, the mudras, because the helper's category is
        // one-based.
        assertTrue(db.getKrutiById(4, 0).startsWith("अँगूठे और तर्जनी"));
        // Row 3 of that category has no kruti, so the lookup gives null.
        assertNull(db.getKrutiById(4, 3));
        db.close();
    }

    @Test
    public void sampleSizeHalvesWhileBothSidesStayAboveTheRequest() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.outWidth = 1200;
        options.outHeight = 1200;
        // For 1200 by 1200 down to 300: one halving leaves 600 per side, still above 300, so the
        // result is 2. A second halving would reach 300, which is not above the request, so it
        // stops.
        assertEquals(2, new MudraDetail().calSampleSize(options, 300, 300));
        options.outWidth = 300;
        // The width of 300 already equals the requested 300, so no halving happens and the result
        // is 1.
        assertEquals(1, new MudraDetail().calSampleSize(options, 300, 1200));
    }
}

/*
 * Boots the launcher screen through YogaAppTest.home and walks its view tree, printing the
 * collapsing toolbar title and every visible TextView. It then renders the decor view into an
 * ARGB_8888 bitmap and writes it as a lossless PNG.
 */
package com.oblenia.hindiyoga;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.CollapsingToolbarLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as Android's launcher would: the manifest's launcher activity, under Robolectric.
 * Prints the text on its screen and draws the screen to target/screen.png. Run by the README's
 * start command, not by the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Activity screen = YogaAppTest.home();
        View root = screen.getWindow().getDecorView();
        System.out.println("Started " + screen.getClass().getName() + ":");
        print(root);
        // setup has already laid out the decor view; a zero width or height here would make
        // createBitmap throw IllegalArgumentException.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // FileOutputStream throws FileNotFoundException when no target directory exists under the
        // working directory.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen drawn to target/screen.png");
    }

    /**
     * Depth-first in child order, so lines come out in layout order; TextViews that are not shown,
     * or that sit under hidden parents, are skipped.
     */
    private static void print(View view) {
        if (view instanceof CollapsingToolbarLayout) System.out.println("  title: " + ((CollapsingToolbarLayout) view).getTitle());
        if (view instanceof TextView && view.isShown()) System.out.println("  " + ((TextView) view).getText());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}

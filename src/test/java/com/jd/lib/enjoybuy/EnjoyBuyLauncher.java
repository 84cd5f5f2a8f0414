/*
 * Opens one page against a TestGateway fed from a data directory, given by the enjoybuy.data
 * property with stubs/gateway-data as the default. It then settles, prints the title, the shown
 * tabs and each visible list, and saves the drawn screen as a PNG under target. launch picks the
 * page from the brandCategoryId property. printLists walks the view tree down to each visible
 * RecyclerView, and texts flattens each row into its shown strings.
 */
package com.jd.lib.enjoybuy;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start: does the host's part and no more. Runs the gateway replacement on a free loopback
 * port, opens the main page (or, with -DbrandCategoryId, the brand page) as the system would,
 * lets the main looper run until the answers are on screen, prints the screen and writes a PNG.
 * Not part of the test run: mvn -q test -Dtest=EnjoyBuyLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
public class EnjoyBuyLauncher {

    @Test
    public void launch() throws Exception {
        TestGateway gateway = TestGateway.start(new File(System.getProperty("enjoybuy.data", "stubs/gateway-data")));
        String brandCategoryId = System.getProperty("brandCategoryId");
        Activity activity;
        if (brandCategoryId == null) {
            activity = Robolectric.buildActivity(EnjoyBuyMainActivity.class).setup().get();
        } else {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), EnjoyBuyBrandActivity.class)
                    .putExtra("brandCategoryId", brandCategoryId);
            activity = Robolectric.buildActivity(EnjoyBuyBrandActivity.class, intent).setup().get();
        }
        gateway.settle();
        View screen = activity.getWindow().getDecorView();
        System.out.println("== title: " + ((TextView) activity.findViewById(R.id.tv_title_content)).getText());
        View tabs = activity.findViewById(R.id.smart_tab);
        // findViewById gives null on a page without the strip, and a hidden strip is skipped as
        // well.
        if (tabs != null && tabs.isShown()) {
            System.out.println("== tabs: " + String.join(" | ", texts(tabs)));
        }
        printLists(screen);
        // The bitmap takes the decor view's laid-out size, 720 px wide for 360dp at xhdpi's 2x
        // density.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target", brandCategoryId == null ? "enjoybuy-main.png" : "enjoybuy-brand.png");
        try (OutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screen written to " + png);
        gateway.close();
    }

    /** Prints each visible row of each shown list, top to bottom. */
    private static void printLists(View view) {
        // getGlobalVisibleRect is false for a list with no visible area, so only lists actually on
        // screen print. A printed list's own children are not searched for further lists.
        if (view instanceof RecyclerView && view.getGlobalVisibleRect(new Rect())) {
            RecyclerView list = (RecyclerView) view;
            System.out.println("== list " + view.getResources().getResourceEntryName(list.getId()));
            // Only attached children are listed, so rows scrolled out of view are absent.
            // getChildAdapterPosition supplies each row's adapter position.
            for (int i = 0; i < list.getChildCount(); i++) {
                System.out.println("  row " + list.getChildAdapterPosition(list.getChildAt(i)) + ": "
                        + String.join(" | ", texts(list.getChildAt(i))));
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printLists(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Invisible or gone views contribute nothing, and neither do their children. Empty
        // TextViews are skipped, and newlines become spaces so each row prints on one line.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString().replace('\n', ' '));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}

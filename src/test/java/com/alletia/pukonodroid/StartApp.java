/*
 * Walks the first launch the way a user would: it starts the app, taps the profile choices, saves
 * them and goes on to the screen that opens. For each screen it saves a PNG and prints the texts
 * the screen shows. Robolectric's native graphics mode is what lets the views draw real pixels
 * into the bitmaps. It asserts nothing, so it fails only when a step throws.
 */
package com.alletia.pukonodroid;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start, as the README runs it: the launcher, the screens it leads to, a PNG of each in
 * target/ and its visible texts.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    @Test
    public void run() throws Exception {
        Activity first = start();
        show(first, "target/screen-1-first-run.png");

        // the user fills the profile in (patient on dialysis, watching potassium) and saves it
        for (int id : new int[]{R.id.btnPacient, R.id.btnInsuficiencia, R.id.btnDialisi, R.id.btnPotassi}) {
            first.findViewById(id).performClick();
        }
        clickMenu(first, R.id.action_perfil_guardar_settings);
        // Takes the screen that the save started, so that it can be drawn in turn.
        Activity tabs = follow(first);
        waitFor(() -> true);
        show(tabs, "target/screen-2-after-profile.png");
    }

    private static void show(Activity activity, String png) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The decor view must already be laid out, because a zero width or height makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            // The quality argument has no effect on lossless PNG output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println("== " + activity.getClass().getSimpleName() + " (" + png + ")" + texts);
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // isShown is false when the view or any ancestor is not visible, so a hidden subtree adds
        // none of its texts. Empty texts are skipped, and children are visited depth first in
        // child-index order.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}

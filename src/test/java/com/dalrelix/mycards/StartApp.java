package com.dalrelix.mycards;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The program's start (README): launches SplashActivity on a phone set up as a real one, follows it to
 * the screens it opens (on a first run the intro, then the card list below it), prints each one's texts
 * and saves a PNG of it as target/start-N-Screen.png.
 * Surefire leaves it out of the test run; `-Dtest=StartApp` runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        TestDevice.setUpPhone();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestDevice.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null, 100);
        List<Intent> opened = new ArrayList<>();
        for (Intent next; (next = shadowOf(splash).getNextStartedActivity()) != null; ) {
            opened.add(next);
        }
        if (opened.isEmpty()) {
            throw new AssertionError("SplashActivity opened no screen");
        }
        // The top screen first; the intro's Done then uncovers the card list below it.
        for (int n = 0; n < opened.size(); n++) {
            Intent intent = opened.get(n);
            Class<? extends Activity> screenClass = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            Activity screen = Robolectric.buildActivity(screenClass, intent).setup().visible().get();
            ShadowLooper.idleMainLooper();
            System.out.println("Screen: " + screenClass.getSimpleName());
            View root = screen.getWindow().getDecorView();
            printTexts(root);
            save(root, new File("target/start-" + (n + 1) + "-" + screenClass.getSimpleName() + ".png"));
            while (screen instanceof IntroActivity && !screen.isFinishing()) {
                ((IntroActivity) screen).buttonNext.performClick();
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            }
        }
    }

    private static void save(View root, File out) throws Exception {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        root.draw(new Canvas(bitmap));
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Saved " + out.getPath());
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

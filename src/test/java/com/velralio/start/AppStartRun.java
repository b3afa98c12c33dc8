package com.velralio.start;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velralio.activity.others.AppGuidActivity;
import com.velralio.hotel.ui.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import stubserver.ReplacementServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a user would (not a test: surefire's name patterns don't pick it up; {@link AppStart} runs it):
 * the replacement server on a free port, the app's server setting pointed at it, then the Application and the launcher,
 * following the activities it starts until the home tabs show; prints the screen's texts and clickable ids and saves
 * target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartRun {
    private static ReplacementServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ReplacementServer.start(0);
        System.setProperty("server_url", server.url());
        System.out.println("Replacement server: " + server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void start() throws Exception {
        Activity activity = Robolectric.buildActivity(AppGuidActivity.class).setup().get();
        settle();
        // The first start asks for the privacy consent: the user agrees.
        Fragment consent = activity.getFragmentManager().findFragmentByTag("UserPrivacyPolicyDialogFragment");
        if (consent != null) {
            System.out.println("Privacy consent shown: agreeing");
            print(((DialogFragment) consent).getDialog().getWindow().getDecorView(), "  ");
            ((DialogFragment) consent).getDialog().findViewById(R.id.tv_btn_yes).performClick();
        }
        for (int step = 0; step < 20; step++) {
            settle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null || next.getComponent() == null) {
                if (activity.getClass().getSimpleName().equals("TabHomeActivity")) {
                    break;
                }
                continue;
            }
            System.out.println("Started: " + next.getComponent().getClassName());
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, next).setup().get();
        }
        settle();
        System.out.println("Screen: " + activity.getClass().getName());
        print(activity.getWindow().getDecorView(), "");
        saveScreenshot(activity.getWindow().getDecorView(), new File("target/start-screen.png"));
    }

    private static void settle() throws InterruptedException {
        // Lets the app's timers run (the splash waits) and the server's answers arrive.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
            Thread.sleep(50);
        }
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder();
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append('"').append(((TextView) view).getText()).append('"');
        }
        if (view.isClickable() && view.getId() != View.NO_ID) {
            line.append(line.length() > 0 ? " " : "").append("[clickable @id/").append(idName(view)).append(']');
        }
        if (line.length() > 0) {
            System.out.println(indent + line);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }

    private static String idName(View view) {
        if ((view.getId() >>> 24) == 0) {
            // an id the view generated (the tab bar's buttons have none in the layout)
            return String.valueOf(view.getId());
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (Exception e) {
            return String.valueOf(view.getId());
        }
    }

    private static void saveScreenshot(View root, File file) {
        try {
            Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                    Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + file.getAbsolutePath());
        } catch (Throwable e) {
            System.out.println("No screenshot (" + e + ")");
        }
    }
}

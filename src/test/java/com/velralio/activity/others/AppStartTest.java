package com.velralio.activity.others;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dp.android.elong.Globals;
import com.velralio.android.flutter.container.BaseV4Fragment;
import com.velralio.hotel.ui.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * The app starts from its Application and launcher, passes the privacy consent and reaches the
 * home tabs; the tab bar switches between its four tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @After
    public void end() throws Exception {
        com.velralio.myelong.MineTabTest.settle();
    }

    @Test
    public void launcherReachesTabHomeWithTabBar() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof Globals);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), AppGuidActivity.class.getName());
        ActivityController<AppGuidActivity> guidController = Robolectric.buildActivity(AppGuidActivity.class, launch).setup();
        AppGuidActivity guid = guidController.get();
        // The dialog ignores a tap within 700 ms of the clock's start as a double tap.
        idle(1);
        Fragment consent = guid.getFragmentManager().findFragmentByTag("UserPrivacyPolicyDialogFragment");
        assertNotNull("no privacy consent", consent);
        TextView agree = ((DialogFragment) consent).getDialog().findViewById(R.id.tv_btn_yes);
        assertTrue(agree.isShown() && agree.getWidth() > 0 && agree.getHeight() > 0 && agree.getText().length() > 0);
        agree.performClick();
        idle(0);

        Intent next = shadowOf(guid).getNextStartedActivity();
        assertNotNull("the launcher opened no activity", next);
        assertEquals(TabHomeActivity.class.getName(), next.getComponent().getClassName());

        ActivityController<TabHomeActivity> homeController = Robolectric.buildActivity(TabHomeActivity.class, next).setup();
        idle(3);
        RadioGroup tabBar = homeController.get().findViewById(R.id.main_radio);
        assertTrue(tabBar.isShown());
        assertEquals(4, tabBar.getChildCount());
        assertTrue(((RadioButton) tabBar.findViewWithTag("radio_button0")).isChecked());
        // The app keeps its own activity stack in statics; leave it empty for the next test.
        homeController.pause().stop().destroy();
        guidController.pause().stop().destroy();
    }

    @Test
    public void tabBarSwitchesToEachTab() {
        ActivityController<TabHomeActivity> controller = Robolectric.buildActivity(TabHomeActivity.class).setup();
        TabHomeActivity home = controller.get();
        idle(3);
        RadioGroup tabBar = home.findViewById(R.id.main_radio);
        // discover and customer service show the Flutter module's pages (support fragments), the others none
        String[] flutterPages = {null, "discover_home", "customerservice_service", null};
        for (int i = 3; i >= 0; i--) {
            RadioButton tab = tabBar.findViewWithTag("radio_button" + i);
            tab.performClick();
            idle(0);
            assertTrue(tab.isChecked());
            assertEquals(tab.getId(), tabBar.getCheckedRadioButtonId());
            String shownPage = null;
            for (androidx.fragment.app.Fragment page : home.getSupportFragmentManager().getFragments()) {
                if (page.getId() == R.id.frame_tab_fragment && !page.isHidden()) {
                    shownPage = ((BaseV4Fragment) page).getUrl();
                }
            }
            assertEquals(flutterPages[i], shownPage);
        }
        // Home and mine added their fragments to the tab content, and only the home tab's shows (the manager also
        // holds the lifecycle's headless fragment and the tabs' own inner fragments, in other containers).
        int tabs = 0;
        int shown = 0;
        for (Fragment fragment : home.getFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.frame_tab_fragment) {
                tabs++;
                shown += fragment.isHidden() ? 0 : 1;
            }
        }
        assertEquals(2, tabs);
        assertEquals(1, shown);
        controller.pause().stop().destroy();
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}

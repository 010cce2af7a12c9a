/*
 * Follows a first launch from the package's launcher intent through the guide pages to the main
 * screen, then launches the guide again to check that it is skipped.
 */
package com.ixbevia.water;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.ixbevia.water.activity.GuideActivity;
import com.ixbevia.water.activity.MainActivity;
import com.ixbevia.water.fragment.GuidePageFragment;
import com.ixbevia.water.fragment.MainSubFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherShowsGuideThenMainAndSkipsGuideLater() throws Exception {
        Host.device();
        Intent resolved = Host.app().getPackageManager().getLaunchIntentForPackage("com.ixbevia.water");
        assertEquals(GuideActivity.class.getName(), resolved.getComponent().getClassName());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, resolved).setup().get();
        ViewPager2 pager = guide.findViewById(R.id.guide_viewPager);
        // ViewPager2's fragment adapter tags each page fragment "f" plus its item id, so after
        // jumping to position 2 and idling, the last page is found as "f2".
        pager.setCurrentItem(2, false);
        Host.idle();
        Fragment last = guide.getSupportFragmentManager().findFragmentByTag("f2");
        Host.click(((GuidePageFragment) last).rootView);

        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(guide.isFinishing());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The home tab must already be attached to main_frameLayout and visible right after setup.
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.main_frameLayout);
        assertTrue(home instanceof MainSubFragment && home.isVisible());

        // The second launch of GuideActivity starts MainActivity at once, so the fact that the
        // guide was seen must outlive the first activity instance.
        GuideActivity again = Robolectric.buildActivity(GuideActivity.class, resolved).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}

/*
 * Checks MainActivity's bottom tabs and its exit. A first-login start selects the equipment tab
 * and loads its five devices, and selecting that tab again reloads the list. Each other tab shows
 * its own fragment, and two back presses end the process. The exit is caught by a temporary
 * SecurityManager whose checkExit throws, so the exit call reaches the test as a SecurityException
 * instead of stopping the JVM.
 */
package com.cyrimex.xingxingll.home;

import android.content.Intent;
import android.widget.RadioButton;

import com.cyrimex.xingxingll.R;
import com.cyrimex.xingxingll.module.main.MainActivity;
import com.cyrimex.xingxingll.module.main.equipment.MainEptFragment;
import com.cyrimex.xingxingll.module.main.home.MainHomeFragment;
import com.cyrimex.xingxingll.module.main.me.MainMeFragment;
import com.cyrimex.xingxingll.module.main.services.MainServicesFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class MainTabsTest extends HomeTestBase {

    @Test
    public void firstLoginOpensEquipmentTabsSwitchAndBackTwiceLeaves() {
        MainActivity a = open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("firstAppLogin", true));
        assertTrue(((RadioButton) a.findViewById(R.id.rb_equipment)).isChecked());
        assertEquals(MainEptFragment.class, shownTab(a).getClass());
        // 5 is the full seeded device count.
        waitFor(() -> list(a.equipmentFragment.getView()).getAdapter().getItemCount() == 5);
        click(a, R.id.rb_equipment); // again: the list loads anew
        waitFor(() -> list(a.equipmentFragment.getView()).getAdapter().getItemCount() == 5);

        click(a, R.id.rb_home);
        assertEquals(MainHomeFragment.class, shownTab(a).getClass());
        click(a, R.id.rb_services);
        assertEquals(MainServicesFragment.class, shownTab(a).getClass());
        click(a, R.id.rb_me);
        assertEquals(MainMeFragment.class, shownTab(a).getClass());
        assertTrue(((RadioButton) a.findViewById(R.id.rb_me)).isChecked());

        // The first back press only warns with a toast and leaves the activity running.
        a.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        SecurityManager saved = System.getSecurityManager();
        // checkPermission is left empty so that installing the manager and every other check are
        // allowed; only exit is refused.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            a.onBackPressed();
            fail("the second back should end the process");
        } catch (SecurityException expected) {
            // The message carries the exit status, so "exit 0" shows that the second back press
            // tried to exit with status 0.
            assertEquals("exit 0", expected.getMessage());
        } finally {
            // The earlier manager is restored in finally, so later tests run without the exit
            // trap.
            System.setSecurityManager(saved);
        }
        // The exit threw, so the finish seen here must have been requested before the exit call.
        assertTrue(a.isFinishing());
    }
}

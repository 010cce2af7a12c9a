/*
 * Checks the app's standalone helpers: blank-string tests, price rounding, duration and byte-size
 * formatting, file ordering, and the login state kept in shared preferences.
 */
package com.ixbevia.water;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.ixbevia.water.bean.UserInfoBean;
import com.ixbevia.water.utils.FileComparator;
import com.ixbevia.water.utils.FileSizeUtil;
import com.ixbevia.water.utils.SpUtil;
import com.ixbevia.water.utils.StringUtil;
import com.ixbevia.water.utils.ViewControlUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

    @Test
    public void stringsPricesAndDurations() {
        assertTrue(StringUtil.isEmpty("  "));
        // get2price rounds to two decimals, so 3.456 becomes 3.46, and it gives an empty string
        // for text that isn't a number. get2nopointprice takes 3.6 to 4.
        assertEquals("3.46", StringUtil.get2price("3.456"));
        assertEquals("", StringUtil.get2price("abc"));
        assertEquals("4", StringUtil.get2nopointprice("3.6"));
        // Under an hour the format is mm:ss, so 125 s is 02:05. From an hour up an hour field is
        // added, so 3661 s is 01:01:01.
        assertEquals("00:00", StringUtil.formatSeconds(0));
        assertEquals("00:59", StringUtil.formatSeconds(59));
        assertEquals("02:05", StringUtil.formatSeconds(125));
        assertEquals("01:01:01", StringUtil.formatSeconds(3661));
        // Sizes below 1024 stay in bytes. 1536 is 1.5 × 1024, so 1.50KB, and 2L << 30 is 2 ×
        // 1024³, so 2.00GB.
        assertEquals("999B", FileSizeUtil.formatFileSize(999));
        assertEquals("1.50KB", FileSizeUtil.formatFileSize(1536));
        assertEquals("2.00GB", FileSizeUtil.formatFileSize(2L << 30));
    }

    @Test
    public void filesSortByNameDescending() {
        File[] files = {new File("a.mp4"), new File("c.mp4"), new File("b.mp4")};
        // FileComparator orders by name from highest to lowest, so c comes first and a last.
        Arrays.sort(files, new FileComparator());
        assertEquals("c.mp4", files[0].getName());
        assertEquals("a.mp4", files[2].getName());
    }

    @Test
    public void storedUserMakesTheLoginState() {
        // A fresh test app has no stored user, so isLogin starts false. Storing a bean with id 7
        // makes 7 the login id, and storing null logs out again.
        assertFalse(SpUtil.isLogin(Host.app()));
        UserInfoBean user = new UserInfoBean();
        user.setId(7);
        SpUtil.setUserInfoBean(Host.app(), user);
        assertEquals(7, SpUtil.getLoginUserId(Host.app()));
        SpUtil.setUserInfoBean(Host.app(), null);
        assertFalse(SpUtil.isLogin(Host.app()));

        EditText edit = new EditText(Host.app());
        edit.setText("  ");
        // Whitespace-only input counts as empty, as it does for StringUtil.isEmpty.
        assertTrue(ViewControlUtil.isEditEmpty(edit));
    }
}

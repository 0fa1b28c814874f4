/*
 * Checks how TokenChecker classes a token by its expiry. statusIn stores a token whose part after
 * the dash is an expiry in epoch seconds, a given number of days from now, and reads the status
 * back.
 */
package cn.com.syrevan.electricityheadline.utils;

import static org.junit.Assert.assertEquals;

import cn.com.syrevan.electricityheadline.utils.TokenChecker.TokenStatus;
import cn.com.syrevan.electricityheadline.utils.user.AccountPrefs;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TokenCheckerTest {
    private static TokenStatus statusIn(long days) {
        // The extra 600 seconds put the expiry just past the whole days; days = 3 gives now +
        // 259,800 seconds.
        AccountPrefs.setVToken("a1f4c2e9-" + (System.currentTimeMillis() / 1000 + days * 86400 + 600));
        return TokenChecker.checkTokenStatus();
    }

    @Test
    public void expiryDecidesTheState() {
        // With no token stored yet, the status is NORMAL.
        assertEquals(TokenStatus.NORMAL, TokenChecker.checkTokenStatus());
        assertEquals(TokenStatus.NORMAL, statusIn(30));
        assertEquals(TokenStatus.UPDATE, statusIn(3));
        assertEquals(TokenStatus.INVALID, statusIn(-2));
        // A token with no expiry part after a dash gives EXCEPTION.
        AccountPrefs.setVToken("a1f4c2e9");
        assertEquals(TokenStatus.EXCEPTION, TokenChecker.checkTokenStatus());
    }
}

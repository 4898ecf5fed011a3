/*
 * Robolectric tests of the helper library. They cover reading the current user, AES in both
 * directions, request signing and URL building, and digests and numeric checks. Expected values
 * are worked out by hand from the inputs.
 */
package com.dortevio.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dortevio.callback.NameValuePair;
import com.dortevio.entity.NoahUserInfo;
import com.dortevio.safeutil.AesUtil;
import com.dortevio.userlib.NoahUserUtil;

import host.Host;
import host.YxpDemo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class YxpLibraryTest {

    @Test
    public void noahUserUtilReadsTheCurrentUserOrNull() throws Exception {
        Host h = Host.start();
        // Before the user center is installed, there is no center and no user, and getUserInfo
        // returns null rather than throwing.
        assertFalse(NoahUserUtil.hasUserCenter(h.app));
        assertNull(NoahUserUtil.getUserInfo(h.app));
        YxpDemo.install(h);
        assertTrue(NoahUserUtil.hasUserCenter(h.app));
        NoahUserInfo user = NoahUserUtil.getUserInfo(h.app);
        assertEquals("Demo Student", user.getUserName());
        assertTrue(user.isRegister());
        assertTrue(user.getUserHead() != null);
    }

    @Test
    public void aesRoundTripsThroughBase64() throws Exception {
        String key = "0123456789abcdef";
        String sealed = AesUtil.aesEncrypt("密文 text", key);
        // The sealed text uses only Base64 characters.
        assertTrue(sealed.matches("[A-Za-z0-9+/=]+"));
        assertEquals("密文 text", AesUtil.aesDecrypt(sealed, key));
        // Empty input decrypts to null rather than throwing.
        assertNull(AesUtil.aesDecrypt("", key));
        assertEquals("abc", new String(AesUtil.decode(AesUtil.encode("abc".getBytes()))));
    }

    @Test
    public void signSortsParamsAndAppendsSecret() {
        List<NameValuePair> params = new ArrayList<>(Arrays.asList(new NameValuePair("b", "2"), new NameValuePair("a", "x y")));
        // The params are sorted by name and joined with no separators: method, path, each
        // name=value, then the secret. From the list, the space in "x y" is signed as '+'.
        assertEquals(Digest.digestMD5("GET/pa=x+yb=2s"), SignUtil.getSign("/p", "GET", params, "s"));
        // getSign sorts the caller's list in place, so "a" now comes first.
        assertEquals("a", params.get(0).getName());
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("b", 2);
        map.put("a", "x y");
        // From a map, the value is signed unencoded, so the space stays.
        assertEquals(Digest.digestMD5("GET/pa=x yb=2s"), SignUtil.getSign("/p", "GET", map, "s"));
        // Both calls use the sorted list, so "a" comes first. The flag decides whether '+' stays
        // as it is or becomes %2B.
        assertEquals("u?a=x+y&b=2", SignUtil.buildUrl("u", params, true));
        assertEquals("u?a=x%2By&b=2", SignUtil.buildUrl("u", params, false));
        // With null params, the URL comes back unchanged, without '?'.
        assertEquals("u", SignUtil.buildUrl("u", null, false));
    }

    @Test
    public void digestAndIsNumeric() throws Exception {
        // digestMD5 gives upper-case hex, while the file digest below gives lower-case bytes
        // separated by colons.
        assertEquals("900150983CD24FB0D6963F7D28E17F72", Digest.digestMD5("abc"));
        File file = File.createTempFile("digest", ".txt");
        Files.write(file.toPath(), "abc".getBytes());
        assertEquals("90:01:50:98:3c:d2:4f:b0:d6:96:3f:7d:28:e1:7f:72", Digest.getFileDigestStr(file, "MD5"));
        assertEquals("A9993E364706816ABA3E25717850C26C9CD0D89D", Digest.digestSHA1("abc"));
        // A leading zero still counts as numeric; any letter fails the check.
        assertTrue(StringUtil.isNumeric("0123"));
        assertFalse(StringUtil.isNumeric("12a3"));
    }
}

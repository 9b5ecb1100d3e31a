package com.gs.android.base;

import static org.junit.Assert.*;

import android.content.Context;
import android.util.Base64;

import com.gs.android.base.utils.Rsa;
import com.gs.android.base.utils.SecurePreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;

import javax.crypto.Cipher;

@RunWith(RobolectricTestRunner.class)
public class CoreUtilsTest {

    @Test
    public void rsaChecksOrderSignatureAndEncryptsPassword() throws Exception {
        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
        gen.initialize(1024);
        KeyPair pair = gen.generateKeyPair();
        String pub = Base64.encodeToString(pair.getPublic().getEncoded(), Base64.NO_WRAP);
        String orders = "[{\"order_no\":\"b1\",\"product_id\":\"gem\"}]";
        Signature s = Signature.getInstance("SHA1withRSA");
        s.initSign(pair.getPrivate());
        s.update(orders.getBytes(StandardCharsets.UTF_8));
        String sign = Base64.encodeToString(s.sign(), Base64.NO_WRAP);

        assertTrue(Rsa.doCheck(orders, sign, pub));
        assertFalse(Rsa.doCheck(orders.replace("gem", "gold"), sign, pub));
        assertFalse(Rsa.doCheck(orders, "bm90IGEgc2lnbg==", pub));

        Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        c.init(Cipher.DECRYPT_MODE, pair.getPrivate());
        String enc = Rsa.encryptPwd("h4sh", "secret1", pub);
        assertEquals("h4shsecret1", new String(c.doFinal(Base64.decode(enc, Base64.NO_WRAP)), StandardCharsets.UTF_8));
    }

    @Test
    public void securePreferencesEncryptsAndNeedsTheSameKey() {
        Context ctx = RuntimeEnvironment.getApplication();
        SecurePreferences prefs = new SecurePreferences(ctx, "login", "k1", true);
        prefs.put("user", "{\"uid\":\"42\"}");
        assertEquals("{\"uid\":\"42\"}", prefs.getString("user"));
        String raw = ctx.getSharedPreferences("login", Context.MODE_PRIVATE).getAll().toString();
        assertFalse(raw.contains("uid") || raw.contains("user"));
        assertNull(new SecurePreferences(ctx, "login", "other", true).getString("user"));
        prefs.put("user", null);
        assertNull(prefs.getString("user"));
    }
}

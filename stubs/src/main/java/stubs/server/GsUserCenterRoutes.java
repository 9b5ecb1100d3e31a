/* Stand-in GS server: registration, forgotten password and user center paths (see GsServer). */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.imageio.ImageIO;

public final class GsUserCenterRoutes {
    /** The last mail sent to each address: a verification link, as a mail box would hold it. */
    public static final Map<String, String> mailbox = new ConcurrentHashMap<>();
    /** Text of each captcha image by its img_token. */
    public static final Map<String, String> captchas = new ConcurrentHashMap<>();
    private static final Map<String, Ticket> tickets = new ConcurrentHashMap<>();
    private static final Set<String> hashes = ConcurrentHashMap.newKeySet();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String BASE = "http://127.0.0.1:" + GsServer.PORT;
    /** 3x5 dot patterns of the digits 0-9, row by row, for the captcha image. */
    private static final int[] DIGITS = {075557, 022222, 071747, 071717, 055711, 074717, 074757, 071111, 075757, 075717};

    private static final class Ticket {
        String email;
        String type;
        String pwd;
        String accessKey;
        String code;
        boolean verified;
    }

    private GsUserCenterRoutes() {
    }

    static void register(GsServer server) {
        server.route("/gapi/client/rsa_public", call -> {
            String hash = Long.toHexString(RANDOM.nextLong());
            hashes.add(hash);
            JsonObject o = new JsonObject();
            o.addProperty("rsa_key", Base64.getEncoder().encodeToString(server.rsa.getPublic().getEncoded()));
            o.addProperty("hash", hash);
            return o;
        });
        server.route("/gapi/client/img/captcha", call -> {
            String token = UUID.randomUUID().toString();
            captchas.put(token, String.valueOf(1000 + RANDOM.nextInt(9000)));
            JsonObject o = new JsonObject();
            o.addProperty("img_url", BASE + "/gapi/client/img/captcha.png?img_token=" + token);
            o.addProperty("img_token", token);
            return o;
        });
        server.route("/gapi/client/img/captcha.png", call -> captchaImage(captchas.get(call.param("img_token"))));
        server.route("/gapi/client/gb/mail.send", call -> mailSend(server, call));
        server.route("/gapi/client/mail.verify", call -> {
            Ticket t = ticket(call);
            if (t == null || !t.code.equals(call.param("code"))) {
                throw new GsServer.ApiError(800005, "Email captcha incorrect");
            }
            t.verified = true;
            return "<html><body>Email verified</body></html>";
        });
        server.route("/gapi/client/mail.check", call -> mailCheck(server, call));
        server.route("/gapi/client/reset.email", call -> {
            Ticket t = ticket(call);
            if (t == null || !"1".equals(t.type) || !t.verified) {
                throw new GsServer.ApiError(800006, "Email captcha has deprecated");
            }
            String pwd = samePwd(server, call);
            tickets.remove(call.param("email_ticket"));
            account(server, t.email).password = pwd;
            return null;
        });
        server.route("/gapi/client/query.user.detail", call -> {
            GsServer.Account a = byToken(server, call);
            JsonObject o = new JsonObject();
            o.addProperty("email", a.email);
            o.addProperty("reg_time", String.valueOf(a.extra.getOrDefault("reg_time", "")));
            JsonArray third = new JsonArray();
            if (a.googleId != null) {
                JsonObject g = new JsonObject();
                g.addProperty("channel_type", "1");
                third.add(g);
            }
            o.add("third_accounts", third);
            o.addProperty("is_tourist", a.tourist);
            return o;
        });
        server.route("/gapi/client/modify.pwd", call -> {
            GsServer.Account a = byToken(server, call);
            if (a.password == null || !a.password.equals(decrypt(server, call.param("old_pwd")))) {
                throw new GsServer.ApiError(800007, "Old password is wrong");
            }
            a.password = samePwd(server, call);
            return null;
        });
        server.route("/gapi/client/revoke.account", call -> {
            GsServer.Account a = byToken(server, call);
            if (!String.valueOf(a.uid).equals(call.param("cp_uid"))) {
                throw new GsServer.ApiError(-101, "Account is invalid");
            }
            a.pendingDelete = true;
            return null;
        });
        server.route("/gapi/client/tour.bind.account", call -> {
            GsServer.Account tourist = touristByToken(server, call);
            GsServer.Account target = account(server, call.param("username"));
            if (target.password == null || !target.password.equals(decrypt(server, call.param("pwd")))) {
                throw new GsServer.ApiError(800003, "Wrong account or password");
            }
            if (target.extra.containsKey("roles")) {
                throw new GsServer.ApiError(800027, "The account already has roles");
            }
            server.accountsByName.remove(target.username);
            if (target.accessKey != null) {
                server.accountsByToken.remove(target.accessKey);
            }
            return upgrade(server, tourist, target.username, target.email, target.password);
        });
        server.route("/gapi/client/tour.bind.sns", call -> {
            GsServer.Account tourist = touristByToken(server, call);
            String googleId = call.param("third_access_token");
            if (googleId == null || googleId.isEmpty() || call.param("google_code") == null) {
                throw new GsServer.ApiError(-1, "Google authorization is missing");
            }
            for (GsServer.Account a : server.accountsByName.values()) {
                if (googleId.equals(a.googleId)) {
                    throw new GsServer.ApiError(800027, "The Google account is already bound");
                }
            }
            tourist.googleId = googleId;
            tourist.tourist = false;
            tourist.loginType = 1;
            return GsAccountRoutes.user(tourist);
        });
    }

    private static Object mailSend(GsServer server, GsServer.Call call) throws Exception {
        Ticket t = new Ticket();
        t.email = call.param("email");
        t.type = call.param("email_type");
        if ("1".equals(t.type)) {
            String text = call.param("img_token") == null ? null : captchas.get(call.param("img_token"));
            if (text == null || !text.equals(call.param("captcha"))) {
                throw new GsServer.ApiError(800004, "Image captcha is wrong");
            }
            account(server, t.email);
        } else if ("0".equals(t.type) || "2".equals(t.type)) {
            if (t.email == null || !t.email.contains("@") || server.accountsByName.containsKey(t.email)) {
                throw new GsServer.ApiError(800002, "This email cannot be registered");
            }
            t.pwd = decrypt(server, call.param("pwd"));
            if ("2".equals(t.type)) {
                t.accessKey = touristByToken(server, call).accessKey;
            }
        } else {
            throw new GsServer.ApiError(-1, "Unknown email_type");
        }
        t.code = String.valueOf(100000 + RANDOM.nextInt(900000));
        String ticket = UUID.randomUUID().toString();
        tickets.put(ticket, t);
        mailbox.put(t.email, BASE + "/gapi/client/mail.verify?email_ticket=" + ticket + "&code=" + t.code);
        JsonObject o = new JsonObject();
        o.addProperty("email_ticket", ticket);
        return o;
    }

    private static Object mailCheck(GsServer server, GsServer.Call call) {
        Ticket t = ticket(call);
        if (t == null || !t.email.equals(call.param("email")) || !t.type.equals(call.param("email_type"))) {
            throw new GsServer.ApiError(800006, "Email captcha does not exist");
        }
        if (!t.verified) {
            throw new GsServer.ApiError(800005, "The email is not verified yet");
        }
        if ("1".equals(t.type)) {
            return null;
        }
        tickets.remove(call.param("email_ticket"));
        if (server.accountsByName.containsKey(t.email)) {
            throw new GsServer.ApiError(800002, "This email cannot be registered");
        }
        if (!"2".equals(t.type)) {
            return GsAccountRoutes.user(GsAccountRoutes.addAccount(server, t.email, t.pwd));
        }
        return upgrade(server, server.accountsByToken.get(t.accessKey), t.email, t.email, t.pwd);
    }

    /** The guest account takes the name and password of an email/platform account. */
    private static JsonObject upgrade(GsServer server, GsServer.Account a, String name, String email, String pwd) {
        server.accountsByName.values().remove(a);
        a.tourist = false;
        a.username = name;
        a.email = email;
        a.password = pwd;
        a.loginType = email != null ? 0 : 6;
        server.accountsByName.put(name, a);
        return GsAccountRoutes.user(a);
    }

    /** Decrypts a password that the client encrypted with the rsa_public key after the hash it was given. */
    static String decrypt(GsServer server, String encrypted) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, server.rsa.getPrivate());
        String plain = new String(cipher.doFinal(Base64.getDecoder().decode(encrypted)), "UTF-8");
        for (String hash : hashes) {
            if (plain.startsWith(hash)) {
                return plain.substring(hash.length());
            }
        }
        throw new GsServer.ApiError(-1, "Password is not encrypted with a known key");
    }

    private static Ticket ticket(GsServer.Call call) {
        return tickets.get(String.valueOf(call.param("email_ticket")));
    }

    private static String samePwd(GsServer server, GsServer.Call call) throws Exception {
        String pwd = decrypt(server, call.param("pwd"));
        if (!pwd.equals(decrypt(server, call.param("re_pwd")))) {
            throw new GsServer.ApiError(800008, "The two passwords differ");
        }
        return pwd;
    }

    private static GsServer.Account account(GsServer server, String name) {
        GsServer.Account a = name == null ? null : server.accountsByName.get(name);
        if (a == null) {
            throw new GsServer.ApiError(800001, "Email does not exist");
        }
        return a;
    }

    private static GsServer.Account byToken(GsServer server, GsServer.Call call) {
        String key = call.param("access_key");
        GsServer.Account a = key == null ? null : server.accountsByToken.get(key);
        if (a == null || a.pendingDelete) {
            throw new GsServer.ApiError(-101, "Account is invalid");
        }
        return a;
    }

    private static GsServer.Account touristByToken(GsServer server, GsServer.Call call) {
        GsServer.Account a = byToken(server, call);
        if (!a.tourist) {
            throw new GsServer.ApiError(800009, "Only a guest account can be upgraded");
        }
        return a;
    }

    private static byte[] captchaImage(String text) throws Exception {
        if (text == null) {
            throw new GsServer.ApiError(-1, "No such captcha");
        }
        int scale = 4;
        BufferedImage img = new BufferedImage((text.length() * 4 + 1) * scale, 7 * scale, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < img.getWidth(); x++) {
            for (int y = 0; y < img.getHeight(); y++) {
                img.setRGB(x, y, 0xFFFFFF);
            }
        }
        for (int i = 0; i < text.length(); i++) {
            int dots = DIGITS[text.charAt(i) - '0'];
            for (int row = 0; row < 5; row++) {
                for (int col = 0; col < 3; col++) {
                    if ((dots >> ((4 - row) * 3 + 2 - col) & 1) == 1) {
                        for (int d = 0; d < scale * scale; d++) {
                            img.setRGB(((i * 4 + 1 + col) * scale) + d % scale, ((row + 1) * scale) + d / scale, 0x203060);
                        }
                    }
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}

package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** Encodings the stand-in backend needs: the client's DES, form bodies, base64 images, a tiny PNG writer and a tone WAV. */
final class Codec {
    private Codec() {}

    /** Same key and mode as the app's utils/EncryptionHelper. */
    private static final byte[] DES_KEY = "CHANGEME".getBytes(StandardCharsets.US_ASCII);

    static String desEncrypt(String plain) {
        try {
            Cipher c = Cipher.getInstance("DES/ECB/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(DES_KEY, "DES"));
            return Base64.getEncoder().encodeToString(c.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Decrypts an EncryptionHelper value (Android Base64.DEFAULT: may hold line breaks); null if it is not one. */
    static String desDecrypt(String b64) {
        try {
            Cipher c = Cipher.getInstance("DES/ECB/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(DES_KEY, "DES"));
            return new String(c.doFinal(base64(b64)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /** Lenient base64: drops a data: prefix and whitespace, and repairs '+' that a sloppy form encoder turned into ' '. */
    static byte[] base64(String s) {
        int comma = s.startsWith("data:") ? s.indexOf(',') : -1;
        return Base64.getDecoder().decode(s.substring(comma + 1).replace(' ', '+').replaceAll("\\s", ""));
    }

    static Map<String, String> parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return into;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            into.put(urlDecode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : urlDecode(pair.substring(eq + 1)));
        }
        return into;
    }

    static Map<String, String> parseForm(String s) { return parseForm(s, new LinkedHashMap<String, String>()); }

    private static String urlDecode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    static String sha256(String s) {
        try {
            StringBuilder out = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))) out.append(String.format("%02x", b));
            return out.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Content type from the magic bytes; null if it is no image format the app sends. */
    static String imageType(byte[] b) {
        if (b.length > 8 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') return "image/png";
        if (b.length > 3 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8) return "image/jpeg";
        if (b.length > 6 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F') return "image/gif";
        if (b.length > 12 && b[0] == 'R' && b[1] == 'I' && b[8] == 'W' && b[9] == 'E' && b[10] == 'B' && b[11] == 'P') return "image/webp";
        if (b.length > 2 && b[0] == 'B' && b[1] == 'M') return "image/bmp";
        return null;
    }

    /** 24-bit RGB PNG of w*h pixels (rgb[y*w+x] = 0xRRGGBB). */
    static byte[] png(int w, int h, int[] rgb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                for (int y = 0; y < h; y++) {
                    z.write(0);
                    for (int x = 0; x < w; x++) {
                        int p = rgb[y * w + x];
                        z.write(p >> 16 & 0xff); z.write(p >> 8 & 0xff); z.write(p & 0xff);
                    }
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(out);
            d.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream hd = new DataOutputStream(ihdr);
            hd.writeInt(w); hd.writeInt(h); hd.write(new byte[] {8, 2, 0, 0, 0});
            chunk(d, "IHDR", ihdr.toByteArray());
            chunk(d, "IDAT", raw.toByteArray());
            chunk(d, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(DataOutputStream d, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t); crc.update(data);
        d.writeInt(data.length); d.write(t); d.write(data); d.writeInt((int) crc.getValue());
    }

    /** Placeholder picture for seed images: a vertical gradient of one colour. */
    static byte[] placeholderPng(int w, int h, int rgb) {
        int[] px = new int[w * h];
        for (int y = 0; y < h; y++) {
            double f = 1.0 - 0.35 * y / h;
            int c = ((int) ((rgb >> 16 & 0xff) * f) << 16) | ((int) ((rgb >> 8 & 0xff) * f) << 8) | (int) ((rgb & 0xff) * f);
            for (int x = 0; x < w; x++) px[y * w + x] = c;
        }
        return png(w, h, px);
    }

    /** Placeholder sound for seed audio notes: a sine tone as an 8 kHz, 8-bit mono PCM WAV. */
    static byte[] toneWav(int seconds, int hz) {
        int n = 8000 * seconds;
        ByteBuffer b = ByteBuffer.allocate(44 + n).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + n).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(n);
        for (int i = 0; i < n; i++) b.put((byte) (128 + 64 * Math.sin(2 * Math.PI * hz * i / 8000)));
        return b.array();
    }

    /** Whole seconds of a WAV written by toneWav: data size / byte rate. */
    static int wavSeconds(byte[] wav) {
        ByteBuffer b = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
        return b.getInt(40) / b.getInt(28);
    }

    /** 3x5 glyphs for 0-9, one bit per pixel, row by row from the top. */
    private static final int[] DIGITS = {
        0b111101101101111, 0b010110010010111, 0b111001111100111, 0b111001111001111, 0b101101111001001,
        0b111100111001111, 0b111100111101111, 0b111001001001001, 0b111101111101111, 0b111101111001111};

    /** Image captcha showing the given digits, with jitter and noise. */
    static byte[] captchaPng(String code, Random rnd) {
        int scale = 6, cell = 3 * scale + 8, w = code.length() * cell + 8, h = 5 * scale + 16;
        int[] px = new int[w * h];
        for (int i = 0; i < px.length; i++) px[i] = 0xf4efe6;
        for (int i = 0; i < code.length(); i++) {
            int glyph = DIGITS[code.charAt(i) - '0'], x0 = 8 + i * cell + rnd.nextInt(4), y0 = 4 + rnd.nextInt(8);
            int color = 0x400000 | rnd.nextInt(0x60) << 8 | rnd.nextInt(0x80);
            for (int gy = 0; gy < 5; gy++)
                for (int gx = 0; gx < 3; gx++)
                    if ((glyph >> (14 - gy * 3 - gx) & 1) != 0)
                        for (int dy = 0; dy < scale; dy++)
                            for (int dx = 0; dx < scale; dx++) px[(y0 + gy * scale + dy) * w + x0 + gx * scale + dx] = color;
        }
        for (int i = 0; i < w * h / 12; i++) px[rnd.nextInt(px.length)] = rnd.nextInt(0xffffff);
        return png(w, h, px);
    }
}

// Stands in for Walle's channel reader (com.meituan.android.walle, not served): reads the channel that
// Walle writes into the APK Signing Block of the installed APK.
package com.meituan.android.walle;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public final class WalleChannelReader {
    private static final int CHANNEL_BLOCK_ID = 0x71777777;

    /** The "channel" of the JSON stored under Walle's id, or null where the APK has none. */
    public static String getChannel(Context context) throws IOException, JSONException {
        try (RandomAccessFile apk = new RandomAccessFile(context.getApplicationInfo().sourceDir, "r")) {
            // The end of central directory record (22 bytes plus a comment of up to 65535) holds
            // the central directory's offset; the signing block ends right before it.
            int n = (int) Math.min(apk.length(), 22 + 0xffff);
            ByteBuffer tail = read(apk, apk.length() - n, n);
            for (int i = n - 22; i >= 0; i--) {
                if (tail.getInt(i) != 0x06054b50) continue;
                long cd = tail.getInt(i + 16) & 0xffffffffL;
                if (cd < 32) return null;
                ByteBuffer foot = read(apk, cd - 24, 24);
                String magic = new String(foot.array(), 8, 16, StandardCharsets.US_ASCII);
                if (!magic.equals("APK Sig Block 42")) return null;
                // Block: size, pairs of (uint64 length, uint32 id, value), size, magic.
                long size = foot.getLong(0);
                ByteBuffer pairs = read(apk, cd - size, (int) size - 24);
                while (pairs.remaining() >= 12) {
                    int len = (int) pairs.getLong() - 4;
                    int id = pairs.getInt();
                    if (id == CHANNEL_BLOCK_ID) {
                        String json = new String(pairs.array(), pairs.position(), len, StandardCharsets.UTF_8);
                        return new JSONObject(json).optString("channel", null);
                    }
                    pairs.position(pairs.position() + len);
                }
                return null;
            }
            return null;
        }
    }

    private static ByteBuffer read(RandomAccessFile file, long at, int length) throws IOException {
        byte[] bytes = new byte[length];
        file.seek(at);
        file.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}

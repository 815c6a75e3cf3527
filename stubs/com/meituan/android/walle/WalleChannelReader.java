// Stand-in for Walle's channel reader (com.meituan.android.walle), not served here: reads the
// channel that the packaging step wrote as JSON ({"channel":"..."}) under id 0x71777777 in the
// APK Signing Block of the installed APK; the default when there is none.
package com.meituan.android.walle;

import android.content.Context;

import org.json.JSONObject;

import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public class WalleChannelReader {

    private static final int CHANNEL_BLOCK_ID = 0x71777777;

    public static String getChannel(Context context, String defaultChannel) {
        try (RandomAccessFile apk = new RandomAccessFile(context.getApplicationInfo().sourceDir, "r")) {
            long cdOffset = centralDirectoryOffset(apk);
            ByteBuffer footer = read(apk, cdOffset - 24, 24);
            if (!"APK Sig Block 42".equals(new String(footer.array(), 8, 16, StandardCharsets.US_ASCII))) {
                return defaultChannel;
            }
            long blockSize = footer.getLong(0);
            // Walle also reads the size stored at the start of the signing block and treats the
            // block as missing when it differs from the footer's size; this stub reads only the
            // footer's size and goes straight to the ID-value pairs.
            ByteBuffer pairs = read(apk, cdOffset - blockSize, (int) blockSize - 24);
            while (pairs.remaining() >= 12) {
                int length = (int) pairs.getLong();
                int id = pairs.getInt();
                int next = pairs.position() + length - 4;
                if (id == CHANNEL_BLOCK_ID) {
                    String json = new String(pairs.array(), pairs.position(), length - 4, StandardCharsets.UTF_8);
                    return new JSONObject(json).optString("channel", defaultChannel);
                }
                pairs.position(next);
            }
        } catch (Exception e) {
            // not an APK with a signing block
        }
        return defaultChannel;
    }

    private static long centralDirectoryOffset(RandomAccessFile apk) throws Exception {
        long length = apk.length();
        for (long pos = length - 22; pos >= Math.max(0, length - 22 - 0xffff); pos--) {
            ByteBuffer eocd = read(apk, pos, 22);
            if (eocd.getInt(0) == 0x06054b50) {
                return eocd.getInt(16) & 0xffffffffL;
            }
        }
        throw new IllegalStateException("no end of central directory");
    }

    private static ByteBuffer read(RandomAccessFile apk, long offset, int size) throws Exception {
        byte[] bytes = new byte[size];
        apk.seek(offset);
        apk.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}

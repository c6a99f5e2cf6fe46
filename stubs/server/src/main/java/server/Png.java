// Stand-in for the app's backend, which cannot be had here: draws the small PNG images it serves
// (device screenshots, icons, banners).
package server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

final class Png {

    private Png() {
    }

    /**
     * A width x height picture: a vertical gradient in the colour derived from seed, with a band of
     * stripes whose count is (seed mod 7) + 1, so different seeds give pictures told apart at a glance.
     */
    static byte[] draw(int width, int height, long seed) {
        // Screenshots are drawn here too, so the picture comes only from the size and the seed. It
        // never shows anything a phone displays.
        int h = (int) (seed * 2654435761L);
        int r0 = 60 + (h & 0x7f), g0 = 60 + ((h >> 8) & 0x7f), b0 = 60 + ((h >> 16) & 0x7f);
        int stripes = (int) (Math.abs(seed) % 7) + 1;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < height; y++) {
            raw.write(0); // filter: none
            double shade = 0.6 + 0.4 * y / Math.max(1, height - 1);
            boolean band = y > height / 3 && y < height * 2 / 3;
            for (int x = 0; x < width; x++) {
                boolean stripe = band && ((x * stripes * 2) / Math.max(1, width)) % 2 == 0;
                int r = stripe ? 255 : (int) (r0 * shade);
                int g = stripe ? 255 : (int) (g0 * shade);
                int b = stripe ? 255 : (int) (b0 * shade);
                raw.write(r);
                raw.write(g);
                raw.write(b);
            }
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DataOutputStream data = new DataOutputStream(out);
            data.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream ih = new DataOutputStream(ihdr);
            ih.writeInt(width);
            ih.writeInt(height);
            ih.writeByte(8); // bit depth
            ih.writeByte(2); // colour type: RGB
            ih.writeByte(0);
            ih.writeByte(0);
            ih.writeByte(0);
            chunk(data, "IHDR", ihdr.toByteArray());
            ByteArrayOutputStream idat = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(idat, new Deflater(9))) {
                z.write(raw.toByteArray());
            }
            chunk(data, "IDAT", idat.toByteArray());
            chunk(data, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        out.writeInt(data.length);
        byte[] t = type.getBytes(java.nio.charset.StandardCharsets.US_ASCII);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeInt((int) crc.getValue());
    }
}

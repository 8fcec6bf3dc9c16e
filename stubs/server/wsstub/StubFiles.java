// Stand-in for the app's web service, for tests and local runs.
// This part makes the files served under /files/: solid-colour PNGs and a one-page PDF.
package wsstub;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/** Builds the placeholder files in code, so nothing binary is stored in the repository. */
final class StubFiles {

    private static final int[][] PALETTE = {
            {0x4C, 0xAF, 0x50}, {0x21, 0x96, 0xF3}, {0xFF, 0x98, 0x00},
            {0x9C, 0x27, 0xB0}, {0x00, 0x96, 0x88}, {0xE9, 0x1E, 0x63}};

    private StubFiles() {
    }

    /**
     * A solid-colour RGB PNG. The colour is picked from the name, so each image is stable and
     * different images usually differ. Names starting with "banner" get a 320x50 banner shape,
     * the others are 64x64.
     */
    static byte[] png(String name) {
        boolean banner = name.startsWith("banner");
        int width = banner ? 320 : 64;
        int height = banner ? 50 : 64;
        int[] rgb = PALETTE[Math.floorMod(name.hashCode(), PALETTE.length)];

        byte[] raw = new byte[height * (1 + width * 3)];
        int pos = 0;
        for (int y = 0; y < height; y++) {
            raw[pos++] = 0; // filter type: none
            for (int x = 0; x < width; x++) {
                raw[pos++] = (byte) rgb[0];
                raw[pos++] = (byte) rgb[1];
                raw[pos++] = (byte) rgb[2];
            }
        }
        Deflater deflater = new Deflater(Deflater.BEST_COMPRESSION);
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!deflater.finished()) {
            idat.write(buf, 0, deflater.deflate(buf));
        }
        deflater.end();

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        writeInt(ihdr, width);
        writeInt(ihdr, height);
        ihdr.writeBytes(new byte[]{8, 2, 0, 0, 0}); // 8 bits, truecolour, deflate, no filter, no interlace
        chunk(out, "IHDR", ihdr.toByteArray());
        chunk(out, "IDAT", idat.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        writeInt(out, data.length);
        out.writeBytes(typeBytes);
        out.writeBytes(data);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }

    /** A valid one-page A4 PDF showing a fixed heading and the file's name (ASCII only). */
    static byte[] pdf(String name) {
        String label = name.replaceAll("[^A-Za-z0-9._-]", "_");
        String text = "BT /F1 20 Tf 72 760 Td (Menu de mostra) Tj ET\n"
                + "BT /F1 12 Tf 72 730 Td (Document de prova del servei local: " + label + ") Tj ET\n";
        List<String> objects = new ArrayList<>();
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        objects.add("<< /Type /Pages /Kids [3 0 R] /Count 1 >>");
        objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R"
                + " /Resources << /Font << /F1 5 0 R >> >> >>");
        objects.add("<< /Length " + text.length() + " >>\nstream\n" + text + "endstream");
        objects.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>");

        StringBuilder sb = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.size()];
        for (int i = 0; i < objects.size(); i++) {
            offsets[i] = sb.length(); // all ASCII, so chars == bytes
            sb.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
        }
        int xref = sb.length();
        sb.append("xref\n0 ").append(objects.size() + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            sb.append(String.format("%010d 00000 n \n", offset));
        }
        sb.append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\n")
                .append("startxref\n").append(xref).append("\n%%EOF\n");
        return sb.toString().getBytes(StandardCharsets.US_ASCII);
    }
}

/*
 * Tests that CompressStrings output is Base64 text of raw deflate data, that it decodes back to
 * the same text, and what an empty input yields.
 */
package com.EvvaFen.java;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.util.Base64;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CompressStringsTest {
    /**
     * The accented letters and the CRLF line break make the round trip cover multi-byte UTF-8 and
     * line endings, not just ASCII.
     */
    private static final String ITEMS = "[{\"id\":1,\"name\":\"Pe\u00f1a\"},\r\n{\"id\":2,\"name\":\"Gr\u00f6\u00dfe\"}]";

    @Test
    public void roundTripGivesTheTextBack() {
        assertEquals(ITEMS, CompressStrings.decompress(CompressStrings.compress(ITEMS)));
    }

    @Test
    public void outputIsRawDeflateInBase64() throws Exception {
        byte[] raw = Base64.getDecoder().decode(CompressStrings.compress(ITEMS));
        // Passing true to Inflater expects raw deflate with no zlib header or checksum, so this
        // fails if compress wraps its output.
        byte[] text = new InflaterInputStream(new ByteArrayInputStream(raw), new Inflater(true)).readAllBytes();
        assertEquals(ITEMS, new String(text, "UTF-8"));
    }

    @Test
    public void emptyTextDecompressesToEmptyList() {
        assertEquals("[]", CompressStrings.decompress(""));
    }
}

/*
 * Turns a string into compact Base64 text and back. compress encodes it as UTF-8, runs it through
 * raw deflate with no zlib header, and Base64-encodes the bytes on one line. decompress reverses
 * this with a raw inflater and reads the result back into a string through StreamToString.
 */
package com.EvvaFen.java;

import android.util.Base64;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

public class CompressStrings {
    /**
     * Reads the stream one char at a time until end of stream and always closes it; on a read
     * error it prints the trace and returns whatever was read so far.
     */
    private static String StreamToString(InputStream is) {
        int c;
        StringBuilder total = new StringBuilder();
        BufferedReader rd = new BufferedReader(new InputStreamReader(is));
        try {
            while ((c = rd.read()) != -1) {
                total.append((char) c);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return total.toString();
    }

    public static String compress(String uncompress) {
        // Stays null, and null is returned, if anything in the try throws, since the catch below
        // is empty.
        String bs64 = null;
        try {


            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // use nowrap=true arg so the output is raw deflate without a zlib header
            DeflaterOutputStream def =
                    new DeflaterOutputStream(out, new Deflater(Deflater.DEFAULT_COMPRESSION, true));
            def.write(uncompress.getBytes("UTF-8"));
            def.close();
            bs64 = Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
            System.out.println(bs64);
            System.out.println("" + uncompress.length() + " " + bs64.length());

        } catch (Exception e) {

        }

        return bs64;
    }

    public static String decompress(String compress) {
        String s;
        // An empty input skips inflation and yields the text []; any other input must be Base64 of
        // raw deflate data, as produced by compress.
        if (!compress.equals("")) {
            InputStream inflInstream =
                    new InflaterInputStream(new ByteArrayInputStream(Base64.decode(compress, Base64.DEFAULT)), new Inflater(true));
            s = StreamToString(inflInstream);
        } else {
            s = "[]";
        }
        return s;
    }
}

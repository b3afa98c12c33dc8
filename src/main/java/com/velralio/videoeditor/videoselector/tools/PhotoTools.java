package com.velralio.videoeditor.videoselector.tools;

import java.util.Arrays;
import java.util.Comparator;

/** Helpers for the editor's frame files. */
public class PhotoTools {

    /**
     * Sorts frame file names ("<n>.jpeg") by their number, so "10.jpeg" follows "9.jpeg"; names
     * without a number go last, in name order.
     */
    public static void sortFiles(String[] files) {
        if (files == null) {
            return;
        }
        Arrays.sort(files, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                long na = number(a);
                long nb = number(b);
                return na != nb ? Long.compare(na, nb) : a.compareTo(b);
            }
        });
    }

    private static long number(String name) {
        int dot = name.indexOf('.');
        try {
            return Long.parseLong(dot < 0 ? name : name.substring(0, dot));
        } catch (NumberFormatException e) {
            return Long.MAX_VALUE;
        }
    }
}

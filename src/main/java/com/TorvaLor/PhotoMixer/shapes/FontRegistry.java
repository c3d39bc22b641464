/*
 * One shared, mutable list of font paths, each relative to the app's assets folder.
 */
package com.TorvaLor.PhotoMixer.shapes;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Asset paths of the fonts offered for text stickers.
 */
public class FontRegistry {
    public static final ArrayList<String> fonts = new ArrayList<>(Arrays.asList(
            "fonts/dejavu_sans_light.ttf",
            "fonts/dejavu_serif_italic.ttf",
            "fonts/dejavu_mono_bold.ttf",
            "fonts/dejavu_serif_condensed_bold.ttf"));
}

/* Stand-in for ExoPlayer 2.8 (com.google.android.exoplayer2.extractor): picks container parsers (the stand-in parses nothing). */
package com.google.android.exoplayer2.extractor;

public interface ExtractorsFactory {
}

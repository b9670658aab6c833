/*
 * Parse state for audio tags: flags for header and output format, plus an index into SAMPLE_RATES.
 */
package app.media;

public final class AudioTagReader extends AbstractAnnotationLoader {

  /** Sample rates in Hz. */
  public static final int[] SAMPLE_RATES = {5512, 11025, 22050, 44100};

  public boolean hasParsedHeader;
  public boolean hasOutputFormat;
  public int sampleRateIndex;

  public AudioTagReader(Object tracks) {
    super(tracks);
  }

}

/*
 * Per-stream state for AVC video tags: keyframe, frame type, NAL length size and decoder-config
 * flags, plus two byte buffers, a 4-byte one and one wrapping ShareHelper.initialData, created
 * once in the constructor.
 */
package app.media;

import output.SheetHost;

import util.ParsableByteArray;
import util.ShareHelper;

public final class AvcVideoTagReader extends AbstractAnnotationLoader {

  public final ParsableByteArray nalStartCode;
  public final ParsableByteArray nalBuffer;

  public boolean hasKeyframe;
  public int frameType;
  public int nalLengthSize;
  public boolean hasDecoderConfig;

  public AvcVideoTagReader(SheetHost output) {
    super(output);
    nalBuffer = new ParsableByteArray(ShareHelper.initialData);
    nalStartCode = new ParsableByteArray(4);
  }
}

/*
 * Wraps text with Unicode direction marks and embeddings for display in a paragraph whose
 * direction is fixed by isRtl. wrap judges the text's direction with the FIRST_STRONG_LTR
 * heuristic. It then uses getEntryDir and getExitDir to decide whether an LRM (U+200E) or RLM
 * (U+200F) mark goes before and after the text. Both scanners walk a DirectionScanner using the
 * standard Java directionality codes: 0 left-to-right, 1 and 2 right-to-left, 9 boundary neutral,
 * 14 and 15 LTR embedding or override, 16 and 17 RTL embedding or override, and 18 pop directional
 * format. The shared LTR and RTL instances differ only in isRtl.
 */
package text;

import app.core.DirectionHeuristic;

import android.text.SpannableStringBuilder;

public final class TextDirectionFormatter {
  public static final String LRM_MARK;
  public static final String RLM_MARK;
  public static final TextDirectionFormatter LTR;
  public static final TextDirectionFormatter RTL;

  static {
    DirectionHeuristic defaultHeuristic = DirectionHeuristics.FIRST_STRONG_LTR;
    LRM_MARK = Character.toString('\u200E');
    RLM_MARK = Character.toString('\u200F');
    LTR = new TextDirectionFormatter(false);
    RTL = new TextDirectionFormatter(true);
  }

  /**
   * True when the surrounding context is right-to-left; it chooses RLM over LRM and decides which
   * text direction needs an embedding.
   */
  public final boolean isRtl;

  public TextDirectionFormatter(boolean isRtl) {
    DirectionHeuristic ltrHeuristic = DirectionHeuristics.LTR;
    this.isRtl = isRtl;
  }

  // Direction of the first strong character, taking embeddings and overrides into account:
  // -1 for LTR, 1 for RTL, 0 if none is found.
  public static int getEntryDir(CharSequence str) {
    DirectionScanner directionScanner = new DirectionScanner(str);
    int result = 0;
    // Scans forward: embeddingLevel counts open embeddings and overrides, and embeddingLevelDir
    // holds the direction of the last one opened. firstNonEmptyEmbeddingLevel takes the level of
    // the first non-control character met inside an embedding, and a nonzero value ends the
    // forward scan.
    directionScanner.index = 0;
    int firstNonEmptyEmbeddingLevel = 0;
    int embeddingLevelDir = 0;
    int embeddingLevel = 0;
    while (true) {
      int index = directionScanner.index;
      if (index < directionScanner.length && firstNonEmptyEmbeddingLevel == 0) {
        CharSequence text = directionScanner.text;
        byte directionality;
        // A high surrogate is decoded with its partner as one code point and the index advances by
        // its char count; any other char advances by one, and chars below U+0700 take their
        // directionality from DirectionScanner's precomputed table instead of
        // Character.getDirectionality.
        if (Character.isHighSurrogate(directionScanner.lastChar = text.charAt(index))) {
          int codePoint = Character.codePointAt(text, directionScanner.index);
          int current = directionScanner.index;
          directionScanner.index = Character.charCount(codePoint) + current;
          directionality = Character.getDirectionality(codePoint);
        } else {
          directionScanner.index++;
          char lastChar = directionScanner.lastChar;
          if (lastChar < '\u0700') {
            directionality = DirectionScanner.DIRECTIONALITIES[lastChar];
          } else {
            directionality = Character.getDirectionality(lastChar);
          }
        }
        if (directionality != 0) {
          if (directionality != 1 && directionality != 2) {
            // Boundary neutrals are skipped without touching any level.
            if (directionality == 9) {
              continue;
            }
            switch (directionality) {
              case 14:
              case 15:
                embeddingLevel++;
                embeddingLevelDir = -1;
                continue;
              case 16:
              case 17:
                embeddingLevel++;
                embeddingLevelDir = 1;
                continue;
              case 18:
                embeddingLevel--;
                embeddingLevelDir = 0;
                continue;
              default:
                break;
            }
          } else if (embeddingLevel == 0) {
            // A right-to-left or Arabic letter outside any embedding decides the answer at once.
            return 1;
          }
        } else if (embeddingLevel == 0) {
          // A left-to-right letter outside any embedding leaves the loop for the final return of
          // -1; e.g. "  abc" passes the two spaces at level 0 and returns -1 at 'a'.
          break;
        }
        // Strong letters inside an embedding and all other neutrals land here; at level 0 this
        // keeps the value 0 and the scan goes on.
        firstNonEmptyEmbeddingLevel = embeddingLevel;
        continue;
      }
      // Reached when the text is used up or a character inside an embedding was recorded; with
      // nothing recorded the answer is 0.
      if (firstNonEmptyEmbeddingLevel == 0) {
        return result;
      }
      // If the last embedding opened is still open, its direction is the answer; e.g. RLE followed
      // by 'a' sets level 1 and direction 1 at the RLE, 'a' records level 1, and 1 is returned.
      if (embeddingLevelDir != 0) {
        return embeddingLevelDir;
      }
      // Walk back to find the embedding that contains the first strong character.
      while (directionScanner.index > 0) {
        // A pop reset the direction, so the scan walks backwards, raising the level at each pop
        // and lowering it at each opener, until it meets the opener whose level equals the
        // recorded one and returns that opener's direction.
        switch (directionScanner.previousDirectionality()) {
          case 14:
          case 15:
            if (firstNonEmptyEmbeddingLevel == embeddingLevel) {
              return -1;
            }
            break;
          case 16:
          case 17:
            if (firstNonEmptyEmbeddingLevel == embeddingLevel) {
              return 1;
            }
            break;
          case 18:
            embeddingLevel++;
            continue;
          default:
            continue;
        }
        embeddingLevel--;
      }
      // No matching opener before the start gives 0.
      return result;
    }
    return -1;
  }

  // Direction of the last strong character, scanning backwards:
  // -1 for LTR, 1 for RTL, 0 if none is found.
  public static int getExitDir(CharSequence str) {
    DirectionScanner directionScanner = new DirectionScanner(str);
    // Scans backwards from the end: a pop met backwards raises embeddingLevel, and
    // lastNonEmptyEmbeddingLevel keeps the level of the first non-control character, counted from
    // the end, that lies inside an embedding.
    directionScanner.index = directionScanner.length;
    int result = 0;
    int embeddingLevel = 0;
    int lastNonEmptyEmbeddingLevel = 0;
    // Example: "abc" + RLE + a Hebrew letter + PDF; the PDF raises the level to 1, the Hebrew
    // letter records level 1, and the RLE at level 1 returns 1.
    while (directionScanner.index > 0) {
      byte directionality = directionScanner.previousDirectionality();
      if (directionality != 0) {
        if (directionality != 1 && directionality != 2) {
          if (directionality == 9) {
            continue;
          }
          switch (directionality) {
            case 14:
            case 15:
              // An opener at the recorded level encloses the last text, so its direction decides;
              // any other opener lowers the level as the scan leaves it.
              if (lastNonEmptyEmbeddingLevel == embeddingLevel) {
                return -1;
              }
              embeddingLevel--;
              continue;
            case 16:
            case 17:
              if (lastNonEmptyEmbeddingLevel == embeddingLevel) {
                return 1;
              }
              embeddingLevel--;
              continue;
            case 18:
              embeddingLevel++;
              continue;
            default:
              // Other neutrals record their level only while no nonzero level has been recorded
              // yet.
              if (lastNonEmptyEmbeddingLevel == 0) {
                break;
              }
              continue;
          }
        } else {
          // A right-to-left letter outside any embedding returns 1 at once; inside one, only the
          // first such letter met from the end records its level.
          if (embeddingLevel == 0) {
            return 1;
          }
          if (lastNonEmptyEmbeddingLevel != 0) {
            continue;
          }
        }
      } else {
        // A left-to-right letter outside any embedding returns -1; e.g. "abc" returns -1 at 'c' on
        // the first step.
        if (embeddingLevel == 0) {
          return -1;
        }
        if (lastNonEmptyEmbeddingLevel != 0) {
          continue;
        }
      }
      lastNonEmptyEmbeddingLevel = embeddingLevel;
    }
    // 0 means no deciding character or matching opener was met before the start.
    return result;
  }

  public final SpannableStringBuilder wrap(CharSequence charSequence) {
    DirectionHeuristic localDirectionHeuristic = DirectionHeuristics.FIRST_STRONG_LTR;
    // Null input gives null.
    if (charSequence == null) {
      return null;
    }
    // Direction of the whole text as the FIRST_STRONG_LTR heuristic judges it.
    boolean textIsRtl = localDirectionHeuristic.isRtl(charSequence.length(), charSequence);
    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
    // startIsRtl is asked of the fixed RTL or LTR heuristic that matches textIsRtl.
    boolean startIsRtl = (textIsRtl ? DirectionHeuristics.RTL : DirectionHeuristics.LTR).isRtl(charSequence.length(), charSequence);
    String exitMark = "";
    String rlm = RLM_MARK;
    String lrm = LRM_MARK;
    boolean isRtl = this.isRtl;
    // In an LTR context an LRM is prepended when startIsRtl holds or the text begins right-to-left
    // (entry direction 1); in an RTL context an RLM is prepended when startIsRtl is false or the
    // text begins left-to-right (-1); otherwise nothing is added.
    spannableStringBuilder.append(!isRtl && (startIsRtl || getEntryDir(charSequence) == 1) ? lrm
        : isRtl && (!startIsRtl || getEntryDir(charSequence) == -1) ? rlm : "");
    // Text whose direction differs from the context is wrapped in an embedding, RLE (U+202B) for
    // RTL text or LRE (U+202A) for LTR text, and closed by PDF (U+202C); e.g. RTL text in an LTR
    // formatter becomes [mark] RLE text PDF [mark].
    if (textIsRtl != isRtl) {
      spannableStringBuilder.append(textIsRtl ? '\u202B' : '\u202A');
      spannableStringBuilder.append(charSequence);
      spannableStringBuilder.append('\u202C');
    } else {
      spannableStringBuilder.append(charSequence);
    }
    boolean endIsRtl = (textIsRtl ? DirectionHeuristics.RTL : DirectionHeuristics.LTR).isRtl(charSequence.length(), charSequence);
    // The exit mark follows the entry-mark rule but uses getExitDir, so text ending right-to-left
    // in an LTR context gets a trailing LRM.
    if (!isRtl && (endIsRtl || getExitDir(charSequence) == 1)) {
      exitMark = lrm;
    } else if (isRtl && (!endIsRtl || getExitDir(charSequence) == -1)) {
      exitMark = rlm;
    }
    spannableStringBuilder.append(exitMark);
    return spannableStringBuilder;
  }
}

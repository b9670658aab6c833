/*
 * Decodes AMF0 values from a ParsableByteArray into Java objects: Double, Boolean, String, HashMap
 * for objects and ECMA arrays, ArrayList for strict arrays, and Date. readAmfValue dispatches on a
 * type byte the caller has already read and recurses for nested values. Every read advances the
 * shared position, so calls must follow the stream's byte order; unknown types return null and are
 * left out of containers.
 */
package app.media;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import util.ParsableByteArray;

public final class Amf0Parser extends AbstractAnnotationLoader {

  private static final int AMF_TYPE_NUMBER = 0;
  private static final int AMF_TYPE_BOOLEAN = 1;
  private static final int AMF_TYPE_STRING = 2;
  private static final int AMF_TYPE_OBJECT = 3;
  private static final int AMF_TYPE_ECMA_ARRAY = 8;
  private static final int AMF_TYPE_END_MARKER = 9;
  private static final int AMF_TYPE_ARRAY = 10;
  private static final int AMF_TYPE_DATE = 11;

  public long duration;
  public long[] keyframeFilePositions;
  public long[] keyframeTimes;

  public Amf0Parser(Object tracks) {
    super(tracks);
  }

  @SuppressWarnings("unchecked")
  public static Serializable readAmfValue(int type, ParsableByteArray data) {
    switch (type) {
      case AMF_TYPE_BOOLEAN:
        // Only a byte of exactly 1 is true; any other value reads as false.
        return data.readUnsignedByte() == 0x01;
      case AMF_TYPE_NUMBER:
        // The 8 bytes are a double stored as its raw long bits.
        return Double.longBitsToDouble(data.readLong());
      case AMF_TYPE_STRING:
        return readAmfString(data);
      case AMF_TYPE_OBJECT: {
        HashMap object = new HashMap<>();
        while (true) {
          // Objects carry no entry count; the loop stops when a key is followed by the end-marker
          // type, and that last key is discarded.
          String key = readAmfString(data);
          int valueType = data.readUnsignedByte();
          if (valueType == AMF_TYPE_END_MARKER) {
            return object;
          }
          Serializable value = readAmfValue(valueType, data);
          if (value != null) {
            object.put(key, value);
          }
        }
      }
      case AMF_TYPE_ECMA_ARRAY:
        return readAmfEcmaArray(data);
      case AMF_TYPE_ARRAY: {
        int count = data.readUnsignedIntToInt();
        ArrayList list = new ArrayList<>(initialCapacity(count, data));
        for (int i = 0; i < count; i++) {
          Serializable value = readAmfValue(data.readUnsignedByte(), data);
          if (value != null) {
            list.add(value);
          }
        }
        return list;
      }
      case AMF_TYPE_DATE:
        // The millisecond value arrives as a double and is truncated to long; the 2 bytes after it
        // are skipped unread.
        Date date = new Date((long) Double.longBitsToDouble(data.readLong()));
        data.skipBytes(2);
        return date;
      default:
        return null;
    }
  }

  public static String readAmfString(ParsableByteArray data) {
    // A 16-bit unsigned length prefix limits strings to 65535 bytes, decoded with the default
    // charset straight from the backing array.
    int size = data.readUnsignedShort();
    int position = data.position;
    data.skipBytes(size);
    return new String(data.data, position, size);
  }

  public static HashMap readAmfEcmaArray(ParsableByteArray data) {
    int count = data.readUnsignedIntToInt();
    HashMap array = new HashMap<>(initialCapacity(count, data));
    for (int i = 0; i < count; i++) {
      String key = readAmfString(data);
      Serializable value = readAmfValue(data.readUnsignedByte(), data);
      if (value != null) {
        array.put(key, value);
      }
    }
    return array;
  }

  /** Each element occupies at least one byte, so the remaining data bounds the element count. */
  private static int initialCapacity(int count, ParsableByteArray data) {
    int remaining = data.data.length - data.position;
    // For example, count 1000 with 40 bytes left gives 40; the max with 0 stops a position past
    // the end from yielding a negative capacity.
    return Math.max(0, Math.min(count, remaining));
  }

}

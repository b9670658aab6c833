/*
 * Parses a section whose first byte is 116 into a Metadata list of AppInfoTable entries, one for
 * each application that carries both a URL base and a URL path. A BitReader walks the header, then
 * the application loop, then each application's descriptor loop. Lengths read from the data set
 * where each loop ends, and the reader is moved to those ends so unread bytes are skipped. Any
 * other first byte, or a section that yields no entries, returns null.
 */
package app.metadata;

import bitstream.BitReader;

import charsets.CharsetHolder;

import decoder.BufferMetadataDecoder;

import media.TimedSample;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.dvbsi.AppInfoTable;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;

public final class AppInfoMetadataDecoder extends BufferMetadataDecoder {
    @Override // decoder.BufferMetadataDecoder
    public final Metadata decode(TimedSample timedSample, ByteBuffer byteBuffer) {
        if (byteBuffer.get() != 116) {
            return null;
        }
        // The reader starts at index 0 of the backing array, so skipBits(12) passes over the table
        // byte that get() already consumed, plus four flag bits.
        BitReader bitReader = new BitReader(byteBuffer.array(), byteBuffer.limit());
        bitReader.skipBits(12);
        int sectionLength = bitReader.readBits(12);
        int sectionEnd = bitReader.getPosition() + sectionLength;
        bitReader.skipBits(44);
        bitReader.skipBytes(bitReader.readBits(12));
        bitReader.skipBits(16);
        ArrayList arrayList = new ArrayList();
        // Positions are byte offsets, and the last four bytes of the section are left unparsed.
        // For example, a length of 40 read at offset 3 gives an end of 43, so the loop stops
        // before offset 39.
        while (bitReader.getPosition() < sectionEnd - 4) {
            bitReader.skipBits(48);
            int controlCode = bitReader.readBits(8);
            bitReader.skipBits(4);
            int descriptorsLength = bitReader.readBits(12);
            int descriptorsEnd = bitReader.getPosition() + descriptorsLength;
            String urlBase = null;
            String urlPath = null;
            while (bitReader.getPosition() < descriptorsEnd) {
                int descriptorTag = bitReader.readBits(8);
                int descriptorLength = bitReader.readBits(8);
                int descriptorEnd = bitReader.getPosition() + descriptorLength;
                if (descriptorTag != 2) {
                    if (descriptorTag == 21) {
                        Charset charset = CharsetHolder.DEFAULT_CHARSET;
                        byte[] pathBytes = new byte[descriptorLength];
                        bitReader.readBytes(descriptorLength, pathBytes);
                        urlPath = new String(pathBytes, charset);
                    }
                } else {
                    int protocolId = bitReader.readBits(16);
                    bitReader.skipBits(8);
                    if (protocolId == 3) {
                        // Each pass overwrites urlBase, so the last base in the descriptor wins,
                        // and extension entries are skipped by their length bytes.
                        while (bitReader.getPosition() < descriptorEnd) {
                            int baseLength = bitReader.readBits(8);
                            Charset charset = CharsetHolder.DEFAULT_CHARSET;
                            byte[] baseBytes = new byte[baseLength];
                            bitReader.readBytes(baseLength, baseBytes);
                            urlBase = new String(baseBytes, charset);
                            int extensionCount = bitReader.readBits(8);
                            for (int e = 0; e < extensionCount; e++) {
                                bitReader.skipBytes(bitReader.readBits(8));
                            }
                        }
                    }
                }
                // setPosition takes bits, so the byte end is multiplied by eight; this skips
                // anything a descriptor held beyond what was read.
                bitReader.setPosition(descriptorEnd * 8);
            }
            bitReader.setPosition(descriptorsEnd * 8);
            // Both strings are reset to null for each application, so they must come from this
            // application's own descriptors.
            if (urlBase != null && urlPath != null) {
                arrayList.add(new AppInfoTable(controlCode, urlBase.concat(urlPath)));
            }
        }
        if (arrayList.isEmpty()) {
            return null;
        }
        return new Metadata(arrayList);
    }
}

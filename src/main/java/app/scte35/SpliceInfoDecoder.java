/*
 * Parses one SCTE-35 splice information section from a ByteBuffer into a metadata entry that holds
 * at most one command. bitReader reads the header fields bit by bit and sectionReader reads the
 * command body byte by byte, with both reset over the same array. The code then switches on the
 * command type: 0 null, 4 schedule, 5 insert, 6 timed, 255 private, and any other type gives an
 * empty entry. timestampAdjuster persists across calls and is rebuilt when an input buffer's
 * offset changes.
 */
package app.scte35;

import app.bits.ParsableBits;
import app.buffers.MetadataBuffer;
import app.parsing.ParsableBytes;
import app.parsing.TimestampAdjuster;
import app.splice.SpliceEvent;
import app.util.ThrowUtil;

import androidx.lifecycle.P_2;
import androidx.lifecycle.Q_2;
import androidx.media3.common.D_2;
import androidx.media3.common.E_2;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Decodes SCTE-35 splice information sections into metadata.
 */
public final class SpliceInfoDecoder extends ThrowUtil {

  /**
   * Null until the first decode. After that it is rebuilt whenever an input buffer's offsetUs
   * differs from the adjuster's own offsetUs.
   */
  public TimestampAdjuster timestampAdjuster;
  /**
   * Both readers are reused. Each decode resets them over the new buffer, so one instance must not
   * decode on two threads at once.
   */
  public final ParsableBytes sectionReader = new ParsableBytes();
  public final ParsableBits bitReader = new ParsableBits();

  @Override
  public final E_2 decode(MetadataBuffer inputBuffer, ByteBuffer buffer) {
    ParsableBytes sectionData = this.sectionReader;
    ParsableBits sectionHeader = this.bitReader;

    TimestampAdjuster adjuster = this.timestampAdjuster;
    boolean resetAdjuster = true;
    if (adjuster != null) {
      long currentOffsetUs;
      synchronized (adjuster) {
        currentOffsetUs = adjuster.offsetUs;
      }
      resetAdjuster = inputBuffer.offsetUs != currentOffsetUs;
    }
    if (resetAdjuster) {
      // Create a new adjuster the first time, or when the buffer's offset no longer matches.
      timestampAdjuster = new TimestampAdjuster(inputBuffer.timeUs);
      // Resets the adjuster to timeUs minus offsetUs. Example: timeUs 5000000 and offsetUs 1000000
      // give a reset value of 4000000.
      timestampAdjuster.reset(inputBuffer.timeUs - inputBuffer.offsetUs);
    }

    byte[] data = buffer.array();
    int limit = buffer.limit();
    sectionData.reset(limit, data);
    sectionHeader.reset(limit, data);
    // Skip the leading header bits.
    sectionHeader.skipBits(39);
    // ptsAdjustment is 33 bits wide: one high bit shifted into bit 32, then 32 low bits masked as
    // unsigned so a negative int does not sign-extend. Example: a high bit of 1 and low bits
    // 0x00000010 give 0x100000010.
    long ptsAdjustment = ((long) sectionHeader.readBits(1) << 32);
    ptsAdjustment |= sectionHeader.readBits(32) & 0xFFFFFFFFL;
    sectionHeader.skipBits(20);
    int spliceCommandLength = sectionHeader.readBits(12);
    int spliceCommandType = sectionHeader.readBits(8);

    SpliceCommand command = null;
    // By this point the bit reader has consumed 39+1+32+20+12+8 = 112 bits, exactly 14 bytes.
    // Skipping 14 bytes therefore puts sectionData at the start of the command body.
    sectionData.skipBytes(14);

    switch (spliceCommandType) {
      // Insert command: a 32-bit id, then a byte whose 0x80 bit means the rest of the body is
      // absent.
      case 5: {
        sectionData.readUnsignedInt();
        boolean skipBody = (sectionData.readUnsignedByte() & 0x80) != 0;
        List components = Collections.EMPTY_LIST;
        long spliceTime;
        if (!skipBody) {
          int flags = sectionData.readUnsignedByte();
          boolean flagBit6 = (flags & 0x40) != 0;
          boolean flagBit5 = (flags & 0x20) != 0;
          boolean flagBit4 = (flags & 0x10) != 0;
          // The splice time is parsed only when flag 0x40 is set and 0x10 is clear. Otherwise it
          // takes the constant -9223372036854775807.
          spliceTime = flagBit6 && !flagBit4
              ? TimedSpliceCommand.parseSpliceTime(ptsAdjustment, sectionData)
              : -9223372036854775807L;
          // Without flag 0x40, a component list follows: a count byte, then for each component a
          // tag byte and, unless 0x10 is set, a splice time fed to the adjuster. Each entry
          // appended is a P_2 built with no arguments.
          if (!flagBit6) {
            int componentCount = sectionData.readUnsignedByte();
            ArrayList componentList = new ArrayList<>(componentCount);
            for (int index = 0; index < componentCount; index++) {
              sectionData.readUnsignedByte();
              timestampAdjuster.adjust(!flagBit4
                  ? TimedSpliceCommand.parseSpliceTime(ptsAdjustment, sectionData)
                  : -9223372036854775807L);
              componentList.add(new P_2());
            }
            components = componentList;
          }
          // Flag 0x20 adds one byte and one 32-bit field, which are read only to step past them.
          if (flagBit5) {
            sectionData.readUnsignedByte();
            sectionData.readUnsignedInt();
          }
          // A short and two bytes close the body. They are consumed but not kept.
          sectionData.readUnsignedShort();
          sectionData.readUnsignedByte();
          sectionData.readUnsignedByte();
        } else {
          spliceTime = -9223372036854775807L;
        }
        // Runs the adjuster on spliceTime, including the constant value used when no time was
        // parsed.
        long playbackPositionUs = timestampAdjuster.adjust(spliceTime);
        command = new SpliceInsertCommand(components, spliceTime, playbackPositionUs);
        break;
      }
      // Schedule command: a count byte, then for each event the same id and 0x80 skip flag as type
      // 5. With 0x40 set, a 32-bit field replaces the component list. Otherwise each component
      // takes 5 bytes, so a count of 3 advances 15 bytes.
      case 4: {
        int eventCount = sectionData.readUnsignedByte();
        ArrayList events = new ArrayList<>(eventCount);
        for (int eventIndex = 0; eventIndex < eventCount; eventIndex++) {
          sectionData.readUnsignedInt();
          boolean skipBody = (sectionData.readUnsignedByte() & 0x80) != 0;
          ArrayList components = new ArrayList<>();
          if (!skipBody) {
            int flags = sectionData.readUnsignedByte();
            boolean flagBit6 = (flags & 0x40) != 0;
            boolean flagBit5 = (flags & 0x20) != 0;
            if (flagBit6) {
              sectionData.readUnsignedInt();
            }
            if (!flagBit6) {
              int componentCount = sectionData.readUnsignedByte();
              components = new ArrayList<>(componentCount);
              for (int index = 0; index < componentCount; index++) {
                sectionData.readUnsignedByte();
                sectionData.readUnsignedInt();
                components.add(new Q_2(11));
              }
            }
            if (flagBit5) {
              sectionData.readUnsignedByte();
              sectionData.readUnsignedInt();
            }
            sectionData.readUnsignedShort();
            sectionData.readUnsignedByte();
            sectionData.readUnsignedByte();
          }
          // An event is added even when its body was skipped, in which case its component list is
          // empty.
          events.add(new SpliceEvent(components));
        }
        command = new SpliceScheduleCommand(events);
        break;
      }
      case 0:
        command = new SpliceNullCommand();
        break;
      case 6: {
        // Timed command: only a splice time, combined with ptsAdjustment and then passed through
        // the adjuster.
        long spliceTime = TimedSpliceCommand.parseSpliceTime(ptsAdjustment, sectionData);
        long playbackPositionUs = timestampAdjuster.adjust(spliceTime);
        command = new TimedSpliceCommand(spliceTime, playbackPositionUs, 1);
        break;
      }
      case 255: {
        // Private command: a 32-bit identifier, then spliceCommandLength minus those 4 bytes of
        // payload read into a new array. Example: a length of 12 reads 8 payload bytes. A length
        // below 4 makes the array size negative and throws NegativeArraySizeException.
        long identifier = sectionData.readUnsignedInt();
        int payloadLength = spliceCommandLength - 4;
        sectionData.readBytes(0, payloadLength, new byte[payloadLength]);
        command = new TimedSpliceCommand(identifier, ptsAdjustment, 0);
        break;
      }
      default:
        // Do nothing.
        break;
    }

    // An unknown type leaves command null and yields an entry with zero items rather than an
    // exception.
    if (command == null) {
      return new E_2(new D_2[0]);
    } else {
      return new E_2(new D_2[] {command});
    }
  }
}

package app.scte35;

import static org.junit.Assert.*;

import androidx.media3.common.E_2;
import app.buffers.MetadataBuffer;
import app.splice.SpliceEvent;
import java.nio.ByteBuffer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpliceInfoDecoderTest {
    /** A splice_info_section: 14 header bytes (PTS adjustment, command length and type), then the command. */
    private static ByteBuffer section(long ptsAdjustment, int type, int... command) {
        byte[] b = new byte[14 + command.length];
        b[0] = (byte) 0xFC;
        b[4] = (byte) ((ptsAdjustment >> 32) & 1);
        for (int i = 0; i < 4; i++) b[5 + i] = (byte) (ptsAdjustment >> (24 - 8 * i));
        b[10] = (byte) 0xFF;
        b[11] = (byte) (0xF0 | (command.length >> 8));
        b[12] = (byte) command.length;
        b[13] = (byte) type;
        for (int i = 0; i < command.length; i++) b[14 + i] = (byte) command[i];
        return ByteBuffer.wrap(b);
    }

    private static Object decode(ByteBuffer section) {
        E_2 metadata = new SpliceInfoDecoder().decode(new MetadataBuffer(), section);
        assertEquals(1, metadata.a.length);
        return metadata.a[0];
    }

    @Test
    public void sectionsDecodeToTheirCommands() {
        // time_signal: PTS 90000 (1 s) plus an adjustment of 90000 gives 2 s.
        TimedSpliceCommand signal = (TimedSpliceCommand) decode(section(90000, 6, 0x80, 0, 1, 0x5F, 0x90));
        assertEquals(180000, signal.first);
        assertEquals(2000000, signal.second);
        assertEquals(1, signal.kind);
        // An adjustment with bit 31 set is not sign-extended.
        assertEquals(0x800003E8L, ((TimedSpliceCommand) decode(section(0x80000000L, 6, 0x80, 0, 0, 3, 0xE8))).first);

        // splice_insert: event id, not cancelled, program splice with a time, program id, avails.
        SpliceInsertCommand insert = (SpliceInsertCommand) decode(
            section(0, 5, 0, 0, 0, 7, 0x7F, 0xC0, 0x80, 0, 1, 0x5F, 0x90, 0, 1, 0, 0));
        assertEquals(90000, insert.programSplicePts);
        assertEquals(1000000, insert.programSplicePlaybackPositionUs);
        assertTrue(insert.spliceEvents.isEmpty());

        // splice_schedule: one cancelled event, then one with two components.
        SpliceScheduleCommand schedule = (SpliceScheduleCommand) decode(section(0, 4, 2,
            0, 0, 0, 1, 0x80,
            0, 0, 0, 2, 0x00, 0x00, 2, 1, 0, 0, 0, 5, 2, 0, 0, 0, 6, 0, 1, 0, 0));
        assertEquals(2, schedule.events.size());
        assertEquals(0, ((SpliceEvent) schedule.events.get(0)).components.size());
        assertEquals(2, ((SpliceEvent) schedule.events.get(1)).components.size());

        assertTrue(decode(section(0, 0)) instanceof SpliceNullCommand);

        // private_command: identifier then payload.
        TimedSpliceCommand priv = (TimedSpliceCommand) decode(section(7, 255, 0x43, 0x55, 0x45, 0x49, 1, 2));
        assertEquals(0x43554549L, priv.first);
        assertEquals(7, priv.second);
        assertEquals(0, priv.kind);
    }

    @Test
    public void unknownCommandGivesEmptyMetadata() {
        assertEquals(0, new SpliceInfoDecoder().decode(new MetadataBuffer(), section(0, 9, 1)).a.length);
    }
}

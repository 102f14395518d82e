/*
 * Builds meter packets byte by byte and feeds them to B100.praseRecvData_2_0. A well-formed packet
 * gives heart rate and ECG bytes, and a broken checksum or too short a packet gives null. A
 * response code of 0 throws ResponseErrorException.
 */
package com.daldania.bluetoothjar.util;

import com.daldania.bluetoothjar.core.ResponseErrorException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class B100Test {

    /** What the B100 meter answers to sendReqEcgDataCmd_2_0: protocol 1.2 response with one ECG block. */
    static byte[] meterReading(int heartRate, byte[] alarms, byte[] ecg, int responseCode) {
        // Payload length is heart rate (2), alarm count (1), the alarms, ECG length (2) and the
        // ECG bytes. With one alarm and four ECG bytes it is 11.
        int msgLen = 4 + alarms.length + 2 + ecg.length;
        // Sixteen header bytes and three trailing bytes surround the payload, which makes 30 bytes
        // for that example.
        byte[] p = new byte[16 + msgLen + 3];
        int o = 0;
        p[o++] = (byte) 0xAA; p[o++] = 1; p[o++] = 2; p[o++] = 6;
        p[o++] = 0x11; p[o++] = 0x22; p[o++] = 0x33; p[o++] = 0x44;
        p[o++] = (byte) 0x82;
        // Two-byte lengths are little-endian, low byte first, and this one counts the payload plus
        // 6, which is 17 in the example.
        p[o++] = (byte) (msgLen + 6); p[o++] = (byte) ((msgLen + 6) >> 8);
        p[o++] = (byte) responseCode;
        // The payload length again, low byte first, followed by two zero bytes that end the
        // 16-byte header.
        p[o++] = (byte) msgLen; p[o++] = (byte) (msgLen >> 8); p[o++] = 0; p[o++] = 0;
        p[o++] = 0;
        p[o++] = (byte) heartRate; p[o++] = (byte) (heartRate >> 8);
        p[o++] = (byte) alarms.length;
        for (byte a : alarms) p[o++] = a;
        p[o++] = (byte) ecg.length; p[o++] = (byte) (ecg.length >> 8);
        for (byte e : ecg) p[o++] = e;
        // A zero byte, the checksum and a closing 0xFF fill the last three bytes after the
        // payload.
        p[o++] = 0;
        // ORCheckout receives the buffer and the checksum's index o, and it is called only after
        // every earlier byte has been written.
        p[o] = ORCheckout.GetORResult(p, o);
        p[o + 1] = (byte) 0xFF;
        return p;
    }

    @Test
    public void meterReadingIsParsedIntoHeartRateAndEcg() throws Exception {
        byte[] ecg = {10, 20, 30, (byte) 200};
        HeartDataType data = new B100().praseRecvData_2_0(meterReading(72, new byte[]{5}, ecg, 1));
        assertEquals(72, data.GetHeartBeat());
        assertArrayEquals(ecg, data.GetECG_Byte());
        // The Base64 text expected for the four ECG bytes as they are returned.
        assertEquals("ChQeyA==", Base64.encode(data.GetECG_Byte()));
    }

    @Test
    public void brokenChecksumOrShortPacketGivesNothing() throws Exception {
        byte[] packet = meterReading(80, new byte[0], new byte[]{1, 2}, 1);
        // length-2 is the checksum byte, so flipping its lowest bit leaves a packet that is
        // otherwise well formed.
        packet[packet.length - 2] ^= 0x01;
        assertNull(new B100().praseRecvData_2_0(packet));
        // Five zero bytes, fewer than the 19 header and trailing bytes of any packet meterReading
        // builds.
        assertNull(new B100().praseRecvData_2_0(new byte[5]));
    }

    @Test(expected = ResponseErrorException.class)
    public void failedResponseCodeThrows() throws Exception {
        // Response code 0, where the other tests pass 1.
        new B100().praseRecvData_2_0(meterReading(80, new byte[0], new byte[]{1, 2}, 0));
    }
}

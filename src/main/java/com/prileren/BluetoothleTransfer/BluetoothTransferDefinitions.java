package com.prileren.BluetoothleTransfer;

import java.util.Formatter;

public class BluetoothTransferDefinitions {

    public enum StatusEnumeration {
        ClientDeviceConnectTimeout, // a timeout occurred during connecting
        ClientDeviceConnecting, // have successfully called connect
        ClientDeviceDiscovering, // have successfully connected and started service discover
        ClientDeviceDiscoverTimeout, // (failure) service discovery timed out
        ClientDeviceMTUSet, // service discovered, BLE MTU set
        ClientDeviceGotMTU, // service is ready
        ClientDeviceMtuSetTimeoutFail, // MTU set timed out
        ClientInitializing, // Initializing
        ClientServiceFounded, // service is found in and ready
        ClientServiceMissingOnPeripheral,

        ClientDeviceReady, // remote device is ready
        ClientReady, // transfer component is ready
        ClientBlockSizeRequestSent, // a read block size request has been sent
        ClientGotBlockSizeResponse, // got a block size response
        ClientBlockSize244, // block size is seen as 244 bytes
        ClientBlockSize20, // block size is seen as 20 bytes
        ClientEnableUpdateScreenSent, // a screen update enable has been sent
        ClientGotEnableUpdateScreenResponse, // an screen update response has been received
        ClientSetNewAddressRequest,
        ClientGotSetNewAddressResponseFail,
        ClientGotSetNewAddressResponse,
        ClientSetNewAddressOK,
        ClientGotEnableUpdateScreenResponseFail,
        ClientProcessStartCommandSent, // a process start command has been sent
        ClientProcessStartCommandSentFail, // a process start command Fail has been sent
        ClientImageTransfer,
        ClientImageTransferFailed,
        ClientImageTransferTimeoutFailed,
        ClientImageTransferOK,
        ClientCompleteFeedbackOK,
        ClientSendCtrlRgbLedCmd,
        ClientSendCtrlRgbLedCmdOK,
        ClientSendCtrlRgbLedCmdFail,
        ClientCompleteDeviceDisconnecting, // attempting to disconnect
        ClientCompleteDeviceDisconnectedPositive, // device has disconnected, initiated by the client
        ClientCompleteDeviceDisconnectedDuringProgramming, // device has disconnected, during programming, may abort
        ClientProgrammingAbortedByUser,
        ClientSetRemoteDeviceSettingRequestSend,
        ClientSetRemoteDeviceSettingRequestResponse,
        ClientSetRemoteDeviceSettingRequestResponseFail,
        ClientExitRemoteDeviceSettingRequestSend,
        ClientExitRemoteDeviceSettingRequestResponse,
        ClientExitRemoteDeviceSettingRequestResponseFail
    }

    /**
     * Formats bytes as upper-case hex pairs split by colons, e.g. {0x0A, 0xFF} gives "0A:FF". A
     * null array gives "NULL" and an empty one gives "".
     */
    public static String toHexString(byte[] bytes)
    {
        String s = "NULL";
        if( null != bytes)
        {
            StringBuilder buffer = new StringBuilder(3 * bytes.length);
            Formatter f = new Formatter(buffer);
            for(int i = 0; i < bytes.length; i ++)
            {
                if(i < bytes.length - 1)
                {
                    f.format("%02X:", bytes[i]);
                }
                else
                {
                    f.format("%02X", bytes[i]);
                }
            }
            f.close();
            s = buffer.toString();
        }
        return s;
    }

    /**
     * Big-endian: ch1 is the high byte, e.g. (0x12, 0x34) gives 0x1234. Masking stops sign
     * extension from negative bytes.
     */
    public static int bytesToInt(byte ch1, byte ch2) {
        return ( ( (((int)ch1) & 0x000000ff) << 8) & 0x0000ff00) | ( ((int)ch2) & 0x000000ff);
    }

    /**
     * Little-endian, the reverse of bytesToInt: 0x1234 gives {0x34, 0x12}.
     */
    public static byte[] shortToBytes(short value) {
        return new byte[] { (byte)(value&0x00ff), (byte)((value>>8)&0x00ff) };
    }

    /**
     * Big-endian with ch1 highest, e.g. (0x12, 0x34, 0x56, 0x78) gives 0x12345678. The int masks
     * sign-extend to long, so the final mask does not stop a high byte above 0x7F from setting the
     * upper 32 bits.
     */
    public static long bytesToLong(byte ch1, byte ch2, byte ch3, byte ch4) {
        return (((( ((long)ch2) & 0x000000ff) << 16) & 0x00ff0000) |
                ((( ((long)ch1) & 0x000000ff) << 24) & 0xff000000) |
                ((( ((long)ch3) & 0x000000ff) << 8) & 0x0000ff00) |
                ((( ((long)ch4) & 0x000000ff))      & 0x000000ff)) & 0xffffffff;
    }

    /**
     * Little-endian low 32 bits only, so the byte order is the reverse of bytesToLong.
     */
    public static byte[] longToBytes(long value) {
        return new byte[] {(byte) (value & 0x00ff),
                (byte) ((value >> 8) & 0x00ff),
                (byte) ((value >> 16) & 0x00ff),
                (byte) ((value >> 24) & 0x00ff) };
    }

    /**
     * Index 0 is the lowest byte. Indexes outside 0 to 3 return 0 instead of throwing.
     */
    public static byte getByteAt(long value, int i) {
        long result;

        switch (i) {
            case 0: result = value & 0x000000ff; break;
            case 1: result = (value >> 8) & 0x000000ff; break;
            case 2: result = (value >> 16) & 0x000000ff; break;
            case 3: result = (value >> 24) & 0x000000ff; break;
            default: result = 0;
        }
        return (byte) (result);
    }
}

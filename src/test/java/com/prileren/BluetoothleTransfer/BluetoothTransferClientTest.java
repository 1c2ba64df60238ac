/*
 * Queues requests on a BluetoothTransferClient and plays the tag's side through the shadowed
 * BluetoothGatt. connectTag waits until the client has a gatt, offers it the fef0 service and
 * answers its MTU request. answer then checks each packet the client writes and notifies the reply
 * on the command characteristic. Every step waits through waitFor for both the written bytes and
 * the client's internalState, because a reply delivered before that state is reached would be
 * lost. Status updates are collected in a list, and the tests poll that list for the final status.
 */
package com.prileren.BluetoothleTransfer;

import static com.prileren.BluetoothleTransfer.BluetoothTransferDefinitions.StatusEnumeration.ClientDeviceMTUSet;
import static com.prileren.BluetoothleTransfer.BluetoothTransferDefinitions.StatusEnumeration.ClientExitRemoteDeviceSettingRequestResponse;
import static com.prileren.BluetoothleTransfer.BluetoothTransferDefinitions.StatusEnumeration.ClientExitRemoteDeviceSettingRequestSend;
import static com.prileren.BluetoothleTransfer.BluetoothTransferDefinitions.StatusEnumeration.ClientServiceFounded;
import static com.prileren.BluetoothleTransfer.BluetoothTransferDefinitions.StatusEnumeration.ClientSetNewAddressOK;
import static com.prileren.BluetoothleTransfer.BluetoothTransferDefinitions.StatusEnumeration.ClientSetRemoteDeviceSettingRequestSend;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Looper;

import com.prileren.BluetoothleController.BluetoothController;
import com.prileren.BluetoothleController.BluetoothLEDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Drives the client's request queue against a tag played by Robolectric's BluetoothGatt. The
 * client starts each write on a thread of its own and only then sets the state it polls for the
 * reply, so a reply that comes before that state is lost. A real tag replies a radio round trip
 * after the write; here the tag replies only once the client waits in that state.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BluetoothTransferClientTest.TagGatt.class)
public class BluetoothTransferClientTest {
    /** Robolectric's BluetoothGatt, except that the tag answers an MTU request when the test says. */
    @Implements(BluetoothGatt.class)
    public static class TagGatt extends ShadowBluetoothGatt {
        /**
         * Written on whichever thread asks for the MTU and polled from the test thread, so it is
         * volatile; 0 means no request has been made yet.
         */
        volatile int requestedMtu;

        @Implementation
        @Override
        protected boolean requestMtu(int mtu) {
            requestedMtu = mtu;
            // Only records the MTU and reports success when a callback is set; onMtuChanged is
            // delivered by connectTag once the client is ready for it.
            return getGattCallback() != null;
        }
    }

    private static final String MAC = "11:22:33:44:55:66";

    /**
     * Status updates can come from the client's threads while the test reads the list, so it is a
     * copy-on-write list.
     */
    private final List<BluetoothTransferDefinitions.StatusEnumeration> statuses = new CopyOnWriteArrayList<>();
    private BluetoothTransferClient client;
    private BluetoothLEDevice device;
    private BluetoothGattCharacteristic command;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BluetoothController controller = new BluetoothController(activity);
        device = controller.getDevice(MAC);
        client = new BluetoothTransferClient(activity, controller, new TransferListener2() {
            @Override
            public void progressUpdate(String address, float progress, int blockNumber) {
            }

            @Override
            public void statusUpdate(String address, BluetoothTransferDefinitions.StatusEnumeration status) {
                statuses.add(status);
            }
        });
    }

    @After
    public void tearDown() {
        // Marks the client stopped once each test ends.
        client.stopped = true;
    }

    private static UUID uuid(String shortId) {
        // Expands a 16-bit id into the Bluetooth base UUID, for example fef0 into
        // 0000fef0-0000-1000-8000-00805f9b34fb.
        return UUID.fromString("0000" + shortId + "-0000-1000-8000-00805f9b34fb");
    }

    /** Waits for the client to connect, then answers as a tag with the fef0 service and its MTU. */
    private ShadowBluetoothGatt connectTag() throws Exception {
        // device.gatt is non-null once the client has started connecting.
        BluetoothGatt gatt = waitFor(() -> device.gatt);
        BluetoothGattService service = new BluetoothGattService(uuid("fef0"), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        command = new BluetoothGattCharacteristic(uuid("fef1"),
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        // The 2902 descriptor is the client characteristic configuration descriptor, which lets
        // the client switch on notifications for fef1.
        command.addDescriptor(new BluetoothGattDescriptor(uuid("2902"), BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(command);
        service.addCharacteristic(new BluetoothGattCharacteristic(uuid("fef2"),
                BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        TagGatt tag = (TagGatt) shadowOf(gatt);
        tag.addDiscoverableService(service);
        // Without this the shadow refuses to enable notifications on the command characteristic.
        tag.allowCharacteristicNotification(command);
        tag.notifyConnection(MAC);
        // Waits for both the MTU request and the ClientDeviceMTUSet state, so the MTU reply below
        // is not lost.
        waitFor(() -> tag.requestedMtu != 0 && client.internalState == ClientDeviceMTUSet ? Boolean.TRUE : null);
        tag.getGattCallback().onMtuChanged(gatt, tag.requestedMtu, BluetoothGatt.GATT_SUCCESS);
        return tag;
    }

    /**
     * Waits until the client has written packet and waits for the reply in state waiting, then
     * notifies reply on the command characteristic.
     */
    private void answer(ShadowBluetoothGatt tag, BluetoothTransferDefinitions.StatusEnumeration waiting,
                        byte[] packet, int... reply) throws Exception {
        try {
            // Polls for the exact packet and the waiting state together; the reply must not come
            // earlier.
            waitFor(() -> Arrays.equals(tag.getLatestWrittenBytes(), packet) && client.internalState == waiting ? Boolean.TRUE : null);
        } catch (AssertionError timedOut) {
            // On timeout, these assertions report whether the packet or the state was wrong.
            assertArrayEquals(packet, tag.getLatestWrittenBytes());
            assertEquals(waiting, client.internalState);
        }
        byte[] bytes = new byte[reply.length];
        // Replies are given as ints and narrowed to bytes, so values up to 255 can be written
        // without casts.
        for (int i = 0; i < reply.length; i++) bytes[i] = (byte) reply[i];
        command.setValue(bytes);
        tag.getGattCallback().onCharacteristicChanged(device.gatt, command);
    }

    /**
     * Polls up to 1000 times, 20 ms apart, so about 20 s in all. Each round idles the main looper
     * so posted callbacks run. A null result means "not yet".
     */
    private static <T> T waitFor(Callable<T> condition) throws Exception {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = condition.call();
            if (value != null) return value;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    @Test
    public void newAddressGoesOutReversedThenTheTagIsReset() throws Exception {
        client.enqueueRequest(MAC, new byte[] {0x11, 0x22, 0x33, 0x44, 0x55, 0x66}, 1, null);
        ShadowBluetoothGatt tag = connectTag();
        // Address 11:22:33:44:55:66 goes out as command byte 25 followed by the six bytes in
        // reverse order; the tag acknowledges with 25, 0.
        answer(tag, ClientServiceFounded, new byte[] {25, 0x66, 0x55, 0x44, 0x33, 0x22, 0x11}, 25, 0);
        // After the acknowledgement the client writes the single byte 32.
        waitFor(() -> Arrays.equals(tag.getLatestWrittenBytes(), new byte[] {32}) ? Boolean.TRUE : null);
        waitFor(() -> statuses.contains(ClientSetNewAddressOK) ? Boolean.TRUE : null);
        assertArrayEquals(new byte[] {32}, tag.getLatestWrittenBytes());
    }

    @Test
    public void settingsGoOutLittleEndianThenSettingsModeIsLeft() throws Exception {
        RemoteDeviceSetting setting = RemoteDeviceSetting.builder()
                .time(0x01020304L).startTime(0x10L).periodic(60).x(5).y(7).qrcode("AB").build();
        client.enqueueRequest(MAC, null, 2, setting);
        ShadowBluetoothGatt tag = connectTag();
        // After command 64 and a 0 byte come time 0x01020304 as 4,3,2,1, startTime 0x10 and
        // periodic 60 as four little-endian bytes each, then y=7 and x=5 as two bytes each (y
        // first), then the qrcode length 2 and its characters.
        answer(tag, ClientSetRemoteDeviceSettingRequestSend,
                new byte[] {64, 0, 4, 3, 2, 1, 0x10, 0, 0, 0, 60, 0, 0, 0, 7, 0, 5, 0, 2, 'A', 'B'}, 64, 0);
        // Settings mode is left with command 80, which the tag acknowledges with 80, 0.
        answer(tag, ClientExitRemoteDeviceSettingRequestSend, new byte[] {80}, 80, 0);
        waitFor(() -> statuses.contains(ClientExitRemoteDeviceSettingRequestResponse) ? Boolean.TRUE : null);
    }
}

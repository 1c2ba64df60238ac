/*
 * Sends encoded images, new device addresses and settings to BLE peripherals, one queued request
 * at a time, over a command characteristic and a data characteristic. Callers enqueue requests,
 * and a worker thread started in the constructor takes each one and runs it. For each request the
 * worker connects, raises connection priority, requests an MTU and finds the service, then either
 * runs the address or settings exchange or negotiates a block size and streams the image. Each
 * step is a polling loop on the volatile internalState: a helper thread writes a command, device
 * callbacks and parsed command-characteristic notifications move internalState on, and the waiting
 * thread stops on success, failure or an expired counter. Status and progress reach the listener
 * on the UI thread of the Activity passed as context.
 */
package com.prileren.BluetoothleTransfer;

import android.app.Activity;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.graphics.Bitmap;

import com.prileren.BluetoothleController.BluetoothController;
import com.prileren.BluetoothleController.BluetoothLEDevice;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Acts as its own TransferListener2 so that every status and progress report is funnelled through
 * the two overrides below, which move delivery onto the UI thread.
 */
public class BluetoothTransferClient implements TransferListener2 {
    private static final String TAG = "b";
    /**
     * Checked by the worker loop before each take, so setting it ends the loop only after the
     * current request finishes.
     */
    boolean stopped;
    private TransferListener2 callback;
    private Context context;
    private BluetoothController controller = null;
    /**
     * Bounded to 200 pending requests; put blocks the caller while the queue is full.
     */
    private LinkedBlockingQueue<ClientUserData> requestQueue = new LinkedBlockingQueue<>(200);
    /**
     * Shared by the worker thread, the helper threads that write commands and the BLE callbacks;
     * it is volatile so the polling loops see writes made on other threads.
     */
    volatile BluetoothTransferDefinitions.StatusEnumeration internalState;
    /**
     * Filled in by discoverServices; every send method writes through one of these, so they must
     * be set before any command is sent.
     */
    BluetoothGattCharacteristic commandCharacteristic, dataCharacteristic;
    /**
     * Per-block watchdog for the image phase: sendDataBlock resets it to 300 on each block, and
     * the image loop in sendImage takes one off every 100 ms, so about 30 s without a block
     * request counts as a timeout.
     */
    private volatile int timeoutCounter = 300;
    BluetoothTransferReader transferReader;
    /**
     * Forced to 20 before each block size request and replaced by the size the peripheral reports;
     * handed to the reader in sendImage.
     */
    int blockSize = 0;
    /**
     * Matched in discoverServices; service UUIDs are lowercased before the lookup, characteristic
     * UUIDs are compared as the platform returns them.
     */
    List<String> serviceUuids = new ArrayList<>();
    List<String> dataUuids = new ArrayList<>();
    List<String> commandUuids = new ArrayList<>();

    /**
     * The context must be an Activity, because both listener overrides cast it to post to the UI
     * thread. The worker thread starts here, so requests can be enqueued as soon as the object
     * exists.
     */
    public BluetoothTransferClient(Context con, BluetoothController _ctrl, TransferListener2 listener)
    {
        this.context = con;
        this.callback = listener;
        this.controller = _ctrl;
        stopped = false;
        serviceUuids.add("0000fef0-0000-1000-8000-00805f9b34fb");
        dataUuids.add("0000fef2-0000-1000-8000-00805f9b34fb");
        commandUuids.add("0000fef1-0000-1000-8000-00805f9b34fb");
        new Thread(queueWorker).start();
    }

    @Override
    public void progressUpdate(final String sessionAddress, final float progress, final int block) {
        if (callback != null) {
            ((Activity)context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.progressUpdate(sessionAddress, progress, block);
                }
            });
        }
    }

    @Override
    public void statusUpdate(final String sessionAddress, final BluetoothTransferDefinitions.StatusEnumeration status) {
        if (callback != null) {
            ((Activity)context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.statusUpdate(sessionAddress, status);
                }
            });
        }
    }

    /**
     * Handles requests strictly one after another: take blocks while the queue is empty, and after
     * each request the worker waits 3000 ms if it failed or 500 ms if it succeeded before taking
     * the next.
     */
    Runnable queueWorker = new Runnable() {
        @Override
        public void run() {
            while (!stopped) {
                try {
                    ClientUserData nextRequest = requestQueue.take();
                    boolean step = processRequest(nextRequest);
                    if (step == false) {
                        pause(3000);
                    } else {
                        pause(500);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Swallows interruption, so the waits in the polling loops cannot be cut short by interrupting
     * the thread.
     */
    void pause(int d) {
        try {
            Thread.sleep(d);
        } catch (InterruptedException ignored) {}
    }

    /**
     * The bitmap is recycled right after encoding, so the caller must not use it again. May block
     * if 200 requests are already waiting.
     */
    public void queueBitmap(String where, Bitmap src, int msgType, Object args) throws InterruptedException {
        byte[] bitmapData = LcdBitmapEncoder.encode(msgType, src);
        src.recycle();
        enqueueRequest(where, bitmapData, msgType, args);
    }

    public void enqueueRequest(String where, byte[] bitmapData, int msgType, Object args) throws InterruptedException {
        // Only the low 16 bits of msgType are kept, so 0x10001 becomes 1 and is handled as an
        // address request; type is always 0.
        requestQueue.put(ClientUserData.builder().address(where).source(bitmapData).data(args).msgType(msgType & 0xffff).type(0).build());

    }

    /**
     * Runs the image phase on an already connected device whose characteristics and block size are
     * set. It returns true only when internalState reaches ClientImageTransferOK, and reports the
     * matching failure status before each false return.
     */
    boolean sendImage(final BluetoothLEDevice device, final ClientUserData req)
    {
        try {
            // The settings wait and the enable-screen wait share one counter.
            int counter = 1000;
            // Settings attached to the request are written first; the peripheral's answer to
            // command 64 sets the response or its Fail state, and up to 1000 polls of 10 ms are
            // allowed.
            if (req.data != null) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            RemoteDeviceSetting setup = (RemoteDeviceSetting)req.data;
                            writeCommandPayload(device, setup.toBytes());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
                internalState = BluetoothTransferDefinitions.StatusEnumeration.ClientSetRemoteDeviceSettingRequestSend;
                while (internalState != BluetoothTransferDefinitions.StatusEnumeration.ClientSetRemoteDeviceSettingRequestResponse) {
                    if (internalState == BluetoothTransferDefinitions.StatusEnumeration.ClientSetRemoteDeviceSettingRequestResponseFail || --counter == 0) {
                        statusUpdate(device.bluetoothDevice.getAddress(), BluetoothTransferDefinitions.StatusEnumeration.ClientSetRemoteDeviceSettingRequestResponseFail);
                        return false;
                    }
                    pause(10);
                }
            }

            // The reader is built before the enable-screen command because sendEnableUpdateScreen
            // reads its total size, and later block requests read from it.
            transferReader = new BluetoothTransferReader(context, req.source, req.type, blockSize);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    sendEnableUpdateScreen(device);
                }
            }).start();
            internalState = BluetoothTransferDefinitions.StatusEnumeration.ClientEnableUpdateScreenSent;
            while (internalState != BluetoothTransferDefinitions.StatusEnumeration.ClientGotEnableUpdateScreenResponse) {
                if (internalState == BluetoothTransferDefinitions.StatusEnumeration.ClientGotEnableUpdateScreenResponseFail || --counter == 0) {
                    statusUpdate(device.bluetoothDevice.getAddress(), BluetoothTransferDefinitions.StatusEnumeration.ClientGotEnableUpdateScreenResponseFail);
                    return false;
                }
                pause(10);
            }

            new Thread(new Runnable() {
                @Override
                public void run() {
                    sendStartProcessCommand(device);
                }
            }).start();
            internalState = BluetoothTransferDefinitions.StatusEnumeration.ClientProcessStartCommandSent;
            // The start command has no direct reply state; the loop waits for ClientImageTransfer,
            // which handleCharacteristicValue sets when the first block request arrives.
            counter = 1000;
            while (internalState != BluetoothTransferDefinitions.StatusEnumeration.ClientImageTransfer) {
                if (internalState == BluetoothTransferDefinitions.StatusEnumeration.ClientProcessStartCommandSentFail || --counter == 0) {
                    statusUpdate(device.bluetoothDevice.getAddress(), BluetoothTransferDefinitions.StatusEnumeration.ClientProcessStartCommandSentFail);
                    return false;
                }
                pause(10);
            }

            internalState = BluetoothTransferDefinitions.StatusEnumeration.ClientImageTransfer;
            statusUpdate(device.bluetoothDevice.getAddress(), BluetoothTransferDefinitions.StatusEnumeration.ClientImageTransfer);

            // Reset here so the timeout covers the wait for the first block as well as the gaps
            // between blocks.
            timeoutCounter = 300;
            // Completion is reached either by a command-5 notification with return code 8 or by
            // sendDataBlock after it writes the last block. timeoutCounter-- tests before
            // decrementing, so 301 polls of 100 ms pass before the timeout status is sent.
            while (internalState != BluetoothTransferDefinitions.StatusEnumeration.ClientImageTransferOK) {
                pause(100);
                if (internalState == BluetoothTransferDefinitions.StatusEnumeration.ClientProgrammingAbortedByUser) {
                    statusUpdate(device.bluetoothDevice.getAddress(), BluetoothTransferDefinitions.StatusEnumeration.ClientProgrammingAbortedByUser); return false;
                } else if (internalState == BluetoothTransferDefinitions.StatusEnumeration.ClientImageTransferFailed) {
                    statusUpdate(device.bluetoothDevice.getAddress(), BluetoothTransferDefinitions.StatusEnumeration.ClientImageTransferFailed); return false;
                } else if (timeoutCounter-- == 0) {
                    statusUpdate(device.bluetoothDevice.getAddress(), BluetoothTransferDefinitions.StatusEnumeration.ClientImageTransferTimeoutFailed); return false;
                }
            }
            statusUpdate(device.bluetoothDevice.getAddress(), BluetoothTransferDefinitions.StatusEnumeration.ClientCompleteFeedbackOK);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Returns false on any failure, which makes the worker wait 3000 ms before the next request.
     * Address and settings requests always return true once the service is found, whatever their
     * own outcome.
     */
    boolean processRequest(ClientUserData req) {
        final BluetoothLEDevice device = controller.getDevice(req.address);
        internalState = BluetoothTransferDefinitions.StatusEnumeration.ClientInitializing;
        statusUpdate(device.bluetoothDevice.getAddress(), internalState);
        // The listener is installed before connecting so that the ready and timeout callbacks
        // update this client's state.
        device.myCB = deviceListener;
        device.connectDevice();
        // This wait has no counter; it ends only when the device callbacks report ready, a connect
        // timeout or a discover timeout.
        while (internalState != BluetoothTransferDefinitions.StatusEnumeration.ClientDeviceReady) {
            pause(100);
            if (internalState == BluetoothTransferDefinitions.StatusEnumeration.ClientDeviceConnectTimeout || internalState == BluetoothTransferDefinitions.StatusEnumeration.ClientDeviceDiscoverTimeout) {
                statusUpdate(device.bluetoothDevice.getAddress(), internalState);
                return false;
            }
        }
        // The priority request gets no confirmation here; the fixed 1500 ms pause is the only wait
        // for it.
        device.gatt.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH);
        // Wait for the connection priority done.
        pause(1500);
        // Request an MTU of 255
        new Thread(new Runnable() {
            @Override
            public void run() {
                device.requestMTUChange(255);
            }
        }).start();

        // Allows 300 polls of 20 ms, about 6 s; any reported MTU ends the wait, since
        // mtuValueChanged ignores the value.
        int mtuCounter = 300;
        internalState = BluetoothTransferDefinitions.StatusEnumeration.ClientDeviceMTUSet;
        while (internalState != BluetoothTransferDefinitions.StatusEnumeration.ClientDeviceGotMTU) {
            if (--mtuCounter == 0) {
                statusUpdate(device.bluetoothDevice.getAddress(), BluetoothTransferDefinitions.StatusEnumeration.ClientDeviceMtuSetTimeoutFail);
                device.disconnectDevice();
                pause(1500);
                return false;
            }
            pause(20);
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                discoverServices(device);
            }
        }).start();

        // Like the ready wait this has no counter; discoverServices always ends by setting either
        // ClientServiceFounded or ClientServiceMissingOnPeripheral.
        while (internalState != BluetoothTransferDefinitions.StatusEnumeration.ClientServiceFounded) {
            pause(20);
            if (internalState == BluetoothTransferDefinitions.StatusEnumeration.ClientDeviceConnectTimeout || internalState == BluetoothTransferDefinitions.StatusEnumeration.ClientServiceMissingOnPeripheral) {
                statusUpdate(device.bluetoothDevice.getAddress(), internalState);
                device.disconnectDevice();
                pause(1500);
                return false;
            }
        }

        // For msgType 1 the source bytes are the new address; for msgType 2 the data object holds
        // the settings. Both paths disconnect the device themselves.
        if (req.msgType == 1) {
            sendNewAddress(device, req);
            return true;
        } else if (req.msgType == 2) {
            stepRemoteDeviceSettings(device, req.data);
            return true;
        }

        // Repeats the block size request while the answer is still 20. The post-increment test
        // lets reties reach 0, 1 and 2 before passing, so at most four requests are sent.
        int reties = 0;
        do {
            blockSize = 20;
            internalState = BluetoothTransferDefinitions.StatusEnumeration.ClientBlockSizeRequestSent;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    sendRequestBlockSize(device);
                }
            }).start();
            // 150 polls of 20 ms, about 3 s per request; a timeout is reported as
            // ClientServiceMissingOnPeripheral.
            int counter = 150;
            while (internalState != BluetoothTransferDefinitions.StatusEnumeration.ClientGotBlockSizeResponse) {
                pause(20);
                if (internalState == BluetoothTransferDefinitions.StatusEnumeration.ClientDeviceConnectTimeout || internalState == BluetoothTransferDefinitions.StatusEnumeration.ClientServiceMissingOnPeripheral || --counter == 0) {
                    statusUpdate(device.getAddress(), BluetoothTransferDefinitions.StatusEnumeration.ClientServiceMissingOnPeripheral);
                    device.disconnectDevice();
                    pause(1500);
                    return false;
                }
            }
        } while ( (reties++ < 3 && blockSize == 20));

        internalState = BluetoothTransferDefinitions.StatusEnumeration.ClientReady;
        statusUpdate(device.bluetoothDevice.getAddress(), BluetoothTransferDefinitions.StatusEnumeration.ClientReady);
        boolean imageTransferOK = sendImage(device, req);

        pause(500);
        // The device is disconnected whether or not the image went through.
        device.disconnectDevice();

        if (imageTransferOK == true) {
            // Waits up to 50 polls of 10 ms for the disconnect callback. If none arrives the loop
            // just breaks and the positive status is still reported.
            int counter = 50;
            internalState = BluetoothTransferDefinitions.StatusEnumeration.ClientCompleteDeviceDisconnecting;
            while (internalState != BluetoothTransferDefinitions.StatusEnumeration.ClientCompleteDeviceDisconnectedPositive) {
                pause(10);
                // onDeviceDisconnected sets this value only when internalState is
                // ClientImageTransfer at the moment of the disconnect.
                if (internalState == BluetoothTransferDefinitions.StatusEnumeration.ClientCompleteDeviceDisconnectedDuringProgramming) { statusUpdate(device.bluetoothDevice.getAddress(), BluetoothTransferDefinitions.StatusEnumeration.ClientCompleteDeviceDisconnectedDuringProgramming); return false; }
                if (--counter == 0) {
                    break;
                }
            }
            statusUpdate(device.getAddress(), BluetoothTransferDefinitions.StatusEnumeration.ClientCompleteDeviceDisconnectedPositive);
        }
        return imageTransferOK;
    }

    /**
     * Apart from forwarding notifications, every callback only writes internalState, and the
     * polling loops react to it.
     */
    private BluetoothLEDevice.DeviceCallback deviceListener = new BluetoothLEDevice.DeviceCallback() {
        @Override
        public void onDeviceReady(BluetoothLEDevice device) {
            internalState = BluetoothTransferDefinitions.StatusEnumeration.ClientDeviceReady;
        }
        @Override
        public void onDiscoverTimeout(BluetoothLEDevice device) {
            internalState = BluetoothTransferDefinitions.StatusEnumeration.ClientDeviceDiscoverTimeout;
        }
        @Override
        public void didUpdateCharacteristicValue(BluetoothLEDevice device, BluetoothGattCharacteristic characteristic) {
            // Only notifications from the command characteristic are parsed; data characteristic
            // updates are ignored.
            if(characteristic.getUuid().toString().equalsIgnoreCase("0000fef1-0000-1000-8000-00805f9b34fb")){
                handleCharacteristicValue(device, characteristic.getValue());
            }
        }
        @Override
        public void didReadCharacteristicData(BluetoothLEDevice device, BluetoothGattCharacteristic characteristic) {
        }
        @Override
        public void onDeviceDisconnected(BluetoothLEDevice device) {
            // A disconnect during the image phase is kept apart from every other disconnect so
            // processRequest can report it as a failure.
            if (internalState != BluetoothTransferDefinitions.StatusEnumeration.ClientImageTransfer) {
                internalState = BluetoothTransferDefinitions.StatusEnumeration.ClientCompleteDeviceDisconnectedPositive;
            } else {
                internalState = BluetoothTransferDefinitions.StatusEnumeration.ClientCompleteDeviceDisconnectedDuringProgramming;
            }
        }
        @Override
        public void mtuValueChanged(int mtu) {
            internalState = BluetoothTransferDefinitions.StatusEnumeration.ClientDeviceGotMTU;
        }
        @Override
        public void didWriteCharacteristicData(BluetoothLEDevice device, BluetoothGattCharacteristic characteristic) {
        }
        @Override
        public void onConnectTimeout(BluetoothLEDevice device) {
            internalState = BluetoothTransferDefinitions.StatusEnumeration.ClientDeviceConnectTimeout;
        }
        @Override
        public void didUpdateCharacteristicNotification(BluetoothLEDevice device, BluetoothGattCharacteristic characteristic) {
        }
    };

    /**
     * Writes the settings, then asks the peripheral to leave settings mode. Each step gets 100 ×
     * 10 ms. On failure the device is disconnected before returning.
     */
    void stepRemoteDeviceSettings(final BluetoothLEDevice device, final Object settings) {
        // The settings object must be a RemoteDeviceSetting; writeCommandPayload prefixes its
        // bytes with 64, the command byte handleSetSettingResponse expects in the reply.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    RemoteDeviceSetting setup = (RemoteDeviceSetting)settings;
                    writeCommandPayload(device, setup.toBytes());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
        internalState = BluetoothTransferDefinitions.StatusEnumeration.ClientSetRemoteDeviceSettingRequestSend;
        int counter = 100;
        while (internalState != BluetoothTransferDefinitions.StatusEnumeration.ClientSetRemoteDeviceSettingRequestResponse) {
            if (internalState == BluetoothTransferDefinitions.StatusEnumeration.ClientSetRemoteDeviceSettingRequestResponseFail || --counter == 0) {
                statusUpdate(device.bluetoothDevice.getAddress(), BluetoothTransferDefinitions.StatusEnumeration.ClientSetRemoteDeviceSettingRequestResponseFail);
                device.disconnectDevice();
                return;
            }
            pause(10);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                sendExitRemoteSettings(device);
            }
        }).start();
        // Reset before waiting, so a leftover value from the settings step cannot end this wait
        // early.
        internalState = BluetoothTransferDefinitions.StatusEnumeration.ClientExitRemoteDeviceSettingRequestSend;
        counter = 100;
        while (internalState != BluetoothTransferDefinitions.StatusEnumeration.ClientExitRemoteDeviceSettingRequestResponse) {
            if (internalState == BluetoothTransferDefinitions.StatusEnumeration.ClientExitRemoteDeviceSettingRequestResponseFail || --counter == 0) {
                statusUpdate(device.bluetoothDevice.getAddress(), BluetoothTransferDefinitions.StatusEnumeration.ClientExitRemoteDeviceSettingRequestResponseFail);
                device.disconnectDevice();
                return;
            }
            pause(10);
        }
        // The success path also disconnects, so every exit from this method leaves the device
        // disconnected.
        statusUpdate(device.getAddress(), BluetoothTransferDefinitions.StatusEnumeration.ClientExitRemoteDeviceSettingRequestResponse);
        device.disconnectDevice();
    }

    /**
     * internalState is not reset before the wait, so it starts from ClientServiceFounded and waits
     * for a command-25 reply for up to 150 polls of 20 ms.
     */
    void sendNewAddress(final BluetoothLEDevice device, ClientUserData cb) {
        final byte[] newAddress = cb.source;
        new Thread(new Runnable() {
            @Override
            public void run() {
                sendNewAddressRequest(device, newAddress);
            }
        }).start();

        int counter = 150;
        while (internalState != BluetoothTransferDefinitions.StatusEnumeration.ClientGotSetNewAddressResponse) {
            pause(20);
            if (internalState == BluetoothTransferDefinitions.StatusEnumeration.ClientGotSetNewAddressResponseFail || --counter == 0) {
                statusUpdate(device.getAddress(), BluetoothTransferDefinitions.StatusEnumeration.ClientGotSetNewAddressResponseFail);
                device.disconnectDevice();
                return;
            }
        }
        // After a good reply it waits 1 s, sends the reset command and waits a fixed 3 s. Success
        // is then reported without any reply to the reset.
        pause(1000);
        new Thread(new Runnable() {
            @Override
            public void run() {
                sendResetDevice(device);
            }
        }).start();

        pause(3000);

        statusUpdate(device.getAddress(), BluetoothTransferDefinitions.StatusEnumeration.ClientSetNewAddressOK);
        device.disconnectDevice();

    }

    /**
     * Runs on a helper thread with the already discovered service list. Both flags persist across
     * services, and notifications are enabled on the command characteristic through a synchronous
     * call where 0 counts as success.
     */
    private void discoverServices(BluetoothLEDevice device) {
        boolean dataCharFound = false, commandCharFound = false;
        int serviceCount = device.services.size();
        //Start discover services and get ready.
        BluetoothGattService service = null;
        for(int i=0; i<serviceCount; i++)
        {
            service = device.services.get(i);
            String serviceUUID = service.getUuid().toString().toLowerCase();
            if (serviceUuids.contains(serviceUUID))
            {
                List<BluetoothGattCharacteristic> characteristicList = service.getCharacteristics();


                for (BluetoothGattCharacteristic characteristic : characteristicList)
                {
                    if(dataUuids.contains(characteristic.getUuid().toString()))
                    {
                        dataCharacteristic = characteristic;
                        dataCharFound = true;
                    }
                    else if(commandUuids.contains(characteristic.getUuid().toString()))
                    {
                        commandCharacteristic = characteristic;
                        int ret = device.setCharacteristicNotificationSync(commandCharacteristic, true);
                        if(ret == 0)
                        {
                            commandCharFound = true;
                        }
                    }
                }
                // The service counts as found only after both characteristics have turned up and
                // notification setup succeeded; otherwise the search goes on through the remaining
                // services.
                if(dataCharFound == true && commandCharFound == true)
                {
                    internalState = BluetoothTransferDefinitions.StatusEnumeration.ClientServiceFounded;
                    return;
                }
            }
        }
        internalState = BluetoothTransferDefinitions.StatusEnumeration.ClientServiceMissingOnPeripheral;
    }

    /**
     * Dispatches on the command byte; the response handlers then read the return code from byte 1.
     */
    private void handleCharacteristicValue(final BluetoothLEDevice device, final byte[] bytes) {
        // Every response carries at least [command:uint8, RC: uint8].
        if (bytes == null || bytes.length < 2) {
            return;
        }
        switch (bytes[0]) {
            case 1: {
                handleBlockSizeResponse(device, bytes);
                break;
            }
            case 5: {
                // Return code 0 is a block request whose number sits in bytes 2 to 5; these bytes
                // are passed to bytesToLong highest index first. The block is sent on a new thread
                // so the notification callback returns at once.
                if (bytes[1] == 0) {
                    if (bytes.length < 6) {
                        return;
                    }
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            long block = BluetoothTransferDefinitions.bytesToLong(bytes[5], bytes[4], bytes[3], bytes[2]);
                            sendDataBlock(device, block);
                        }
                    }).start();
                    // Setting ClientImageTransfer here is what ends the start-command wait in
                    // sendImage when the first request arrives.
                    internalState = BluetoothTransferDefinitions.StatusEnumeration.ClientImageTransfer;
                    return;
                } else if (bytes[1] == 8) {
                    internalState = BluetoothTransferDefinitions.StatusEnumeration.ClientImageTransferOK;
                    return;
                }
                break;
            }
            case 80:{
                handleExitSettingResponse(device, bytes);
                break;
            }
            case 64:{
                handleSetSettingResponse(device, bytes);
                break;
            }
            case 25:{
                handleSetAddressResponse(device, bytes);
                break;
            }
            case 2:{
                handleEnableScreenResponse(device, bytes);
                break;
            }
        }
    }

    /**
     * Return code 0 means success and any other value means failure; the command-byte check keeps
     * the handler inert if it is called for another command.
     */
    private void handleExitSettingResponse(BluetoothLEDevice device, final byte[] bytes) {
        // bytes: [command:uint8, RC: uint8]
        if (bytes[0] != 80) {
            return;
        }
        if (bytes[1] == 0) {
            internalState = BluetoothTransferDefinitions.StatusEnumeration.ClientExitRemoteDeviceSettingRequestResponse;
        } else {
            internalState = BluetoothTransferDefinitions.StatusEnumeration.ClientExitRemoteDeviceSettingRequestResponseFail;
        }
    }

    /**
     * Same return-code rule for the settings write; sendImage and stepRemoteDeviceSettings both
     * wait on these two states.
     */
    private void handleSetSettingResponse(BluetoothLEDevice device, byte[] bytes) {
        if (bytes[0] != 64) {
            return;
        }
        if (bytes[1] == 0) {
            internalState = BluetoothTransferDefinitions.StatusEnumeration.ClientSetRemoteDeviceSettingRequestResponse;
        } else {
            internalState = BluetoothTransferDefinitions.StatusEnumeration.ClientSetRemoteDeviceSettingRequestResponseFail;
        }
    }

    /**
     * Sets the states that sendNewAddress polls for.
     */
    private void handleSetAddressResponse(BluetoothLEDevice device, byte[] bytes) {
        // bytes: [command:uint8, RC: uint8]
        if (bytes[0] != 25) {
            return;
        }
        if (bytes[1] == 0) {
            internalState = BluetoothTransferDefinitions.StatusEnumeration.ClientGotSetNewAddressResponse;
        } else {
            internalState = BluetoothTransferDefinitions.StatusEnumeration.ClientGotSetNewAddressResponseFail;
        }
    }

    /**
     * Sets the states that the enable-screen wait in sendImage polls for.
     */
    private void handleEnableScreenResponse(BluetoothLEDevice device, byte[] bytes) {
        // bytes: [command:uint8, RC: uint8]
        if (bytes[0] != 2) {
            return;
        }
        if (bytes[1] == 0) {
            internalState = BluetoothTransferDefinitions.StatusEnumeration.ClientGotEnableUpdateScreenResponse;
        } else {
            internalState = BluetoothTransferDefinitions.StatusEnumeration.ClientGotEnableUpdateScreenResponseFail;
        }
    }

    /**
     * Unlike the other replies, bytes 1 and 2 hold the size, passed to bytesToInt with byte 2
     * first. A size of zero or less is ignored, so the caller's wait runs on until its counter
     * expires.
     */
    private void handleBlockSizeResponse(BluetoothLEDevice device, byte[] bytes) {
        if (bytes[0] != 1 || bytes.length < 3) {
            return;
        }

        int size = BluetoothTransferDefinitions.bytesToInt(bytes[2], bytes[1]);
        if (size <= 0) {
            return;
        }
        blockSize = size;
        internalState = BluetoothTransferDefinitions.StatusEnumeration.ClientGotBlockSizeResponse;
    }

    /**
     * Command 32 is written without waiting for any reply.
     */
    private void sendResetDevice(BluetoothLEDevice device) {
        device.writeCharacteristicAsync(commandCharacteristic, (byte) 32);
    }

    /**
     * The block to send is the one the peripheral asked for, which lets it repeat a request.
     * Progress is reported before the write, and the watchdog is reset so the image loop keeps
     * waiting.
     */
    private void sendDataBlock(BluetoothLEDevice device, long block) {
        transferReader.setBlockNumber((int) block);
        timeoutCounter = 300;
        progressUpdate(device.bluetoothDevice.getAddress(), transferReader.getProgress(), transferReader.getBlockNumber());
        int ret = device.writeCharacteristicAsync(dataCharacteristic, transferReader.buildNextBlock());
        // A non-zero result from the async write is taken as failure and ends the image loop in
        // sendImage.
        if (ret != 0) {
            internalState = BluetoothTransferDefinitions.StatusEnumeration.ClientImageTransferFailed;
        } else if (!transferReader.hasNext()) {
            internalState = BluetoothTransferDefinitions.StatusEnumeration.ClientImageTransferOK;
        }
    }

    /**
     * Prepends command byte 64 to the payload; for example three setting bytes become the packet
     * 64, b0, b1, b2.
     */
    private void writeCommandPayload(BluetoothLEDevice device, byte[] ack) {
        int packetLength = 1 + ack.length;
        byte[] packet = new byte[packetLength];
        packet[0] = 64;
        System.arraycopy(ack, 0, packet, 1, ack.length);
        device.writeCharacteristicAsync(commandCharacteristic, packet);
    }

    /**
     * Command 3 starts the transfer; its acknowledgement is the first block request.
     */
    private void sendStartProcessCommand(BluetoothLEDevice device) {
        byte value = 3;
        device.writeCharacteristicAsync(commandCharacteristic, value);
    }

    /**
     * Command 1; the reply is parsed by handleBlockSizeResponse.
     */
    private void sendRequestBlockSize(BluetoothLEDevice device) {
        device.writeCharacteristicAsync(commandCharacteristic, (byte) 1);
    }

    /**
     * Six-byte packet: command 2, the total size in little-endian order, and a trailing 0. For
     * example a size of 0x00012345 gives 2, 0x45, 0x23, 0x01, 0x00, 0.
     */
    private void sendEnableUpdateScreen(BluetoothLEDevice device) {
        int fecData = transferReader.getTotalSize();
        byte[] packet = { 2,
                (byte)(fecData & 0xff),
                (byte)((fecData>>8)&0xff),
                (byte)((fecData>>16)&0xff),
                (byte)((fecData>>24)&0xff),
                0};
        device.writeCharacteristicAsync(commandCharacteristic, packet);
    }

    /**
     * Command 80; the reply is parsed by handleExitSettingResponse.
     */
    private void sendExitRemoteSettings(BluetoothLEDevice device) {
        device.writeCharacteristicAsync(commandCharacteristic, (byte) 80);
    }

    /**
     * Needs at least six address bytes and writes them in reverse, so newAddress[5] follows the
     * command byte 25 and newAddress[0] comes last.
     */
    private void sendNewAddressRequest(BluetoothLEDevice device, byte[] newAddress) {
        byte[] packet = { 25,
                newAddress[5],
                newAddress[4],
                newAddress[3],
                newAddress[2],
                newAddress[1],
                newAddress[0], };
        device.writeCharacteristicAsync(commandCharacteristic, packet);
    }
}

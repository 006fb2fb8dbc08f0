package com.welbedex.devicestub;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.welbedex.shinetools.ShineToosApplication;
import com.welbedex.shinetools.bluetooth.BleController;
import com.welbedex.shinetools.bluetooth.BleService;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the Bluetooth radio between the app's own BLE layer ({@code bluetooth.BleController},
 * which calls Android's Bluetooth API directly) and the device stand-in, under Robolectric.
 * Robolectric's Bluetooth shadows give the app a BluetoothGatt for the joined address; this bridge
 * answers its connection, offers the datalogger's service with its one write/notify
 * characteristic, hands every frame the app writes to {@link DeviceStub#handle(byte[])} and
 * delivers the answer as a characteristic change, on a radio thread as Android does.
 * A joined device is also in the air: every BLE scan the app starts hears its advertisement, and
 * the app's bindService to {@code bluetooth.BleService} reaches a running service, as on a phone.
 * Robolectric is on the test class path only, so its shadows are reached by reflection.
 */
public final class RobolectricBleBridge {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private RobolectricBleBridge() {
    }

    /**
     * Joins the device at mac to the device stand-in: a GATT connection to it then reaches device,
     * scans hear it and BleService binds. Bluetooth must be on (the scanner exists only then).
     */
    public static void join(String mac, DeviceStub device) {
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            Object shadow = shadowOf(adapter.getRemoteDevice(mac));
            Class<?> interceptor = Class.forName("org.robolectric.shadows.ShadowBluetoothDevice$BluetoothGattConnectionInterceptor");
            Object onConnect = Proxy.newProxyInstance(interceptor.getClassLoader(), new Class<?>[]{interceptor}, (proxy, method, args) -> {
                if ("onNewGattConnection".equals(method.getName())) attach((BluetoothGatt) args[0], mac, device);
                return null;
            });
            shadow.getClass().getMethod("setGattConnectionInterceptor", interceptor).invoke(shadow, onConnect);
            advertise(adapter, mac, device);
            Object service = Class.forName("org.robolectric.Robolectric").getMethod("setupService", Class.class).invoke(null, BleService.class);
            IBinder binder = ((BleService) service).onBind(new Intent());
            ShineToosApplication app = ShineToosApplication.getContext();
            Object appShadow = shadowOf(app);
            appShadow.getClass().getMethod("setComponentNameAndServiceForBindService", ComponentName.class, IBinder.class)
                    .invoke(appShadow, new ComponentName(app, BleService.class), binder);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Robolectric's Bluetooth shadows are not on the class path", e);
        }
    }

    /**
     * The advertisement as the app's scans parse it (BleScanManager, BleScanController): flags, the
     * complete local name, here the serial the device stand-in carries at holding 23 (10
     * characters, so that structure's length byte is the 0x0b they look for), and 4 bytes of
     * manufacturer data, the datalogger type "g:33" (DeviceTypeConstant's ShineWiFi-X2 code, which
     * both scans accept). Robolectric's scanner hands it to each scan started from now on, and the
     * device is known by that name, as a phone learns it from the advertisement.
     */
    private static void advertise(BluetoothAdapter adapter, String mac, DeviceStub device) throws ReflectiveOperationException {
        StringBuilder name = new StringBuilder();
        for (int r = 23; r < 28; r++) name.append((char) (device.holding[r] >> 8)).append((char) (device.holding[r] & 0xff));
        byte[] nameBytes = name.toString().getBytes(StandardCharsets.US_ASCII);
        ByteArrayOutputStream record = new ByteArrayOutputStream();
        record.write(new byte[]{2, 1, 6, (byte) (nameBytes.length + 1), 9}, 0, 5);
        record.write(nameBytes, 0, nameBytes.length);
        record.write(new byte[]{5, (byte) 0xff, 'g', ':', '3', '3'}, 0, 6);
        ScanRecord parsed = (ScanRecord) ScanRecord.class.getMethod("parseFromBytes", byte[].class).invoke(null, (Object) record.toByteArray());
        Object remote = shadowOf(adapter.getRemoteDevice(mac));
        remote.getClass().getMethod("setName", String.class).invoke(remote, name.toString());
        Object scanner = shadowOf(adapter.getBluetoothLeScanner());
        scanner.getClass().getMethod("addScanResult", ScanResult.class)
                .invoke(scanner, new ScanResult(adapter.getRemoteDevice(mac), parsed, -50, 0));
    }

    private static void attach(BluetoothGatt gatt, String mac, DeviceStub device) throws ReflectiveOperationException {
        Object shadow = shadowOf(gatt);
        BluetoothGattCallback app = (BluetoothGattCallback) shadow.getClass().getMethod("getGattCallback").invoke(shadow);
        BluetoothGattService service = new BluetoothGattService(BleController.SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic link = new BluetoothGattCharacteristic(BleController.RX_TX_CHAR_UUID,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        service.addCharacteristic(link);
        shadow.getClass().getMethod("addDiscoverableService", BluetoothGattService.class).invoke(shadow, service);
        shadow.getClass().getMethod("allowCharacteristicNotification", BluetoothGattCharacteristic.class).invoke(shadow, link);
        shadow.getClass().getMethod("setGattCallback", BluetoothGattCallback.class).invoke(shadow, new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                app.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                app.onServicesDiscovered(g, status);
            }

            @Override
            public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
                app.onMtuChanged(g, mtu, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                app.onCharacteristicWrite(g, c, status);
                byte[] answer = device.handle(c.getValue());
                if (answer == null) return;
                Thread radio = new Thread(() -> {
                    try {
                        Thread.sleep(30); // the air time, so the writer is waiting when the answer comes
                    } catch (InterruptedException ignored) {
                    }
                    c.setValue(answer);
                    app.onCharacteristicChanged(g, c);
                }, "ble-radio-" + mac);
                radio.setDaemon(true);
                radio.start();
            }
        });
        // The connection comes up after connectGatt has returned the gatt to the app.
        MAIN.post(() -> {
            try {
                shadow.getClass().getMethod("notifyConnection", String.class).invoke(shadow, mac);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    private static Object shadowOf(Object real) throws ReflectiveOperationException {
        Method extract = Class.forName("org.robolectric.shadow.api.Shadow").getMethod("extract", Object.class);
        return extract.invoke(null, real);
    }
}
